package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's sign-in entry, not the real thing: doOauthVerify asks the platform's app
 * on the device to sign in (PlatformAppActivity stands in for that app), and when the asking activity hands its
 * result on to onActivityResult, the identity that app answered with (uid, name, iconurl) goes to the listener.
 */
public class UMShareAPI {

    private static final int REQUEST_CODE = 0x5ad;

    private static UMShareAPI mInstance;

    private SHARE_MEDIA mPlatform;

    private UMAuthListener mListener;

    public static synchronized UMShareAPI get(Context context) {
        if (mInstance == null) {
            mInstance = new UMShareAPI();
        }
        return mInstance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        mPlatform = platform;
        mListener = listener;
        activity.startActivityForResult(new Intent(activity, PlatformAppActivity.class)
                .putExtra("platform", platform.name()), REQUEST_CODE);
    }

    /** Takes the platform app's answer to doOauthVerify; other results, and a refused sign-in, are let pass. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMAuthListener listener = mListener;
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        mListener = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            Map<String, String> identity = new HashMap<String, String>();
            for (String key : new String[] {"uid", "name", "iconurl"}) {
                identity.put(key, data.getStringExtra(key));
            }
            listener.onComplete(mPlatform, identity);
        }
    }

    /** Signs out of the platform: a sign-in still waiting for its answer is not taken. */
    public void deleteOauth(Context context, SHARE_MEDIA platform) {
        if (platform == mPlatform) {
            mListener = null;
        }
    }
}
