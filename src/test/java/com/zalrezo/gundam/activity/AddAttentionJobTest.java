package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.view.attention.AttentionPersonListView;
import com.zalrezo.gundam.view.attention.AttentionPersonView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The add-attention page recommends authors; one followed there stands in my attention list. */
@RunWith(RobolectricTestRunner.class)
public class AddAttentionJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void recommendedAuthorFollowedAppearsInMyAttentionList() {
        AppTestSupport.login("13800000002");
        AddAttentionActivity activity = Robolectric.buildActivity(AddAttentionActivity.class).setup().get();
        ListView list = AppTestSupport.find(activity.getWindow().getDecorView(), ListView.class);
        assertTrue("no recommended users", AppTestSupport.waitFor(() -> AppTestSupport.items(list, UserInfo.class)
                .stream().anyMatch(u -> u.getUserID() == 103), 200));
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.visibleTexts(list.getChildAt(i)).contains("挂机小王")) {
                row = list.getChildAt(i);
            }
        }
        AttentionPersonView follow = (AttentionPersonView) row.findViewById(R.id.add_attention);
        for (int i = 0; i < 2 && !follow.isSelected(); i++) {
            boolean before = follow.isSelected();
            follow.performClick();
            assertTrue("follow did not flip", AppTestSupport.waitFor(() -> follow.isSelected() != before, 200));
        }

        AttentionListActivity mine = Robolectric.buildActivity(AttentionListActivity.class).setup().get();
        ((ViewPager) mine.findViewById(R.id.common_viewpager_content)).setCurrentItem(1);
        AttentionPersonListView people = AppTestSupport.find(mine.getWindow().getDecorView(), AttentionPersonListView.class);
        ListView followed = AppTestSupport.find(people, ListView.class);
        assertTrue("followed user not in my list", AppTestSupport.waitFor(() -> AppTestSupport.items(followed, UserInfo.class)
                .stream().anyMatch(u -> u.getUserID() == 103), 200));
    }
}
