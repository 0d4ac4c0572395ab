package com.beltato.download;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.beltato.core.utils.download.NetworkDownloadHelper;
import com.beltato.core.utils.download.ThreadPool;
import com.beltato.download.kernel.BaseDownloadInfo;
import com.beltato.download.kernel.DownloadWorkerSupervisor;

import java.io.File;

/**
 * 下载处理类：一个下载信息一个 worker。文件先下到 saveDir+saveName+".temp"，完成后改名；
 * 每次状态变化都回调信息里的 {@link DownloadCallBack} 并广播 {@link #NOTIFY_VIEW_ACTION}
 */
public class BaseDownloadWorker<T extends BaseDownloadInfo> implements NetworkDownloadHelper.IDownloadCallbackListener {

    public static final String NOTIFY_VIEW_ACTION = "com.beltato.core.download.BaseDownloadWorker.notify_view_action";

    public static final String INFO_KEY = "info_key";

    public static final String TEMP_SUFFIX = ".temp";

    protected Context mContext;

    protected T mDownloadInfo;

    private NetworkDownloadHelper mHelper;

    public BaseDownloadWorker(Context context, T info) {
        mContext = context;
        mDownloadInfo = info;
    }

    public T getDownloadInfo() {
        return mDownloadInfo;
    }

    /**
     * 开始或继续下载：从 temp 文件已有的长度续传
     */
    public synchronized void start() {
        if (mHelper != null && mHelper.isDownloading()) {
            return;
        }
        File temp = new File(getTempPath());
        if (temp.getParentFile() != null) {
            temp.getParentFile().mkdirs();
        }
        mHelper = new NetworkDownloadHelper();
        mHelper.setTag(mDownloadInfo.getIdentification());
        mHelper.setDownloadUrl(mDownloadInfo.getUrl());
        mHelper.setSavePath(getTempPath());
        mHelper.setDownloadedCount(temp.exists() ? temp.length() : 0);
        mHelper.setOnDownloadProgressListener(this);
        ThreadPool.addDownloadHelper(mHelper);
    }

    public synchronized void pause() {
        if (mHelper == null) {
            return;
        }
        if (ThreadPool.removeWaitHelper(mHelper)) {
            onDownloadPauseHelper(mHelper.getTag(), mDownloadInfo.getdSize(), mDownloadInfo.getfSize());
        } else if (mHelper.isDownloading()) {
            changeState(BaseDownloadStateFactory.State.PAUSING);
            if (mDownloadInfo.getCallBack() != null) {
                mDownloadInfo.getCallBack().onDownloadPausing(mDownloadInfo.getUrl());
            }
            mHelper.pauseDownLoadHelper();
        }
    }

    public synchronized void cancel() {
        changeState(BaseDownloadStateFactory.State.CANCELING);
        if (mDownloadInfo.getCallBack() != null) {
            mDownloadInfo.getCallBack().onDownloadCanceling(mDownloadInfo.getUrl());
        }
        if (mHelper == null || ThreadPool.removeWaitHelper(mHelper) || !mHelper.isDownloading()) {
            onCancelHelper(mDownloadInfo.getIdentification());
        } else {
            mHelper.destroyDownLoadHelper();
        }
    }

    private String getTempPath() {
        return mDownloadInfo.getSaveDir() + mDownloadInfo.getSaveName() + TEMP_SUFFIX;
    }

