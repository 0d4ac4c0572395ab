package com.zalrezo.gundam.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zalrezo.mobileanjian.ipc.MqAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScriptManagerTest {

    /** The su stand-in's switch: this phone is rooted */
    private final File mRooted = new File("stubs/bin/rooted");

    @Before
    public void setUp() throws Exception {
        assertTrue(mRooted.createNewFile());
    }

    @After
    public void tearDown() throws Exception {
        MqAgent.getInstance().stopRootIpc(RuntimeEnvironment.getApplication()); // the engine ends
        mRooted.delete();
    }

    @Test
    public void scriptRunsAndStopsThroughEngine() throws Exception {
        File dir = Files.createTempDirectory("script").toFile();
        new File(dir, "main.lc").createNewFile();
        ScriptManager.getInstance().init(RuntimeEnvironment.getApplication());
        ScriptManager.getInstance().setScriptDir(dir.getPath());

        ScriptManager.getInstance().runScript();
        assertTrue(waitFor(true));

        ScriptManager.getInstance().stopScript();
        assertTrue(waitFor(false));
        assertFalse(MqAgent.getInstance().isRunningScript());
    }

    private boolean waitFor(boolean running) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (MqAgent.getInstance().isRunningScript() != running && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return MqAgent.getInstance().isRunningScript() == running;
    }
}
