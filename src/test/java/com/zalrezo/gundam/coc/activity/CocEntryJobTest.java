package com.zalrezo.gundam.coc.activity;

import static com.zalrezo.gundam.coc.CocTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.ListView;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.TopicInfoActivity;
import com.zalrezo.gundam.coc.CocTestSupport;
import com.zalrezo.gundam.coc.view.donwload.CocChannleDownloadView;
import com.zalrezo.gundam.model.TwitterInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The COC topic's ad opens the COC entry page, which starts the one installed game, or offers the channel builds to download. */
@RunWith(RobolectricTestRunner.class)
public class CocEntryJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void theCocTopicsAdOpensTheCocPage() {
        Intent intent = new Intent(app(), TopicInfoActivity.class).putExtra("topic_id_key", 1L);
        TopicInfoActivity topic = Robolectric.buildActivity(TopicInfoActivity.class, intent).setup().get();
        ListView list = AppTestSupport.find(topic.getWindow().getDecorView(), ListView.class);
        int[] ad = {-1};
        assertTrue("no ad in the topic's list", AppTestSupport.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof TwitterInfo && ((TwitterInfo) item).getIfReTrans() == 2) {
                    ad[0] = i;
                }
            }
            return ad[0] >= 0;
        }, 200));
        list.getAdapter().getView(ad[0], null, list).findViewById(R.id.iv_ad_in_list).performClick();
        assertEquals(CocGuiActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startOffersChannelsToDownloadThenLaunchesTheInstalledGame() {
        CocGuiActivity page = Robolectric.buildActivity(CocGuiActivity.class).setup().get();
        page.findViewById(R.id.btn_start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = AppTestSupport.find(dialog.getWindow().getDecorView(), GridView.class);
        assertEquals(5, grid.getAdapter().getCount());
        android.view.View jiuyou = grid.getAdapter().getView(0, null, grid);
        assertTrue(AppTestSupport.visibleTexts(jiuyou).contains("部落战争(9游)"));

        AppTestSupport.find(jiuyou, CocChannleDownloadView.class).performClick();
        CocTestSupport.pumpServices();
        Intent[] install = new Intent[1];
        assertTrue("no install offered", AppTestSupport.waitFor(() ->
                (install[0] = shadowOf(app()).getNextStartedActivity()) != null, 200));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertTrue(install[0].getData().getPath().endsWith(".apk"));

        installGame("com.supercell.clashofclans.uc");
        page.findViewById(R.id.btn_start).performClick();
        assertEquals("com.supercell.clashofclans.uc", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());

        // two builds installed: the dialog lists them, each with its start button
        installGame("com.supercell.clashofclans.wdj");
        page.findViewById(R.id.btn_start).performClick();
        GridView installed = AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        android.view.View wandoujia = null;
        for (int i = 0; i < installed.getAdapter().getCount(); i++) {
            android.view.View row = installed.getAdapter().getView(i, null, installed);
            assertEquals("启动", AppTestSupport.find(row, CocChannleDownloadView.class).getText().toString());
            wandoujia = AppTestSupport.visibleTexts(row).contains("部落战争(豌豆荚)") ? row : wandoujia;
        }
        assertEquals(2, installed.getAdapter().getCount());
        AppTestSupport.find(wandoujia, CocChannleDownloadView.class).performClick();
        assertEquals("com.supercell.clashofclans.wdj", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
    }

    private static void installGame(String packageName) {
        PackageInfo game = new PackageInfo();
        game.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(game);
        ComponentName main = new ComponentName(packageName, packageName + ".GameApp");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }
}
