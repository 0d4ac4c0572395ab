package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.MyMessageResultInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.time.Duration;

import backend.BackendServer;

/** A comment on my post and a new follower reach my message box, and the reply written there reaches the post. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void commentArrivesInMessageBoxAndIsAnswered() throws Exception {
        String comment = "求推图脚本" + System.nanoTime();
        JobsESupport.api("Reply?UserID=103&TwitterID=4&ReplyID=-1&ReplyContent=" + URLEncoder.encode(comment, "UTF-8"));
        JobsESupport.api("AddAttention?UserID=103&AddAttUserID=102&Type=0");
        JobsESupport.api("AddAttention?UserID=103&AddAttUserID=102&Type=1");
        AppTestSupport.login("13800000002");
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = AppTestSupport.find(activity.getWindow().getDecorView(), ListView.class);
        assertTrue("comment not in message box", AppTestSupport.waitFor(() -> AppTestSupport.items(list,
                MyMessageResultInfo.class).stream().anyMatch(m -> comment.equals(m.getShareContent())), 200));
        assertTrue("follow not told", AppTestSupport.visibleTexts(list.getChildAt(0)).contains("关注了你"));
        // A finger scrolls the comment's row up to reach its reply button.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof MyMessageResultInfo
                    && comment.equals(((MyMessageResultInfo) list.getItemAtPosition(i)).getShareContent())) {
                list.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = JobsESupport.shownRow(list, comment);
        assertTrue(AppTestSupport.visibleTexts(row).contains("评论了你的微贴"));
        // The page's own send box stays hidden: the reply goes through the pop-up.
        assertFalse(AppTestSupport.onScreen(activity.findViewById(R.id.send_comment_ly)));
        // The row's post part opens the post that was commented.
        AppTestSupport.tap(row.findViewById(R.id.msg_weibo_zw_lly));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TwitterContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4L, open.getLongExtra("twitter_id_key", 0));
        AppTestSupport.tap(row.findViewById(R.id.my_message_reback));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String reply = "有的,看置顶" + System.nanoTime();
        ((EditText) popup.findViewById(R.id.comment_etx)).setText(reply);
        popup.findViewById(R.id.send_comment_lr).performClick();
        assertTrue("reply not on the post", AppTestSupport.waitFor(() -> JobsESupport.api("ReplyList?UserID=102&TwitterID=4&PageSize=50")
                .contains(reply), 200));
    }
}
