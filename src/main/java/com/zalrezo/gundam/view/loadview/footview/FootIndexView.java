package com.zalrezo.gundam.view.loadview.footview;

import android.content.Context;
import android.view.View;

/**
 * 首页列表的底部控件：全部加载完时什么都不显示
 */
public class FootIndexView extends FootView {

	public FootIndexView(Context context) {
		super(context);
	}

	@Override
	protected void dispathShowView(View v) {
		super.dispathShowView(v);
		if (v == mLoadCompTv) {
			mLoadCompTv.setVisibility(View.GONE);
		}
	}
}
