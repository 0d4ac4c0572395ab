/*
 * Footer for a topic list that stacks a loading view and an empty/retry view in one FrameLayout
 * and switches between them with ShowView. Tapping the retry text, when a callback is set, shows
 * the loading view and then asks the callback to reload.
 */
package com.zalrezo.gundam.view.loadview.footview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;

/**
 * <br> 
 * 类描述:话题列表下拉更多控件
 * <br> 
 */
public class FootTopicView extends FrameLayout {

	/** 显示空数据 */
	public static final int SHOW_EMPTY = 2;

	/** 显示加载数据 */
	public static final int SHOW_LODING = 1;

	private View mLoadIngView, mLoadEmptyView;

	public FootTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Passing null keeps the hint and button texts from the layout.
		init(null);
	}

	public FootTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(null);
	}

	public FootTopicView(Context context) {
		super(context);
		init(null);
	}

	public FootTopicView(Context context,String hintTV) {
		super(context);
		init(hintTV);
	}

	private IFootTopicCallBack mCallBack;

	private void init(String hintTV) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Both views are inflated without a parent, so they take the MATCH_PARENT params given
		// below when added.
		mLoadIngView = inflater.inflate(R.layout.viewfactory_info_loading_view, null);
		mLoadEmptyView = inflater.inflate(R.layout.foot_topic_view, null);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		TextView tvHintTv=(TextView) mLoadEmptyView.findViewById(R.id.load_error_view_tv);
		TextView tvButton=(TextView) mLoadEmptyView.findViewById(R.id.load_error_click_tv);
		// Only the hint constructor sets a custom message, and it also relabels the button to the
		// refresh text.
		if(hintTV!=null){
			tvHintTv.setText(hintTV);
			tvButton.setText("刷新");
		}
		addView(mLoadIngView,layoutParams);
		addView(mLoadEmptyView,  layoutParams);

		initListener();
	}

	private void initListener() {
		mLoadEmptyView.findViewById(R.id.load_error_click_tv).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Without a callback the tap does nothing; with one, the loading view is shown
				// before the callback runs.
				if (mCallBack != null) {
					ShowView(SHOW_LODING);
					mCallBack.emptyOnClickCallBack();
				}

			}
		});
	}

	/** 空界面点击的事件回调 */
	public void setIFootTopicCallBack(IFootTopicCallBack clickListener) {
		mCallBack = clickListener;
	}

	/** 界面行为回调 */
	public interface IFootTopicCallBack {
		public void emptyOnClickCallBack();
	}

	/**
	 * 显示空界面或者加载等待界面
	 * 
	 * @param type
	 *            显示空界面或者加载等待界面显示
	 */
	public void ShowView(int type) {
		// 1 shows only the loading view and 2 only the empty view; any other value leaves
		// visibility unchanged.
		if (SHOW_LODING == type) {
			mLoadIngView.setVisibility(View.VISIBLE);
			mLoadEmptyView.setVisibility(View.GONE);
		} else if(SHOW_EMPTY == type) {
			mLoadIngView.setVisibility(View.GONE);
			mLoadEmptyView.setVisibility(View.VISIBLE);
		}
	}
}
