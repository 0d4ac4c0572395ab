package com.zalrezo.gundam.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.constants.SharepreferenConstants;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.util.SharepreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** TopicManager's versioned topic cache (pushed version, saved list read at the next start, installed games). */
@RunWith(RobolectricTestRunner.class)
public class TopicManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void newerVersionLoadsTopicsThatTheNextStartReadsBack() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.getInstance().initParams();
        SharepreferenceUtil.putSharePreInt(app, SharepreferenConstants.TOPICINFO_CACHE_FILE,
                SharepreferenConstants.TOPICINFO_VERSION_NODE, 0);
        SharepreferenceUtil.putSharePreStr(app, SharepreferenConstants.TOPICINFO_CACHE_FILE,
                SharepreferenConstants.TOPICINFO_CACHE_NODE, "");
        TopicManager manager = TopicManager.getInstance();
        manager.init(app);
        List<TopicInfo> topics = new ArrayList<TopicInfo>();
        assertEquals(0, manager.getTopicList(topics, 0, 10));

        manager.updateTopicForVersion(app, 3);
        assertTrue("topics not loaded", AppTestSupport.waitFor(() -> manager.getTopicList(topics, 0, 10) >= 0
                && topics.size() == 3, 200));

        manager.destory();
        manager.init(app);
        manager.getTopicList(topics, 0, 10);
        assertEquals("部落冲突", topics.get(0).getTopicName());
        assertEquals(3, topics.size());

        PackageInfo game = new PackageInfo();
        game.packageName = "com.tencent.pao";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        assertEquals("2", manager.getTopIcIdList());
    }
}
