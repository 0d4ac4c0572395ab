package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.LikeManager;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.view.LikeView;
import com.zalrezo.util.SharepreferenceUtil;

import org.codehaus.jackson.map.ObjectMapper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Post detail with comments, game post detail, liking (LikeManager's local cache), commenting, sharing. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    /**
     * A phone's screen is in touch mode. Robolectric's windows start outside it: there the comment list, when it takes
     * the first focus (the post came before the first frame), marks its header row selected, and with it the like button.
     */
    @Before
    public void touchScreen() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    /** An answer of the server, read as the app's envelope (Data map). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> api(String query) throws Exception {
        return (Map<String, Object>) new ObjectMapper().readValue(new URL("http://api.example/api/" + query), Map.class).get("Data");
    }

    static Activity detail(Class<? extends Activity> type, long twitterId, final String shown) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("twitter_id_key", twitterId);
        final Activity a = Robolectric.buildActivity(type, intent).setup().get();
        assertTrue("detail not loaded", AppTestSupport.waitFor(() -> rows(a).contains(shown), 200));
        return a;
    }

    /** The texts of every row the comment list's adapter holds (header, comments, footer), laid out or not. */
    static String rows(Activity a) {
        ListView list = AppTestSupport.find(a.findViewById(R.id.comment_list_ly), ListView.class);
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.addAll(AppTestSupport.visibleTexts(adapter.getView(i, null, list)));
        }
        return String.join("|", texts);
    }

    @Test
    public void detailShowsPostAndCommentsAndTakesANewComment() throws Exception {
        // More comments than a page (10) and than the screen: their list pages on scrolling, reusing its rows.
        for (int i = 0; i < 12; i++) {
            JobsESupport.api("Reply?UserID=101&TwitterID=1&ReplyID=-1&ReplyContent=" + URLEncoder.encode("楼层" + i, "UTF-8"));
        }
        AppTestSupport.login("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwitterContentActivity.class)
                .putExtra("twitter_id_key", 1L).putExtra("twitter_show_type", 2);
        final Activity a = Robolectric.buildActivity(TwitterContentActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> rows(a).contains("自动打资源脚本更新到2.0") && rows(a).contains("好用,已经跑了一晚上"), 200));
        final ListView list = AppTestSupport.find(a.findViewById(R.id.comment_list_ly), ListView.class);
        final int firstPage = list.getCount();
        JobsESupport.scrollToEnd(list);
        assertTrue("next page never came", AppTestSupport.waitFor(() -> list.getCount() > firstPage, 100));
        JobsESupport.scrollToEnd(list);
        assertTrue(rows(a), rows(a).contains("楼层11"));

        EditText box = (EditText) a.findViewById(R.id.comment_etx);
        final String text = "测试评论" + System.nanoTime();
        box.setText(text);
        a.findViewById(R.id.send_comment_lr).performClick();
        assertTrue("new comment not sent", AppTestSupport.waitFor(() -> JobsESupport.api("ReplyList?TwitterID=1&PageSize=100").contains(text), 100));
        assertTrue("new comment not listed", AppTestSupport.waitFor(() -> {
            JobsESupport.scrollToEnd(list);
            return rows(a).contains(text);
        }, 100));
        AppTestSupport.printScreen(a);

        // A long press on a comment's row offers 回复/举报/屏蔽此人; 回复 answers that comment.
        View comment = JobsESupport.shownRow(list, "楼层11");
        assertTrue(AppTestSupport.onScreen(comment));
        assertTrue(comment.findViewById(R.id.item_rly).performLongClick());
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("屏蔽此人", menu.getItems()[2].toString());
        menu.clickOnItem(0);
        String name = ((TextView) comment.findViewById(R.id.comment_name)).getText().toString();
        assertEquals("回复" + name, box.getHint().toString());
        box.setText(" ");
        a.findViewById(R.id.send_comment_lr).performClick();
        assertEquals("评论怎么可以没有文字.", ShadowToast.getTextOfLatestToast());
        replyListed(a, box, name);

        // a tap on a comment's row answers that comment.
        comment = JobsESupport.row(list, "好用,已经跑了一晚上");
        AppTestSupport.tap(comment.findViewById(R.id.item_rly));
        replyListed(a, box, ((TextView) comment.findViewById(R.id.comment_name)).getText().toString());
    }

    /** Sends a reply from the page's box; it is listed, after the earlier comments, as 回复name:text. */
    static void replyListed(final Activity a, EditText box, String name) {
        final ListView list = AppTestSupport.find(a.findViewById(R.id.comment_list_ly), ListView.class);
        String answer = "谢谢" + System.nanoTime();
        box.setText(answer);
        a.findViewById(R.id.send_comment_lr).performClick();
        final String reply = "回复" + name + ":" + answer;
        assertTrue("reply not listed", AppTestSupport.waitFor(() -> {
            JobsESupport.scrollToEnd(list);
            return rows(a).contains(reply);
        }, 200));
    }

    @Test
    public void gamePostDetailShowsTheGamePost() {
        AppTestSupport.login("13800000002");
        // Reached from the author's page: a tap on the game row's body opens the game post.
        UserInfo author = new UserInfo();
        author.setUserID(103);
        Activity page = Robolectric.buildActivity(TwitterListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TwitterListActivity.class).putExtra("user_info_key", author)).setup().get();
        View row = JobsESupport.waitRow(page.getWindow().getDecorView(), "#天天酷跑#天天酷跑最新版,快来下载");
        AppTestSupport.tap(row.findViewById(R.id.game_twitter_content_ly));
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TwitterContentGameActivity.class.getName(), game.getComponent().getClassName());
        Activity a = detail(TwitterContentGameActivity.class, game.getLongExtra("twitter_id_key", 0), "天天酷跑最新版,快来下载");
        AppTestSupport.printScreen(a);
        assertTrue(rows(a), rows(a).contains("45.2"));
    }

    @Test
    public void likeIsCachedThenSentAtStartAndCleared() throws Exception {
        AppTestSupport.login("13800000003");
        Activity a = detail(TwitterContentActivity.class, 2, "自动捐兵");
        LikeView like = (LikeView) a.findViewById(R.id.like_tx);
        boolean before = like.isSelected();
        like.performClick();
        final boolean after = like.isSelected();
        assertNotEquals(before, after);
        final String cacheKey = "save_likes_info_current_time";
        assertTrue(SharepreferenceUtil.getSharePreString(a, "data_file", cacheKey, "").contains("\"TwitterID\":2"));

        // at the app's exit the process ends before the server answers: the like stays cached for the next start
        LikeManager.getInstance().destory();
        assertTrue(SharepreferenceUtil.getSharePreString(a, "data_file", cacheKey, "").contains("\"TwitterID\":2"));

        LikeManager.getInstance().init();
        assertTrue("like not sent", AppTestSupport.waitFor(() -> {
            try {
                Object ifLike = ((Map<?, ?>) api("TwitterContentV4?TwitterID=2&UserID=103").get("TwitterInfo")).get("IfLike");
                return ((Number) ifLike).intValue() == (after ? 1 : 0);
            } catch (Exception e) {
                return false;
            }
        }, 100));
        assertTrue("like not cleared", AppTestSupport.waitFor(() ->
                !SharepreferenceUtil.getSharePreString(a, "data_file", cacheKey, "").contains("\"TwitterID\":2"), 100));
    }

    @Test
    public void shareToWeChatMomentsAndQQAnswersSuccessAndShareInAppReposts() throws Exception {
        AppTestSupport.login("13800000002");
        Activity a = detail(TwitterContentActivity.class, 3, "挂机刷金币");
        for (int id : new int[] {R.id.share_wx_tv, R.id.share_wx_circle_tv, R.id.share_qq_tv}) {
            final int toasts = ShadowToast.shownToastCount();
            a.findViewById(R.id.share_tx).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
            assertTrue(AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts, 50));
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }

        a.findViewById(R.id.share_tx).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_fw_tv).performClick();
        View fw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final String text = "转发" + System.nanoTime();
        ((EditText) fw.findViewById(R.id.comment_etx)).setText(text);
        fw.findViewById(R.id.send_comment).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "恭喜,分享成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 100));
        assertTrue(new ObjectMapper().writeValueAsString(api("MyReleaseListV6?UserID=102&GameOrScript=2&PageSize=100")).contains(text));

        // the repost's page quotes the original; a tap on the quote opens it.
        long repost = 0;
        for (Object t : (List<?>) api("MyReleaseListV6?UserID=102&GameOrScript=2&PageSize=100").get("rdata")) {
            Map<?, ?> post = (Map<?, ?>) t;
            if (String.valueOf(post.get("TwitterContent")).contains(text)) {
                repost = ((Number) post.get("TwitterID")).longValue();
            }
        }
        Activity r = detail(TwitterContentActivity.class, repost, text);
        AppTestSupport.tap(r.findViewById(R.id.item_twitter_center_ly));
        assertEquals(3L, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getLongExtra("twitter_id_key", 0));
    }
}
