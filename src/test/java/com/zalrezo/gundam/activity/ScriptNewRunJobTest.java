package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.RunScriptBtn;
import com.zalrezo.gundam.view.collect.ToolHeadView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Running a script from its post adds it to "最近运行", where it can be deleted again. */
@RunWith(RobolectricTestRunner.class)
public class ScriptNewRunJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void runScriptIsListedUnderRecentRunsAndDeleted() {
        AppTestSupport.login("13800000002");
        Activity a = Robolectric.buildActivity(ScriptNewRunActivity.class).setup().get();
        IntentUtil.toTwitterContentActivity(a, 2, 1, false);
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity p = Robolectric.buildActivity(TwitterContentActivity.class, post).setup().get();
        RunScriptBtn[] run = new RunScriptBtn[1];
        AppTestSupport.waitFor(() -> (run[0] = AppTestSupport.find(p.getWindow().getDecorView(), RunScriptBtn.class)) != null
                && run[0].isShown(), 200);
        run[0].performClick();
        assertTrue("not added to favourites", AppTestSupport.waitFor(() ->
                JobsESupport.api("MyFavoriteListV4?UserID=102").contains("\"TwitterID\":2,"), 200));

        a = Robolectric.buildActivity(ScriptNewRunActivity.class).setup().get();
        View row = JobsESupport.waitRow(a.getWindow().getDecorView(), "部落冲突自动捐兵");
        assertNotNull("run script not listed", row);
        AppTestSupport.find(row, ToolHeadView.class).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue("not deleted on the server", AppTestSupport.waitFor(() ->
                !JobsESupport.api("MyFavoriteListV4?UserID=102").contains("\"TwitterID\":2,"), 200));
    }
}
