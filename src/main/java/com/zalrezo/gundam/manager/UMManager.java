package com.zalrezo.gundam.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalrezo.util.ToastUtil;

/**
 * 友盟统计和友盟分享、第三方登录
 */
public class UMManager {

    private static UMManager mInstance;

    public static UMManager getInstance() {
        if (mInstance == null) {
            mInstance = new UMManager();
        }
        return mInstance;
    }

    public void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 第三方登录（本应用没有配置第三方登录的 key，提示不可用）
     */
    public void login(Activity activity, SHARE_MEDIA media) {
        ToastUtil.showToast(activity, media + " 登录暂不可用");
    }

    public void logout(Context context, SHARE_MEDIA media) {
    }

    /**
     * 第三方登录的回调，没有授权结果时返回 false
     */
    public boolean ssoOnActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * 分享网页（本应用没有配置分享的 key，提示不可用）
     */
    public void webShow(Activity activity, SHARE_MEDIA media, String title, String content,
            String url, String pageType) {
        ToastUtil.showToast(activity, media + " 分享暂不可用");
    }

    public void destroy(Context context) {
        MobclickAgent.onKillProcess(context);
    }
}
