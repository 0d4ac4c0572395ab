/*
 * Shows the launch screen: it records launch data, asks the server for a welcome ad, then leads to
 * the main screen after a countdown or through a click on the ad. onCreate arms a 3500 ms fallback
 * on handlerTimeOut, and messages 1, 9 and 10 on mHandler cancel it and hand control to the
 * countdown chain 1→2→3→4, which ends in toHome and finish. A good response with an image shows
 * the ad and starts the countdown once the image load ends. An empty or failed response sends
 * message 9 for a shorter logo-only countdown. The skip button goes home at once, and Back exits
 * the process.
 */
package com.zalrezo.gundam.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.application.CrashHandler;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.manager.UMMpushManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.model.WelcomeImgInfo;
import com.zalrezo.gundam.model.request.WelcomeRequestInfo;
import com.zalrezo.gundam.service.MyPushIntentService;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.UpDateVersionUtil;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.RippleView;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.gundam.view.search.SearchView;
import com.zalrezo.mobileanjian.ipc.stuff.AppAttr;
import com.zalrezo.mobileanjian.ipc.utils.UniqIdUtil;
import com.zalrezo.util.SharepreferenceUtil;
import com.beltato.core.basecontent.base.BaseActionbarActivity;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.utils.MD5util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 欢迎界面
 */
public class GuiActivity extends BaseActionbarActivity {

    private ImageView      ivWelcome;
    private TextView       tvBackTime;
    private RippleView     mLlayBackTime;
    private BaseApplication application;// 全局Context
    private RelativeLayout mRlayPass;
    private RelativeLayout mRlayBombg;
    private RelativeLayout mGuiActivity;
    private WelcomeImgInfo mWelcomeImgInfo;
    private WelcomeImgInfo mWelcomeInfo;
    private ActivityHttpHelper mGetWelcomeImg;
    /**
     * Static, so it is shared by every instance; the plain-link branch of ivWelcomeListener only
     * opens the ad while it is true.
     */
    private static boolean mark = true;

    @SuppressLint("HandlerLeak")
    private Handler        mHandler     = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 倒计时3
                    // Once the countdown starts, the 3500 ms fallback must be cancelled, or it
                    // would call toHome a second time while the countdown is still running.
                    handlerTimeOut.removeMessages(1);
                    tvBackTime.setText("3");
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                    break;
                case 2:// 倒计时2
                    tvBackTime.setText("2");
                    mHandler.sendEmptyMessageDelayed(3, 1000);
                    break;
                case 3:// 倒计时1
                    tvBackTime.setText("1");
                    mHandler.sendEmptyMessageDelayed(4, 1000);
                    break;
                case 4:// to主页
                    tvBackTime.setText("0");
                    toHome();
                    finish();
                    break;
                case 9:// 背景无图
                    handlerTimeOut.removeMessages(1);
                    showImgNoAct();
                    // Skips the digit 3 and reaches message 2 after only 500 ms, so the no-image
                    // path is shorter than the ad path.
                    mHandler.sendEmptyMessageDelayed(2, 500);
                    break;
                case 10:
                    // Behaves like message 1; code outside this class can post it through
                    // getmHandler.
                    handlerTimeOut.removeMessages(1);
                    tvBackTime.setText("3");
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /** 超时机制 */
    Handler                handlerTimeOut = new Handler() {
        public void handleMessage(Message msg) {
            unRegisterReceive();
            removeHandlerMsg();
            if (mGetWelcomeImg != null) {
                mGetWelcomeImg.stopRequest();
            }
            toHome();
            finish();
            super.handleMessage(msg);
        }
    };

