package com.zalrezo.gundam.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.TopicSearchInfoActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.util.MD5Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.BackendServer;

/** A game row of a special topic downloads its APK, hands it to the installer, then opens the game. */
@RunWith(RobolectricTestRunner.class)
public class GameApkDownloadJobTest {

    private static final String PACKAGE = "com.supercell.clashofclans";

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void gameRowDownloadsInstallsAndOpens() {
        BaseApplication.getInstance().initParams();
        Activity topic = Robolectric.buildActivity(TopicSearchInfoActivity.class, new Intent().putExtra("STID", 1L))
                .setup().get();
        final TopicGameUploadView[] row = new TopicGameUploadView[1];
        final ListView list = AppTestSupport.find(topic.getWindow().getDecorView(), ListView.class);
        assertTrue("no game row", AppTestSupport.waitFor(() -> {
            list.setSelection(2); // the user scrolls down to the game
            return (row[0] = AppTestSupport.find(list, TopicGameUploadView.class)) != null;
        }, 100));
        TextView button = (TextView) row[0].findViewById(R.id.update_tx);
        assertEquals("下载", button.getText().toString());

        button.performClick();
        assertTrue("download never finished", AppTestSupport.waitFor(() -> "安装".equals(button.getText().toString()), 100));
        File apk = new File(Constants.APK_FILE, MD5Util.MD5(PACKAGE) + ".apk");
        assertTrue(apk.length() > 0);
        Intent installer = awaitStarted(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getPath(), installer.getData().getPath());

        // the system installs it and says so
        PackageInfo game = new PackageInfo();
        game.packageName = PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = PACKAGE;
        main.activityInfo.name = PACKAGE + ".GameApp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE), main);
        topic.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PACKAGE)));
        AppTestSupport.waitFor(() -> "打开".equals(button.getText().toString()), 50);
        assertEquals("打开", button.getText().toString());
        assertFalse(apk.exists());
        button.performClick();
        assertEquals(PACKAGE, awaitStarted(Intent.ACTION_MAIN).getComponent().getPackageName());
    }

    private static Intent awaitStarted(String action) {
        final Intent[] found = new Intent[1];
        assertTrue(action + " never started", AppTestSupport.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (action.equals(i.getAction())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 100));
        return found[0];
    }
}
