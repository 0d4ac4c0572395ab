/*
 * Foreground service that runs two timers on one Handler. Message 1 fires after 10 seconds and
 * then every 30 minutes, showing a toast with the logged-in user's ID. Message 2 fires after 30
 * seconds and then every 30 minutes, re-running BaseApplication.initParams and fetching the
 * welcome image. Each start command raises the same notification and arms a timer only when none
 * is pending, and onDestroy starts the service again.
 */
package com.zalrezo.gundam.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GuiActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.WelcomeImgManager;
import com.zalrezo.gundam.model.LoginResultInfo;
import com.zalrezo.gundam.utils.CLog;

public class PushServices extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @SuppressWarnings("deprecation")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Tapping the notification opens GuiActivity. startForeground with id 1 ties it to the
        // service, and a repeated start command replaces it rather than adding another.
        Notification notification = new Notification(R.drawable.ic_launcher,
                getString(R.string.app_name),
                System.currentTimeMillis());
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0, new Intent(this,
                GuiActivity.class), 0);
        notification.setLatestEventInfo(this,
                getResources().getString(R.string.app_my_name), "正在运行",
                pendingintent);
        startForeground(1, notification);
        if (!mPushHandler.hasMessages(1)) {
            mPushHandler.sendEmptyMessageDelayed(1, 10 * 1000);
        }

        if (!mPushHandler.hasMessages(2)) {
            mPushHandler.sendEmptyMessageDelayed(2, 30 * 1000);
        }

        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The service requests its own restart before the base teardown, so stopping it leads to a
        // fresh instance.
        Intent sevice = new Intent(this, PushServices.class);
        startService(sevice);
        super.onDestroy();
        stopForeground(true);
    }

    private Handler mPushHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initJPush(getApplicationContext());
                    if (!mPushHandler.hasMessages(1)) {
                        mPushHandler.sendEmptyMessageDelayed(1, 1800000);
                    }
                    break;
                case 2:
                    // 1800 * 1000 ms is 30 minutes, the same interval as the 1800000 used for
                    // message 1.
                    if (!mPushHandler.hasMessages(2)) {
                        mPushHandler.sendEmptyMessageDelayed(2, 1800 * 1000);// 30分钟请求一次
                    }
                    BaseApplication.getInstance().initParams();
                    // 启动页图片
                    WelcomeImgManager welcomeImgManager = new WelcomeImgManager(
                            PushServices.this.getApplicationContext());
                    welcomeImgManager.getWelcomeImg();
                    break;
                default:
                    break;
            }
        }

    };

    private void initJPush(Context context) {
        // Shows only a short system toast naming the current user's ID.
        LoginResultInfo info = LoginManager.getInstance().getmInfo();
        CLog.toastSysShort(getApplicationContext(), "init " + info.getUserID() + " JPush");
    }

}