    /**
     * Reads the WelcomeImgInfo that uiDataSuccess stored as the view's tag and routes on
     * getAdObject against the MyValues target codes; every branch first records the
     * WelcomeGuangGaoTongJi event.
     */
    private View.OnClickListener ivWelcomeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WelcomeImgInfo welcomeInfo = (WelcomeImgInfo) v.getTag();
            String path = welcomeInfo.getH5Url();
            String name = welcomeInfo.getTitle();
            int typeType = welcomeInfo.getAdObject();
            long topicSTID = welcomeInfo.getSTID();
            TopicsInfo tInfo = new TopicsInfo();
            tInfo.setFromWhere(2);
            tInfo.setUrl(path);
            tInfo.setSTitle(name);
            UMManager.getInstance().onEvent(GuiActivity.this, "WelcomeGuangGaoTongJi");
            if (typeType == MyValues.getInstance().AD_TO_TOPIC_TEM) {// 专题模板
                UMManager.getInstance().onEvent(GuiActivity.this, "专题点击");
                // Countdown messages are cleared before leaving, so message 4 cannot also open the
                // home page.
                removeHandlerMsg();
                IntentUtil.toStidPage(GuiActivity.this, topicSTID, 1);
                finish();
            } else if (typeType == MyValues.getInstance().AD_TO_TOPIC_ACT) {//专题活动
                UMManager.getInstance().onEvent(GuiActivity.this, "专题点击");
                removeHandlerMsg();
                IntentUtil.toActTopic(tInfo, GuiActivity.this, 1);
                finish();
            } else if (typeType == MyValues.getInstance().AD_TO_RED_PACKET) {// 红包
                UMManager.getInstance().onEvent(GuiActivity.this, "WXRedPacketDoorClick");
                // The red-packet and COC targets stop the countdown but do not call finish, so
                // this screen stays below the opened page.
                removeHandlerMsg();
                IntentUtil.toActivity(GuiActivity.this, 1);
            } else if (typeType == MyValues.getInstance().AD_TO_COC_PACKET) {// COC
                UMManager.getInstance().onEvent(GuiActivity.this, "CocDoorClick");
                removeHandlerMsg();
                IntentUtil.toCoCpageIntent(GuiActivity.this);
            } else {// 普通活动
                // Any other type opens only a link starting with http or HTTP after trimming; any
                // other value does nothing, and the countdown keeps running.
                if (path != null && (path.trim().startsWith("http") || path.trim().startsWith("HTTP"))) {
                    if (mark) {
                        removeHandlerMsg();
                        AdResultInfoItem infoItem = new AdResultInfoItem();
                        infoItem.setAdUrl(path);
                        infoItem.setAdName(name);
                        IntentUtil.toTemporary(GuiActivity.this, infoItem, 1);
                        finish();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gui_activity);
        BaseApplication.getInstance().initParams();
        //==============生成游客唯一标识===================
        String visitorOnlyKey = UniqIdUtil.getUniqIdNormal(this);
        // The device's unique id is hashed with MD5 and stored as the visitor key on every launch.
        visitorOnlyKey = MD5util.MD5(visitorOnlyKey);
        SharepreferenceUtils.setSharedPreferencesToString(MyValues.getInstance().VISITOR_ONLY_KEY, visitorOnlyKey);
        CLog.d("GUI_LOG", "游客KEY=" + visitorOnlyKey);
        //==========================================

        application = (BaseApplication) getApplication();
        CrashHandler.getInstance().init(this);

        String appVersionName = UpDateVersionUtil.getPackageVersionName(BaseApplication.getInstance(), BaseApplication.getInstance().getPackageName());
        SharepreferenceUtils.setSharedPreferencesToString(MyValues.getInstance().NOW_APP_VERSION_NAME, appVersionName);
        // Relies on mGetWelcomeImg, which initData builds; any exception during the request is
        // caught and printed inside getWelcomeImg.
        getWelcomeImg();

        registerReceive();
        // This is the fallback: if nothing starts the countdown within 3500 ms, handlerTimeOut
        // goes straight to the home page and closes this screen. Messages 1, 9 and 10 on mHandler
        // cancel it.
        handlerTimeOut.sendEmptyMessageDelayed(1, 3500);

        // 注册应用名
        AppAttr.setAppName(this.getResources().getString(R.string.app_my_name));

        // 友盟推送服务注册
        UMMpushManager.getInstance().startPush(getApplicationContext());
        // 友盟推送消息处理服务
        PushAgent.getInstance(this).setPushIntentServiceClass(MyPushIntentService.class);
        // 如果应用首页设置你的push
        UMMpushManager.getInstance().addActivityPush(this);
    }

    @Override
    public void initData() {
        saveStartAppNums();
        LoginManager.getInstance().readLoginInfo();
        // 1:删除缓存应用的缓存json
        BaseApplication.getInstance().delLoginCache();

        // One helper serves the first request and every retry; getData turns the JSON into a
        // ResultWrapper of WelcomeImgInfo before uiDataSuccess receives it.
        mGetWelcomeImg = new ActivityHttpHelper(new IUIDataListener() {

            @Override
            public void uiDataSuccess(Object object) {
                @SuppressWarnings("unchecked")
                ResultWrapper<WelcomeImgInfo> wrapper = (ResultWrapper<WelcomeImgInfo>) object;
                // Only code 1 with data counts as success; anything else falls back to the
                // logo-only path of message 9.
                if (wrapper != null && wrapper.getCode() == 1 && wrapper.getData() != null) {
                    mWelcomeImgInfo = wrapper.getData();
                    // getImgList returns a single WelcomeImgInfo here, which becomes the click tag
                    // and the image source.
                    mWelcomeInfo = mWelcomeImgInfo.getImgList();
                    if (mWelcomeInfo != null) {
                        mGuiActivity.setBackgroundColor(0xffffffff);//白
                        mRlayBombg.setVisibility(View.VISIBLE);
                        ivWelcome.setTag(mWelcomeInfo);
                        ivWelcome.setOnClickListener(ivWelcomeListener);
                        downloadWelImg(mWelcomeInfo);
                    } else {
                        mRlayBombg.setVisibility(View.GONE);
                        // With no ad to show, the folder holding the cached welcome image is
                        // deleted.
                        Util.DeleteFolder(application.getWelcomeImgPath(GuiActivity.this));
                        mHandler.sendEmptyMessage(9);
                    }
                } else {
                    mHandler.sendEmptyMessage(9);
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                // Queues the logo-only path, then retries at once; getWelcomeImg drops that
                // message 9 if it is still queued, so the retry's result, or the 3500 ms fallback,
                // decides what happens next.
                mHandler.sendEmptyMessage(9);
                error.printStackTrace();
                // 再次请求
                getWelcomeImg();
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                return HttpUtil.dataSwitch(json, WelcomeImgInfo.class);
            }
        });
    }

    private void downloadWelImg(WelcomeImgInfo info) {
        // The countdown starts only after the image load ends, whether it succeeded or failed, so
        // a slow load is bounded by the 3500 ms fallback.
        ImageLoader.getInstance().displayImage(info.getImgPath(), ivWelcome, ImageLoaderManager.getDisplayImageOptions(R.drawable.touming), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed image still starts the full 3 s countdown, with the skip button shown.
                mHandler.sendEmptyMessage(1);
                mRlayPass.setVisibility(View.VISIBLE);
            }

            @SuppressLint({"InlinedApi", "NewApi"})
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @SuppressWarnings("deprecation")
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The bitmap becomes the view's background, and the foreground is set to
                // R.drawable.touming, the same drawable used as the load placeholder.
                Drawable bd = new BitmapDrawable(loadedImage);
                // setBackground exists only from API 16 (JELLY_BEAN); older devices use the
                // deprecated setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    // 4.1以下版本
                    ivWelcome.setBackgroundDrawable(bd);
                    ivWelcome.setImageResource(R.drawable.touming);
                } else {
                    ivWelcome.setBackground(bd);
                    ivWelcome.setImageResource(R.drawable.touming);
                }
                mRlayPass.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }

        });
    }

    /**
     * @Description: 保存启动app次数
     */
    private void saveStartAppNums() {
        // Reads the launch counter from the data_file preferences, 0 when absent, so the first
        // launch stores 1.
        int nums = SharepreferenceUtil.getSharePreInt(this, "data_file", "start_app_nums", 0);
        // 保存信息
        nums = nums + 1;
        SharepreferenceUtil.putSharePreInt(this, "data_file", "start_app_nums", nums);
    }

    @Override
    public void initListener() {
        // The skip button goes home at once; removeHandlerMsg keeps message 4 from opening the
        // home page again.
        mLlayBackTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                toHome();
                removeHandlerMsg();
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // application is also set in onCreate; both assignments read the same getApplication
        // object.
        application = (BaseApplication) getApplication();
        ivWelcome = (ImageView) findViewById(R.id.img_welcome);
        tvBackTime = (TextView) findViewById(R.id.tv_back_time);
        mLlayBackTime = (RippleView) findViewById(R.id.llay_back_time);
        mRlayPass = (RelativeLayout) findViewById(R.id.common_head_index);
        mRlayBombg = (RelativeLayout) findViewById(R.id.rlay_welcome_bottom_def);
        mGuiActivity = (RelativeLayout) findViewById(R.id.gui_activity);
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired by the class's simple name, so each resume-to-pause
        // interval is counted as one page view.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计Activity 
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    // ========================================================================
    //                             业务模块==开始
    // ========================================================================

    /**
     * @Description: 背景无图
     */
    private void showImgNoAct() {
        try {
            // Logo-only state: the logo becomes the background, and both the skip button and the
            // bottom bar are hidden; exceptions are only printed.
            ivWelcome.setBackgroundResource(R.drawable.gui_logo_top);
            mRlayPass.setVisibility(View.GONE);
            mRlayBombg.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back ends the whole process with System.exit(0) instead of finishing this activity,
            // so no pending message or request carries on.
            System.exit(0);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    /**
     * @Desc 跳转主页
     *
     */
    private void toHome() {
        try {
            // Picks SearchView by default and IndexListView when isLoginV70 is true, and passes
            // the chosen class name to toGunDamMainActivity.
            String toViewName = SearchView.class.getName();
            if (LoginManager.getInstance().isLoginV70()) {
                toViewName = IndexListView.class.getName();
            }
            IntentUtil.toGunDamMainActivity(this, toViewName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeHandlerMsg() {
        try {
            // Clears only mHandler messages 1 to 4; message 9 and the handlerTimeOut fallback are
            // untouched.
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            mHandler.removeMessages(3);
            mHandler.removeMessages(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 获取欢迎页
     */
    private void getWelcomeImg() {
        try {
            // A still-queued message 9 from a failed attempt is dropped, so a retry does not also
            // start the logo-only countdown.
            if (mHandler != null && mHandler.hasMessages(9)) {
                mHandler.removeMessages(9);
            }
            WelcomeRequestInfo info = new WelcomeRequestInfo();
            // The user ID comes from the login info that initData loads through readLoginInfo.
            info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
            String prames = info.toPrames();
            String getUrl = "http://app.example/api/GetWelcomeV5?";
            String url = getUrl + prames;
            CLog.sysout("欢迎页URL=" + url);
            // Uses the MyValues TIME_OUT timeout; the result arrives through the listeners built
            // in initData.
            mGetWelcomeImg.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives other code access to the countdown handler, for example to post message 10.
     */
    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * Registered for WELCOME_IMG_DOWNLOAD_DONE; onReceive takes no action.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private void registerReceive() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(MyValues.getInstance().WELCOME_IMG_DOWNLOAD_DONE);
            registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unRegisterReceive() {
        try {
            if (receiver != null) {
                // When the timeout path has already unregistered the receiver, the second call
                // from onDestroy throws IllegalArgumentException, which the catch absorbs.
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ========================================================================
    //                             业务模块==结束
    // ========================================================================

    @Override
    protected void onDestroy() {
        // Repeats the timeout handler's cleanup: it unregisters the receiver and calls stopRequest
        // on the welcome helper.
        unRegisterReceive();
        if (mGetWelcomeImg != null) {
            mGetWelcomeImg.stopRequest();
        }
        super.onDestroy();
    }

}
