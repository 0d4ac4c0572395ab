/*
 * Hosts the app's main screen: three page views (index list, search, user centre) sit stacked in
 * one FrameLayout, and bottom tabs switch which one is visible. On create it starts the push and
 * ad-refresh services and requests welcome data. The welcome reply, success or error, starts a
 * version check, whose reply may show a compulsory update dialog and a new-version dot. Page
 * switches go through changeShowViewAndTab, which records whatPage and nowPage; nowPage is then
 * read by the delayed ad handler, the ADManager refresh callbacks and onResume to pick which ads
 * to show. Receivers are registered in onStart and released in onPause, onStop and onDestroy.
 */
package com.zalrezo.gundam.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.dialog.UpdateDialog;
import com.zalrezo.gundam.download.DownloadManager;
import com.zalrezo.gundam.enums.AdTypeEnum;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.loadstate.HomeListener;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.manager.GetOtherApkMsg;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.UpdateInfo;
import com.zalrezo.gundam.model.WelcomeImgInfo;
import com.zalrezo.gundam.model.request.BaseRequestInfo;
import com.zalrezo.gundam.model.request.HomeRequestInfo;
import com.zalrezo.gundam.model.request.WelcomeRequestInfo;
import com.zalrezo.gundam.service.AdService;
import com.zalrezo.gundam.service.PushServices;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.UpDateVersionUtil;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.DialogFatory;
import com.zalrezo.gundam.view.NewVersionRedPointView;
import com.zalrezo.gundam.view.centre.UserCentreView;
import com.zalrezo.gundam.view.dialog.IndexADpopwinInBottom;
import com.zalrezo.gundam.view.dialog.IndexADpopwinInRight;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.gundam.view.search.SearchView;
import com.zalrezo.gundam.view.user.BadgeView;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.util.ScreenUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.inf.ILazyLoad;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面活动
 */
public class GunDamMainActivity extends BaseLocalActionbarActivity implements View.OnClickListener {
    /** 判断是否双击的间隔 */
    private static final long DOUBLE_TIME_INTERVAL = 700;
    /** 两次按返回键退出的间隔 */
    private static final long EXIT_APP_TIME_INTERVAL = 3000L;
    /**
     * Bundle key under which onSaveInstanceState stores whatPage and onCreate reads it back.
     */
    private static final String INDEX_KEY = "index_key";
    /**
     * Page views in tab order: 0 index list, 1 search, 2 user centre; index i must describe the
     * same page as tabs.get(i).
     */
    private List<View> views;
    /**
     * Tab controls in the same order as views; changeShowViewAndTab selects the tab at the index
     * of the matching view.
     */
    private List<View> tabs;
    /**
     * Zero means no back press has been recorded in the current exit window.
     */
    private long clickBackTime = 0;// 用于计算两次按键时间的长度
    /**
     * Time of the last tab tap seen by doubleClick; zero means none recorded yet.
     */
    private long clickOneTime = 0;
    private TextView indexTx, findTx;

    private RelativeLayout myTx;

    private FrameLayout mainFraly;

    /**
     * Both helpers are built in initData: mActivityHttpHelper carries the Home-key report, and
     * mVersionHttpHelper carries the version check.
     */
    private ActivityHttpHelper mActivityHttpHelper, mVersionHttpHelper;

    /**
     * Welcome-data helper; getWelcomeImg needs it, and only initData creates it.
     */
    private ActivityHttpHelper mGetWelcomeImg;

    private BaseApplication application;
    private DownloadManager downloadManager;

    /** 是否按过Home键 */
    public static boolean isCheckHome = false;

    /**
     * Set from the oUpdate part of the version reply: true when it reports a newer version. While
     * true, onResume hides the message badge.
     */
    public static boolean isNewVersion = false;

    /**
     * Becomes true on the first window focus change; onResume requires it before showing the
     * child-to-father popup.
     */
    public static boolean isNewVersion2 = false;

    /**
     * Version string of the fUpdate entry, stored once that entry is found newer.
     */
    public static String VersionCode = "0";

    /**
     * Page used for ads: 1 index, 2 search, 3 user centre. showAd and changeShowViewAndTab set it.
     * onResume passes it to ADManager.init, and ad callbacks compare their page argument with it
     * so that only the current page's ads appear.
     */
    public static int nowPage = 1;

    /**
     * Watches for Home presses until onDestroy stops it.
     */
    private HomeListener homeListener;

    /**
     * Data of the last successful version reply.
     */
    private UpdateInfo upDataInfo;

    /**
     * Built only for a compulsory update. The Home listener hides it, and onResume shows it again
     * while isHaveMustUpVersion is set.
     */
    private UpdateDialog updateDialog;

    /**
     * Module IDs sent by HomeRequest, indexed by whatPage; only indexes 0 to 2 can be reached
     * because whatPage is a views index.
     */
    private int[] modelID = new int[] { 1001, 1003, 1002, 1004 };

