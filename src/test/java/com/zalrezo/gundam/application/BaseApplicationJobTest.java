package com.zalrezo.gundam.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.coc.CocConstants;
import com.zalrezo.gundam.coc.service.CocService;
import com.zalrezo.gundam.service.FloatService;
import com.zalrezo.gundam.view.index.IndexListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

/** The process's app-wide set-up, and its teardown when the user leaves with a double back press. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationJobTest {

    @Test
    public void initSetsUpTheAppAndDoubleBackTearsItDown() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertTrue(BaseApplication.getInstance() == app);
        app.initParams();
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(new File(CocConstants.COC_FILE).isDirectory());

        GunDamMainActivity main = Robolectric.buildActivity(GunDamMainActivity.class, new Intent(app, GunDamMainActivity.class)
                .putExtra("main_view_class_key", IndexListView.class.getName())).setup().get();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(CocService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(FloatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
