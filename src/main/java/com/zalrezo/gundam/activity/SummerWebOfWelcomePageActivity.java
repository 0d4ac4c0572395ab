/*
 * Shows a topic's web page in an HTML5WebView and passes native events back into it. onCreate
 * reads the TopicsInfo from the intent, builds the web view, creates mHandler, registers three
 * broadcast receivers and sets up the web settings. initData installs the WebViewClient and loads
 * the topic URL. Share results, download progress, package installs and the action-bar top button
 * all become messages on mHandler, which calls page functions through javascript: URLs. onDestroy
 * clears the web caches and unregisters the receivers, and the back key goes through exit().
 */
package com.zalrezo.gundam.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.js.JsCallAndroid;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.UMMpushManager;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.model.TopicsInfo;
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

import java.io.File;

/**
 * 夏日送清凉/欢迎页 H5Activity
 */
public class SummerWebOfWelcomePageActivity extends BaseActionbarActivity {

    /**
     * Suffix added to getFilesDir(); setWebSettings uses the resulting path for the database and
     * app cache, and clearWebViewCache deletes that same path.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";

    /**
     * Created in jsCallResult during onCreate, before any receiver is registered; every receiver
     * and click listener sends to it, so it must exist before they can fire.
     */
    private Handler mHandler;

    private HTML5WebView mWebView;
    /**
     * Copied from mInfo in onCreate; exit() reads it, and only the value 1 leads to another
     * screen.
     */
    private int fromWhere;
    /**
     * 话题信息
     */
    private TopicsInfo mInfo;

    /**
     * 加载框
     */
    private View mLoadView;

