package com.zalrezo.gundam.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.manager.WelcomeImgManager;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.util.SharepreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The services the main screen starts refresh the welcome image and the ads every 30 minutes. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundRefreshJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void mainScreenServicesRefreshWelcomeImageAndAdsEveryHalfHour() {
        Application app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).initParams(); // as the launcher screen does
        Robolectric.buildActivity(GunDamMainActivity.class, new Intent(app, GunDamMainActivity.class)
                .putExtra("main_view_class_key", IndexListView.class.getName())).setup();
        List<Class<?>> started = new ArrayList<Class<?>>();
        Intent it;
        while ((it = shadowOf(app).getNextStartedService()) != null) {
            if (it.getComponent().getClassName().equals(PushServices.class.getName())) {
                Robolectric.buildService(PushServices.class, it).create().startCommand(0, 1);
                started.add(PushServices.class);
            } else if (it.getComponent().getClassName().equals(AdService.class.getName())) {
                Robolectric.buildService(AdService.class, it).create().startCommand(0, 1);
                started.add(AdService.class);
            }
        }
        assertTrue("services not started: " + started, started.contains(PushServices.class) && started.contains(AdService.class));

        assertTrue(AppTestSupport.waitFor(() -> ADManager.getInstance().readAdInfo() != null, 200)); // the feed's own ad load
        final File img = new File(new WelcomeImgManager(app).getWelcomeImgPath(app));
        img.delete();
        SharepreferenceUtil.putSharePreStr(app, "SHARE_AD_FILE", "AD_INFO_NODE", "");

        assertTrue("welcome image not fetched again", AppTestSupport.waitFor(() -> img.length() > 0, 60000));
        assertTrue("ads not fetched again", AppTestSupport.waitFor(() -> {
            List<?> ads = ADManager.getInstance().readAdInfo();
            return ads != null && !ads.isEmpty();
        }, 60000));
    }
}
