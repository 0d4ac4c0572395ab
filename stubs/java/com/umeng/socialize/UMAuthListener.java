package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's sign-in listener, not the real thing: the identity a sign-in answered with
 * (uid, name, iconurl).
 */
public interface UMAuthListener {

    void onComplete(SHARE_MEDIA platform, Map<String, String> data);
}
