/*
 * Builds one topic row for search results: the topic image, loaded with display options built from
 * the top_mr drawable, and the topic name. init inflates the row, sets the click listener and
 * fills the row from the TopicInfo given to the constructor. A tap opens the search results for
 * that topic's ID.
 */
package com.zalrezo.gundam.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchKeyTopicsView extends LinearLayout implements View.OnClickListener{

	
	private TopicInfo mTopicInfo;
	private ImageView mIvHead;
	private TextView mTvName;
	private RelativeLayout mRlayFlag02;
	private RelativeLayout mRlayFlag03;
	
	private int mFlag;
	
	/**
	 * Only this constructor sets the topic. The XML constructors leave mTopicInfo null, so
	 * initData throws on its first line and init catches and prints the exception.
	 */
	public SearchKeyTopicsView(Context context,TopicInfo topicInfo,int flag) {
		super(context);
		this.mTopicInfo=topicInfo;
		this.mFlag=flag;
		init();
	}

	public SearchKeyTopicsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchKeyTopicsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init(){
		try {
			initView();
			initListener();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initView(){
		// The row is inflated with no parent, which is why its layout params are created below and
		// applied after addView.
		View view=LayoutInflater.from(getContext()).inflate(R.layout.search_key_view_item_topic, null);
		
		addView(view);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		mIvHead=(ImageView)view.findViewById(R.id.user_ico);
		mTvName=(TextView)view.findViewById(R.id.user_name);
		mRlayFlag02=(RelativeLayout)view.findViewById(R.id.rlay_flag_02);
		mRlayFlag03=(RelativeLayout)view.findViewById(R.id.rlay_flag_03);
		
		// Flag 0 gives a 20 px top margin and makes both flag layouts visible. Any other value
		// gives a zero top margin and sets both layouts to GONE, so they take no space.
		if(mFlag==0){
			layoutParams.setMargins(16, 20, 16, 0);
			mRlayFlag02.setVisibility(View.VISIBLE);
			mRlayFlag03.setVisibility(View.VISIBLE);
		}else{
			layoutParams.setMargins(16, 0, 16, 0);
			mRlayFlag02.setVisibility(View.GONE);
			mRlayFlag03.setVisibility(View.GONE);
		}
		view.setLayoutParams(layoutParams);
	}
	
	private void initListener(){
		// The listener is on the whole row, so a tap anywhere on it opens the results.
		setOnClickListener(this);
	}
	
	private void initData(){
		ImageLoader.getInstance().displayImage(mTopicInfo.getImgPath(), mIvHead, ImageLoaderManager.getDisplayImageOptions(R.drawable.top_mr));
		mTvName.setText(mTopicInfo.getTopicName());
	}
	
	@Override
	public void onClick(View v) {
		IntentUtil.toSearchForTopicResultActivity(getContext(), mTopicInfo.getTopicID());
		
	}
}
