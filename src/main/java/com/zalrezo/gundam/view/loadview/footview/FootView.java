package com.zalrezo.gundam.view.loadview.footview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;

/**
 * 列表底部的加载更多控件：加载中、已全部加载、空或失败三种状态
 */
public class FootView extends LinearLayout {

	/** 加载中 */
	protected View mloadingPb;
	/** 已全部加载 */
	protected TextView mLoadCompTv;
	/** 没有更多或加载失败 */
	protected TextView mLoadEmptyTv;

	public FootView(Context context) {
		super(context);
		init();
	}

	public FootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(getContext()).inflate(R.layout.widgets_foot_view, this);
		mloadingPb = findViewById(R.id.widgets_foot_loading_ly);
		mLoadCompTv = (TextView) findViewById(R.id.widgets_foot_complete_tv);
		mLoadEmptyTv = (TextView) findViewById(R.id.widgets_foot_empty_tv);
		dispathShowView(mloadingPb);
	}

	/** 只显示v，另外两个隐藏 */
	protected void dispathShowView(View v) {
		mloadingPb.setVisibility(v == mloadingPb ? View.VISIBLE : View.GONE);
		mLoadCompTv.setVisibility(v == mLoadCompTv ? View.VISIBLE : View.GONE);
		mLoadEmptyTv.setVisibility(v == mLoadEmptyTv ? View.VISIBLE : View.GONE);
	}

	public void onLoadStart() {
		dispathShowView(mloadingPb);
	}

	public void onLoadComplete() {
		dispathShowView(mLoadCompTv);
	}

	public void onLoadEmpty() {
		mLoadEmptyTv.setText(R.string.widgets_foot_empty);
		dispathShowView(mLoadEmptyTv);
	}

	public void onLoadFailed() {
		mLoadEmptyTv.setText(R.string.widgets_foot_failed);
		dispathShowView(mLoadEmptyTv);
	}
}
