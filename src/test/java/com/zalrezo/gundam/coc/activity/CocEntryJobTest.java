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

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.CocTestSupport;
import com.zalrezo.gundam.coc.view.donwload.CocChannleDownloadView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** J58: the COC entry page starts the one installed game, or offers the channel builds to download. */
@RunWith(RobolectricTestRunner.class)
public class CocEntryJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void startOffersChannelsToDownloadThenLaunchesTheInstalledGame() {
        CocGuiActivity page = Robolectric.buildActivity(CocGuiActivity.class).setup().get();
        page.findViewById(R.id.btn_start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = AppTestSupport.find(dialog.getWindow().getDecorView(), GridView.class);
        assertEquals(5, grid.getAdapter().getCount());
        android.view.View wandoujia = grid.getAdapter().getView(1, null, grid);
        assertTrue(AppTestSupport.visibleTexts(wandoujia).contains("部落战争(豌豆荚)"));

        AppTestSupport.find(wandoujia, CocChannleDownloadView.class).performClick();
        CocTestSupport.pumpServices();
        Intent[] install = new Intent[1];
        assertTrue("no install offered", AppTestSupport.waitFor(() ->
                (install[0] = shadowOf(app()).getNextStartedActivity()) != null, 200));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertTrue(install[0].getData().getPath().endsWith(".apk"));

        PackageInfo game = new PackageInfo();
        game.packageName = "com.supercell.clashofclans.wdj";
        shadowOf(app().getPackageManager()).installPackage(game);
        ComponentName main = new ComponentName(game.packageName, game.packageName + ".GameApp");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);
        page.findViewById(R.id.btn_start).performClick();
        assertEquals(game.packageName, shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
    }
}
