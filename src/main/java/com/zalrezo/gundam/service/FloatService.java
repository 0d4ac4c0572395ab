/*
 * Service driven by an int under FLAG_KEY in each start intent. RUN_SCRIPT reads a
 * ScriptRunTJRequestInfo and a URL; if that URL is DownloadManager's latest download, it sends the
 * user to the home screen and hands the script to IntentUtil.toScriptService. DESTORY_SERVICE
 * stops the service, and any other value, including a missing extra that reads as 0, does nothing.
 * Returning START_NOT_STICKY means the system does not restart it on its own after it is killed.
 */
package com.zalrezo.gundam.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.DownloadManager;
import com.zalrezo.gundam.model.request.ScriptRunTJRequestInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.util.MD5Util;

/**
 * 创建浮窗和隐藏浮窗的Service
 */
public class FloatService extends Service {

    /**
     * 判断当前要做的动作
     */
    public static final String FLAG_KEY = "flag_key";

    public static final String FLOATSERVICE_ACTION = "com.zalrezo.gundam.service.FloatService";

    /**
     * 执行脚本
     */
    public static final int RUN_SCRIPT = 3;

    public static final int DESTORY_SERVICE = 100;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("unused")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        int key = intent.getIntExtra(FloatService.FLAG_KEY, 0);
        switch (key) {
            case RUN_SCRIPT:
                ScriptRunTJRequestInfo info = (ScriptRunTJRequestInfo) intent
                        .getSerializableExtra("scriptruntjrequest_info_key");
                String url = intent.getStringExtra("url_key");
                // A URL that is not the latest download is dropped silently, so an older request
                // never runs its script.
                if (DownloadManager.getInstance().isLastDownloadInfo(url))
                    executeScript(info, url);
                break;
            case DESTORY_SERVICE:
                //服务自己销毁
                stopSelf();
                break;

            default:
                break;
        }

        return Service.START_NOT_STICKY;
    }

    /**
     * The home intent is sent first, so the script service starts with the launcher in front. The
     * URL reaches it only as its MD5 hash.
     */
    public void executeScript(ScriptRunTJRequestInfo info, String url) {
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        BaseApplication.getInstance().startActivity(mHomeIntent);

        IntentUtil.toScriptService(this, IntentUtil.homeResutClass, info, MD5Util.MD5(url), 2);
    }
}
