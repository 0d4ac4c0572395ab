/*
 * Hosts a web page in an HTML5WebView and bridges it to native features. Broadcasts (page results,
 * download progress, package install and removal) and download-state callbacks are turned into
 * Messages on one main-thread Handler. That handler calls named JavaScript functions in the page
 * through javascript: URLs. onCreate creates the handler before it registers the receivers that
 * post to it. The activity also acts as the IDownloadView for a single script download kept in
 * mScInfo; its inner display helper reports each state to the page as a numeric code string.
 */
package com.zalrezo.gundam.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.gundam.download.DownloadCallBackImpl;
import com.zalrezo.gundam.download.DownloadClickHelper;
import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.download.DownloadWorker;
import com.zalrezo.gundam.js.JsCallAndroid;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.UMMpushManager;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.zalrezo.gundam.model.ScriptPathInfo;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.ScriptRunTJRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.HTML5WebView;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.gundam.view.search.SearchView;
import com.zalrezo.util.MD5Util;
import com.beltato.core.basecontent.base.BaseActionbarActivity;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadView;
import com.beltato.download.kernel.BaseDownloadInfo;

import java.io.File;

/**
 * 暑假活动使用的webview
 * 
 */
public class SummerWebActivity extends BaseActionbarActivity implements IDownloadView<ScriptDownloadInfo>
{
	/**
	 * Appended to the app files directory; setWebSettings uses it as the database and app-cache
	 * path and clearWebViewCache deletes it, so both places rely on the same value.
	 */
	private static final String APP_CACAHE_DIRNAME = "/webcache";
	/**
	 * Created in jsCallResult during onCreate; every receiver and download callback posts here, so
	 * the page is only ever driven from the main thread.
	 */
	private Handler mHandler;

	private HTML5WebView mWebView;

	/**
	 * 接收哪里跳转的
	 */
	private int fromWhere;

	/**
	 * Read from the launching intent; its URL host decides which links stay inside the view, its
	 * title fills the action bar, and its fromWhere value picks the exit route.
	 */
	private TopicsInfo mInfo;
	/**
	 * Loading overlay, inflated on page start and set back to null once removed, so null means no
	 * overlay is shown.
	 */
	private View mLoadView;
	private LinearLayout llayWebViewKe;

