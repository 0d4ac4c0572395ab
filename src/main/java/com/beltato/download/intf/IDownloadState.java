package com.beltato.download.intf;

import android.os.Parcelable;

import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.abst.ADownloadDisplayHelper;

/**
 * 下载信息的当前状态
 */
public interface IDownloadState extends Parcelable {

    BaseDownloadStateFactory.State getState();

    void onClick(BaseDownloadClickHelper<?> helper);

    void display(ADownloadDisplayHelper<?> helper);
}
