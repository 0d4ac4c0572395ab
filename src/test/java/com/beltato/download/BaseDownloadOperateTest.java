package com.beltato.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadView;
import com.beltato.download.kernel.BaseDownloadInfo;
import com.beltato.download.kernel.DownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDownloadOperateTest {

    private final byte[] mBody = new byte[150 * 1024];
    private HttpServer mServer;
    private Application mApp;
    private File mDir;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(mBody);
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.5", 0), 0);
        mServer.createContext("/script.zip", ex -> {
            ex.sendResponseHeaders(200, mBody.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(mBody);
            }
        });
        mServer.createContext("/missing.zip", ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        mServer.start();
        mApp = RuntimeEnvironment.getApplication();
        mDir = Files.createTempDirectory("dl").toFile();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    @Test
    public void downloadRunsThroughServiceToDownloadedView() throws Exception {
        TestView view = download("/script.zip", BaseDownloadStateFactory.State.DOWNLOADED, "done");
        File saved = new File(mDir, "a.zip");
        assertArrayEquals(mBody, Files.readAllBytes(saved.toPath()));
        assertFalse(new File(mDir, "a.zip.temp").exists());
        assertEquals(mBody.length, view.getDownloadInfo().getdSize());
    }

    @Test
    public void failedDownloadReportsFailedState() throws Exception {
        TestView view = download("/missing.zip", BaseDownloadStateFactory.State.FAILED, "failed");
        assertFalse(new File(mDir, "a.zip").exists());
    }

    private TestView download(String path, BaseDownloadStateFactory.State expected, String shown) throws Exception {
        String url = "http://127.0.0.5:" + mServer.getAddress().getPort() + path;
        BaseDownloadInfo info = new BaseDownloadInfo();
        info.setIdentification(url);
        info.setUrl(url);
        info.setSaveDir(mDir.getPath() + File.separator);
        info.setSaveName("a.zip");
        info.setDownloadWorkerClassName(BaseDownloadWorker.class);

        TestView view = new TestView(mApp);
        view.mDisplayHelper.registerDownloadReceiver();
        view.setDownloadInfo(info);
        view.mInfo.onClick(view.mClickHelper);

        // the host starts the service the app asked for
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);

        long deadline = System.currentTimeMillis() + 15000;
        while (!shown.equals(view.mShown) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(expected, view.getState());
        view.mDisplayHelper.unregisterDownloadReceiver();
        return view;
    }

    private static class TestView implements IDownloadView<BaseDownloadInfo> {
        final Context mContext;
        BaseDownloadInfo mInfo;
        String mShown;
        final ADownloadDisplayHelper<BaseDownloadInfo> mDisplayHelper;
        final BaseDownloadClickHelper<BaseDownloadInfo> mClickHelper;

        TestView(Context context) {
            mContext = context;
            mDisplayHelper = new ADownloadDisplayHelper<BaseDownloadInfo>(this) {
                @Override public BaseDownloadInfo getDownloadInfo() { return mInfo; }
                @Override public void setDownloadInfo(BaseDownloadInfo info) { mInfo = info; }
                @Override public void onDownloadNewDisplay() { mShown = "new"; }
                @Override public void onDownloadWaitDisplay() { mShown = "wait"; }
                @Override public void onDownloadConnectDisplay() { mShown = "connect"; }
                @Override public void onDownloadingDisplay() { mShown = "downloading"; }
                @Override public void onDownloadPausingDisplay() { mShown = "pausing"; }
                @Override public void onDownloadPausedDisplay() { mShown = "paused"; }
                @Override public void onDownloadCancelingDisplay() { mShown = "canceling"; }
                @Override public void onDownloadFailedDisplay() { mShown = "failed"; }
                @Override public void onDownloadedDisplay() { mShown = "done"; }
                @Override public void onDownloadNoneDisplay() { mShown = "none"; }
            };
            mClickHelper = new BaseDownloadClickHelper<BaseDownloadInfo>(this) { };
        }

        @Override public Context getContext() { return mContext; }
        @Override public BaseDownloadInfo getDownloadInfo() { return mInfo; }

        @Override
        public void setDownloadInfo(BaseDownloadInfo info) {
            mInfo = info;
            mDisplayHelper.setDownloadInfo(info);
            mClickHelper.setDownloadInfo(info);
            info.display(mDisplayHelper);
        }

        @Override
        public boolean checkDownloadState(BaseDownloadInfo info) {
            return mInfo != null && mInfo.getIdentification().equals(info.getIdentification());
        }

        @Override public void cancel() { BaseDownloadOperate.cancelDownloadTask(mContext, mInfo); }
        @Override public void pause() { BaseDownloadOperate.pauseDownloadTask(mContext, mInfo); }
        @Override public BaseDownloadStateFactory.State getState() { return mInfo.getState().getState(); }
    }
}
