package com.beltato.download;

import android.content.Context;

import com.beltato.download.intf.IDownloadView;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * 下载按钮点击帮助类，对应 {@link BaseDownloadStateFactory.State} 各状态下的点击：
 * 下载中点击暂停，暂停或失败后点击继续，其余不处理
 */
public abstract class BaseDownloadClickHelper<T extends BaseDownloadInfo> {

    protected Context mContext;

    protected T mDownloadInfo;

    public BaseDownloadClickHelper(IDownloadView<T> downloadView) {
        mContext = downloadView.getContext();
    }

    public T getDownloadInfo() {
        return mDownloadInfo;
    }

    public void setDownloadInfo(T info) {
        mDownloadInfo = info;
    }

    public void onDownloadNewClick() {
        BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
    }

    public void onDownloadWaitClick() {
    }

    public void onDownloadConnectingClick() {
    }

    public void onDownloadingClick() {
        BaseDownloadOperate.pauseDownloadTask(mContext, mDownloadInfo);
    }

    public void onDownloadPausingClick() {
    }

    public void onDownloadPausedClick() {
        BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
    }

    public void onDownloadCancelingClick() {
    }

    public void onDownloadFailedClick() {
        BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
    }

    public void onDownloadedClick() {
    }

    public void onDownloadNoneClick() {
    }
}
