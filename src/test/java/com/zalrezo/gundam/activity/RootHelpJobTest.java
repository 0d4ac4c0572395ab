package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.ScriptPathInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.BackendServer;

/** J50: the root helper dialog downloads the one-click root tool and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class RootHelpJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void rootDialogDownloadsTheRootToolAndOpensTheInstaller() {
        Activity dialog = Robolectric.buildActivity(RootDownDialogActivity.class).setup().get();
        dialog.findViewById(R.id.down_progress).performClick();

        final File apk = new File(ScriptPathInfo.SCRIPT_ROOT_TOOL_PATH, "一键root大师.apk");
        final Intent[] install = new Intent[1];
        assertTrue("root tool never reached the installer", AppTestSupport.waitFor(() ->
                (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 100));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(apk.getAbsolutePath(), install[0].getData().getPath());
        assertTrue(apk.length() > 0);
    }
}
