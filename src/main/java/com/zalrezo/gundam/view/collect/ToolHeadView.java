package com.zalrezo.gundam.view.collect;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrezo.gundam.adapter.CollectListAdapter;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.http.HttpConstants;

/**
 * 收藏的工具：删除按钮，确认后把工具从收藏里删除
 */
public class ToolHeadView extends DeleteTwitterView {

	private CollectListAdapter.DeleteToolCallBack mBack;

	public ToolHeadView(Context context) {
		super(context);
	}

	public ToolHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(TwitterInfo info, int position, CollectListAdapter.DeleteToolCallBack back) {
		mBack = back;
		bind(info, position);
	}

	@Override
	protected String getDeleteUrl() {
		return HttpConstants.API_DELETE_TOOL;
	}

	@Override
	protected void onDeleted(int position) {
		if (mBack != null) {
			mBack.deleteSucceed(position);
		}
	}
}
