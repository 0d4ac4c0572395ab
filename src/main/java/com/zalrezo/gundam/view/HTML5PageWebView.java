package com.zalrezo.gundam.view;

import android.app.Activity;

import com.zalrezo.gundam.R;

/**
 * 广告、推送打开的H5页面
 */
public class HTML5PageWebView extends HTML5WebView {

	public HTML5PageWebView(Activity context) {
		super(context, 3, 0);
	}

	/** 页面不用ActionBar，外层布局自带标题栏（标题、返回） */
	@Override
	protected int getLayoutId() {
		return R.layout.html5_page_webview_layout;
	}
}