	/**
	 * 界面广播
	 */
	BroadcastReceiver jsResultReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context arg0, Intent arg1)
		{
			// Message code 1 carries the share type in arg1 (0 when the extra is absent) and the
			// page type in obj; the handler turns it into a ShareResult call.
			Message m = new Message();
			m.what = 1;
			m.arg1 = arg1.getIntExtra("SHARE_TYPE", 0);
			m.obj = arg1.getStringExtra("PAGE_TYPE");
			mHandler.sendMessage(m);
		}
	};

	/**
	 * 下载广播
	 */
	BroadcastReceiver mDownloadReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context arg0, Intent arg1)
		{
			// Only a non-null apk info is forwarded, as code 2, to become an OnDownLoad call.
			DownloadApkInfo apkInfo = (DownloadApkInfo) arg1.getSerializableExtra("dowdinfo_key");
			if (apkInfo != null)
			{
				Message m = new Message();
				m.what = 2;
				m.obj = apkInfo;
				mHandler.sendMessage(m);
			}
		}
	};

	/**
	 * 安装结果广播
	 */
	BroadcastReceiver mInstallReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context arg0, Intent arg1)
		{
			// For the package scheme the data string is "package:<name>", so index 1 of the split
			// is the name; for example "package:x.y" gives "x.y".
			String packageName = arg1.getDataString().split(":")[1];
			if (packageName != null)
			{
				if (arg1.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
				{
					DownloadApkInfo apkInfo = new DownloadApkInfo();
					apkInfo.setPackName(packageName);
					apkInfo.setDownloadStatue(DownloadStatueEnum.NON);
					CLog.sysout("卸载完成--系统卸载包名=" + packageName);
				}
				// An install is reported to the page as OPEN, status code 5. The cached apk for
				// that package, named by the MD5 of the package name, is then deleted.
				if (arg1.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
				{
					DownloadApkInfo apkInfo = new DownloadApkInfo();
					apkInfo.setPackName(packageName);
					apkInfo.setDownloadStatue(DownloadStatueEnum.OPEN);
					Message m = new Message();
					m.what = 2;
					m.obj = apkInfo;
					mHandler.sendMessage(m);
					CLog.sysout("安装完成--系统安装包名=" + packageName);
					Util.DeleteFolder(Constants.APK_FILE + "/" + MD5Util.MD5(packageName) + ".apk");
				}
			}
		}
	};
	/**
	 * Receives download-state changes and posts code 4 messages; its receiver is registered in
	 * registerReceiver and unregistered in onDestroy.
	 */
	protected DownloadButtonDisplayHelper mDisplayHelper = new DownloadButtonDisplayHelper(this);
	protected DownloadClickHelper mClickHelper = new DownloadClickHelper(this);
	/**
	 * The one script download this screen tracks; it stays null until initData(TwitterInfo) or
	 * setDownloadInfo runs, and onClick and getState dereference it.
	 */
	protected ScriptDownloadInfo mScInfo;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mInfo = (TopicsInfo) getIntent().getSerializableExtra(MyValues.getInstance().TOPIC_TO_HTML5_INTENT);
		mWebView = new HTML5WebView(this, mInfo.getFromWhere(), 1);
		fromWhere = mInfo.getFromWhere();
		setContentView(mWebView.getLayout());
		// Must run before registerReceiver, because the receivers post to mHandler as soon as a
		// broadcast arrives.
		jsCallResult();
		registerReceiver();
		// Looked up after setContentView, since this container comes from the web view's layout
		// and addLoadView adds the overlay into it.
		llayWebViewKe = (LinearLayout) findViewById(R.id.llay_webview_ke);
		setWebSettings();
		UMMpushManager.getInstance().addActivityPush(this);
	}

	@Override
	public void initView()
	{
	}

	@Override
	public void initListener()
	{
	}

	@Override
	public void initActionBar()
	{
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebSettings()
	{
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置是否支持使用JavaScript打开新窗口
		webSettings.setJavaScriptEnabled(true); // 设置是否支持使用JavaScript
		webSettings.setAllowFileAccess(true); // 设置是否要在Webview使用file协议访问资源
		webSettings.setBuiltInZoomControls(false); // 设置是否支持缩放
		webSettings.setLoadWithOverviewMode(true); // 设置是否自动衡量Webview的宽高以适应屏幕
		webSettings.setUseWideViewPort(true); // 设置是否适应宽视图
		webSettings.setSupportZoom(false); // 设置是否支持缩放功能
		// 设置缓存路径，启用缓存
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 默认
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);// 开启数据库缓存
		String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
		CLog.d("SHADOW_ZENG", "WebViewCache_path=" + cacheDirPath);
		webSettings.setDatabasePath(cacheDirPath);
		webSettings.setAppCachePath(cacheDirPath);
		// 设置WebView显示大小
		mWebView.setInitialScale(70);
		// 设置不显示水平滚动条
		mWebView.setHorizontalScrollBarEnabled(false);
		// 设置不显示垂直滚动条
		mWebView.setVerticalScrollBarEnabled(false);
		// 设置滚动条风格--是Webview中的滚动条
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Exposes a JsCallAndroid object to page scripts under the global name JsCallAndroid,
		// giving the page its way to call into native code.
		mWebView.addJavascriptInterface(new JsCallAndroid(this, 1), "JsCallAndroid");
	}

	private void registerReceiver()
	{
		jsResultReceiver.registerReceiver(this, new IntentFilter("JS_CALL_RESULT"));
		mDownloadReceiver.registerReceiver(this, new IntentFilter("SEND_DOWN_ACTION"));
		IntentFilter filter = new IntentFilter();
		// Package broadcasts carry a package: data URI, and a filter without that scheme would not
		// match them.
		filter.addDataScheme("package");
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		mInstallReceiver.registerReceiver(this, filter);
		mDisplayHelper.registerDownloadReceiver();
	}

	@Override
	public void initData()
	{
		// Installs the page client first and only then loads the start URL, so the first load
		// already gets the loading overlay and the host rule.
		mWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Links with the start URL's host load in place, while other hosts, and URIs with
				// no host at all, go to an external ACTION_VIEW. For example, if the start page is
				// on host A, a link to A/next stays here and a link to host B leaves the app.
				if (Uri.parse(url).getHost() != null && Uri.parse(url).getHost().equals(Uri.parse(mInfo.getUrl()).getHost()))
				{
					view.loadUrl(url);
				}
				else
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				// Returning true stops the WebView from loading the URL itself, since the branch
				// above already handled it.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
				// The page stays hidden behind the overlay until onPageFinished makes it visible
				// again.
				mWebView.setVisibility(View.INVISIBLE);
				addLoadView();
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				removeLoadView();
				mWebView.setVisibility(View.VISIBLE);
			}

			public void onFormResubmission(WebView view, Message dontResend, Message resend)
			{
				super.onFormResubmission(view, dontResend, resend);
				CLog.toastSysShort(SummerWebActivity.this, "重复提交");
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				super.onReceivedError(view, errorCode, description, failingUrl);
				CLog.toastSysShort(SummerWebActivity.this, "网页加载错误");
			}
		});
		setActionBar();
		mWebView.loadUrl(mInfo.getUrl());
	}

	/**
	 * 设置标题栏
	 */
	public void setActionBar()
	{
		ActionBarFactory bar = new ActionBarFactory();

		// The first listener asks the page to scroll itself (code 3 leads to SetTop); the second
		// returns the web view to its home page.
		bar.initActionbarForSumAct(SummerWebActivity.this, mInfo.getSTitle(), new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mHandler.sendEmptyMessage(3);
			}
		}, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mWebView.goBackToHome();
			}
		});
	}

	private void smoothScrollToIndex()
	{
		mWebView.scrollTo(0, 0);
	}

	@SuppressLint("HandlerLeak")
	public void jsCallResult()
	{
		// Message codes are 1 share result, 2 download status, 3 scroll to top, 4 script run type
		// and 5 request reply. Each value is placed inside single-quoted arguments of a
		// javascript: URL.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				String commintShareResult;
				switch (msg.what)
				{
				case 1:
					// User ID and name are read from LoginManager when the message is handled. For
					// example, arg1 2 with obj "home" gives
					// ShareResult('2','<id>','<name>','home').
					commintShareResult = "javascript:ShareResult('" + msg.arg1 + "','"
							+ LoginManager.getInstance().getmInfo().getUserID() + "','"
							+ LoginManager.getInstance().getmInfo().getUserName() + "','" + msg.obj + "')";
					mWebView.loadUrl(commintShareResult);
					break;
				case 2:
					DownloadApkInfo mApkInfo = (DownloadApkInfo) msg.obj;
					// The status is sent as the number from getEnumNum; for an install broadcast
					// this yields OnDownLoad('<fSize>','<dSize>','5','<package>').
					String commintUpload = "javascript:OnDownLoad('" + mApkInfo.getfSize() + "','"
							+ mApkInfo.getdSize() + "','" + getEnumNum(mApkInfo.getDownloadStatue()) + "','"
							+ mApkInfo.getPackName() + "')";
					CLog.d("SHADOW_ZENG", "-->>:" + commintUpload);
					mWebView.loadUrl(commintUpload);
					break;
				case 3:
					String viewToTop = "javascript:SetTop()";
					mWebView.loadUrl(viewToTop);
					break;
				case 4:
					String type = (String) msg.obj;
					String runScriptType = "javascript:runScriptTypeReturn('" + type + "')";
					mWebView.loadUrl(runScriptType);
					// Besides notifying the page, shows the type code in a short toast.
					Toast.makeText(SummerWebActivity.this, "type=" + type, Toast.LENGTH_SHORT).show();
					break;
				case 5:
					String json = (String) msg.obj;
					// The JSON comes from sendHandMsg and is passed unchanged as the single
					// argument.
					String callRequestReturn = "javascript:callRequestReturn('" + json + "')";
					mWebView.loadUrl(callRequestReturn);
					break;

				default:
					break;
				}

			}
		};
	}

	/**
	 * 获取下载状态
	 * 
	 * @param packName
	 * @param url
	 * @param downloadStatueEnum
	 */
	public void getDownStatus(String packName, String url, DownloadStatueEnum downloadStatueEnum)
	{
		// Lets callers push a status for a package; it follows the same code 2 path as the
		// download broadcast.
		DownloadApkInfo apkInfo = new DownloadApkInfo();
		apkInfo.setPackName(packName);
		apkInfo.setDownloadStatue(downloadStatueEnum);
		apkInfo.setUrl(url);
		Message m = new Message();
		m.what = 2;
		m.obj = apkInfo;
		mHandler.sendMessage(m);
	}

	@Override
	protected void onDestroy()
	{
		// Clears the web cache and unregisters all four receivers before the base class tears
		// down.
		clearWebViewCache();
		jsResultReceiver.unregisterReceiver();
		mDownloadReceiver.unregisterReceiver();
		mInstallReceiver.unregisterReceiver();
		mDisplayHelper.unregisterDownloadReceiver();
		super.onDestroy();
	}

	/**
	 * 将状态枚举，装换为现在定的
	 * 
	 * @param downloadStatueEnum
	 * @return
	 */
	private int getEnumNum(DownloadStatueEnum downloadStatueEnum)
	{

		// DOWNLOAD maps to 0, NON to 1, INSTALL to 2, FAILED to 3, PAUSE to 4 and OPEN to 5. Any
		// other value, including null, maps to 99.
		return downloadStatueEnum == DownloadStatueEnum.DOWNLOAD ? 0 : downloadStatueEnum == DownloadStatueEnum.NON
				? 1
				: downloadStatueEnum == DownloadStatueEnum.INSTALL ? 2 : downloadStatueEnum == DownloadStatueEnum.FAILED
						? 3 : downloadStatueEnum == DownloadStatueEnum.PAUSE ? 4
								: downloadStatueEnum == DownloadStatueEnum.OPEN ? 5 : 99;
	}

	/**
	 * 加载进度条View
	 */
	private void addLoadView()
	{
		try
		{
			LayoutInflater inflater = LayoutInflater.from(SummerWebActivity.this);
			// Reuses the view if it still exists. If it is still attached from an earlier start,
			// addView throws and the catch below absorbs it.
			if (mLoadView == null)
			{
				mLoadView = inflater.inflate(R.layout.viewfactory_info_loading_view, null);
				mLoadView.setBackgroundColor(Color.TRANSPARENT);
			}
			llayWebViewKe.addView(mLoadView);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 移除加载进度条View
	 */
	private void removeLoadView()
	{
		if (mLoadView != null)
		{
			llayWebViewKe.removeView(mLoadView);
			// Set to null so the next page start inflates a fresh overlay.
			mLoadView = null;
		}
	}

	/**
	 * 清除WebView缓存
	 */
	public void clearWebViewCache()
	{
		try
		{
			// Deletes the WebView database files and both cache directories; any failure is only
			// printed.
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
			// 清除数据缓存
			File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
			File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");

			if (webviewCacheDir.exists())
			{
				Util.deleteFile(webviewCacheDir);
			}
			// 删除webview 缓存目录
			if (appCacheDir.exists())
			{
				Util.deleteFile(appCacheDir);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back first leaves a fullscreen custom view and consumes the key; otherwise exit() runs
		// and the key still goes to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (mWebView.inCustomView())
			{
				mWebView.hideCustomView();
				return true;
			}
			exit();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Stores the web view's state alongside the activity state.
		mWebView.saveState(outState);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Stops any page load in progress when the activity is no longer visible.
		mWebView.stopLoading();
	}

	public void isLogin()
	{
		finish();
	}

	/**
	 * 退出
	 */
	public void exit()
	{
		try
		{
			// Only origin 1 opens the main activity: it shows IndexListView when isLoginV70 is
			// true and SearchView otherwise. Origins 2 and 3 add nothing.
			if (fromWhere == 1)
			{
				String toViewName = SearchView.class.getName();
				if (LoginManager.getInstance().isLoginV70())
				{
					toViewName = IndexListView.class.getName();
				}
				IntentUtil.toGunDamMainActivity(this, toViewName);
			}
			else if (fromWhere == 2)
			{

			}
			else if (fromWhere == 3)
			{

			}
			// The activity finishes 100 ms after this call rather than at once.
			Handler handler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);
					finish();
				}
			};
			if (!handler.hasMessages(1))
			{
				handler.sendEmptyMessageDelayed(1, 100);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only type 1 is handled, posted as code 5 so the page receives callRequestReturn(json); other
	 * types are ignored.
	 */
	public void sendHandMsg(int type, String json)
	{
		Message msg;
		switch (type)
		{
		case 1:
			msg = Message.obtain();
			msg.what = 5;
			msg.obj = json;
			mHandler.sendMessage(msg);
			break;
		}
	}

	public void onClick()
	{
		// Requires mScInfo to be set; the info decides which action the click helper performs.
		mScInfo.onClick(mClickHelper);
	}

	@Override
	public void cancel()
	{
		// Cancels the download task of the current mScInfo.
		BaseDownloadOperate.cancelDownloadTask(getContext(), mScInfo);
	}

	@Override
	public boolean checkDownloadState(ScriptDownloadInfo info)
	{
		// No tracked download means no match; otherwise downloads match by identification, which
		// createDownload sets to the script path.
		if (mScInfo == null)
		{
			return false;
		}
		return mScInfo.getIdentification().equals(info.getIdentification());
	}

	@Override
	public Context getContext()
	{
		return this;
	}

	@Override
	public ScriptDownloadInfo getDownloadInfo()
	{
		return mScInfo;
	}

	@Override
	public BaseDownloadStateFactory.State getState()
	{
		// Requires mScInfo; unwraps the state object into the library's State value.
		return mScInfo.getState().getState();
	}

	@Override
	public void pause()
	{
		// Pauses the download task of the current mScInfo.
		BaseDownloadOperate.pauseDownloadTask(getContext(), mScInfo);
	}

	@Override
	public void setDownloadInfo(ScriptDownloadInfo info)
	{
		// Shares the info with both helpers, then asks the info to render itself through the
		// display helper, whose callbacks notify the page.
		mScInfo = info;
		mDisplayHelper.setDownloadInfo(mScInfo);
		mClickHelper.setDownloadInfo(mScInfo);
		mScInfo.display(mDisplayHelper);
	}

	/**
	 * 根据当前的按钮状态显示文
	 * 
	 * @param text
	 */
	protected void showText(String text)
	{

	}

	/**
	 * Translates each download state into a code string sent as code 4 to runScriptTypeReturn. The
	 * codes are new 1, connect 2, wait 3, downloading 4, downloaded 5, failed 6, none 7, paused 8,
	 * pausing 9 and canceling 10. The showText calls do nothing here because showText has an empty
	 * body.
	 */
	public class DownloadButtonDisplayHelper extends ADownloadDisplayHelper<ScriptDownloadInfo>
	{

		public DownloadButtonDisplayHelper(IDownloadView<ScriptDownloadInfo> downloadView)
		{
			super(downloadView);
		}

		@Override
		public ScriptDownloadInfo getDownloadInfo()
		{
			return mScInfo;
		}

		@Override
		public void onDownloadCancelingDisplay()
		{
			CLog.d("SHADOW_ZENG", "1--onDownloadCancelingDisplay--1--onDownloadCancelingDisplay--1");
			sendHandlerMsg(4, "10");
		}

		@Override
		public void onDownloadConnectDisplay()
		{
			CLog.d("SHADOW_ZENG", "2--onDownloadConnectDisplay--2--onDownloadConnectDisplay--2");
			sendHandlerMsg(4, "2");
		}

		@Override
		public void onDownloadFailedDisplay()
		{
			showText("重试");
			CLog.d("SHADOW_ZENG", "3--onDownloadFailedDisplay--3--onDownloadFailedDisplay--3");
			sendHandlerMsg(4, "6");
		}

		@Override
		public void onDownloadNewDisplay()
		{
			showText("运行");
			CLog.d("SHADOW_ZENG", "4-onDownloadNewDisplay--4--onDownloadNewDisplay--4");
			sendHandlerMsg(4, "1");
		}

		@Override
		public void onDownloadNoneDisplay()
		{
			showText("运行");
			CLog.d("SHADOW_ZENG", "5--onDownloadNoneDisplay--5--onDownloadNoneDisplay--5");
			sendHandlerMsg(4, "7");
		}

		@Override
		public void onDownloadPausedDisplay()
		{
			CLog.d("SHADOW_ZENG", "6--onDownloadPausedDisplay--6--onDownloadPausedDisplay--6");
			sendHandlerMsg(4, "8");
		}

		@Override
		public void onDownloadPausingDisplay()
		{
			CLog.d("SHADOW_ZENG", "7--onDownloadPausingDisplay--7--onDownloadPausingDisplay--7");
			sendHandlerMsg(4, "9");
		}

		@Override
		public void onDownloadWaitDisplay()
		{
			CLog.d("SHADOW_ZENG", "8--onDownloadWaitDisplay--8--onDownloadWaitDisplay--8");
			sendHandlerMsg(4, "3");
		}

		@Override
		public void onDownloadedDisplay()
		{
			showText("运行");
			CLog.d("SHADOW_ZENG", "9--onDownloadedDisplay--9--onDownloadedDisplay--9");
			sendHandlerMsg(4, "5");

		}

		@Override
		public void onDownloadingDisplay()
		{
			CLog.d("SHADOW_ZENG", "10--onDownloadingDisplay--10--onDownloadingDisplay--10");
			sendHandlerMsg(4, "4");

		}

		@Override
		public void setDownloadInfo(ScriptDownloadInfo info)
		{
			// Writes the outer activity's mScInfo, so the helper and the activity always track the
			// same download.
			mScInfo = info;
		}
	}

	public void initData(TwitterInfo scriptInfo)
	{
		// setDownloadInfo runs even when scriptInfo is null or the lookup throws, so mScInfo must
		// already be non-null in those cases.
		if (scriptInfo != null)
		{
			try
			{
				// Reuses the stored download record for this script path if one exists; otherwise
				// it builds a new one.
				BaseDownloadInfo downloadInfo = BaseDownloadOperate.getDownloadInfo(this, scriptInfo.getScriptPath());
				if (downloadInfo != null)
				{
					mScInfo = (ScriptDownloadInfo) downloadInfo;
				}
				else
				{
					mScInfo = createDownload(scriptInfo);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		setDownloadInfo(mScInfo);

	}

	/**
	 * 创建一个新的下载信息对象
	 * 
	 * @return
	 */
	private ScriptDownloadInfo createDownload(TwitterInfo WeiBoContentInfo)
	{

		// Uses the script path both as the identification and as the URL. The archive is saved
		// under SCRIPT_ZIP_ROOT as the MD5 of that path plus ".zip", and a run-statistics request
		// built from the same TwitterInfo is attached.
		ScriptDownloadInfo info = new ScriptDownloadInfo();
		info.setIdentification(WeiBoContentInfo.getScriptPath());
		info.setScriptName(WeiBoContentInfo.getScriptName());
		info.setUrl(WeiBoContentInfo.getScriptPath());
		info.setSaveDir(ScriptPathInfo.SCRIPT_ZIP_ROOT);
		info.setSaveName(MD5Util.MD5(WeiBoContentInfo.getScriptPath()) + ".zip");
		info.setDownloadWorkerClassName(DownloadWorker.class);
		info.setCallBack(new DownloadCallBackImpl());
		ScriptRunTJRequestInfo scriptRunTJInfo = new ScriptRunTJRequestInfo(WeiBoContentInfo);
		info.setInfo(scriptRunTJInfo);
		return info;
	}

	private void sendHandlerMsg(int what, String type)
	{
		Message m = new Message();
		m.what = what;
		m.obj = type;
		// Messages are dropped if the handler has not been created yet.
		if (mHandler != null)
		{
			mHandler.sendMessage(m);
		}
	}
}
