package com.zalrezo.gundam.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.activity.RootDownDialogActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.model.ScriptPathInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.ScriptRunTJRequestInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.DesktopRootHelpView;
import com.zalrezo.gundam.view.FloatView;
import com.zalrezo.gundam.view.RunScriptBtn;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.util.MD5Util;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** J48, J49: run a script from a post through the float service, and the float window while it runs. */
@RunWith(RobolectricTestRunner.class)
public class ScriptRunJobTest {

    private final Map<Class<?>, Service> mServices = new HashMap<Class<?>, Service>();

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Before
    public void appStarted() {
        ((BaseApplication) app()).initParams(); // as the launcher screen does
    }

    @Test
    public void runFromPostDownloadsUnzipsAndOpensTheRootHelpBarOnAnUnrootedPhone() throws Exception {
        Activity main = Robolectric.buildActivity(GunDamMainActivity.class, new Intent(app(), GunDamMainActivity.class)
                .putExtra("main_view_class_key", IndexListView.class.getName())).setup().get();
        main.findViewById(R.id.index_tx).performClick(); // the home tab shows the feed
        final ListView feed = AppTestSupport.find(
                AppTestSupport.find(main.getWindow().getDecorView(), IndexListView.class), ListView.class);
        final RunScriptBtn[] run = new RunScriptBtn[1];
        final int[] row = {0};
        assertTrue("no runnable post in the feed", AppTestSupport.waitFor(() -> {
            if ((run[0] = runButton(feed)) == null && feed.getCount() > 0) {
                feed.setSelection(row[0]++ % feed.getCount()); // scroll on to the posts
            }
            return run[0] != null;
        }, 200));
        String url = run[0].getDownloadInfo().getUrl();

        run[0].performClick();
        assertTrue("script never reached the float window", AppTestSupport.waitFor(() -> {
            runStartedServices();
            return mServices.containsKey(ScriptService.class) && floats().stream().anyMatch(v -> v instanceof DesktopRootHelpView);
        }, 100));
        assertTrue(new File(ScriptPathInfo.SCRIPT_FILE_PATH + MD5Util.MD5(url)).isDirectory());

        View bar = floats().stream().filter(v -> v instanceof DesktopRootHelpView).findFirst().get();
        bar.findViewById(R.id.desktop_root_right).performClick();
        Intent next;
        do {
            next = shadowOf(app()).getNextStartedActivity();
        } while (next != null && !RootDownDialogActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull("root helper not opened", next);
    }

    @Test
    public void floatWindowRunsAndStopsTheScriptReportingOneRunAndGoesBackToTheApp() throws Exception {
        File rooted = new File("stubs/bin/rooted"); // the su stand-in's switch: this phone is rooted
        assertTrue(rooted.createNewFile());
        try {
            String dir = "jobsF" + System.nanoTime();
            assertTrue(new File(ScriptPathInfo.SCRIPT_FILE_PATH + dir).mkdirs());
            assertTrue(new File(ScriptPathInfo.SCRIPT_FILE_PATH + dir, "main.lc").createNewFile());
            TwitterInfo post = new TwitterInfo();
            post.setScriptID(501);
            post.setOnlyID(dir);
            IntentUtil.toScriptService(app(), GunDamMainActivity.class, new ScriptRunTJRequestInfo(post), dir, 2);
            runStartedServices();
            ScriptService service = (ScriptService) mServices.get(ScriptService.class);

            FloatView floatView = new FloatView(service);
            floatView.addInWindowManager();
            floatView.findViewById(R.id.float_run_iv).performClick();
            assertTrue("script did not start", AppTestSupport.waitFor(() -> MqAgent.getInstance().isRunningScript(), 50));
            assertTrue("start not reported", AppTestSupport.waitFor(() -> runsToday(dir) == 1, 100));

            floatView.findViewById(R.id.float_list_iv).performClick();
            assertEquals(GunDamMainActivity.class.getName(),
                    shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

            floatView.removeFloat(); // what the service does to its float when an app screen resumes
            assertTrue("script did not stop", AppTestSupport.waitFor(() -> !MqAgent.getInstance().isRunningScript(), 50));
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end) {
                AppTestSupport.waitFor(() -> true, 100);
            }
            assertEquals("the stop must report the same run", 1, runsToday(dir));
        } finally {
            MqAgent.getInstance().stopRootIpc(app()); // the engine ends
            AppTestSupport.waitFor(() -> !MqAgent.getInstance().isIpcServiceStarted(), 100);
            rooted.delete();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static RunScriptBtn runButton(ListView feed) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            RunScriptBtn b = AppTestSupport.find(feed.getChildAt(i), RunScriptBtn.class);
            if (b != null && b.isShown() && b.getDownloadInfo() != null) {
                return b;
            }
        }
        return null;
    }

    /** Plays the host: each service the app started gets the start command, one instance per class. */
    private void runStartedServices() {
        Intent it;
        while ((it = shadowOf(app()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(it.getComponent().getClassName()).asSubclass(Service.class);
                Service s = mServices.get(cls);
                if (s == null) {
                    s = Robolectric.buildService(cls, it).create().get();
                    mServices.put(cls, s);
                }
                s.onStartCommand(it, 0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static List<View> floats() {
        ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    /** Runs of a script that the server counts for today (LivingDetail). */
    private static int runsToday(String onlyId) {
        try (InputStream in = new URL("http://app.service.example/api/LivingDetail?OnlyID=" + onlyId).openStream()) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"DayCount\":(\\d+)").matcher(json);
            return m.find() ? Integer.parseInt(m.group(1)) : 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