    private void changeState(BaseDownloadStateFactory.State state) {
        mDownloadInfo.setState(state);
        Intent intent = new Intent(NOTIFY_VIEW_ACTION);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(INFO_KEY, mDownloadInfo);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onWaitDownloadHelper(String tag) {
        changeState(BaseDownloadStateFactory.State.WAIT);
        if (mDownloadInfo.getCallBack() != null) {
            mDownloadInfo.getCallBack().onDownloadWait(mDownloadInfo.getUrl());
        }
    }

    @Override
    public void onDownloadDelayStartHelper(String tag) {
    }

    @Override
    public void onDownloadPauseHelper(String tag, long downloadedCount, long contentLength) {
        mDownloadInfo.setdSize(downloadedCount);
        changeState(BaseDownloadStateFactory.State.PAUSED);
        if (mDownloadInfo.getCallBack() != null) {
            mDownloadInfo.getCallBack().onDownloadPaused(mDownloadInfo.getUrl());
        }
    }

    @Override
    public void disconnectionDownloadPauseHelper(String tag) {
        onDownloadPauseHelper(tag, mDownloadInfo.getdSize(), mDownloadInfo.getfSize());
    }

    @Override
    public void onDownloadComplete(String tag, long total) {
        File saveFile = new File(mDownloadInfo.getSaveDir() + mDownloadInfo.getSaveName());
        saveFile.delete();
        new File(getTempPath()).renameTo(saveFile);
        mDownloadInfo.setfSize(total);
        mDownloadInfo.setdSize(total);
        changeState(BaseDownloadStateFactory.State.DOWNLOADED);
        if (mDownloadInfo.getCallBack() != null) {
            mDownloadInfo.getCallBack().onDownloadCompleted(mDownloadInfo.getUrl(), saveFile.getPath(), total);
        }
    }

    @Override
    public void onDownloadException(String tag, double speed, int progress, long downloadedCount, long contentLength, Exception e) {
        e.printStackTrace();
        changeState(BaseDownloadStateFactory.State.FAILED);
        if (mDownloadInfo.getCallBack() != null) {
            mDownloadInfo.getCallBack().onDownloadFailed(mDownloadInfo.getUrl());
        }
    }

    @Override
    public void onDownloadStart(String tag, double speed, int progress, long downloadedCount, long contentLength) {
    }

    /**
     * 连接后的第一次进度即下载开始
     */
    @Override
    public void onDownloadProgress(String tag, double speed, int progress, long downloadedCount, long contentLength) {
        boolean isStart = mDownloadInfo.getState().getState() != BaseDownloadStateFactory.State.DOWNLOADING;
        mDownloadInfo.setfSize(contentLength);
        mDownloadInfo.setdSize(downloadedCount);
        changeState(BaseDownloadStateFactory.State.DOWNLOADING);
        if (mDownloadInfo.getCallBack() != null) {
            if (isStart) {
                mDownloadInfo.getCallBack().onDownloadStart(mDownloadInfo.getUrl(), contentLength);
            }
            mDownloadInfo.getCallBack().onDownloadWorking(mDownloadInfo.getUrl(), contentLength, downloadedCount, progress);
        }
    }

    @Override
    public void onDownloadIntervalElapse(String tag, double speed, int progress, long downloadedCount, long contentLength) {
    }

    @Override
    public void onCancelHelper(String tag) {
        new File(getTempPath()).delete();
        mDownloadInfo.setdSize(0);
        DownloadWorkerSupervisor.remove(mDownloadInfo.getIdentification());
        changeState(BaseDownloadStateFactory.State.NEW);
        if (mDownloadInfo.getCallBack() != null) {
            mDownloadInfo.getCallBack().onDownloadCanceled(mDownloadInfo.getUrl());
        }
    }

    @Override
    public boolean isStorageSpaceFullHelper(int contentLength) {
        return new File(mDownloadInfo.getSaveDir()).getUsableSpace() < contentLength;
    }

    @Override
    public void onStorageSpaceFullHelper(String tag, long downloadedCount, long contentLength) {
        onDownloadException(tag, 0, 0, downloadedCount, contentLength, new java.io.IOException("存储空间不足"));
    }

    public interface DownloadCallBack extends Parcelable {

        void onDownloadStart(String url, long totalBytes);

        void onDownloadWait(String url);

        void onDownloadPausing(String url);

        void onDownloadCanceling(String url);

        void onDownloadWorking(String url, long totalBytes, long downloadedBytes, int progress);

        void onDownloadPaused(String url);

        void onDownloadCanceled(String url);

        void onDownloadFailed(String url);

        void onDownloadCompleted(String url, String savePath, long length);
    }
}
