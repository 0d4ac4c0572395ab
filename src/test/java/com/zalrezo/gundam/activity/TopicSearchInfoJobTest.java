package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.model.TopicListInfoResultInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** A special topic's page shows its title and its post (with its title and body), game and red-envelope rows. */
@RunWith(RobolectricTestRunner.class)
public class TopicSearchInfoJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void specialTopicShowsItsHeaderAndEntries() {
        BaseApplication.getInstance().initParams(); // as the launcher screen does
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicSearchInfoActivity.class).putExtra("STID", 1L);
        TopicSearchInfoActivity activity = Robolectric.buildActivity(TopicSearchInfoActivity.class, intent).setup().get();
        ListView list = AppTestSupport.find(activity.getWindow().getDecorView(), ListView.class);
        assertTrue("entries not shown", AppTestSupport.waitFor(() ->
                AppTestSupport.items(list, TopicListInfoResultInfo.class).size() == 3, 200));
        assertTrue(AppTestSupport.visibleTexts(activity).contains("部落冲突必备脚本"));
        View script = JobsESupport.row(list, "#部落冲突#");
        assertNotNull("script entry shows no title", script);
        assertTrue(AppTestSupport.visibleTexts(script).contains("自动打资源脚本更新到2.0"));
    }
}
