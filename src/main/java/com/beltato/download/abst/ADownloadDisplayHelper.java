package com.beltato.download.abst;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.beltato.download.BaseDownloadWorker;
import com.beltato.download.intf.IDownloadView;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * 下载显示帮助类：收到下载广播且属于本控件时交给控件，控件再按状态调用 onDownloadXxxDisplay
 */
public abstract class ADownloadDisplayHelper<T extends BaseDownloadInfo> {

    protected IDownloadView<T> mDownloadView;

    private BroadcastReceiver mReceiver;

    public ADownloadDisplayHelper(IDownloadView<T> downloadView) {
        mDownloadView = downloadView;
    }

    public void registerDownloadReceiver() {
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @SuppressWarnings("unchecked")
            @Override
            public void onReceive(Context context, Intent intent) {
                T info = (T) intent.getParcelableExtra(BaseDownloadWorker.INFO_KEY);
                if (info != null && mDownloadView.checkDownloadState(info)) {
                    mDownloadView.setDownloadInfo(info);
                }
            }
        };
        mDownloadView.getContext().registerReceiver(mReceiver, new IntentFilter(BaseDownloadWorker.NOTIFY_VIEW_ACTION));
    }

    public void unregisterDownloadReceiver() {
        if (mReceiver != null) {
            mDownloadView.getContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    public abstract T getDownloadInfo();

    public abstract void setDownloadInfo(T info);

    public abstract void onDownloadNewDisplay();

    public abstract void onDownloadWaitDisplay();

    public abstract void onDownloadConnectDisplay();

    public abstract void onDownloadingDisplay();

    public abstract void onDownloadPausingDisplay();

    public abstract void onDownloadPausedDisplay();

    public abstract void onDownloadCancelingDisplay();

    public abstract void onDownloadFailedDisplay();

    public abstract void onDownloadedDisplay();

    public abstract void onDownloadNoneDisplay();
}
