package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** An author's script statistics (daily active users) and a script's and a game's days. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void scriptStatisticsOpenItsDaysAndGameDaysShowDownloads() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JobsESupport.api("ScriptRunTJV4?UserID=102&TwitterID=1&ScriptID=501&OnlyID=coc-farm&ScriptVersion=2.0&StartOrStop=1");
        JobsESupport.api("GameDown?Data=%7B'GameID':301,'AuthorID':101,'DownUserID':102,'DataType':1%7D");
        AppTestSupport.login("13800000001");
        Activity a = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        View root = a.getWindow().getDecorView();

        assertNotNull("script not listed", JobsESupport.waitRow(root, "部落冲突自动打资源"));
        android.widget.ListView scripts = JobsESupport.listWith(root, "部落冲突自动打资源");
        scripts.performItemClick(null, 0, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("coc-farm", detail.getStringExtra("onlyid"));
        Activity d = Robolectric.buildActivity(ScrpitStatisticsDetailActivity.class, detail).setup().get();
        assertNotNull("no active users today", JobsESupport.waitRow(d.getWindow().getDecorView(), today));

        // The "Me" tab saves this flag for an authenticated author; the game page lists nothing without it.
        SharepreferenceUtils.setSharePreferencesToInt(MyValues.getInstance().IF_IS_AUTHOR, 1);
        JobsESupport.clickText(root, "游戏");
        assertNotNull("game not listed", JobsESupport.waitRow(root, "部落冲突"));
        JobsESupport.listWith(root, "部落冲突").performItemClick(null, 0, 0);
        Intent gd = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameStatisticsDetailActivity.class.getName(), gd.getComponent().getClassName());
        Activity g = Robolectric.buildActivity(GameStatisticsDetailActivity.class, gd).setup().get();
        assertNotNull("no downloads today", JobsESupport.waitRow(g.getWindow().getDecorView(), today));
    }
}
