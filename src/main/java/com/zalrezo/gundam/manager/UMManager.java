package com.zalrezo.gundam.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.gundam.model.request.LoginRequestInfo;
import com.zalrezo.util.ToastUtil;

import java.util.Map;

/**
 * 友盟统计和友盟分享、第三方登录
 */
public class UMManager {

    private static UMManager mInstance;

    private boolean mAuthorized;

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
     * 第三方登录：平台授权后，用平台的用户信息（LoginType 1）登录
     */
    public void login(final Activity activity, SHARE_MEDIA media) {
        UMShareAPI.get(activity).doOauthVerify(activity, media, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, Map<String, String> data) {
                LoginRequestInfo info = new LoginRequestInfo();
                info.setLoginType(1);
                info.setOpenID(Long.parseLong(data.get("uid")));
                info.setNickName(data.get("name"));
                info.setImgPath(data.get("iconurl"));
                LoginManager.getInstance().loginLoadData(activity, info);
                mAuthorized = true;
            }
        });
    }

    public void logout(Context context, SHARE_MEDIA media) {
        UMShareAPI.get(context).deleteOauth(context, media);
    }

    /**
     * 第三方登录的回调，授权成功（已开始登录）时返回 true
     */
    public boolean ssoOnActivityResult(int requestCode, int resultCode, Intent data) {
        mAuthorized = false;
        UMShareAPI.get(BaseApplication.getInstance()).onActivityResult(requestCode, resultCode, data);
        return mAuthorized;
    }

    /**
     * 分享网页，分享结果（SHARE_TYPE 1 成功）和页面类型通知活动页面
     */
    public void webShow(final Activity activity, SHARE_MEDIA media, String title, String content,
            String url, final String pageType) {
        new ShareAction(activity).setPlatform(media).withContent(title, content, url)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtil.showToast(activity, "分享成功");
                        Intent intent = new Intent(Constants.JS_CALL_RESULT);
                        intent.putExtra("SHARE_TYPE", 1);
                        intent.putExtra("PAGE_TYPE", pageType);
                        activity.sendBroadcast(intent);
                    }
                }).share();
    }

    public void destroy(Context context) {
        MobclickAgent.onKillProcess(context);
    }
}
