package com.zalrezo.gundam.coc.floatview;

import static com.zalrezo.gundam.coc.CocTestSupport.app;
import static com.zalrezo.gundam.coc.CocTestSupport.floatOf;
import static com.zalrezo.gundam.coc.CocTestSupport.pumpServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.CocConstants;
import com.zalrezo.gundam.coc.CocTestSupport;
import com.zalrezo.gundam.coc.core.CocToolManager;
import com.zalrezo.gundam.coc.floatview.auto.CocAutoSearchFv;
import com.zalrezo.gundam.coc.floatview.doubtful.CocDoubtfulDetailFv;
import com.zalrezo.gundam.coc.floatview.doubtful.CocDoubtfulFv;
import com.zalrezo.gundam.coc.floatview.doubtful.CocDoubtfulLibraryFv;
import com.zalrezo.gundam.coc.floatview.doubtful.CocDoubtfulPasteFv;
import com.zalrezo.gundam.coc.floatview.keepline.CocKeepLineFv;
import com.zalrezo.gundam.coc.floatview.resuretools.CocResureToolsFv;
import com.zalrezo.gundam.coc.floatview.simulation.CocSimulationFv;
import com.zalrezo.gundam.coc.manager.CocPlugManager;
import com.zalrezo.gundam.coc.model.AutoSearchInfo;
import com.zalrezo.gundam.coc.model.CocSimulationInfo;
import com.zalrezo.gundam.coc.uitl.CocDefaultUtil;
import com.zalrezo.gundam.coc.uitl.CocRootShell;
import com.zalrezo.gundam.coc.uitl.CocUtil;
import com.zalrezo.gundam.coc.view.CocPlugStartFl;
import com.zalrezo.gundam.coc.view.donwload.CocPlugDownloadView;
import com.zalrezo.gundam.coc.view.donwload.CocRootDownloadView;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.BackendServer;

