package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.util.MD5Util;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Support for the author-tool, statistics, store and help job tests: set-up calls and finding rows. */
final class JobsESupport {

    private JobsESupport() {
    }

    /** Asserts the status bar shows the download notification of the app: its name, and its icon as the server serves it. */
    static void assertNotified(int appId, String name, String icoUrl) {
        Context app = RuntimeEnvironment.getApplication();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(appId);
        assertNotNull("no download notification", n);
        View shown = n.contentView.apply(app, new FrameLayout(app));
        assertEquals(name, ((TextView) shown.findViewById(R.id.tv_app_store_name)).getText().toString());
        Bitmap icon = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.iv_app_store_icon)).getDrawable()).getBitmap();
        assertEquals(ImageLoader.getInstance().loadImageSync(icoUrl).getPixel(0, 0), icon.getPixel(0, 0));
    }

    /** A phone that has not saved the app's APK yet (the tests of one run share the storage). */
    static void noApkYet(String packName) {
        new File(Constants.APK_FILE, MD5Util.MD5(packName) + ".apk").delete();
    }

    /** Calls the server directly (set-up of data the job under test then reads), e.g. "ScriptRunTJ?UserID=1". */
    static String api(String call) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://app.example/api/" + call).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The row of a list (made by the list's own adapter) that shows the text, or null. */
    static View row(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            if (v != null && AppTestSupport.visibleTexts(v).contains(text)) {
                return v;
            }
        }
        return null;
    }

    /** A finger scrolls the list to its end and lets go: the rows scrolled away are used again for the next ones. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The row that a list shows on the screen with the text, or null. */
    static View shownRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits until a list under the view shows a row with the text; that row. */
    static View waitRow(View root, String text) {
        View[] found = new View[1];
        AppTestSupport.waitFor(() -> (found[0] = rowIn(root, text)) != null, 200);
        return found[0];
    }

    /** The list under the view (any depth) that shows a row with the text. */
    static ListView listWith(View root, String text) {
        if (root instanceof ListView && row((ListView) root, text) != null) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView l = listWith(((ViewGroup) root).getChildAt(i), text);
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    private static View rowIn(View root, String text) {
        ListView l = listWith(root, text);
        return l == null ? null : row(l, text);
    }

    /** Clicks the view showing exactly the text (or its nearest clickable parent). */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing to click: " + text);
        }
        v.performClick();
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
