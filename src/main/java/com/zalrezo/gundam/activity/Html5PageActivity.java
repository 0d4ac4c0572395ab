/*
 * Shows a web page for an ad item passed in the launching Intent, inside an HTML5PageWebView built
 * in code and used as the whole content view. fromWhere records the screen that opened it: it
 * defaults to 3, a push message, which logs a statistics event, and a "umessage_key" extra is
 * reported back as a message click. WebView state is saved with the activity and restored in
 * preference to reloading the URL. The cache directory set in setWebSettings is the one
 * clearWebViewCache deletes in onDestroy, and exit decides where to go back to before finishing
 * after a delay.
 */
package com.zalrezo.gundam.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.EventManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.HTML5PageWebView;
import com.zalrezo.gundam.view.RippleView;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.gundam.view.search.SearchView;
import com.beltato.core.basecontent.base.BaseActionbarActivity;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Html5PageActivity extends BaseActionbarActivity implements View.OnClickListener {

	HTML5PageWebView mWebView;

	private final static String APP_CACAHE_DIRNAME = "/webcache2";
	private Handler mHandler;
	private AdResultInfoItem mAdItem;
	// 标记位，用于判断是哪个页面跳转到的(1,搜索页面,2:专题页面,3:消息推送，默认3)
	private int fromWhere;

	

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is added, so this
		// comes before super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		mAdItem = (AdResultInfoItem) getIntent().getSerializableExtra(MyValues.getInstance().TOPIC_TO_HTML5_INTENT);
		fromWhere = getIntent().getIntExtra(MyValues.getInstance().TO_AD_FROM_WHERE, 3);
		if (fromWhere == 3) {
			new EventManager(Html5PageActivity.this).requestUmmEvent("消息推送点击统计");
		}
		mWebView = new HTML5PageWebView(Html5PageActivity.this);
		setWebSettings();
		// setWebSettings has just set a 70% scale, so this later call leaves the initial scale at
		// 10.
		mWebView.setInitialScale(10);

		// After recreation the saved page state is restored and the URL from the Intent is not
		// loaded again.
		if (savedInstanceState != null) {
			mWebView.restoreState(savedInstanceState);
		} else if (mAdItem != null && mAdItem.getAdUrl() != null) {
			CLog.toastSysShort(Html5PageActivity.this, mAdItem.getAdUrl());
			mWebView.loadUrl(mAdItem.getAdUrl());
		} else {
			mWebView.loadUrl("");
		}

		setContentView(mWebView.getLayout());

		jsCallResult();
		// The extra holds a JSON string that is rebuilt into a UMessage for click tracking;
		// malformed JSON is only logged and the page still shows.
		if (getIntent().hasExtra("umessage_key")) {
			try {
				String message = getIntent().getStringExtra("umessage_key");
				UMessage msg = new UMessage(new JSONObject(message));
				UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initData() {
		if (mAdItem != null) {
			tvContent.setText(mAdItem.getAdName());
		}
	}

	@Override
	public void initListener() {
		tvContent.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	/**
	 * Looked up in initView and given this activity as their click listener in initListener.
	 */
	private TextView tvContent;
	private RippleView ivBack;

	@Override
	public void initView() {
		tvContent = (TextView) findViewById(R.id.actionbar_header_name_tv);
		ivBack = (RippleView) findViewById(R.id.ab_back_rv);
	}

	@Override
	public void initActionBar() {
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebSettings() {

		WebSettings webSetting = mWebView.getSettings();

		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);// 允许js自动打开窗口

		webSetting.setJavaScriptEnabled(true);// 设置js可用

		webSetting.setAllowFileAccess(false);

		webSetting.setBuiltInZoomControls(false);

		webSetting.setLoadWithOverviewMode(true);// 为文本自适应分辨率

		webSetting.setUseWideViewPort(true);

		webSetting.setSupportZoom(false);

		webSetting.setAppCacheEnabled(true);// 启用H5的离线缓存

		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT); // 缓存使用策略

		webSetting.setDomStorageEnabled(true);

		webSetting.setDatabaseEnabled(true);

		// Database and app-cache storage share one directory under the app's files directory;
		// clearWebViewCache removes this same path.
		String dir = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;// 设置数据库缓存路径

		webSetting.setDatabasePath(dir);

		webSetting.setAppCachePath(dir);// 设置app缓存路径

		mWebView.setInitialScale(70);// 70%,创建窗口初始化Webview的比例.

		mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示滚动条

		mWebView.setVerticalScrollBarEnabled(false);

		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 一般滚动条

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Pairs with restoreState in onCreate so the page survives the activity being recreated.
		mWebView.saveState(outState);

	}

	@Override
	public void onStop() {
		super.onStop();
		// Loading stops whenever the activity is no longer visible, so a half-loaded page may need
		// reloading on return.
		mWebView.stopLoading();
	}

	public void setActionBar() {
		ActionBarFactory bf = new ActionBarFactory();
		// The title's listener posts message 3 to mHandler; the second listener sends the web view
		// back to its home page.
		bf.initActionbarForSumAct(this, mAdItem.getAdName(), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(3);
			}

		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWebView.goBackToHome();

			}

		});

	}

	private void smoothScrollToIndex() {

		mWebView.scrollTo(0, 0);
	}

	/**
	 * 消息回调
	 */
	@SuppressLint("HandlerLeak")
	public void jsCallResult() {

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				default:
					break;
				}

			}

		};

	}

	@SuppressLint("InlinedApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes a custom view the page has shown, such as full-screen video, and only
		// otherwise goes to the normal back handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.inCustomView()) {
			mWebView.hideCustomView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 清除WebView缓存 */
	public void clearWebViewCache() {
		// 清理Webview缓存数据库
		try {
			// Removes the WebView cache databases, then the two cache directories; any failure is
			// logged and teardown carries on.
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
			File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
			File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");

			// 删除webview 缓存目录
			if (webviewCacheDir.exists()) {
				Util.deleteFile(webviewCacheDir);
			}
			// 删除webview 缓存 缓存目录
			if (appCacheDir.exists()) {
				Util.deleteFile(appCacheDir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		clearWebViewCache();
		super.onDestroy();
	}

	/**
	 * 退出统一调用该方法
	 */
	public void exit() {
		try {
			// From search, the main activity opens IndexListView when logged in and SearchView
			// otherwise; sources 2 and 3 navigate nowhere and only finish.
			if (fromWhere == 1) {// 搜索
				String toViewName = SearchView.class.getName();
				if (LoginManager.getInstance().isLogin()) {
					toViewName = IndexListView.class.getName();
				}
				IntentUtil.toGunDamMainActivity(Html5PageActivity.this, toViewName);
			} else if (fromWhere == 2) {// 动态布局页面

			} else if (fromWhere == 3) {// 消息推送

			}
			// 延迟800毫秒销毁页面
			Handler delayHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					finish();
				}
			};
			// The handler calls finish 800 ms later, giving the navigation above time to start
			// before this page closes.
			if (!delayHandler.hasMessages(1))
				delayHandler.sendEmptyMessageDelayed(1, 800);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both IDs are compared separately, so a click on the back ripple returns the page home
		// and a click on the title posts message 3.
		if (ivBack.getId() == id) {
			mWebView.goBackToHome();
		}
		if (tvContent.getId() == id) {
			mHandler.sendEmptyMessage(3);
		}
	}

}