/** The tools of the COC main menu, each as the player opens and starts it, on a device without root and on a rooted one. */
@RunWith(RobolectricTestRunner.class)
public class CocToolsJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Before
    public void openTool() {
        CocTestSupport.startTool();
        assertTrue("plug-ins never came", AppTestSupport.waitFor(() -> !CocPlugManager.getInstance().getPlugInfos(app()).isEmpty(), 200));
    }

    @After
    public void endTool() {
        CocTestSupport.unroot();
        CocTestSupport.endTool();
    }

    /** A view of the main menu; the run button brings the menu back when a tool page is open. */
    private static View menu(int id) {
        if (floatOf(CocMainPageFV.class) == null) {
            floatOf(CocRunFV.class).findViewById(R.id.btn_run).performClick();
        }
        View menu = floatOf(CocMainPageFV.class);
        assertNotNull("main menu not shown", menu);
        return menu.findViewById(id);
    }

    /** Opens a tool page from its menu row: its start button, or the root tool while that is downloaded. */
    private static CocPlugStartFl page(int row, Class<? extends View> page) {
        menu(row).performClick();
        return AppTestSupport.find(floatOf(page), CocPlugStartFl.class);
    }

    /** Opens the resource tools, downloads the server's first plug-in and starts it: its script goes to the engine. */
    private static void startResourcePlugin() {
        if (floatOf(CocResureToolsFv.class) == null) {
            menu(R.id.rl_res_tools).performClick();
        }
        CocPlugDownloadView startBtn = (CocPlugDownloadView) floatOf(CocResureToolsFv.class).findViewById(R.id.btn_detail_start);
        String url = CocPlugManager.getInstance().getPlugInfos(app()).get(0).getFUrl();
        String plugDir = CocConstants.COC_PLUG_FILE + MD5Util.MD5(url);
        startBtn.performClick();
        pumpServices();
        assertTrue("plug-in never unpacked", AppTestSupport.waitFor(() -> new File(plugDir).isDirectory(), 200));
        startBtn.performClick();
        Intent run = shadowOf(app()).peekNextStartedService();
        assertEquals(101, run.getIntExtra("script_setvice_key", 0));
        assertEquals(1, run.getIntExtra("coc_key_option_script", 0));
        assertEquals(plugDir, run.getStringExtra("md5_down_url_key"));
        pumpServices();
        assertEquals("正在准备中...", CocTestSupport.toastText());
    }

    /** The list's row that shows that formation, or null. */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(R.id.tv_doubtful_lib_content);
            if (v != null && name.contentEquals(((TextView) v).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String base(int type) {
        return (String) ((java.util.Map<?, ?>) CocTestSupport.game("mBases")).get(type);
    }

    @Test
    public void resourcePluginDownloadsButItsScriptFindsNoRoot() {
        menu(R.id.rl_res_tools).performClick();
        floatOf(CocResureToolsFv.class).findViewById(R.id.iv_res_tools_sq).performClick();
        assertTrue(FileUtils.readFileContent(CocConstants.COC_YJGZY_CONFIG_PATH).contains("\"Sq\":1"));
        startResourcePlugin();
        // the script engine runs as root: without root it cannot be started
        assertTrue("no word from the script engine", AppTestSupport.waitFor(() ->
                "获取root权限失败，无法启动脚本引擎".equals(ShadowToast.getTextOfLatestToast()), 500));
    }

    @Test
    public void rootedResourcePluginRunsOnTheEngineAndStops() {
        CocTestSupport.startRooted();
        startResourcePlugin();
        // the engine reports the run: the run button turns to stop and parks; a tap stops the script
        CocRunFV run = floatOf(CocRunFV.class);
        assertTrue("plug-in never ran", AppTestSupport.waitFor(run::ismIsRun, 500));
        assertTrue(MqAgent.getInstance().isRunningScript());
        run.findViewById(R.id.btn_run).performClick();
        pumpServices();
        assertTrue("plug-in never stopped", AppTestSupport.waitFor(() -> !run.ismIsRun(), 200));
        assertFalse(MqAgent.getInstance().isRunningScript());
    }

    /** The script service's stop-and-end command stops a running plug-in script too. */
    @Test
    public void rootedResourcePluginStopsWhenTheScriptServiceEnds() {
        CocTestSupport.startRooted();
        startResourcePlugin();
        assertTrue("plug-in never ran", AppTestSupport.waitFor(() -> MqAgent.getInstance().isRunningScript(), 500));
        IntentUtil.toStopScriptServiceStop(app());
        pumpServices();
        assertTrue("plug-in still runs", AppTestSupport.waitFor(() -> !MqAgent.getInstance().isRunningScript(), 200));
    }

    @Test
    public void rootedLibraryFormationPastesToBase1ThenAgainToBase2AndTheCopyPastesTheBaseInFront() {
        CocTestSupport.startRooted();
        page(R.id.rl_doubtful, CocDoubtfulDetailFv.class).findViewById(R.id.btn_detail_start).performClick();
        for (int base = 1; base <= 2; base++) {
            // the library's formation, downloaded the first time, pastes again the second
            if (floatOf(CocDoubtfulFv.class) == null) {
                menu(R.id.btn_detail).performClick();
            }
            floatOf(CocDoubtfulFv.class).findViewById(R.id.btn_doubtful_lib).performClick();
            ListView list = ((ReDefaultSwipeRefreshLayout) floatOf(CocDoubtfulLibraryFv.class)
                    .findViewById(R.id.comm_swipe_refresh_ly)).getmListView();
            View[] formation = new View[1];
            assertTrue("library not loaded", AppTestSupport.waitFor(() -> (formation[0] = row(list, "七本护资源阵")) != null, 200));
            TextView button = (TextView) formation[0].findViewById(R.id.nodata_ineup);
            assertEquals("开始摆阵", button.getText().toString());
            button.performClick();
            pumpServices();
            assertTrue("no paste offered", AppTestSupport.waitFor(() -> floatOf(CocDoubtfulPasteFv.class) != null, 200));
            floatOf(CocDoubtfulPasteFv.class).findViewById(base == 1 ? R.id.btn_doubtful_paste_1 : R.id.btn_doubtful_paste_2).performClick();
            int pasted = base;
            assertTrue("base " + base + " not pasted", AppTestSupport.waitFor(() ->
                    String.valueOf(base(pasted)).startsWith("COC-LAYOUT\nTownHall 21 21\n"), 100));
            assertDoubtfulScriptRuns();
        }
        assertNotEquals(base(2), base(3));
        // a copy of the base in front (the last pasted, 2) pasted to base 3
        menu(R.id.btn_detail).performClick();
        floatOf(CocDoubtfulFv.class).findViewById(R.id.btn_doubtful_paste).performClick();
        floatOf(CocDoubtfulPasteFv.class).findViewById(R.id.btn_doubtful_paste_3).performClick();
        assertTrue("copy not pasted", AppTestSupport.waitFor(() -> base(2).equals(base(3)), 100));
        assertDoubtfulScriptRuns();
    }

    /** A paste runs the doubtful script on the engine, which shows the run-time float. */
    private static void assertDoubtfulScriptRuns() {
        pumpServices();
        assertTrue("doubtful script never ran", AppTestSupport.waitFor(() -> floatOf(CocRunTimeFv.class) != null, 500));
    }

    @Test
    public void rootedSimulationAutoSearchAndKeepOnlineStartWithTheirSettingsAndStop() {
        CocTestSupport.startRooted();
        // my first troop, saved at 400, switched on: its count shows 400 and a tap on + makes it 430 (30 a step
        // above 100); the simulation starts with the page's settings
        CocSimulationInfo saved = new CocDefaultUtil().loadDefaultSimulationSetInfo(app());
        saved.getMyTroops().get(0).setValue(400);
        CocUtil.saveClass(app(), "coc_share_file", "coc_share_simulation_set_node", saved);
        CocPlugStartFl start = page(R.id.rl_simulation, CocSimulationFv.class);
        View simulation = floatOf(CocSimulationFv.class);
        assertTrue(AppTestSupport.waitFor(() -> simulation.findViewById(R.id.lly_simulation_switch) != null, 10));
        simulation.findViewById(R.id.lly_simulation_switch).performClick();
        AppTestSupport.waitFor(() -> simulation.findViewById(R.id.bar_simulation).isShown(), 10);
        assertTrue(simulation.findViewById(R.id.bar_simulation).getWidth() > 100);
        TextView count = (TextView) simulation.findViewById(R.id.tv_schedule_num);
        assertEquals("400", count.getText().toString());
        CocTestSupport.tapAt(simulation.findViewById(R.id.iv_simulation_add), 0.5f);
        assertEquals("430", count.getText().toString());
        start.findViewById(R.id.btn_detail_start).performClick();
        assertTrue(CocToolManager.getInstance().isbIsSimulate());
        assertTrue(((CocSimulationInfo) CocTestSupport.game("mSimulationInfo")).getMyTroops().get(0).isCheck());

        // the five conditions one under another; the search settings on, gold dragged to half its range
        start = page(R.id.rl_auto, CocAutoSearchFv.class);
        LinearLayout conditions = (LinearLayout) floatOf(CocAutoSearchFv.class).findViewById(R.id.lly_auto_search_cofig);
        conditions.getChildAt(0).findViewById(R.id.ck_config_value).performClick();
        AppTestSupport.waitFor(() -> conditions.findViewById(R.id.bar_simulation).isShown(), 10);
        assertTrue(conditions.getChildAt(4).getTop() > conditions.getChildAt(3).getTop());
        assertTrue(conditions.findViewById(R.id.bar_simulation).getWidth() > 100);
        CocTestSupport.tapAt(conditions.findViewById(R.id.bar_simulation), 0.5f);
        start.findViewById(R.id.btn_detail_start).performClick();
        assertTrue(CocToolManager.getInstance().isSearch());
        AutoSearchInfo search = (AutoSearchInfo) CocTestSupport.game("mAutoSearchInfo");
        assertEquals("150000", search.getGold());
        assertEquals("1", search.getCondition_search_toast_sound());

        page(R.id.rl_key_line, CocKeepLineFv.class).findViewById(R.id.btn_detail_start).performClick();
        assertTrue(CocToolManager.getInstance().isbIsKeepOnline());

        // the menu's quick buttons stop the three
        for (int quick : new int[] {R.id.btn_fight, R.id.btn_fish, R.id.btn_keep_on}) {
            assertEquals("停止", ((TextView) menu(quick)).getText().toString());
            menu(quick).performClick();
            assertEquals("启动", ((TextView) menu(quick)).getText().toString());
        }
        assertFalse(CocToolManager.getInstance().isbIsSimulate() || CocToolManager.getInstance().isSearch()
                || CocToolManager.getInstance().isbIsKeepOnline());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void toolsThatNeedTheInjectionOfferTheRootToolWhichDownloadsForInstall() {
        // no tool has started yet, so the quick buttons lead to the pages; root was refused,
        // nothing is injected, and each page's start gives way to the root tool; the menu names its tools
        assertTrue(AppTestSupport.visibleTexts(menu(R.id.rl_auto).getRootView())
                .containsAll(List.of("资源道具", "疑兵", "模拟攻打", "自动捞", "自动保持在线")));
        for (int quick : new int[] {R.id.btn_detail, R.id.btn_fight, R.id.btn_fish, R.id.btn_keep_on}) {
            assertEquals("详情", ((TextView) menu(quick)).getText().toString());
        }
        Object[][] pages = {{R.id.rl_doubtful, CocDoubtfulDetailFv.class}, {R.id.rl_simulation, CocSimulationFv.class},
                {R.id.rl_auto, CocAutoSearchFv.class}, {R.id.rl_key_line, CocKeepLineFv.class}};
        CocPlugStartFl start = null;
        for (Object[] p : pages) {
            start = page((Integer) p[0], (Class<? extends View>) p[1]);
            assertEquals(List.of("启动"), AppTestSupport.visibleTexts(start));
            start.findViewById(R.id.btn_detail_start).performClick();
            assertEquals(List.of("下载"), AppTestSupport.visibleTexts(start));
        }
        assertNull(floatOf(CocDoubtfulFv.class));
        assertFalse(CocRootShell.ismRooted());
        assertFalse(CocToolManager.getInstance().isInjectSuccess());

        // the root tool downloads and is offered for install
        CocRootDownloadView download = (CocRootDownloadView) start.findViewById(R.id.btn_detail_root_down);
        download.performClick();
        pumpServices();
        Intent[] install = new Intent[1];
        assertTrue("no install offered", AppTestSupport.waitFor(() ->
                (install[0] = shadowOf(app()).getNextStartedActivity()) != null, 200));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(AppTestSupport.waitFor(() -> "安装".contentEquals(download.getText()), 100));
    }

    @Test
    public void rootHelperShowsHowToRootAndCommonQuestions() {
        CocPlugStartFl start = page(R.id.rl_key_line, CocKeepLineFv.class);
        if (start.getChildAt(1).getVisibility() != View.VISIBLE) { // no root tool downloaded yet: start first
            start.findViewById(R.id.btn_detail_start).performClick();
        }
        start.getChildAt(1).performClick();
        CocRootHelperFv helper = floatOf(CocRootHelperFv.class);
        assertNotNull(helper);
        LinearLayout questions = (LinearLayout) helper.findViewById(R.id.lly_coc_root_question);
        assertTrue("no questions", AppTestSupport.waitFor(() -> questions.getChildCount() == 3, 200));
        assertEquals("ROOT大师", ((TextView) helper.findViewById(R.id.tv_coc_root_name)).getText().toString());
        assertTrue(AppTestSupport.visibleTexts(questions).contains("粘贴阵型失败怎么办?"));
    }

    @Test
    public void feedbackIsSentToTheServer() {
        menu(R.id.btn_feekback).performClick();
        CocFeedbackFv page = floatOf(CocFeedbackFv.class);
        ((EditText) page.findViewById(R.id.et_feedback_content)).setText("粘贴阵型后基地错位");
        page.findViewById(R.id.btn_feedback_simbit).performClick();
        assertTrue("no answer", AppTestSupport.waitFor(() -> floatOf(CocFeedbackFv.class) == null, 200));
        assertEquals("感谢您的反馈", CocTestSupport.toastText());
    }
}
