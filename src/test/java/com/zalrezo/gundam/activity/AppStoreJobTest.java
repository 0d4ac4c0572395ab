package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.manager.DownloadGameApkManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

/** The recommended apps, an app's detail page and its download up to install, with its notification. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void appFromTheStoreListIsDownloadedOnItsPage() {
        AppTestSupport.login("13800000002");
        JobsESupport.noApkYet("com.shuame.rootgenius");
        Activity a = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
        View row = JobsESupport.waitRow(a.getWindow().getDecorView(), "刷机精灵");
        assertNotNull("app not listed", row);
        row.findViewById(R.id.rlay_app_store_list_item).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppStoreInfoActivity.class.getName(), next.getComponent().getClassName());

        Activity info = Robolectric.buildActivity(AppStoreInfoActivity.class, next).setup().get();
        assertEquals("刷机精灵", ((TextView) info.findViewById(R.id.app_store_info_name)).getText().toString());
        TextView down = (TextView) info.findViewById(R.id.app_store_info_down);
        down.performClick();
        assertTrue("download did not finish", AppTestSupport.waitFor(() -> DownloadGameApkManager.getInstance()
                .downloadStatue("http://res.example/files/app/701.apk", "com.shuame.rootgenius") == DownloadStatueEnum.INSTALL, 200));
        JobsESupport.assertNotified(701, "刷机精灵", "http://res.example/files/app/701.png");

        // the page and the list's row wait to install it: another app's install starts no installer again,
        // its own install makes the row read 启动
        Application app = RuntimeEnvironment.getApplication();
        TextView rowDown = (TextView) JobsESupport.shownRow(JobsESupport.listWith(a.getWindow().getDecorView(), "刷机精灵"),
                "刷机精灵").findViewById(R.id.app_store_down_start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(app).clearNextStartedActivities();
        assertEquals("安装", rowDown.getText().toString());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("another app's install started the installer again", shadowOf(app).getNextStartedActivity());
        PackageInfo own = new PackageInfo();
        own.packageName = "com.shuame.rootgenius";
        shadowOf(app.getPackageManager()).installPackage(own);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.shuame.rootgenius")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("启动", rowDown.getText().toString());
    }
}
