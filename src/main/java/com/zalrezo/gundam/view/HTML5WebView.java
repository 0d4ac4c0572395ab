package com.zalrezo.gundam.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zalrezo.gundam.R;

/**
 * 承载H5页面的WebView：外层布局带一个全屏视频(自定义View)容器
 */
public class HTML5WebView extends WebView {

	private View mLayout;
	private FrameLayout mCustomViewContainer;
	private FrameLayout mContentView;
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private WebChromeClient mChromeClient;

	/**
	 * @param fromWhere 从哪个页面进入
	 * @param mode 页面模式
	 */
	public HTML5WebView(Activity context, int fromWhere, int mode) {
		super(context);
		init(context);
	}

	private void init(Activity context) {
		mLayout = LayoutInflater.from(context).inflate(getLayoutId(), null);
		mContentView = (FrameLayout) mLayout.findViewById(R.id.html5_main_content);
		mCustomViewContainer = (FrameLayout) mLayout.findViewById(R.id.html5_custom_content);
		mContentView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mChromeClient = new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				if (mCustomView != null) {
					callback.onCustomViewHidden();
					return;
				}
				mCustomViewContainer.addView(view);
				mCustomView = view;
				mCustomViewCallback = callback;
				mContentView.setVisibility(View.GONE);
				mCustomViewContainer.setVisibility(View.VISIBLE);
			}

			@Override
			public void onHideCustomView() {
				if (mCustomView == null) {
					return;
				}
				mCustomView.setVisibility(View.GONE);
				mCustomViewContainer.removeView(mCustomView);
				mCustomView = null;
				mCustomViewContainer.setVisibility(View.GONE);
				mCustomViewCallback.onCustomViewHidden();
				mContentView.setVisibility(View.VISIBLE);
			}
		};
		setWebChromeClient(mChromeClient);
	}

	/** 外层布局 */
	protected int getLayoutId() {
		return R.layout.html5_webview_layout;
	}

	/** 作为setContentView的布局 */
	public View getLayout() {
		return mLayout;
	}

	public boolean inCustomView() {
		return mCustomView != null;
	}

	public void hideCustomView() {
		mChromeClient.onHideCustomView();
	}

	/** 回到第一个打开的页面 */
	public void goBackToHome() {
		WebBackForwardList list = copyBackForwardList();
		int index = list.getCurrentIndex();
		if (index > 0) {
			goBackOrForward(-index);
		}
	}
}
