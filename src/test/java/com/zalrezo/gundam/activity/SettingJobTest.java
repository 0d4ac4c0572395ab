package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.login.LoginChangeActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.dialog.UpdateDialog;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendServer;

/** Settings (switches, root install, feedback, logout) and the app's self-update from its version check. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void switchesFeedbackAndLogout() {
        AppTestSupport.login("13800000003");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("退出登录", ((TextView) settings.findViewById(R.id.quick_btn)).getText().toString());

        // push off takes night mode with it
        settings.findViewById(R.id.message_tween_swc).performClick();
        assertFalse(SharepreferenceUtils.getSharedPreferencesToBoolean(MyValues.getInstance().CS_ALL_MESSAGE, true));
        assertFalse(SharepreferenceUtils.getSharedPreferencesToBoolean(MyValues.getInstance().CS_NIGHT_MESSAGE, true));
        assertFalse(((CompoundButton) settings.findViewById(R.id.message_tween_nonight_swc)).isChecked());
        // silent install needs root, which this phone has not
        CompoundButton install = (CompoundButton) settings.findViewById(R.id.cs_root_install_app);
        install.performClick();
        assertTrue(AppTestSupport.waitFor(() -> !install.isChecked(), 200));
        assertTrue(ShadowToast.showedToast("开启失败手机未root"));
        assertFalse(SharepreferenceUtils.getSharedPreferencesToBoolean(MyValues.getInstance().APP_INSTALL_JM, true));

        settings.findViewById(R.id.feedback_tx).performClick();
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, next()).setup().get();
        ((EditText) feedback.findViewById(R.id.screens_feedback_content_et)).setText("脚本运行时偶尔闪退");
        feedback.findViewById(R.id.screens_feedback_submit_tv).performClick();
        assertTrue("feedback not sent", AppTestSupport.waitFor(feedback::isFinishing, 100));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.exituser_tx).performClick();
        assertFalse(LoginManager.getInstance().isLoginV70());
        Intent chooser = next();
        assertEquals(LoginChangeActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(1, chooser.getIntExtra("login_change_type_key", 0));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void versionCheckDownloadsTheNewerAppAndOpensTheInstaller() {
        BaseApplication.getInstance().initParams();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.check_version_ly).performClick();
        assertTrue("no update offered", AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 100));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("6.8M", ((TextView) update.findViewById(R.id.app_size)).getText().toString());

        update.findViewById(R.id.update_tx).performClick();
        TextView state = (TextView) update.findViewById(R.id.downloading_tx);
        assertTrue("download never finished", AppTestSupport.waitFor(() ->
                settings.getString(R.string.check_version_install_app).equals(state.getText().toString()), 100));
        File apk = new File(BaseApplication.getInstance().getAppInstallPath(settings));
        assertTrue(apk.length() > 0);
        Intent installer = next();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getPath(), installer.getData().getPath());
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
