package com.zalrezo.gundam.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.LoginResultInfo;
import com.zalrezo.gundam.model.request.LoginRegisterRequestInfo;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.gundam.view.search.SearchView;
import com.umeng.socialize.PlatformAppActivity;

import org.apache.commons.io.output.TeeOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/** The account screens against the server, and LoginManager saving and cancelling a login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private final ByteArrayOutputStream mServerLog = new ByteArrayOutputStream();
    private PrintStream mOut;

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    /** The server writes each SMS code to its log only: the test reads it there, as the phone's owner reads the SMS. */
    @Before
    public void readServerLog() {
        mOut = System.out;
        System.setOut(new PrintStream(new TeeOutputStream(mOut, mServerLog), true));
        BaseApplication.getInstance().initParams();
        LoginManager.getInstance().cancelLogin();
    }

    @After
    public void restoreOut() {
        System.setOut(mOut);
    }

    /** The "Me" tab's avatar opens the chooser; Weibo signs in as a new user, and after logout as the same one. */
    @Test
    public void meTabChooserWeiboSignsInAsANewUserThenAgainAsTheSameOne() {
        Activity main = Robolectric.buildActivity(GunDamMainActivity.class, new Intent().putExtra("main_view_class_key",
                IndexListView.class.getName())).setup().get();
        main.findViewById(R.id.my_rl).performClick();
        main.findViewById(R.id.user_pic_iv2).performClick();
        LoginResultInfo user = weiboSignIn(awaitNext(LoginChangeActivity.class));
        assertTrue(user.getNickName(), user.getNickName().startsWith("SINA用户"));

        LoginManager.getInstance().exitLogin(main);
        assertEquals(user.getUserID(), weiboSignIn(awaitNext(LoginChangeActivity.class)).getUserID());
    }

    @Test
    public void chooserLeadsOnToPhoneAndRegisterAndBack() {
        Activity chooser = Robolectric.buildActivity(LoginChangeActivity.class,
                new Intent().putExtra("login_change_type_key", 1)).setup().get();
        chooser.findViewById(R.id.login_change_phone_tv).performClick();
        assertEquals(LoginPhoneActivity.class.getName(), next().getComponent().getClassName());
        chooser.findViewById(R.id.login_register_tv).performClick();
        Intent register = next();
        assertEquals(LoginRegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(1, register.getIntExtra("login_type_key", 0));
        chooser.findViewById(R.id.login_change_back_iv).performClick();
        assertEquals(SearchView.class.getName(), next().getStringExtra("main_view_class_key"));
        assertTrue(chooser.isFinishing());
    }

    /** A chooser in the background brought back by a new intent acts on that intent's type when back is tapped. */
    @Test
    public void chooserBroughtBackByANewIntentActsOnItsType() {
        for (Class<? extends Activity> screen : Arrays.asList(LoginChangeActivity.class, LoginMainActivity.class)) {
            Activity chooser = Robolectric.buildActivity(screen, new Intent()).setup().pause().stop()
                    .newIntent(new Intent().putExtra("login_change_type_key", 1)).restart().start().resume().get();
            chooser.findViewById(R.id.login_change_back_iv).performClick();
            assertEquals(SearchView.class.getName(), next().getStringExtra("main_view_class_key"));
        }
    }

    @Test
    public void phoneLoginRefusesAWrongPasswordThenSavesTheUserAndOpensTheMainScreen() {
        Activity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        type(login, R.id.login_phone_number_tv, "13800000001");
        type(login, R.id.login_pwd_tv, "654321");
        login.findViewById(R.id.login_submit_tv).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 100));
        assertFalse(login.isFinishing());

        type(login, R.id.login_pwd_tv, "123456");
        login.findViewById(R.id.login_submit_tv).performClick();
        assertTrue("login never finished", AppTestSupport.waitFor(login::isFinishing, 100));
        assertEquals(GunDamMainActivity.class.getName(), next().getComponent().getClassName());
        // saved: a fresh read of the preferences gives the same user
        LoginResultInfo saved = LoginManager.getInstance().readLoginInfo();
        assertEquals("13800000001", saved.getUserName());
        assertTrue(saved.getUserID() > 0);
        LoginManager.getInstance().cancelLogin();
        assertFalse(LoginManager.getInstance().isLoginV70());
        assertEquals(null, LoginManager.getInstance().readLoginInfo());
    }

    @Test
    public void aCancelledLoginIsNotTakenWhenItsAnswerComes() {
        Activity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        type(login, R.id.login_phone_number_tv, "13800000002");
        type(login, R.id.login_pwd_tv, "123456");
        login.findViewById(R.id.login_submit_tv).performClick();
        LoginManager.getInstance().cacelLoginDialog();
        type(login, R.id.login_pwd_tv, "000000");
        login.findViewById(R.id.login_submit_tv).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 100));
        assertFalse(LoginManager.getInstance().isLoginV70());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithAnSmsCodeThenResetThePasswordWithAnother() {
        String tel = "199" + String.format("%08d", new Random().nextInt(100000000));
        Activity register = Robolectric.buildActivity(LoginRegisterActivity.class,
                new Intent().putExtra("login_type_key", 1)).setup().get();
        // Registering offers 微博登录 and no 跳过; finding a password offers neither.
        assertTrue(AppTestSupport.onScreen(register.findViewById(R.id.login_sina_tv)));
        assertFalse(AppTestSupport.onScreen(register.findViewById(R.id.login_pass_tv)));
        type(register, R.id.login_phone_num_et, tel);
        register.findViewById(R.id.login_submit_tv).performClick();
        LoginResultInfo user = verify(awaitNext(LoginVerifiActivity.class), tel, "abc123");
        assertEquals(tel, user.getUserName());

        LoginManager.getInstance().cancelLogin();
        Activity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        login.findViewById(R.id.login_forgot_pwd_tv).performClick();
        Activity find = Robolectric.buildActivity(LoginRegisterActivity.class, awaitNext(LoginRegisterActivity.class))
                .setup().get();
        assertFalse(AppTestSupport.onScreen(find.findViewById(R.id.login_sina_tv)));
        assertFalse(AppTestSupport.onScreen(find.findViewById(R.id.login_pass_tv)));
        type(find, R.id.login_phone_num_et, tel);
        find.findViewById(R.id.login_submit_tv).performClick();
        Intent verify = awaitNext(LoginVerifiActivity.class);
        assertEquals(2, verify.getIntExtra("login_type_key", 0));
        assertEquals(user.getUserID(), verify(verify, tel, "xyz789").getUserID());

        LoginManager.getInstance().cancelLogin();
        type(login, R.id.login_phone_number_tv, tel);
        type(login, R.id.login_pwd_tv, "xyz789");
        login.findViewById(R.id.login_submit_tv).performClick();
        assertTrue("new password refused", AppTestSupport.waitFor(login::isFinishing, 100));
    }

    /** No caller opens the bind mode; the screens open in it all the same. */
    @Test
    public void bindModeShowsThePassButtonInsteadOfAPassword() {
        LoginRegisterRequestInfo info = new LoginRegisterRequestInfo();
        info.setTel("13800000003");
        Activity bind = Robolectric.buildActivity(LoginVerifiActivity.class, new Intent()
                .putExtra("login_type_key", 3).putExtra("login_requestinfo_key", info)).setup().get();
        assertEquals("绑定手机", ((TextView) bind.findViewById(R.id.login_verifi_submit_tv)).getText().toString());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.login_verifi_pass_tv).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.login_verifi_pwd_tv).getVisibility());
        assertTrue(AppTestSupport.visibleTexts(bind).contains("+86 13800000003"));
    }

    /**
     * Opens the code screen; once the code has come and the 60 s count is over, asks for it again (重新发送), enters
     * the new code with a password and waits for the login.
     */
    private LoginResultInfo verify(Intent intent, String tel, String password) {
        int from = mServerLog.size();
        Activity verify = Robolectric.buildActivity(LoginVerifiActivity.class, intent).setup().get();
        sms(tel, from);
        View resend = verify.findViewById(R.id.login_verifi_num_repeat_send_tv);
        assertFalse("resend shown during the count", AppTestSupport.onScreen(resend));
        assertFalse(AppTestSupport.onScreen(verify.findViewById(R.id.login_verifi_pass_tv)));
        assertTrue("no resend after the count", AppTestSupport.waitFor(() -> AppTestSupport.onScreen(resend), 1000));
        from = mServerLog.size();
        AppTestSupport.tap(resend);
        type(verify, R.id.login_verifi_num_et, sms(tel, from));
        type(verify, R.id.login_verifi_pwd_tv, password);
        verify.findViewById(R.id.login_verifi_submit_tv).performClick();
        assertTrue("code refused: " + ShadowToast.getTextOfLatestToast(),
                AppTestSupport.waitFor(() -> LoginManager.getInstance().isLoginV70(), 100));
        assertEquals(GunDamMainActivity.class.getName(), awaitNext(GunDamMainActivity.class).getComponent().getClassName());
        return LoginManager.getInstance().readLoginInfo();
    }

    /** The code of the first SMS to the number that the server logged after the given length of its log. */
    private String sms(String tel, int from) {
        Pattern sms = Pattern.compile(tel + ": \\D*(\\d{4})\\b");
        final String[] code = new String[1];
        assertTrue("no SMS code for " + tel, AppTestSupport.waitFor(() -> {
            byte[] log = mServerLog.toByteArray();
            Matcher m = sms.matcher(new String(log, from, log.length - from, StandardCharsets.UTF_8));
            return m.find() && (code[0] = m.group(1)) != null;
        }, 100));
        return code[0];
    }

    /** Weibo on the chooser: the platform's app answers the sign-in, the chooser gets its result, the app logs in. */
    private static LoginResultInfo weiboSignIn(Intent intent) {
        Activity chooser = Robolectric.buildActivity(LoginChangeActivity.class, intent).setup().get();
        chooser.findViewById(R.id.login_change_sina_tv).performClick();
        Intent ask = awaitNext(PlatformAppActivity.class);
        Activity weibo = Robolectric.buildActivity(PlatformAppActivity.class, ask).setup().get();
        shadowOf(chooser).receiveResult(ask, shadowOf(weibo).getResultCode(), shadowOf(weibo).getResultIntent());
        assertTrue(chooser.isFinishing());
        awaitNext(GunDamMainActivity.class);
        assertTrue("sign-in never logged in", AppTestSupport.waitFor(() -> LoginManager.getInstance().isLoginV70(), 100));
        return LoginManager.getInstance().readLoginInfo();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started activity of that class, skipping others started meanwhile. */
    private static Intent awaitNext(Class<?> type) {
        final Intent[] found = new Intent[1];
        assertTrue(type.getSimpleName() + " never started", AppTestSupport.waitFor(() -> {
            Intent i;
            while ((i = next()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 100));
        return found[0];
    }
}
