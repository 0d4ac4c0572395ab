package com.zalrezo.gundam.view;

import android.app.Activity;

/**
 * 广告、推送打开的H5页面
 */
public class HTML5PageWebView extends HTML5WebView {

	public HTML5PageWebView(Activity context) {
		super(context, 3, 0);
	}
}
