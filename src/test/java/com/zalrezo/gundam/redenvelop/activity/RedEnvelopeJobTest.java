package com.zalrezo.gundam.redenvelop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.utils.IntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The red-envelope tool shows the WeChat version and its start button opens WeChat. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeJobTest {

    @Test
    public void redEnvelopeToolShowsWeChatVersionAndStartsWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.versionName = "6.3.13.49";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        pm.installPackage(wx);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, main);

        IntentUtil.toActivity(Robolectric.buildActivity(Activity.class).setup().get(), 2);
        Intent open = shadowOf(app).getNextStartedActivity();
        Activity tool = Robolectric.buildActivity(RedGuiActivity.class, open).setup().get();
        assertEquals("微信版本：6.3.13", ((TextView) tool.findViewById(R.id.screens_red_wx_version_tv)).getText().toString());

        tool.findViewById(R.id.screens_red_start_tv).performClick();
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        tool.findViewById(R.id.screens_red_close_iv).performClick();
        assertTrue(tool.isFinishing());
    }
}
