package com.beltato.download.intf;

import android.content.Context;

import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * 显示下载状态的控件
 */
public interface IDownloadView<T extends BaseDownloadInfo> {

    Context getContext();

    T getDownloadInfo();

    void setDownloadInfo(T info);

    /**
     * 广播来的下载信息是否属于本控件
     */
    boolean checkDownloadState(T info);

    void cancel();

    void pause();

    BaseDownloadStateFactory.State getState();
}
