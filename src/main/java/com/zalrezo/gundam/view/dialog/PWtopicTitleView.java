package com.zalrezo.gundam.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.TopicSearchInfoActivity;
import com.zalrezo.gundam.activity.TwitterListActivity;

/**
 * 浮在列表上方的标题栏（页面隐藏了ActionBar）：1 专题游戏页，2 用户帖子列表
 */
public class PWtopicTitleView extends PopupWindow {

	protected Activity mActivity;
	protected TextView mTitleTv;
	private int mFrom;

	@SuppressLint("InflateParams")
	public PWtopicTitleView(Activity activity, int from) {
		mActivity = activity;
		mFrom = from;
		View root = LayoutInflater.from(activity).inflate(R.layout.float_title_pop, null);
		mTitleTv = (TextView) root.findViewById(R.id.float_title_tv);
		root.findViewById(R.id.float_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/** 返回：与页面的返回键相同 */
	protected void back() {
		if (mFrom == 1) {
			((TopicSearchInfoActivity) mActivity).exit();
		} else if (mFrom == 2) {
			((TwitterListActivity) mActivity).exit();
		} else {
			mActivity.finish();
		}
	}
}
