package com.zalrezo.gundam.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.zalrezo.gundam.R;

/**
 * 给Activity设置自定义标题栏：返回键、标题，有的带右边的按钮
 */
public class ActionBarFactory {

	/** 只有返回和标题；back为null时返回键关闭页面 */
	public void initActionbarForUnRight(Activity activity, String title, View.OnClickListener back) {
		initActionbar(activity, title, null, back);
	}

	/** 注册页的标题栏 */
	public void initActionbarForUnRight2(Activity activity, String title, View.OnClickListener back) {
		initActionbar(activity, title, null, back);
	}

	/** 网页的标题栏：点标题回到顶部，返回键回到网页首页 */
	public void initActionbarForSumAct(Activity activity, String title, View.OnClickListener titleClick,
			View.OnClickListener back) {
		initActionbar(activity, title, titleClick, back);
	}

	/** 带右边文字按钮的标题栏 */
	public void initActionbarForSumAct_3(Activity activity, String title, String rightText,
			View.OnClickListener titleClick, View.OnClickListener back, View.OnClickListener right) {
		View view = initActionbar(activity, title, titleClick, back);
		View rightRv = view.findViewById(R.id.actionbar_header_right_lr);
		((TextView) view.findViewById(R.id.widgets_ab_right_tv)).setText(rightText);
		rightRv.setVisibility(View.VISIBLE);
		rightRv.setOnClickListener(right);
	}

	/** 统计详情的标题栏 */
	public void initActionbarForStatistics(Activity activity, String title, View.OnClickListener back) {
		initActionbar(activity, title, null, back);
	}

	private View initActionbar(final Activity activity, String title, View.OnClickListener titleClick,
			View.OnClickListener back) {
		ActionBar actionBar = ((SherlockActivity) activity).getSupportActionBar();
		View view = LayoutInflater.from(activity).inflate(R.layout.widgets_actionbar, null);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		TextView titleTv = (TextView) view.findViewById(R.id.actionbar_header_name_tv);
		titleTv.setText(title);
		if (titleClick != null) {
			titleTv.setOnClickListener(titleClick);
		}
		if (back == null) {
			back = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			};
		}
		view.findViewById(R.id.ab_back_rv).setOnClickListener(back);
		return view;
	}
}
