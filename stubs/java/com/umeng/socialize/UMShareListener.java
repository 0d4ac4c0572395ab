package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's share listener, not the real thing: told on the main thread when the
 * platform has taken the share.
 */
public interface UMShareListener {

    void onResult(SHARE_MEDIA platform);
}
