package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

/**
 * Stand-in for the Umeng social SDK's share entry, not the real thing: no platform app takes the share here, so
 * share() writes the content and the platform to the log and answers success through the listener on the main
 * thread, as the SDK answers once the platform has taken it.
 */
public class ShareAction {

    private final Activity mActivity;

    private SHARE_MEDIA mPlatform;

    private String mTitle, mText, mTargetUrl;

    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withContent(String title, String text, String targetUrl) {
        mTitle = title;
        mText = text;
        mTargetUrl = targetUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        Log.i("ShareAction", mActivity.getPackageName() + " -> " + mPlatform + ": " + mTitle + " | " + mText + " | "
                + mTargetUrl);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onResult(mPlatform);
                }
            }
        });
    }
}
