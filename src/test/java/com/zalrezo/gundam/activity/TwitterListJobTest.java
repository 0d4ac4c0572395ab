package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.view.attention.AttentionPersonView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.List;

import backend.BackendServer;

/** A user's page lists that user's posts; following the user counts one more fan, who then stands in the user's fans list. */
@RunWith(RobolectricTestRunner.class)
public class TwitterListJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void userPageListsPostsAndFollowMakesAFan() {
        AppTestSupport.login("13800000003");
        // A phone's screen is in touch mode; out of it the focused list selects its header, whose follow button then looks selected.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        UserInfo author = new UserInfo();
        author.setUserID(101);
        author.setNickName("脚本达人");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwitterListActivity.class)
                .putExtra("user_info_key", author);
        TwitterListActivity activity = Robolectric.buildActivity(TwitterListActivity.class, intent).setup().get();
        ListView list = AppTestSupport.find(activity.getWindow().getDecorView(), ListView.class);
        assertTrue("posts not shown", AppTestSupport.waitFor(() -> AppTestSupport.items(list, TwitterInfo.class).stream()
                .anyMatch(t -> t.getTwitterContent().contains("自动捐兵")), 200));
        assertTrue(AppTestSupport.items(list, TwitterInfo.class).stream().allMatch(t -> t.getUserID() == 101));
        // All of them came: the list's foot says so instead of loading on.
        View foot = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(foot).equals(List.of("已经全部加载完了")), 100));

        TextView fans = (TextView) activity.findViewById(R.id.fan_num);
        AttentionPersonView follow = (AttentionPersonView) activity.findViewById(R.id.add_attention);
        for (int i = 0; i < 2 && !follow.isSelected(); i++) {
            String before = fans.getText().toString();
            follow.performClick();
            assertTrue("fans count unchanged", AppTestSupport.waitFor(() -> !before.equals(fans.getText().toString()), 200));
        }

        AppTestSupport.login("13800000001");
        FansActivity fansList = Robolectric.buildActivity(FansActivity.class).setup().get();
        ListView users = AppTestSupport.find(fansList.getWindow().getDecorView(), ListView.class);
        assertTrue("new fan not listed", AppTestSupport.waitFor(() -> AppTestSupport.items(users, UserInfo.class).stream()
                .anyMatch(u -> u.getUserID() == 103), 200));
    }
}
