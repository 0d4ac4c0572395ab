package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.manager.DownloadGameApkManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The help centre's questions, a question's page with its app download and its notification, and the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void questionOpensWithItsAppDownloadAndFeedbackIsSent() {
        AppTestSupport.login("13800000002");
        JobsESupport.noApkYet("com.shuame.rootgenius");
        Activity a = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        View row = JobsESupport.waitRow(a.getWindow().getDecorView(), "脚本运行需要root吗?");
        assertNotNull("question not listed", row);
        JobsESupport.clickText(row, "脚本运行需要root吗?");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity q = Robolectric.buildActivity(HelperConterInfoAct.class, next).setup().get();
        assertTrue(AppTestSupport.visibleTexts(q).contains("需要,请先用刷机精灵获取root权限。"));
        TextView down = (TextView) q.findViewById(R.id.helper_center_down_btn);
        down.performClick();
        assertTrue("download did not finish: " + down.getText(), AppTestSupport.waitFor(() -> DownloadGameApkManager.getInstance()
                .downloadStatue("http://res.example/files/app/701.apk", "com.shuame.rootgenius") == DownloadStatueEnum.INSTALL, 200));
        JobsESupport.assertNotified(701, "刷机精灵", "http://res.example/files/app/701.png");

        JobsESupport.clickText(a.getWindow().getDecorView(), "反馈");
        Intent fb = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity f = Robolectric.buildActivity(FeedbackActivity.class, fb).setup().get();
        ((EditText) f.findViewById(R.id.screens_feedback_content_et)).setText("脚本停不下来");
        f.findViewById(R.id.screens_feedback_submit_tv).performClick();
        assertTrue("feedback not sent", AppTestSupport.waitFor(f::isFinishing, 200));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
