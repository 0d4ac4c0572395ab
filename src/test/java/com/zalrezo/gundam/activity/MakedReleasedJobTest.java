package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.view.collect.DeleteTwitterView;
import com.zalrezo.gundam.view.maked.HasSendScriptView;
import com.zalrezo.gundam.view.maked.MakedGameView;
import com.zalrezo.gundam.view.maked.MakedScriptView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** An author's made scripts (delete) and games (post one with a picture, then edit it), and released posts (delete). */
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
        // 发布 on a made script opens the post editor with that script.
        AppTestSupport.tap(row.findViewById(R.id.release_ly));
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SendTwitterActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("部落冲突自动捐兵", send.getStringExtra("script_name_key"));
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

    /** Opens the author's game list and taps the post (or edit) button of the row showing the text; the screen it starts. */
    private static Intent tapGameRow(String text) {
        Activity a = Robolectric.buildActivity(MakedActivity.class).setup().get();
        JobsESupport.clickText(a.getWindow().getDecorView(), "游戏");
        View row = JobsESupport.waitRow(AppTestSupport.find(a.getWindow().getDecorView(), MakedGameView.class), text);
        assertNotNull("no game row showing " + text, row);
        AppTestSupport.tap(row.findViewById(R.id.release_ly));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void madeGameIsPostedWithAPictureFromTheGallery() throws Exception {
        AppTestSupport.login("13800000001");
        // The "Me" tab saves this flag for an authenticated author; the game page lists nothing without it.
        SharepreferenceUtils.setSharePreferencesToInt(MyValues.getInstance().IF_IS_AUTHOR, 1);
        // A phone's system keeps the connectivity broadcast sticky: each page's receiver gets it when attached.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent send = tapGameRow("部落冲突");
        ActivityController<SendGameActicity> screen = Robolectric.buildActivity(SendGameActicity.class, send).setup();
        SendGameActicity s = screen.get();

        // The gallery answers with a picture whose file path the media provider gives.
        File png = new File(s.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://gallery/images/1");
        shadowOf(s.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return png.getPath();
            }
        });
        ((GridView) s.findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        screen.pause().resume();
        ((EditText) s.findViewById(R.id.twritter_content)).setText("J33新游推荐");
        s.findViewById(R.id.actionbar_header_right_lr).performClick();
        assertTrue("game post not released", AppTestSupport.waitFor(() ->
                JobsESupport.api("MyReleaseListV6?UserID=101&GameOrScript=1").contains("J33"), 200));

        // 编辑 on the released game opens that post
        Intent edit = tapGameRow("编辑");
        SendGameEditActicity e = Robolectric.buildActivity(SendGameEditActicity.class, edit).setup().get();
        EditText content = (EditText) e.findViewById(R.id.twritter_content);
        assertTrue("post not opened: " + content.getText(), AppTestSupport.waitFor(() -> "J33新游推荐".equals(content.getText().toString()), 200));
    }
}
