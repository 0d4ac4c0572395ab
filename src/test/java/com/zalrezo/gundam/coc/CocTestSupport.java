package com.zalrezo.gundam.coc;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.coc.core.CocToolManager;
import com.zalrezo.gundam.coc.uitl.CocRootShell;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** COC test support: the float windows on screen, and the services the app starts, run as the system would. */
public final class CocTestSupport {

    private static final Map<String, ServiceController<? extends Service>> sServices = new HashMap<>();

    private CocTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The float windows now on screen. */
    public static List<View> floats() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    public static <T extends View> T floatOf(Class<T> type) {
        for (View v : floats()) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    /** Runs posted work and delivers every service start the app asked for (one instance per service, as the system keeps it). */
    @SuppressWarnings("unchecked")
    public static void pumpServices() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> c = sServices.get(name);
            try {
                if (c == null || c.get().getApplication() != app()) {
                    c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    sServices.put(name, c);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            c.withIntent(intent).startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Turns the screen to landscape with the game in front, and lets the tool ask for root 2 s later. */
    public static void startTool() {
        turnScreen(true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
    }

    /** Roots the device and brings the tool up again with the game in front: it gets root and injects into the game. */
    public static void startRooted() {
        endTool();
        AppTestSupport.root();
        startTool();
        if (!AppTestSupport.waitFor(() -> CocToolManager.getInstance().isInjectSuccess(), 100)) {
            throw new AssertionError("the tool never injected");
        }
    }

    /** The device no longer rooted, as the app's next process finds it: the engine, the root shell and the injection end. */
    public static void unroot() {
        if (!AppTestSupport.unroot()) {
            return;
        }
        CocRootShell.open().shutDown();
        ReflectionHelpers.setStaticField(CocRootShell.class, "mRooted", false);
        ReflectionHelpers.setStaticField(CocToolManager.class, "manager", null);
    }

    /** What the game stand-in behind the injected tool (coc.core.Tool) now holds under that name. */
    public static Object game(String field) {
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(CocToolManager.class, "tool"), field);
    }

    /** A finger put down on a view at that share of its width and lifted there. */
    public static void tapAt(View view, float share) {
        float x = view.getPaddingLeft() + (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) * share;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the service starts still due, lets the toasts of the tool run out, then turns the screen back: the tool ends. */
    public static void endTool() {
        pumpServices();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        turnScreen(false);
    }

    /** The text of the last toast of the tool still on screen, or null. */
    public static String toastText() {
        String text = null;
        for (View v : floats()) {
            if (v.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && "Toast".contentEquals(((android.view.WindowManager.LayoutParams) v.getLayoutParams()).getTitle())) {
                text = ((android.widget.TextView) ((android.view.ViewGroup) v).getChildAt(0)).getText().toString();
            }
        }
        return text;
    }

    /** The game in the foreground and the screen turned: the app's own trigger starts (landscape) or ends the tool. */
    public static void turnScreen(boolean landscape) {
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(
                CocConstants.COC_PACKAGE_NAME, 4242, null);
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(game));
        Configuration config = new Configuration(app().getResources().getConfiguration());
        config.orientation = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        app().onConfigurationChanged(config);
        pumpServices();
    }
}
