package com.zalrezo.gundam.view.collect;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrezo.gundam.inf.DeleteMakedToolCallBack;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.http.HttpConstants;

/**
 * 「制作的工具」删除按钮：确认后删除自己制作的脚本
 */
public class DeleteMakedToolView extends DeleteTwitterView {

	private DeleteMakedToolCallBack mBack;

	public DeleteMakedToolView(Context context) {
		super(context);
	}

	public DeleteMakedToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DeleteMakedToolView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setInfo(TwitterInfo info, int position, DeleteMakedToolCallBack back) {
		mBack = back;
		bind(info, position);
	}

	@Override
	protected String getDeleteUrl() {
		return HttpConstants.API_DELETE_MAKED_TWITTER;
	}

	@Override
	protected void onDeleted(int position) {
		if (mBack != null) {
			mBack.deleteSucceed(position);
		}
	}
}