    /** 右上角消息数的显示 */
    private BadgeView myRightUpNum;

    /** 右上角游戏开服消息的显示 */
    private BadgeView myRightGameNum;

    /**
     * While false, onClick ignores every tap that passes the login check; the search tab clears it
     * for 5 seconds.
     */
    public static boolean mLockSearchView = true;

    /**
     * Index into views and tabs of the shown page. It is set in changeShowViewAndTab, kept across
     * recreation, and used for modelID and the double-tap scroll.
     */
    private int whatPage;

    /**
     * Handler for the delayed ad display; showAd replaces it with a new one on every call.
     */
    private Handler outTomeShowAdHandler;

    // Receiver to detect a Home key press

    BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {

        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS with a "reason" extra, and only the
        // "homekey" reason counts as a Home press here.
        public void onReceive(Context context, Intent intent) {

            // 拿到原因
            String reason = intent.getStringExtra("reason");

            // 是按的Home键
            if (TextUtils.equals(reason, "homekey")) {
                // Reports the current page's module ID; for example, whatPage 1 sends 1003.
                HomeRequest(modelID[whatPage]);

                // Unregisters itself so one Home press is reported once; onStart registers it
                // again.
                mHomeKeyEventReceiver.unregisterReceiver();

            }
        }
    };

    BroadcastReceiver exitUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int mark = intent.getIntExtra("mark01", 0);
            // Only mark 111 finishes the activity; a missing extra reads as 0 and is ignored.
            if (mark == 111) {
                finish();
            }
        }
    };

    /**
     * Kept so that onDestroy can stop the same ad service started in onCreate.
     */
    private Intent adRefreshService;

    /**
     * Red dot on the user tab for an optional update; tapping the user tab hides it.
     */
    private NewVersionRedPointView ivNewVerision;

    /**
     * Bottom tab bar, used as the anchor for the search page's ads.
     */
    private RelativeLayout mRlayBottom;

    /**
     * Cleared once a game notice dot is shown, so the new-version dot is not shown as well.
     */
    private boolean isShowNewVisition = true;

    private BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The path is saveDir joined directly to saveName; for example, "dir/" plus "x.apk"
            // gives "dir/x.apk", so saveDir must end with a separator.
            DownloadApkInfo downloadApkInfo = (DownloadApkInfo) intent
                    .getSerializableExtra(MyValues.getInstance().INSTALL_APP_RESULT_DEMO);

            DialogFatory.getInstance().deleteApk(GunDamMainActivity.this,
                    downloadApkInfo.getSaveDir() + downloadApkInfo.getSaveName(), downloadApkInfo.getGameName());
        }
    };

    /**
     * True once a compulsory update dialog has been shown; it makes Home hide the dialog and
     * onResume show it again.
     */
    private boolean isHaveMustUpVersion = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores the page index saved by onSaveInstanceState; on a fresh start whatPage stays 0.
        if (bundle != null) {
            whatPage = bundle.getInt(INDEX_KEY);
        }

        Intent pushservice = new Intent(getApplicationContext(), PushServices.class);
        startService(pushservice); // 启动 iService
        adRefreshService = new Intent(getApplicationContext(), AdService.class);
        startService(adRefreshService); // 广告定时刷新
        setContentView(R.layout.main_activity);

        application = (BaseApplication) getApplication();

        // Starts the request chain: the welcome callback calls checkVersion and then sets the
        // badges.
        getWelcomeImg();
        // 监听Home键
        homeListener = new HomeListener(getApplicationContext());
        // On Home it flags the press, hides the bottom ad and hides any compulsory dialog;
        // onResume shows the dialog again.
        homeListener.setOnHomePressedListener(new HomeListener.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                CLog.sysout("点击home键");
                isCheckHome = true;
                ADManager.getInstance().hiddenADPWinBottom();
                if (isHaveMustUpVersion && updateDialog != null) {
                    updateDialog.hide();
                }
            }

            @Override
            public void onHomeLongPressed() {
                CLog.sysout("长安home键");

            }
        });
        // Registers the index page's ad refresh callback, since whatPage starts at 0, the index
        // page.
        setIndexAdListener();

        // Registered here and again in onStart; onPause and onDestroy unregister it.
        installReceiver.registerReceiver(this, new IntentFilter(MyValues.getInstance().INSTALL_APP_RESULT));

        initCatBan();
        // 执行捞包任务
        initDataBackground();
    }

    /**
     * Runs the GetOtherApkMsg request on a new thread. The try only covers creating and starting
     * the thread; exceptions inside run are not caught here.
     */
    private void initDataBackground() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GetOtherApkMsg.getInstances().request(GunDamMainActivity.this);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 剪切板内容为空时重置剪切板
     */
    private void initCatBan() {
        // Reads the text of the first clip item. If there is no clip or no item, the exception is
        // caught and printed and the clipboard is left as it is.
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            String msg = cm.getPrimaryClip().getItemAt(0).getText().toString();
            if (msg == null) {
                ClipData cd = ClipData.newPlainText("data", "");
                cm.setPrimaryClip(cd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);

    }

    /**
     * Builds a GET request from the logged-in user's ID and name plus the module ID, and sends it
     * with the shared timeout. The reply's code is read but not acted on. Errors while building
     * parameters are caught and printed.
     */
    private void HomeRequest(int modelID) {
        HomeRequestInfo homeRequestInfo = new HomeRequestInfo();
        homeRequestInfo.setUserID(LoginManager.getInstance().getmInfo().getUserID());
        homeRequestInfo.setUserName(LoginManager.getInstance().getmInfo().getUserName());
        homeRequestInfo.setModelID(modelID);
        try {
            String prames = homeRequestInfo.toPrames();
            final String baseUrl = "http://app.service.example/api/CloseSys?";
            String url = baseUrl + prames;
            mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds all three pages to mainFraly, hidden; changeShowViewAndTab later shows one. Views and
     * tabs must be added in the same order because one index addresses both lists.
     */
    private void initViewAndTab() {
        views = new ArrayList<View>();
        tabs = new ArrayList<View>();

        views.add(new IndexListView(this));
        views.add(new SearchView(this));
        views.add(new UserCentreView(this));

        tabs.add(indexTx);
        tabs.add(findTx);
        tabs.add(myTx);

        mainFraly.addView(views.get(0));
        mainFraly.addView(views.get(1));
        mainFraly.addView(views.get(2));

        for (View view : views) {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * Public entry point for showing the index page from outside the tab bar.
     */
    public void setIndexPage() {
        changeShowViewAndTab(IndexListView.class.getName());
    }

    /**
     * 初始化控件监听
     */
    @Override
    public void initListener() {
        indexTx.setOnClickListener(this);
        findTx.setOnClickListener(this);

        myTx.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // The views looked up here must exist before initViewAndTab uses mainFraly and the tabs,
        // so that call comes last.
        mainFraly = (FrameLayout) findViewById(R.id.main_ly);
        indexTx = (TextView) findViewById(R.id.index_tx);
        findTx = (TextView) findViewById(R.id.find_tx);
        myTx = (RelativeLayout) findViewById(R.id.my_rl);

        mRlayBottom = (RelativeLayout) findViewById(R.id.foot_rly);

        // Both badges attach to the same target view: myRightUpNum shows the message count and
        // myRightGameNum a game-notice dot. setMsgNums later overrides the sizes set here.
        myRightUpNum = new BadgeView(this, findViewById(R.id.my_tv));
        myRightGameNum = new BadgeView(this, findViewById(R.id.my_tv));
        myRightUpNum.setHeight(25);
        myRightUpNum.setTextSize(8);
        myRightUpNum.setBadgeMargin(75, 6);

        ivNewVerision = (NewVersionRedPointView) findViewById(R.id.newvision);

        initViewAndTab();

    }

    @Override
    public void initActionBar() {
        getSupportActionBar().hide();
    }

    @Override
    public void onBackPressed() {
        eixt();
    }

    /**
     * 退出app
     */
    private void eixt() {
        // On the first press it records the time and shows a toast. On a later press within 3000
        // ms it exits; otherwise the window restarts. Example: presses at 10000 and 12500 differ
        // by 2500 and exit, while a second press at 13500 differs by 3500 and only restarts the
        // window.
        if (clickBackTime == 0L) {
            clickBackTime = System.currentTimeMillis();
            ToastUtil.showToast(this, getResources().getString(R.string.common_message_exit_app));
        } else {
            long nowTime = System.currentTimeMillis();
            if (nowTime - clickBackTime > EXIT_APP_TIME_INTERVAL) {
                clickBackTime = nowTime;
                ToastUtil.showToast(this, getResources().getString(R.string.common_message_exit_app));
            } else {

                // The upload status is written and IPC is stopped before the process is killed,
                // because nothing runs after onKillProcess.
                SharepreferenceUtils.setSharedPreferencesToString("uploadStatus", "end");

                MqAgent.getInstance().stopRootIpc(this);

                BaseApplication.getInstance().onKillProcess();
            }
        }
    }

    /**
     * 双击回首界的判断
     *
     * @param whatPage
     */
    private void doubleClick(int whatPage) {
        // Same pattern as eixt with a 700 ms window. Example: taps at 1000 and 1500 scroll the
        // page to its start. clickOneTime is not reset after a scroll, so a third tap at 1600 (600
        // after the first) scrolls again. The view at whatPage must implement
        // SmoothToIndexCallBack, or the cast throws.
        if (clickOneTime == 0L) {
            clickOneTime = System.currentTimeMillis();
        } else {
            long nowTime = System.currentTimeMillis();
            if (nowTime - clickOneTime > DOUBLE_TIME_INTERVAL) {
                clickOneTime = nowTime;
            } else {
                // 执行回到首界
                ((SmoothToIndexCallBack) views.get(whatPage)).smoothScrollToIndex();
            }
        }

    }

    @Override
    public void onClick(View view) {

        // Index, collect and user-centre taps need a login: without one the user is sent to login
        // and the tap stops there. The search tab skips this check.
        if (view.getId() == R.id.index_tx || view.getId() == R.id.collect_tx || view.getId() == R.id.my_rl) {
            if (!LoginManager.getInstance().isLogin()) {
                IntentUtil.toLoginChangeActivity(GunDamMainActivity.this);
                return;
            }
        }

        // Taps are ignored while the lock set by the search tab is active.
        if (!mLockSearchView) {
            return;
        }

        switch (view.getId()) {
            // Order matters: ad listeners are swapped and ads scheduled first, then the double-tap
            // check, then the page switch.
            case R.id.index_tx: // 首页
                // 移除发现页广告监听，添加首页广告监听
                removeSearchAdListener();
                setIndexAdListener();
                showAd(1);
                doubleClick(0);
                changeShowViewAndTab(IndexListView.class.getName());
                break;
            case R.id.find_tx: // 发现页
                // 移除首页广告监听，添加发现页广告监听
                removeIndexAdListener();
                setSearchAdListener();
                showAd(2);
                doubleClick(1);
                changeShowViewAndTab(SearchView.class.getName());

                // The preference defaults to 37 when missing, so either a stored or a default 37
                // locks all tabs for 5 seconds.
                int getMyPlayingGameShowStatus = SharepreferenceUtils.getSharedPreferencesToInt(
                        MyValues.getInstance().MY_PLAYING_GAME_STATUS, 37);
                if (getMyPlayingGameShowStatus == 37) {
                    mLockSearchView = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLockSearchView = true;
                        }
                    }, 5000L);
                }
                break;

            // Removes both ad listeners so no refresh callback shows ads here, starts a version
            // check, then hides the new-version dot and the message badge.
            case R.id.my_rl: // 我的
                removeIndexAdListener();
                removeSearchAdListener();
                showAd(3);
                checkVersion();
                changeShowViewAndTab(UserCentreView.class.getName());
                ivNewVerision.setVisibility(View.INVISIBLE);
                myRightUpNum.hide();
                break;
        }
    }

    /**
     * When haveFengWoDefaultVersion is true, it does nothing: nowPage is not updated and no ads
     * are hidden. Otherwise it records the page, hides both popups and posts message 1 after 1500
     * ms. Each call makes a new handler, so hasMessages only checks that fresh handler. Earlier
     * pending messages still fire, but they read nowPage when they run.
     */
    private void showAd(int mark) {
        if (UpDateVersionUtil.haveFengWoDefaultVersion(GunDamMainActivity.this)) {
            return;
        }
        nowPage = mark;
        ADManager.getInstance().hiddenADPWinRight();
        ADManager.getInstance().hiddenADPWinBottom();
        outTomeShowAdHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:// 延时展示

                        // Both branches write true, so the preference, which defaults to true,
                        // stays true and the index page ads show on every delayed message.
                        if (nowPage == 1) { // 首页
                            if (SharepreferenceUtils.getSharedPreferencesToBoolean("playingGamePopplayingGamePop2",
                                    true)) {

                                // Each init sets the page and ad type before the show call that
                                // uses them: the floating ad goes to the right popup, the pop-up
                                // ad to the bottom popup.
                                ADManager.getInstance().init(AdTypeEnum.getIntValue("首页"),
                                        AdTypeEnum.getIntValue("浮层"));
                                ADManager.getInstance().showADPWinRight(mainFraly, GunDamMainActivity.this);

                                ADManager.getInstance().init(AdTypeEnum.getIntValue("首页"),
                                        AdTypeEnum.getIntValue("弹窗"));
                                ADManager.getInstance().showADPWinBottom(mainFraly, GunDamMainActivity.this);

                                SharepreferenceUtils.setSharePreferencesToBoolean("playingGamePopplayingGamePop2",
                                        true);
                            } else {
                                SharepreferenceUtils.setSharePreferencesToBoolean("playingGamePopplayingGamePop2",
                                        true);
                            }

                        } else if (nowPage == 2) { // 发现页
                            // Search page ads anchor on the bottom bar, unlike the index page's
                            // mainFraly.
                            ADManager.getInstance().init(AdTypeEnum.getIntValue("发现页"), AdTypeEnum.getIntValue("浮层"));
                            ADManager.getInstance().showADPWinRight(mRlayBottom, GunDamMainActivity.this);
                            ADManager.getInstance().init(AdTypeEnum.getIntValue("发现页"), AdTypeEnum.getIntValue("弹窗"));
                            ADManager.getInstance().showADPWinBottom(mRlayBottom, GunDamMainActivity.this);

                        } else if (nowPage == 3) {
                            // The user centre page shows no ads, so both popups are hidden.
                            ADManager.getInstance().hiddenADPWinRight();
                            ADManager.getInstance().hiddenADPWinBottom();
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        if (outTomeShowAdHandler.hasMessages(1)) {
            outTomeShowAdHandler.removeMessages(1);
        }
        outTomeShowAdHandler.sendEmptyMessageDelayed(1, 1500);
    }

    /**
     * Deselects every tab, then handles the view whose class name matches: it records whatPage,
     * selects its tab, shows it, brings it to front and loads data. Every other view is hidden. An
     * unknown class name hides all pages and leaves whatPage unchanged.
     */
    public void changeShowViewAndTab(String className) {
        for (int i = 0; i < views.size(); i++) {
            tabs.get(i).setSelected(false);
            View view = views.get(i);
            if (view.getClass().getName().equals(className)) {
                whatPage = i;
                tabs.get(i).setSelected(true);
                // 已显示的页面不重复加载，发现页除外
                if (view.getVisibility() == View.VISIBLE && !className.equals(SearchView.class.getName())) {
                    // Skipping leaves the already visible page shown and its tab selected, but
                    // does no reload.
                    continue;
                }

                view.setVisibility(View.VISIBLE);
                mainFraly.bringChildToFront(view);
                // Each branch sets nowPage to 3, 1 or 2 and logs a UM event. The index page only
                // loads data when a user is logged in.
                if (UserCentreView.class.getName().equals(className)) {

                    nowPage = 3;
                    // 加载界面数据
                    UMManager.getInstance().onEvent(GunDamMainActivity.this, "我的");
                    ((ILazyLoad) view).loadData();

                } else if (IndexListView.class.getName().equals(className)) {

                    UMManager.getInstance().onEvent(GunDamMainActivity.this, "首页");
                    nowPage = 1;
                    // 首页–点击“首页”---对应主界面
                    if (LoginManager.getInstance().isLogin()) {
                        ((IndexListView) view).setTitle();

                        ((ILazyLoad) view).firstdata();
                    }

                } else {

                    UMManager.getInstance().onEvent(GunDamMainActivity.this, "发现页 ");
                    nowPage = 2;
                    // 发现页–点击“发现”---对应发现页界面

                    ((SearchView) view).firstdata();

                }
            } else {
                view.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onStart() {
        // Receivers registered here pair with the unregisters in onPause and onStop.
        installReceiver.registerReceiver(this, new IntentFilter(MyValues.getInstance().INSTALL_APP_RESULT));
        mHomeKeyEventReceiver.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        exitUserReceiver.registerReceiver(this, new IntentFilter(MyValues.getInstance().INDEX_EXIT_USER_RECEIVER));
        // A page class name from the launching intent selects the page; onNewIntent with an empty
        // Intent then replaces the activity's intent, so the next onStart finds no extra and does
        // not switch again.
        String className = getIntent().getStringExtra("main_view_class_key");

        if (className != null) {
            changeShowViewAndTab(className);
        }
        onNewIntent(new Intent());

        // Restores the message badge from the stored "MsgNum", defaulting to "0". A non-numeric
        // stored value makes parseInt throw, and nothing here catches it.
        String msgNum = SharepreferenceUtils.getSharedPreferencesToString("MsgNum", "0");
        int num = Integer.parseInt(msgNum);
        WelcomeImgInfo welcomeImgInfo = new WelcomeImgInfo();
        welcomeImgInfo.setMsgNum(num);
        setMsgNums(welcomeImgInfo);
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 关闭友盟
        MobclickAgent.onPause(this);

        // Unregistered on every pause; onStart registers it again.
        if (installReceiver != null) {
            installReceiver.unregisterReceiver();
        }

    }

    @Override
    protected void onStop() {
        // The Home receiver is released when the activity is no longer visible; onStart registers
        // it again.
        mHomeKeyEventReceiver.unregisterReceiver();
        super.onStop();
    }

    @Override
    public void initData() {
        // Parses the Home-key reply without a data class; only the code is read, and nothing is
        // done with it.
        mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object data) {
                try {
                    ResultWrapper result = (ResultWrapper) data;
                    if (result != null) {
                        int code = result.getCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void uiDataError(VolleyError error) {
                error.printStackTrace();
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String s) {
                return HttpUtil.dataSwitch(s, null);
            }
        });

        // Uses only a reply with code 1 and data. The fUpdate entry either brings up the
        // child-to-father popup (default version) or, when it is newer, records VersionCode and
        // opens the update dialog. The oUpdate entry drives isNewVersion and the dot.
        mVersionHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                ResultWrapper<UpdateInfo> result = (ResultWrapper<UpdateInfo>) o;
                if (result != null) {
                    int code = result.getCode();

                    if (code == 1) {
                        if (result.getData() != null) {
                            upDataInfo = result.getData();

                            UpdateInfo fUpdateInfo = upDataInfo.getFUpdate();
                            UpdateInfo oUpdadeInfo = upDataInfo.getOUpdate();

                            if (UpDateVersionUtil.haveFengWoDefaultVersion(GunDamMainActivity.this)) {
                                ADManager.getInstance().showChildToFatherPopWin(GunDamMainActivity.this, mainFraly);
                            } else {
                                if (UpDateVersionUtil.isNewVersionAvailable(fUpdateInfo)) {
                                    VersionCode = fUpdateInfo.getVersion();
                                    ADManager.getInstance().dismissChildToFatherPopWin();
                                    showUpdateDialog(fUpdateInfo);
                                }
                            }
                            if (UpDateVersionUtil.isNewVersionAvailable(oUpdadeInfo)) {
                                // The dot appears only on the first newer result, while
                                // isNewVersion is still false, and only if no game notice dot has
                                // cleared isShowNewVisition.
                                if (!isNewVersion && isShowNewVisition) {
                                    ivNewVerision.setVisibility(View.VISIBLE);
                                    if (myRightUpNum != null) {
                                        myRightUpNum.hide();
                                    }
                                }
                                isNewVersion = true;
                            } else {
                                isNewVersion = false;
                            }
                        }
                    }
                }
            }

            @Override
            public void uiDataError(VolleyError e) {
                e.printStackTrace();
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String s) {
                return HttpUtil.dataSwitch(s, UpdateInfo.class);
            }
        });

        // The welcome reply calls checkVersion on success and on error, so each welcome request
        // leads to one version check. Badges update only for code 1 with data.
        mGetWelcomeImg = new ActivityHttpHelper(new IUIDataListener() {

            @Override
            public void uiDataSuccess(Object data) {
                checkVersion();
                ResultWrapper<WelcomeImgInfo> result = (ResultWrapper<WelcomeImgInfo>) data;
                if (result != null) {
                    int code = result.getCode();
                    if (code == 1) {
                        if (result.getData() != null) {
                            WelcomeImgInfo welcomeImgInfo = (WelcomeImgInfo) result.getData();
                            setMsgNums(welcomeImgInfo);
                            setGameNoticeNum(welcomeImgInfo);
                        }

                    }
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                error.printStackTrace();
                checkVersion();
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String s) {
                return HttpUtil.dataSwitch(s, WelcomeImgInfo.class);
            }
        });

    }

    /**
     * 展示消息数的提示
     */
    public void setMsgNums(WelcomeImgInfo welcomeImgInfo) {

        // Sizes the badge by count: 1 to 9 show the number in a 15 by 13 box, exactly 10 shows
        // "10" in 20 by 13, and above 10 shows an empty 8 by 8 dot. Examples: 7 shows "7", 25
        // shows a dot. A count of 0 or less leaves the badge as it was, without hiding it.
        myRightUpNum.setGravity(Gravity.CENTER);
        if (welcomeImgInfo.getMsgNum() > 0) {
            if (welcomeImgInfo.getMsgNum() > 9) {
                if (welcomeImgInfo.getMsgNum() == 10) {
                    myRightUpNum.setWidth(application.getDensity(20, 0));
                    myRightUpNum.setHeight(application.getDensity(13, 0));
                    myRightUpNum.setBadgeMargin(application.getDensity(35, 5), 6);
                    myRightUpNum.setText("" + welcomeImgInfo.getMsgNum());
                } else {
                    myRightUpNum.setWidth(application.getDensity(8, 0));
                    myRightUpNum.setHeight(application.getDensity(8, 0));
                    myRightUpNum.setBadgeMargin(application.getDensity(45, 5), 10);
                    myRightUpNum.setText("");
                }

            } else {
                myRightUpNum.setWidth(application.getDensity(15, 0));
                myRightUpNum.setHeight(application.getDensity(13, 0));
                myRightUpNum.setBadgeMargin(application.getDensity(40, 5), 6);
                myRightUpNum.setText("" + welcomeImgInfo.getMsgNum());
            }

            myRightUpNum.show();
        }

    }

    /**
     * 展示游戏开服的消息提示
     */
    public void setGameNoticeNum(WelcomeImgInfo welcomeImgInfo) {
        // A count above 0 stores IS_HAVE_NEW_GAME as 1, shows an empty dot and clears
        // isShowNewVisition; otherwise the dot is hidden. onResume hides it when the stored value
        // is 2.
        myRightGameNum.setGravity(Gravity.CENTER);
        if (welcomeImgInfo.getGameNoticeNum() > 0) {
            SharepreferenceUtils.setSharePreferencesToInt(MyValues.getInstance().IS_HAVE_NEW_GAME, 1);
            myRightGameNum.setWidth(application.getDensity(8, 0));
            myRightGameNum.setHeight(application.getDensity(8, 0));
            myRightGameNum.setBadgeMargin(application.getDensity(45, 5), 10);
            myRightGameNum.setText("");

            myRightGameNum.show();
            isShowNewVisition = false;
        } else {
            myRightGameNum.hide();
        }

    }

    /**
     * 升级新版本弹出功能添加
     *
     * @param info
     */
    private void showUpdateDialog(UpdateInfo info) {
        // Only a compulsory update creates the dialog, and a dialog already showing is not
        // replaced. Each new dialog gets a new DownloadManager for the update URL and the app
        // install path.
        if (info != null) {
            if (updateDialog == null || !updateDialog.isShowing()) {
                if (info.isIsCompulsory()) {
                    downloadManager = new DownloadManager(this, application.getAppInstallPath(GunDamMainActivity.this),
                            info.getUrl());
                    updateDialog = new UpdateDialog(this, info, downloadManager);
                    if (updateDialog != null && !updateDialog.isShowing()) {
                        isHaveMustUpVersion = true;
                        updateDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Sends the version check with base request parameters and the shared timeout; the welcome
     * callbacks and the user tab call it.
     */
    private void checkVersion() {
        BaseRequestInfo baseRequestInfo = new BaseRequestInfo();
        try {
            String prames = baseRequestInfo.toPrames();
            final String baseUrl = "http://app.service.example/api/GetVersionV4?";
            String url = baseUrl + prames;
            CLog.sysout("版本URL=" + url);
            mVersionHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests welcome data for the logged-in user's ID; setup errors are caught and printed.
     */
    private void getWelcomeImg() {
        try {
            WelcomeRequestInfo welcomeRequestInfo = new WelcomeRequestInfo();
            welcomeRequestInfo.setUserID(LoginManager.getInstance().getmInfo().getUserID());
            String prames = welcomeRequestInfo.toPrames();
            final String baseUrl = "http://app.service.example/api/GetWelcomeV5?";
            String url = baseUrl + prames;
            CLog.sysout("欢迎页URL=" + url);
            mGetWelcomeImg.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent, which lets onStart clear the
        // page extra.
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResume() {
        // Hides the message badge if a new version is flagged, restores nowPage's ads, shows the
        // compulsory dialog again unless the default version is present, and applies the new-game
        // and pending-login states. Any exception is caught and logged, so the remaining steps are
        // skipped.
        super.onResume();
        try {
            if (isNewVersion) {
                if (myRightUpNum != null) {
                    myRightUpNum.hide();
                }
            }
            // 恢复当前页的广告
            ADManager.getInstance().init(nowPage, AdTypeEnum.getIntValue("弹窗"));
            ADManager.getInstance().showADPWinBottom(mainFraly, GunDamMainActivity.this);
            ADManager.getInstance().init(nowPage, AdTypeEnum.getIntValue("浮层"));
            ADManager.getInstance().showADPWinRight(mainFraly, GunDamMainActivity.this);

            if (isHaveMustUpVersion && updateDialog != null
                    && !UpDateVersionUtil.haveFengWoDefaultVersion(GunDamMainActivity.this)) {
                updateDialog.show();
            }

            // Checks that the views exist before views.get(2), which is the UserCentreView.
            if (views != null && views.size() >= 3) {
                int newGameNum = SharepreferenceUtils.getSharedPreferencesToInt(
                        MyValues.getInstance().IS_HAVE_NEW_GAME, 0);
                // 针对游戏开服项相关设定
                if (newGameNum == 2) {
                    UserCentreView userView = (UserCentreView) views.get(2);
                    userView.hideGameLeftRedLogo();
                    if (myRightGameNum != null) {
                        myRightGameNum.hide();
                    }

                }
            }
            // 开启友盟
            MobclickAgent.onResume(this);
            // A pending login intent is started once. Both fields are reset in either branch, so
            // it cannot be started again.
            if (IntentUtil.mLoginIntent != null && IntentUtil.mLoginStatus) {
                startActivity(IntentUtil.mLoginIntent);
                IntentUtil.mLoginStatus = false;
                IntentUtil.mLoginIntent = null;
            } else {
                IntentUtil.mLoginIntent = null;
                IntentUtil.mLoginStatus = false;
            }

            // Only after a focus change and with the default version present: the update dialog is
            // dropped, the search page's popup is hidden, and the child-to-father popup is shown
            // after 800 ms. Otherwise that popup is hidden.
            if (isNewVersion2 && UpDateVersionUtil.haveFengWoDefaultVersion(GunDamMainActivity.this)) {
                if (updateDialog != null) {
                    updateDialog.hide();
                    updateDialog = null;
                }
                SearchView sview = (SearchView) views.get(1);
                sview.hideMygamePOP();
                new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ADManager.getInstance().showChildToFatherPopWin(GunDamMainActivity.this, mainFraly);
                    }
                }.sendEmptyMessageDelayed(1, 800);
            } else {
                ADManager.getInstance().hideChildToFatherPopWin();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("SHADOW_ZENG", "onResume():" + e.toString());
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Set on any focus change, whether focus is gained or lost.
        isNewVersion2 = true;

    }

    public void isShowButton(boolean isShow) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves only the page index; onCreate reads it back, but no page is shown from it there.
        outState.putInt(INDEX_KEY, whatPage);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Releases what this activity started: the ad service, the Home watcher, the exit receiver
        // and the install receiver.
        if (adRefreshService != null) {
            stopService(adRefreshService);
        }

        if (homeListener != null) {
            homeListener.stopWatch();
        }
        exitUserReceiver.unregisterReceiver();

        if (installReceiver != null) {
            installReceiver.unregisterReceiver();
        }

        super.onDestroy();
    }

    // 注册更新广告回调监听
    private void setIndexAdListener() {
        // Registers only when the slot is empty, so repeated index taps keep the first callback.
        // Ads show only when the callback's page equals nowPage. The right popup sits at x equal
        // to the screen width and y at three quarters of the height, using integer division; for
        // example, 1080 by 1920 gives 1080 and 480 times 3, which is 1440.
        try {
            if (ADManager.getInstance().getAdRefreshSuccess() == null) {
                CLog.sysout("注册首页广告监听");
                ADManager.getInstance().setAdRefreshSuccess(new ADManager.AdRefreshSuccess() {

                    @Override
                    public void showNewAd() {
                        CLog.sysout("回调刷新广告");
                        showAd(nowPage);
                    }

                    @Override
                    public void showBotAd(IndexADpopwinInBottom adpopwinInBottom, int page) {
                        if (adpopwinInBottom != null && nowPage == page) {
                            CLog.sysout("显示发现页弹窗广告");
                            adpopwinInBottom.showAtLocation(mainFraly, Gravity.BOTTOM, 0, 0);
                        }
                    }

                    @Override
                    public void showRigAd(IndexADpopwinInRight adpopwinInRight, int page) {
                        if (adpopwinInRight != null && nowPage == page && mainFraly != null) {
                            adpopwinInRight.showAtLocation(mainFraly, Gravity.NO_GRAVITY,
                                    ScreenUtil.getCurrentScreenWidth(BaseApplication.getInstance()),
                                    ScreenUtil.getCurrentScreenHeight(BaseApplication.getInstance()) / 4 * 3);
                        }
                    }
                });
            }
        } catch (Exception e) {
            CLog.e("SHADOW_ZENG", e.getMessage());
            e.printStackTrace();
        }
    }

    // 注册更新广告回调监听
    private void setSearchAdListener() {
        // Same as setIndexAdListener but for the second slot, used by the search page; the right
        // ad is positioned the same way.
        if (ADManager.getInstance().getAdRefreshSuccess1() == null) {
            CLog.sysout("注册发现页广告监听");
            ADManager.getInstance().setAdRefreshSuccess1(new ADManager.AdRefreshSuccess() {
                @Override
                public void showNewAd() {
                    CLog.sysout("回调刷新广告");
                    showAd(nowPage);
                }

                @Override
                public void showBotAd(IndexADpopwinInBottom adpopwinInBottom, int page) {
                    if (adpopwinInBottom != null && nowPage == page) {
                        CLog.sysout("显示发现页弹窗广告");
                        adpopwinInBottom.showAtLocation(mainFraly, Gravity.BOTTOM, 0, 0);
                    }
                }

                @Override
                public void showRigAd(IndexADpopwinInRight adpopwinInRight, int page) {
                    if (adpopwinInRight != null && nowPage == page) {
                        adpopwinInRight.showAtLocation(mainFraly, Gravity.NO_GRAVITY,
                                ScreenUtil.getCurrentScreenWidth(BaseApplication.getInstance()),
                                ScreenUtil.getCurrentScreenHeight(BaseApplication.getInstance()) / 4 * 3);
                    }
                }
            });
        }
    }

    /**
     * Empties the slot, so the next setIndexAdListener call sees null and registers again.
     */
    private void removeIndexAdListener() {
        CLog.sysout("移除首页广告监听");
        ADManager.getInstance().setAdRefreshSuccess(null);
        ADManager.getInstance().removeAdRefreshSuccess();
    }

    /**
     * Empties the second slot, so setSearchAdListener registers a fresh callback on the next
     * search tap.
     */
    private void removeSearchAdListener() {
        CLog.sysout("移除发现页广告监听");
        ADManager.getInstance().setAdRefreshSuccess1(null);
        ADManager.getInstance().removeAdRefreshSuccess1();
    }
}
