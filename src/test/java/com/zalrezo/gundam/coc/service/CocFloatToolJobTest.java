package com.zalrezo.gundam.coc.service;

import static com.zalrezo.gundam.coc.CocTestSupport.app;
import static com.zalrezo.gundam.coc.CocTestSupport.floatOf;
import static com.zalrezo.gundam.coc.CocTestSupport.floats;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrezo.gundam.AppTestSupport;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.CocTestSupport;
import com.zalrezo.gundam.coc.core.CocToolManager;
import com.zalrezo.gundam.coc.floatview.CocMainPageFV;
import com.zalrezo.gundam.coc.floatview.CocRunFV;
import com.zalrezo.gundam.coc.manager.CocPlugManager;
import com.zalrezo.gundam.coc.uitl.CocRootShell;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The game turns landscape, the tool comes up and asks for root: refused, its run button and menu work; granted, it injects. */
@RunWith(RobolectricTestRunner.class)
public class CocFloatToolJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @After
    public void endTool() {
        CocTestSupport.unroot();
        CocTestSupport.endTool();
    }

    @Test
    public void landscapeGameBringsUpTheToolWhichFindsNoRoot() {
        CocTestSupport.startTool();
        CocRunFV run = floatOf(CocRunFV.class);
        assertNotNull("run button not shown", run);
        assertNotNull("main menu not shown", floatOf(CocMainPageFV.class));
        // the menu loads the tool's plug-ins from the server and keeps them for the next time
        assertTrue("plug-ins never came", AppTestSupport.waitFor(() ->
                !CocPlugManager.getInstance().getPlugInfos(app()).isEmpty(), 200));
        assertEquals("自动打资源", CocPlugManager.getInstance().getPlugInfos(app()).get(0).getFName());

        // the run button toggles the menu
        run.findViewById(R.id.btn_run).performClick();
        assertNull(floatOf(CocMainPageFV.class));
        run.findViewById(R.id.btn_run).performClick();
        assertNotNull(floatOf(CocMainPageFV.class));
        // root was asked 2 s after the start and refused, so nothing is injected
        assertFalse(CocRootShell.ismRooted());
        assertFalse(CocToolManager.getInstance().isInjectSuccess());

        // portrait ends it
        CocTestSupport.turnScreen(false);
        assertFalse(floats().contains(run));
    }

    @Test
    public void onARootedDeviceTheToolGetsRootAndInjectsIntoTheGame() {
        CocTestSupport.startRooted();
        assertTrue(CocRootShell.ismRooted());
        assertTrue(CocToolManager.getInstance().isInjectSuccess());
    }
}
