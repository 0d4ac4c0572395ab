package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.view.index.IndexListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

/**
 * The start as a phone makes it, from the launcher through the countdown to the main screen showing
 * the home feed that the server holds (and, once, skipping the welcome image). Run alone (README), it prints the
 * screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void launcherCountsDownToTheMainScreenShowingTheHomeFeed() {
        // GuiActivity installs the app's crash handler over the JVM's (none): put the JVM's back after the test
        Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
        try {
            startToTheHomeFeed();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(system);
            ImageLoader.getInstance().resume();
        }
    }

    private void startToTheHomeFeed() {
        // While the welcome image is on its way the skip area stays hidden; it shows with the image, and a tap on it
        // opens the main screen, the countdown no more.
        BaseApplication.getInstance().initParams();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().pause();
        Activity gui = Robolectric.buildActivity(GuiActivity.class).setup().get();
        View skip = gui.findViewById(com.zalrezo.gundam.R.id.llay_back_time);
        assertTrue(AppTestSupport.waitFor(() -> gui.findViewById(com.zalrezo.gundam.R.id.img_welcome).getTag() != null, 100));
        assertFalse("skip shown before the image", AppTestSupport.onScreen(skip));
        ImageLoader.getInstance().resume();
        assertTrue("no skip", AppTestSupport.waitFor(() -> AppTestSupport.onScreen(skip), 100));
        AppTestSupport.tap(skip);
        assertEquals(GunDamMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Activity counted = Robolectric.buildActivity(GuiActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        assertTrue("welcome screen never moved on", AppTestSupport.waitFor(() ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 500));
        assertEquals(GunDamMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue("welcome screen left behind the main screen", counted.isFinishing());

        // a visitor lands on the discover tab; the home tab shows the feed
        Activity main = Robolectric.buildActivity(GunDamMainActivity.class, next[0]).setup().get();
        main.findViewById(com.zalrezo.gundam.R.id.index_tx).performClick();
        final ListView feed = AppTestSupport.find(
                AppTestSupport.find(main.getWindow().getDecorView(), IndexListView.class), ListView.class);
        assertTrue("home feed stayed empty", AppTestSupport.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0, 200));
        AppTestSupport.printScreen(main);
    }
}
