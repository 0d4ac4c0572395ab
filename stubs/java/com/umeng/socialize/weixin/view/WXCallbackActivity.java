package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the Umeng social SDK's WeChat callback activity, not the real thing: WeChat sharing
 * and sign-in are not set up here, so a response only closes the page.
 */
public class WXCallbackActivity extends Activity {

    public void onResp(BaseResp resp) {
        finish();
    }
}
