package com.zalrezo.gundam.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat can open the entry page, which hands the share result on and closes. */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryJobTest {

    @Test
    public void weChatOpensTheEntryPageWhichClosesOnTheResult() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("WeChat cannot reach the entry page", app.getPackageManager()
                .getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0).exported);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        BaseResp resp = new BaseResp() { };
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }
}
