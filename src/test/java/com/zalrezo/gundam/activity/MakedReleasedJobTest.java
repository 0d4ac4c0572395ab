package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.view.collect.DeleteTwitterView;
import com.zalrezo.gundam.view.maked.HasSendScriptView;
import com.zalrezo.gundam.view.maked.MakedScriptView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** J32, J34: an author's made scripts and released posts, each with delete. */
@RunWith(RobolectricTestRunner.class)
public class MakedReleasedJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    private static void deleteRow(View row) {
        AppTestSupport.find(row, DeleteTwitterView.class).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
    }

    @Test
    public void madeScriptIsDeleted() {
        AppTestSupport.login("13800000001");
        Activity a = Robolectric.buildActivity(MakedActivity.class).setup().get();
        View scripts = AppTestSupport.find(a.getWindow().getDecorView(), MakedScriptView.class);
        View row = JobsESupport.waitRow(scripts, "部落冲突自动捐兵");
        assertNotNull("made script not listed", row);
        deleteRow(row);
        assertTrue("script not deleted on the server", AppTestSupport.waitFor(() ->
                !JobsESupport.api("MyScriptList?UserID=101").contains("coc-donate"), 200));

    }

    @Test
    public void releasedScriptPostIsDeleted() {
        AppTestSupport.login("13800000003");
        JobsESupport.api("ReleaseTwitter?UserID=103&TopicID=1&TwitterContent=J34" + "%E5%BE%85%E5%88%A0");
        Activity a = Robolectric.buildActivity(ReleasedActivity.class).setup().get();
        View row = JobsESupport.waitRow(AppTestSupport.find(a.getWindow().getDecorView(), HasSendScriptView.class), "J34待删");
        assertNotNull("released post not listed", row);
        deleteRow(row);
        assertTrue("post not deleted on the server", AppTestSupport.waitFor(() ->
                !JobsESupport.api("MyReleaseListV6?UserID=103&GameOrScript=2").contains("J34"), 200));

    }
}
