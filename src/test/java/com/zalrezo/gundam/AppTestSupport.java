package com.zalrezo.gundam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.gundam.activity.login.LoginPhoneActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.mobileanjian.ipc.MqAgent;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test support: runs the main looper (PAUSED mode) and the app's background threads until a condition holds. */
public final class AppTestSupport {

    /** The su stand-in's switch (stubs/bin/su): the device is rooted while it exists. */
    private static final File ROOTED = new File("stubs/bin/rooted");

    private AppTestSupport() {
    }

    /** Runs posted work and lets the clock advance by stepMillis each round, until done or a 20 s wall-clock limit. */
    public static boolean waitFor(BooleanSupplier done, long stepMillis) {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** Logs in through the phone login screen (seed password 123456), after the start-up set-up, and waits for it. */
    public static void login(String tel) {
        BaseApplication.getInstance().initParams();
        LoginManager.getInstance().cancelLogin();
        Activity screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_phone_number_tv)).setText(tel);
        ((EditText) screen.findViewById(R.id.login_pwd_tv)).setText("123456");
        screen.findViewById(R.id.login_submit_tv).performClick();
        if (!waitFor(() -> LoginManager.getInstance().isLoginV70(), 200)) {
            throw new AssertionError("login failed: " + tel);
        }
    }

    /** Roots the device; false when it already was. */
    public static boolean root() {
        try {
            return ROOTED.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends root, and with it the script engine that was started as root; false when the device was not rooted. */
    public static boolean unroot() {
        if (!ROOTED.delete()) {
            return false;
        }
        MqAgent.getInstance().stopRootIpc(BaseApplication.getInstance());
        waitFor(() -> !MqAgent.getInstance().isIpcServiceStarted(), 100);
        return true;
    }

    /** Whether a view is shown with a size on the screen: it and its parents visible, laid out, not clipped away. */
    public static boolean onScreen(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return v.getGlobalVisibleRect(new Rect());
    }

    /**
     * Taps a view as a finger does: only one shown with a size on the screen. A row made apart from its list is
     * first laid out at the screen's width, as the list lays out its rows.
     */
    public static void tap(View v) {
        View root = v.getRootView();
        if (!root.isAttachedToWindow()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(v.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        if (!onScreen(v)) {
            throw new AssertionError("no size on the screen: " + v);
        }
        v.performClick();
    }

    /** The items of the given class that a list's adapter holds (rows scrolled out of sight too), in order. */
    public static <T> List<T> items(android.widget.AdapterView<?> list, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (type.isInstance(list.getAdapter().getItem(i))) {
                found.add(type.cast(list.getAdapter().getItem(i)));
            }
        }
        return found;
    }

    /** The first view of the given class in a view tree (depth first), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the activity and the visible texts of its screen. */
    public static void printScreen(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : visibleTexts(activity)) {
            System.out.println("  " + text);
        }
    }

    /** The texts of the visible TextViews of a view tree, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
