package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.gundam.model.ScriptPathInfo;
import com.zalrezo.gundam.service.ScriptService;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.DesktopRootHelpView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;

import backend.BackendServer;

/** The root helper dialog and the root help bar download the one-click root tool; the bar starts it once installed. */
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

    @Test
    public void rootHelpBarOfAnUnrootedPhoneDownloadsTheRootToolAndStartsItOnceInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        IntentUtil.toScriptService(app, GunDamMainActivity.class, null, "root-help", ScriptService.RUN_SCRIPT);
        Robolectric.buildService(ScriptService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View bar = wm.getViews().stream().filter(v -> v instanceof DesktopRootHelpView).findFirst().get();
        TextView down = (TextView) bar.findViewById(R.id.desktop_root_right2);
        assertEquals("下载ROOT工具", down.getText().toString());

        down.performClick();
        assertTrue("root tool not downloaded", AppTestSupport.waitFor(() -> "安装".equals(down.getText().toString()), 100));
        // the system installs it and says so
        PackageInfo tool = new PackageInfo();
        tool.packageName = Constants.ROO_TOOL_PACK_NAME;
        shadowOf(app.getPackageManager()).installPackage(tool);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + Constants.ROO_TOOL_PACK_NAME)));
        AppTestSupport.waitFor(() -> "启动".equals(down.getText().toString()), 50);
        assertEquals("启动", down.getText().toString());
    }
}
