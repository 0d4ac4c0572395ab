package com.zalrezo.gundam.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.activity.RootDownDialogActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.ScriptManager;
import com.zalrezo.gundam.model.ScriptPathInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.DesktopRootHelpView;
import com.zalrezo.gundam.view.FloatView;
import com.zalrezo.gundam.view.RunScriptBtn;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.honeycomb.ResourceUtil;
import com.zalrezo.util.MD5Util;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import backend.BackendServer;

/**
 * Run a script from a post through the float service, the float window while it runs on the
 * engine, and the run counted in its author's statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptRunJobTest {

    private final Map<Class<?>, Service> mServices = new HashMap<Class<?>, Service>();

    private ListView mFeed;

    private String mUrl;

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
        View bar = runFromFeed(DesktopRootHelpView.class);
        assertTrue(new File(ScriptPathInfo.SCRIPT_FILE_PATH + MD5Util.MD5(mUrl)).isDirectory());

        bar.findViewById(R.id.desktop_root_right).performClick();
        assertNotNull("root helper not opened", nextStarted(RootDownDialogActivity.class));
    }

    @Test
    public void aScriptZipUnzipsOnlyIntoItsFolder() throws Exception {
        File dir = Files.createTempDirectory("script").toFile();
        File zip = new File(dir, "s.zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            z.putNextEntry(new ZipEntry("s.lc"));
            z.putNextEntry(new ZipEntry("../outside.txt"));
            z.write("-- text".getBytes(StandardCharsets.UTF_8));
        }
        assertThrows(ZipException.class, () -> Util.upZipFile(zip.getPath(), new File(dir, "s").getPath() + File.separator));
        assertFalse("a file was written outside the folder", new File(dir, "outside.txt").exists());
    }

    @Test
    public void onARootedPhoneTheFloatWindowRunsStopsAndSetsTheScriptCountsOneRunAndGoesBackToTheApp() throws Exception {
        assertTrue(AppTestSupport.root()); // this phone is rooted
        try {
            FloatView floatView = runFromFeed(FloatView.class);
            String onlyId = AppTestSupport.items(mFeed, TwitterInfo.class).stream()
                    .filter(t -> mUrl.equals(t.getScriptPath())).findFirst().get().getOnlyID();
            int runs = runsToday(onlyId);
            TextView state = (TextView) floatView.findViewById(R.id.float_run_tv);
            BooleanSupplier stopShown = () -> "停止".equals(state.getText().toString());

            tap(floatView, R.id.float_run_iv); // the engine is started as root, then runs the script
            assertTrue("script did not start", AppTestSupport.waitFor(stopShown, 100));
            assertTrue("start not reported", AppTestSupport.waitFor(() -> runsToday(onlyId) == runs + 1, 100));
            tap(floatView, R.id.float_run_iv);
            assertTrue("script did not stop", AppTestSupport.waitFor(() -> !stopShown.getAsBoolean(), 100));
            assertEquals("运行", state.getText().toString());

            tap(floatView, R.id.float_main_iv); // the script's settings form
            Dialog form = ShadowDialog.getLatestDialog();
            form.findViewById(ResourceUtil.getIdByName(app(), "id", "uidialog_button_savesetting")).performClick();
            File cfg = new File(ScriptManager.getInstance().getmInfo().getUiCfgPath());
            assertTrue("settings not saved", new String(Files.readAllBytes(cfg.toPath())).contains("times"));

            tap(floatView, R.id.float_list_iv);
            Intent back = nextStarted(GunDamMainActivity.class);
            assertNotNull("not back in the app", back);
            Robolectric.buildActivity(GunDamMainActivity.class, back).setup(); // its resume stops the script again
            assertTrue("float window still open", AppTestSupport.waitFor(() -> {
                runStartedServices();
                return !floats().contains(floatView);
            }, 100));
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end) {
                AppTestSupport.waitFor(() -> true, 100);
            }
            assertEquals("a run is counted once, at its start", runs + 1, runsToday(onlyId));
        } finally {
            AppTestSupport.unroot(); // the engine ends
        }
    }

    /** From the home feed: taps a post's run button and waits for the script service's float of the given class. */
    private <T extends View> T runFromFeed(Class<T> floatClass) {
        Activity main = Robolectric.buildActivity(GunDamMainActivity.class, new Intent(app(), GunDamMainActivity.class)
                .putExtra("main_view_class_key", IndexListView.class.getName())).setup().get();
        main.findViewById(R.id.index_tx).performClick(); // the home tab shows the feed
        mFeed = AppTestSupport.find(
                AppTestSupport.find(main.getWindow().getDecorView(), IndexListView.class), ListView.class);
        final RunScriptBtn[] run = new RunScriptBtn[1];
        final int[] row = {0};
        assertTrue("no runnable post in the feed", AppTestSupport.waitFor(() -> {
            if ((run[0] = runButton(mFeed)) == null && mFeed.getCount() > 0) {
                mFeed.setSelection(row[0]++ % mFeed.getCount()); // scroll on to the posts
            }
            return run[0] != null;
        }, 200));
        mUrl = run[0].getDownloadInfo().getUrl();

        run[0].performClick();
        assertTrue("script never reached the float window", AppTestSupport.waitFor(() -> {
            runStartedServices();
            return mServices.containsKey(ScriptService.class) && floats().stream().anyMatch(floatClass::isInstance);
        }, 100));
        return floatClass.cast(floats().stream().filter(floatClass::isInstance).findFirst().get());
    }

    /** Taps a button of the float window as its user does: from its handle first when the window is folded. */
    private static void tap(FloatView floatView, int id) {
        View button = floatView.findViewById(id);
        if (!button.isShown()) {
            floatView.findViewById(floatView.findViewById(R.id.float_handle_right_ly).isShown()
                    ? R.id.flay_float_handle : R.id.flay_float_handle2).performClick();
        }
        AppTestSupport.tap(button);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Class<?> activity) {
        Intent next;
        do {
            next = shadowOf(app()).getNextStartedActivity();
        } while (next != null && !activity.getName().equals(next.getComponent().getClassName()));
        return next;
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
