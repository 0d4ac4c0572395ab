package com.zalrezo.gundam.application;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.manager.GetOtherApkMsg;
import com.zalrezo.gundam.utils.MyValues;

import org.apache.commons.io.output.TeeOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.os.Environment;

import backend.BackendServer;

/** The installed-app report reaches the data server, and an uncaught crash is written to the crash log. */
@RunWith(RobolectricTestRunner.class)
public class AppHarvestAndCrashLogJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void installedAppsAreReportedAndCrashesLogged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).initParams(); // as the launcher screen does
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.jobsf.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "跑酷游戏";
        shadowOf(app.getPackageManager()).installPackage(game);

        PrintStream out = System.out;
        final ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new TeeOutputStream(out, seen), true, "UTF-8"));
        try {
            GetOtherApkMsg.getInstances().request(app); // the main screen's background task
            assertTrue("installed apps not reported", AppTestSupport.waitFor(() ->
                    new String(seen.toByteArray(), StandardCharsets.UTF_8).matches("(?s).*\\[server\\] log: [^\n]*跑酷游戏.*"), 100));
        } finally {
            System.setOut(out);
        }

        Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        try {
            CrashHandler.getInstance().init(app); // as the launcher screen does
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("jobsF crash");
            });
            crashing.start();
            crashing.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(system);
        }
        File[] logs = new File(Environment.getExternalStorageDirectory() + MyValues.getInstance().ERROR_LOG).listFiles();
        boolean logged = false;
        for (File f : logs) {
            logged |= new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("jobsF crash");
        }
        assertTrue("crash not logged", logged);
    }
}
