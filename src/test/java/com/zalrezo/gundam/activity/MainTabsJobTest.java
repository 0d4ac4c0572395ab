package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.js.JsCallAndroid;
import com.zalrezo.gundam.model.GetPopAppListResultItem;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.manager.DownloadGameApkManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.view.centre.UserCentreView;
import com.zalrezo.gundam.view.dialog.IndexAppListPopWin;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.gundam.view.search.SearchForKeyView;
import com.zalrezo.gundam.view.search.SearchHeadView2;
import com.zalrezo.gundam.view.search.SearchKeyTopicsView;
import com.zalrezo.gundam.view.search.SearchPoppuWindow;
import com.zalrezo.gundam.view.search.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.net.URLEncoder;

import backend.BackendServer;

/** The main screen's tabs as a user runs them: shell, home feed, discover, search, "Me", ad pop-ups. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobTest {

    private GunDamMainActivity mMain;

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Before
    public void freshProcess() {
        // A new process: the statics the main screen keeps, and the device's network state (a sticky broadcast).
        GunDamMainActivity.isNewVersion = false;
        GunDamMainActivity.mLockSearchView = true;
        ADManager.adManager = null;
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ((BaseApplication) RuntimeEnvironment.getApplication()).initParams();
    }

    @After
    public void logout() {
        LoginManager.getInstance().cancelLogin();
    }

    private <T extends View> T open(Class<T> tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GunDamMainActivity.class)
                .putExtra("main_view_class_key", tab.getName());
        mMain = Robolectric.buildActivity(GunDamMainActivity.class, intent).setup().get();
        return AppTestSupport.find(mMain.getWindow().getDecorView(), tab);
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private Intent nextActivity() {
        final Intent[] next = new Intent[1];
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 100);
        return next[0];
    }

    @Test
    public void tabsSwitchAndTheVersionCheckMarksTheMeTab() {
        View index = open(IndexListView.class);
        View find = AppTestSupport.find(mMain.getWindow().getDecorView(), SearchView.class);
        View me = AppTestSupport.find(mMain.getWindow().getDecorView(), UserCentreView.class);
        final View redPoint = mMain.findViewById(R.id.newvision);
        assertEquals(View.VISIBLE, index.getVisibility());
        assertTrue("no new-version mark", AppTestSupport.waitFor(() -> redPoint.getVisibility() == View.VISIBLE, 200));

        mMain.findViewById(R.id.find_tx).performClick();
        assertEquals(View.VISIBLE, find.getVisibility());
        assertEquals(View.GONE, index.getVisibility());
        AppTestSupport.waitFor(() -> GunDamMainActivity.mLockSearchView, 500);
        mMain.findViewById(R.id.my_rl).performClick();
        assertEquals(View.VISIBLE, me.getVisibility());
        assertEquals(View.GONE, find.getVisibility());
        assertEquals(View.INVISIBLE, redPoint.getVisibility());
    }

    @Test
    public void homeFeedPagesOnPullUpAndRefreshesToPageOne() throws Exception {
        for (int i = 0; i < 11; i++) {
            JobsESupport.api("ReleaseTwitter?UserID=102&TopicID=2&TwitterContent=" + URLEncoder.encode("J04 分页 " + i, "UTF-8"));
        }
        final ReDefaultSwipeRefreshLayout swipe = AppTestSupport.find(open(IndexListView.class), ReDefaultSwipeRefreshLayout.class);
        final ListView list = swipe.getmListView();
        assertTrue("first page never came", AppTestSupport.waitFor(() -> rows(list) >= 10, 100));
        final int firstPage = rows(list);

        JobsESupport.scrollToEnd(list);
        assertTrue("second page never came", AppTestSupport.waitFor(() -> rows(list) > firstPage, 100));

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 600, 0));
        assertTrue("pull-down did not reload page one", AppTestSupport.waitFor(() -> rows(list) == firstPage, 100));
    }

    @Test
    public void discoverListsSpecialTopicsAndTheInstalledGamesTopicsAndOpensOne() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.supercell.clashofclans";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        open(IndexListView.class);
        mMain.findViewById(R.id.find_tx).performClick();
        final ListView list = AppTestSupport.find(AppTestSupport.find(mMain.getWindow().getDecorView(), SearchView.class), ListView.class);
        assertTrue("no special topics", AppTestSupport.waitFor(() -> rows(list) > 0, 100));
        final SearchHeadView2 head = AppTestSupport.find(list, SearchHeadView2.class);
        assertTrue("no topic of my games on the first visit", AppTestSupport.waitFor(() ->
                AppTestSupport.visibleTexts(head).contains("部落冲突"), 100));
        View row = null;
        for (int i = 0; row == null; i++) {
            View v = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
            row = "新春活动".equals(((TextView) v.findViewById(R.id.topics_title)).getText().toString()) ? v : null;
        }
        AppTestSupport.tap(row.findViewById(R.id.llay_topics));
        Intent next = nextActivity();
        assertEquals(SummerWebActivity.class.getName(), next.getComponent().getClassName());

        // a share through the page's bridge reports its result back to the page's script
        Activity page = Robolectric.buildActivity(SummerWebActivity.class, next).setup().get();
        final ShadowWebView web = shadowOf(AppTestSupport.find(page.getWindow().getDecorView(), WebView.class));
        ((JsCallAndroid) web.getJavascriptInterface("JsCallAndroid")).shareQQ("新春活动", "一起来玩", "http://www.service.example/Share/Index.aspx?TwitterID=1", "7");
        assertTrue(AppTestSupport.waitFor(() -> web.getLastLoadedUrl().matches("javascript:ShareResult\\('1',.*'7'\\)"), 50));
    }

    @Test
    public void searchFromTheDiscoverBarFindsTopicsByAHotWord() {
        open(SearchView.class);
        final SearchView find = AppTestSupport.find(mMain.getWindow().getDecorView(), SearchView.class);
        final ListView list = AppTestSupport.find(find, ListView.class);
        assertTrue(AppTestSupport.waitFor(() -> rows(list) > 0, 100));
        AppTestSupport.tap(list.getAdapter().getView(0, null, list));
        // The bar scrolls away frame by frame (each frame re-posts itself), then the search window opens.
        PopupWindow pop = null;
        for (int i = 0; i < 200 && !((pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) instanceof SearchPoppuWindow); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("no search window", pop instanceof SearchPoppuWindow);
        final SearchForKeyView keyView = (SearchForKeyView) pop.getContentView();
        final GridView hot = (GridView) keyView.findViewById(R.id.search_hot_gv);
        assertTrue("no hot words", AppTestSupport.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0, 100));
        AppTestSupport.tap(hot.getChildAt(0).findViewById(R.id.llay_hot_search_item));
        assertTrue("no topic found", AppTestSupport.waitFor(() -> AppTestSupport.find(keyView, SearchKeyTopicsView.class) != null, 100));
        AppTestSupport.find(keyView, SearchKeyTopicsView.class).performClick();
        Intent next = nextActivity();
        assertEquals(TopicInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void meTabShowsTheProfileAndSavesANewAvatarAndName() {
        AppTestSupport.login("13800000003");

        final UserCentreView me = open(UserCentreView.class);
        assertTrue("no profile", AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(me).contains("挂机小王"), 100));
        AppTestSupport.tap(me.findViewById(R.id.make_script_ly));
        assertEquals(MakedActivity.class.getName(), nextActivity().getComponent().getClassName());
        me.findViewById(R.id.user_pic_iv).performClick();
        GridView pics = AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        shadowOf(pics).performItemClick(0);
        assertTrue("no success", AppTestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 100));
        assertTrue(JobsESupport.api("UserInfo?UserID=103").contains("upload/avatar-"));

        me.findViewById(R.id.user_pic_iv).performClick();
        JobsESupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改昵称");
        rename("脚本达人");
        assertTrue("taken name not refused", AppTestSupport.waitFor(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()), 100));
        assertTrue("rename dialog not reopened", ShadowDialog.getLatestDialog().isShowing());
        rename("挂机老王");
        assertTrue("not renamed", AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(me).contains("挂机老王"), 100));
        assertTrue(JobsESupport.api("UserInfo?UserID=103").contains("挂机老王"));
        JobsESupport.api("UpdateUserInfo?UserID=103&NickName=%E6%8C%82%E6%9C%BA%E5%B0%8F%E7%8E%8B"); // 挂机小王 again, as other jobs know him
    }

    private static void rename(String name) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.user_name_et)).setText(name);
        dialog.findViewById(R.id.user_name_ok_btn).performClick();
    }

    @Test
    public void homeAdFloatShowsAndItsClickOpensTheAdsTarget() {
        open(IndexListView.class);
        // The first home load shows the "games I play" pop-up instead of the ads; they come on the next visit.
        assertTrue("no games pop-up", AppTestSupport.waitFor(() -> shownInAWindow(R.id.iv_index_ad_bag) == null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof IndexAppListPopWin, 200));
        // no app is picked at first; a tap on the first picks it, and 下载 downloads it
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView apps = pop.findViewById(R.id.index_app_pop_gv);
        assertTrue(AppTestSupport.waitFor(() -> apps.getChildCount() > 0, 10));
        assertEquals(View.GONE, apps.getChildAt(0).findViewById(R.id.app_store_pop_item_mark).getVisibility());
        AppTestSupport.tap(apps.getChildAt(0).findViewById(R.id.app_store_pop_item_box));
        assertTrue(AppTestSupport.onScreen(apps.getChildAt(0).findViewById(R.id.app_store_pop_item_mark)));
        AppTestSupport.tap(pop.findViewById(R.id.index_app_pop_down_btn));
        GetPopAppListResultItem picked = (GetPopAppListResultItem) apps.getAdapter().getItem(0);
        assertTrue("picked app not downloaded", AppTestSupport.waitFor(() -> DownloadStatueEnum.INSTALL
                == DownloadGameApkManager.getInstance().downloadStatue(picked.getDownLoadPath(), picked.getPackageName()), 200));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        mMain.findViewById(R.id.find_tx).performClick();
        AppTestSupport.waitFor(() -> GunDamMainActivity.mLockSearchView, 500);
        mMain.findViewById(R.id.index_tx).performClick();
        final View[] ad = new View[1];
        assertTrue("no ad float", AppTestSupport.waitFor(() -> (ad[0] = shownInAWindow(R.id.iv_index_ad_bag)) != null, 200));
        ad[0].performClick();
        Intent next = nextActivity();
        assertEquals(SummerWebActivity.class.getName(), next.getComponent().getClassName());
    }

    private View shownInAWindow(int id) {
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(mMain.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }
}
