package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.redenvelop.view.RedTheDoorView;
import com.zalrezo.gundam.view.attention.AttentionTopicListView;
import com.zalrezo.gundam.view.attention.AttentionTopicView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;

/** The topic page shows the topic's posts (each once, pinned ones too) and the red-envelope door, takes follows made elsewhere; its button follows the topic, which then stands in my attention list. */
@RunWith(RobolectricTestRunner.class)
public class TopicInfoJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void topicPageShowsPostsAndDoorAndFollowsTheTopic() {
        AppTestSupport.login("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicInfoActivity.class)
                .putExtra("topic_id_key", 1L);
        TopicInfoActivity activity = Robolectric.buildActivity(TopicInfoActivity.class, intent).setup().get();
        ListView list = AppTestSupport.find(activity.getWindow().getDecorView(), ListView.class);
        assertTrue("topic feed lacks its posts", AppTestSupport.waitFor(() -> contents(list).contains("自动捐兵"), 200));
        assertFalse("post of another topic shown", contents(list).contains("酷跑"));
        List<Long> posts = AppTestSupport.items(list, TwitterInfo.class).stream().map(TwitterInfo::getTwitterID)
                .filter(id -> id > 0).collect(Collectors.toList());
        assertTrue("pinned post missing", posts.contains(1L));
        assertEquals("a post listed twice: " + posts, posts.size(), new HashSet<Long>(posts).size());
        assertTrue("no red-envelope door", AppTestSupport.waitFor(() ->
                AppTestSupport.find(list, RedTheDoorView.class) != null, 500));
        // below the head and the door, a tap on the first post row opens that post
        int row = list.getHeaderViewsCount();
        TwitterInfo tapped = (TwitterInfo) list.getAdapter().getItem(row);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(list).performItemClick(row);
        assertEquals(tapped.getTwitterID(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getLongExtra("twitter_id_key", 0));

        AttentionTopicView follow = AppTestSupport.find(list, AttentionTopicView.class);
        for (int i = 0; i < 2 && !follow.isSelected(); i++) {
            boolean before = follow.isSelected();
            follow.performClick();
            assertTrue("follow did not flip", AppTestSupport.waitFor(() -> follow.isSelected() != before, 200));
        }
        assertEquals(activity.getString(R.string.add_my_attentioned), follow.getText().toString());

        UserInfo followedElsewhere = new UserInfo();
        followedElsewhere.setUserID(101);
        followedElsewhere.setAttention(1);
        IntentUtil.toAttentionBroadcast(activity, followedElsewhere);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppTestSupport.items(list, TwitterInfo.class).stream().filter(t -> t.getUserID() == 101)
                .allMatch(t -> t.getAttention() == 1));

        AttentionListActivity mine = Robolectric.buildActivity(AttentionListActivity.class).setup().get();
        ListView topics = AppTestSupport.find(AppTestSupport.find(mine.getWindow().getDecorView(),
                AttentionTopicListView.class), ListView.class);
        assertTrue("followed topic not in my list", AppTestSupport.waitFor(() -> AppTestSupport.items(topics, TopicInfo.class)
                .stream().anyMatch(t -> "部落冲突".equals(t.getTopicName())), 200));
    }

    private static String contents(ListView list) {
        return AppTestSupport.items(list, TwitterInfo.class).stream().map(TwitterInfo::getTwitterContent)
                .collect(Collectors.joining("\n"));
    }
}
