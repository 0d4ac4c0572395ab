/*
 * Receives WeChat SDK responses through an activity built on Umeng's WeChat callback, logs each
 * recognised result code under the tag FFF, and then hands every response to the Umeng base class.
 */
package com.zalrezo.gundam.wxapi;

import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity
{
	@Override
	public void onResp(BaseResp baseResp)
	{
		// Log the WeChat result code, then let the Umeng callback handle it
		switch (baseResp.errCode)
		{
		// A code that matches no case is simply not logged.
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.i("FFF", "BaseResp.ErrCode.ERR_AUTH_DENIED");
			break;
		case BaseResp.ErrCode.ERR_COMM:
			Log.i("FFF", "BaseResp.ErrCode.ERR_COMM");
			break;
		case BaseResp.ErrCode.ERR_OK:
			Log.i("FFF", "BaseResp.ErrCode.ERR_OK");
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			Log.i("FFF", "BaseResp.ErrCode.ERR_SENT_FAILED");
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			Log.i("FFF", "BaseResp.ErrCode.ERR_UNSUPPORT");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Log.i("FFF", "BaseResp.ErrCode.ERR_USER_CANCEL");
			break;
		}
		// This runs after the switch for every code, so logging never keeps the response from the
		// base class.
		super.onResp(baseResp);
	}
}
