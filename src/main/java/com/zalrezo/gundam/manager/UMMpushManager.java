package com.zalrezo.gundam.manager;

import android.app.Activity;
import android.content.Context;

import com.beltato.core.utils.KeyValue;
import com.umeng.message.PushAgent;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.model.UmmPushResultInfo;
import com.zalrezo.gundam.service.MyPushIntentService;
import com.zalrezo.gundam.utils.DesUtils;

/**
 * 友盟推送：开启推送，并把收到的消息交给 PushManager 按消息类型通知
 */
public class UMMpushManager {

    private static UMMpushManager mInstance;

    public static UMMpushManager getInstance() {
        if (mInstance == null) {
            mInstance = new UMMpushManager();
        }
        return mInstance;
    }

    public void initPush() {
        PushAgent.getInstance(BaseApplication.getInstance())
                .setPushIntentServiceClass(MyPushIntentService.class);
    }

    public void startPush(Context context) {
        PushAgent.getInstance(context).enable();
    }

    public void addActivityPush(Activity activity) {
        PushAgent.getInstance(activity).onAppStart();
    }

    public String getDeviceToken(Context context) {
        return PushAgent.getInstance(context).getRegistrationId();
    }

    public void setNotification6(Context context, UmmPushResultInfo info, String message) {
        switchPush(context, info);
    }

    public void setNotification7(Context context, UmmPushResultInfo info, String message) {
        switchPush(context, info);
    }

    public void setNotification11(Context context, UmmPushResultInfo info, String message) {
        switchPush(context, info);
    }

    public void setNotification12(Context context, UmmPushResultInfo info, String message) {
        switchPush(context, info);
    }

    public void setNotificationDefault(Context context, UmmPushResultInfo info, String message) {
        switchPush(context, info);
    }

    private void switchPush(Context context, UmmPushResultInfo info) {
        if (info.getCustom() == null) {
            return;
        }
        try {
            PushManager.getInstance().switchPush(context,
                    DesUtils.decode(info.getCustom(), KeyValue.DESkey, KeyValue.DESIV));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