    /**
     * 广播接收者
     */
    BroadcastReceiver jsResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Becomes what=1: the share type goes in arg1 (0 when the extra is missing) and the
            // page type in obj; the handler turns this into a ShareResult call.
            Message m = new Message();
            m.what = 1;
            m.arg1 = intent.getIntExtra("SHARE_TYPE", 0);
            m.obj = intent.getStringExtra("PAGE_TYPE");
            mHandler.sendMessage(m);

        }
    };

    /**
     * 下载的接收者
     */
    BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwarded as what=2 only when the extra is present, so a broadcast without it is
            // ignored.
            DownloadApkInfo apkInfo = (DownloadApkInfo) intent.getSerializableExtra("dowdinfo_key");
            if (apkInfo != null) {
                Message m = new Message();
                m.what = 2;
                m.obj = apkInfo;
                mHandler.sendMessage(m);

            }

        }
    };

    /**
     * 安装的接收者
     */
    BroadcastReceiver mInstallReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Package broadcasts carry a data string such as "package:com.example.app"; splitting
            // on the colon and taking index 1 gives the package name.
            String packageName = intent.getDataString().split(":")[1];
            if (packageName != null) {
                // 卸载app
                if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
                    DownloadApkInfo apkInfo = new DownloadApkInfo();
                    apkInfo.setPackName(packageName);
                    apkInfo.setDownloadStatue(DownloadStatueEnum.NON);
                    CLog.sysout("卸载完成--系统卸载包名=" + packageName);
                }
                // 安装app
                if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                    // An install is reported to the page as status OPEN through the same what=2
                    // path as download progress.
                    DownloadApkInfo apkInfo = new DownloadApkInfo();
                    apkInfo.setPackName(packageName);
                    apkInfo.setDownloadStatue(DownloadStatueEnum.OPEN);

                    Message m = new Message();
                    m.what = 2;
                    m.obj = apkInfo;
                    mHandler.sendMessage(m);
                    CLog.sysout("安装完成--系统安装包名=" + packageName);
                    // Removes the downloaded APK, stored under APK_FILE with the MD5 of the
                    // package name as its file name.
                    Util.DeleteFolder(Constants.APK_FILE + "/" + MD5Util.MD5(packageName) + ".apk");

                }
            }
        }
    };

    private LinearLayout llayWebViewKe;

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves mInfo null, and the next line would then throw.
        mInfo = (TopicsInfo) getIntent().getSerializableExtra(MyValues.getInstance().TOPIC_TO_HTML5_INTENT);
        // fromWhere must be read from mInfo first, because the view's constructor takes it.
        mWebView = new HTML5WebView(this, mInfo.getFromWhere(), 2);
        fromWhere = mInfo.getFromWhere();
        setContentView(mWebView.getLayout());
        // Must run before registerReceiver so that mHandler exists when the first broadcast
        // arrives.
        jsCallResult();// 回调结果
        registerReceiver();//注册广播通知
        // Looked up after setContentView because the container is part of the web view's layout;
        // addLoadView and removeLoadView use it.
        llayWebViewKe = (LinearLayout) findViewById(R.id.llay_webview_ke);//获取容器
        setWebSettings();
        UMMpushManager.getInstance().addActivityPush(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebSettings() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);//不支持缩放

        // 缓存
        webSettings.setAppCacheEnabled(true);
        // 默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // One directory serves both the WebSQL database and the app cache.
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);

        // 初始缩放比例
        mWebView.setInitialScale(70);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); // 垂直不显示   
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 注册供JS调用的接口
        mWebView.addJavascriptInterface(new JsCallAndroid(this, 2), "JsCallAndroid");
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // 注册广播
        jsResultReceiver.registerReceiver(this, new IntentFilter("JS_CALL_RESULT"));
        // 注册下载接受者
        mDownloadReceiver.registerReceiver(this, new IntentFilter("SEND_DOWN_ACTION"));
        // System package broadcasts carry a package: data URI, so this filter needs the scheme to
        // match them.
        IntentFilter filter = new IntentFilter();
        filter.addDataScheme("package");
        // 注册软件安装广播者
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        mInstallReceiver.registerReceiver(this, filter);
    }

    @Override
    public void initData() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) // 本页域名的链接在当前的webview里跳转，其他域名的链接跳到浏览器那边
            {
                if (Uri.parse(url).getHost() != null && Uri.parse(url).getHost().equals(Uri.parse(mInfo.getUrl()).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true in every case means the WebView never loads a link by itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The page stays hidden behind the loading view until onPageFinished shows it
                // again.
                mWebView.setVisibility(View.INVISIBLE);
                addLoadView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                removeLoadView();
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
                CLog.toastSysShort(SummerWebOfWelcomePageActivity.this,
                        "重复提交");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                CLog.toastSysShort(SummerWebOfWelcomePageActivity.this,
                        "网页加载错误");
            }
        });
        setActionBar();
        mWebView.loadUrl(mInfo.getUrl());

    }

    public void setActionBar() {
        ActionBarFactory actionBarFactory = new ActionBarFactory();
        actionBarFactory.initActionbarForSumAct(this,
                mInfo.getSTitle(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // what=3 makes the handler call SetTop() in the page.
                        mHandler.sendEmptyMessage(3);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWebView.goBackToHome();
                    }
                });
    }

    // 滚动到页面顶部
    private void smoothScrollToIndex() {
        mWebView.scrollTo(0, 0);
    }

    /**
     * Js的回掉结果处理
     */
    @SuppressLint("HandlerLeak")
    public void jsCallResult() {

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    case 2:// 下载更新
                        DownloadApkInfo mApkInfo = (DownloadApkInfo) msg.obj;
                        // Builds OnDownLoad('fSize','dSize','status','packName'). Every string
                        // goes through jsEscape, and the status is the number from getEnumNum, so
                        // OPEN is sent as '5'.
                        String commintUpload = "javascript:OnDownLoad(" + "'" + jsEscape(mApkInfo.getfSize()) + "'," + "'"
                                + jsEscape(mApkInfo.getdSize()) + "'," + "'" + getEnumNum(mApkInfo.getDownloadStatue()) + "'," + "'"
                                + jsEscape(mApkInfo.getPackName()) + "'" + ")";
                        CLog.sysout("-->>:" + commintUpload);
                        mWebView.loadUrl(commintUpload);
                        break;
                    case 1:// JS--》分享结果通知
                        // Builds ShareResult(shareType, userID, userName, pageType). arg1 is an
                        // int and needs no escaping; the user fields come from the logged-in info
                        // held by LoginManager.
                        String commintShare = "javascript:ShareResult('" + msg.arg1 + "','"
                                + jsEscape(LoginManager.getInstance().getmInfo().getUserID()) + "','"
                                + jsEscape(LoginManager.getInstance().getmInfo().getUserName()) + "','"
                                + jsEscape(msg.obj) + "'" + ")";
                        mWebView.loadUrl(commintShare);
                        break;
                    case 3:// js--》页面顶部
                        // Sent when the action-bar top button is pressed.
                        String callJs = "javascript:SetTop()";
                        mWebView.loadUrl(callJs);
                        break;
                }
            }
        };
    }

    /**
     * 转义为JS单引号字符串内容
     */
    private static String jsEscape(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '_' || c == '-') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Lets outside callers push a status into the page through the same what=2 path the download
     * receiver uses.
     */
    public void getDownStatus(String packName, String url, DownloadStatueEnum downloadStatueEnum) {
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
    protected void onDestroy() {
        // Runs before the receivers are unregistered. Because it catches its own exceptions, a
        // failed delete still lets the unregistering happen.
        clearWebViewCache();//清理缓存
        jsResultReceiver.unregisterReceiver();
        mDownloadReceiver.unregisterReceiver();
        mInstallReceiver.unregisterReceiver();

        super.onDestroy();
    }

    /**
     * 根据下载的枚举转换成数字
     */
    private int getEnumNum(DownloadStatueEnum downloadStatueEnum) {
        // Gives the page a numeric status: DOWNLOAD 0, NON 1, INSTALL 2, FAILED 3, PAUSE 4, OPEN
        // 5. Any other value, including null, gives 99.
        return downloadStatueEnum == DownloadStatueEnum.DOWNLOAD ? 0
                : downloadStatueEnum == DownloadStatueEnum.NON ? 1 : downloadStatueEnum == DownloadStatueEnum.INSTALL ? 2
                : downloadStatueEnum == DownloadStatueEnum.FAILED ? 3
                : downloadStatueEnum == DownloadStatueEnum.PAUSE ? 4
                : downloadStatueEnum == DownloadStatueEnum.OPEN ? 5 : 99;
    }


    /**
     * 向页面中添加加载的Loadview
     */
    private void addLoadView() {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            // The view is inflated only when none is held. Inflating with a null parent means the
            // container's layout params do not apply, and the background colour 0 is fully
            // transparent.
            if (mLoadView == null) {
                mLoadView = inflater.inflate(R.layout.viewfactory_info_loading_view, null);
                mLoadView.setBackgroundColor(0);// 颜色透明
            }
            // If onPageStarted fires twice before a finish, mLoadView already has this parent and
            // addView throws IllegalStateException; the catch only logs it.
            llayWebViewKe.addView(mLoadView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除页面中的加载loadview
     */
    private void removeLoadView() {
        if (mLoadView != null) {
            llayWebViewKe.removeView(mLoadView);
            // Clearing the field makes the next page start inflate a fresh view.
            mLoadView = null;
        }
    }

    /**
     * 清空Html5缓存
     */
    public void clearWebViewCache() {
        try {
            //清理Webview缓存数据库
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");

            //WebView 缓存文件
            File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
            // The second place WebView stores cache files, under the app cache dir rather than the
            // files dir.
            File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");

            //删除webview 缓存目录
            if (webviewCacheDir.exists()) {
                Util.deleteFile(webviewCacheDir);
            }
            //删除webview 缓存 缓存目录
            if (appCacheDir.exists()) {
                Util.deleteFile(appCacheDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An active custom view is hidden first and the key is consumed, so that press does
            // not leave the page.
            if (mWebView.inCustomView()) {
                mWebView.hideCustomView();
                return true;
            }
            // After exit() the key still goes to super.onKeyDown.
            exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's back/forward state in the bundle.
        mWebView.saveState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any page load once the activity is no longer visible.
        mWebView.stopLoading();
    }

    public void isLogin() {
        finish();

    }

    public void exit() {
        try {
            // With value 1 the main activity opens, showing IndexListView when logged in and
            // SearchView otherwise; values 2 and 3 do nothing extra.
            if (fromWhere == 1) {
                String toViewName = SearchView.class.getName();
                if (LoginManager.getInstance().isLogin()) {
                    toViewName = IndexListView.class.getName();
                }
                IntentUtil.toGunDamMainActivity(this, toViewName);
            } else if (fromWhere == 2) {

            } else if (fromWhere == 3) {
            }
            // finish() is delayed 100 ms so the started activity can come up first.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    finish();
                }
            };
            // The handler is new on each call, so it never holds a message yet and one is always
            // queued.
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
