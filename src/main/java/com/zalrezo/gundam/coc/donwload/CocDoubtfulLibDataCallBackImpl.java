/*
 * Publishes the local path of a downloaded formation-data file to the rest of the app through a
 * broadcast. On completion it sends the action "coc_action_br_doubtful_lib_path" with the saved
 * path under "coc_doubtful_lib_path_key". CocDoubtfulLibDataHelper.down sends the same pair, so
 * receivers handle a fresh download and an existing file the same way. The class has no fields, so
 * its Parcelable form is empty.
 */
package com.zalrezo.gundam.coc.donwload;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.coc.view.MyToast;
import com.beltato.download.BaseDownloadWorker;

/**
 * 可疑阵型 下载阵型数据的回调
 *
 */

public class CocDoubtfulLibDataCallBackImpl implements BaseDownloadWorker.DownloadCallBack {

    @Override
    public void onDownloadCanceled(String url) {

    }

    @Override
    public void onDownloadCompleted(String url, String savePath, long fileLength) {
        // The action string and extra key must match those in CocDoubtfulLibDataHelper.down and in
        // the receiver. Otherwise the path is silently dropped.
        Intent brIntent = new Intent("coc_action_br_doubtful_lib_path");
        brIntent.putExtra("coc_doubtful_lib_path_key", savePath);
        // The broadcast goes through the application context, so no Activity needs to be alive
        // when the download ends.
        BaseApplication.getInstance().sendBroadcast(brIntent);
    }

    @Override
    public void onDownloadFailed(String url) {
        // Failure is reported only as a toast. No broadcast is sent, so receivers never get a path
        // for a failed download.
        MyToast.showToast(BaseApplication.getInstance(), "阵型数据载入失败");
    }

    @Override
    public void onDownloadPaused(String url) {

    }

    @Override
    public void onDownloadStart(String url, long fileLength) {

    }

    @Override
    public void onDownloadCanceling(String url) {

    }

    @Override
    public void onDownloadPausing(String url) {

    }


    @Override
    public void onDownloadWorking(String url, long fileLength, long downloadedSize, int progress) {

    }

    @Override
    public void onDownloadWait(String url) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CocDoubtfulLibDataCallBackImpl() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Nothing is read because writeToParcel writes nothing.
     */
    public CocDoubtfulLibDataCallBackImpl(Parcel in) {
    }

    public static final Parcelable.Creator<CocDoubtfulLibDataCallBackImpl> CREATOR = new Parcelable.Creator<CocDoubtfulLibDataCallBackImpl>() {
        @Override
        public CocDoubtfulLibDataCallBackImpl createFromParcel(Parcel source) {
            return new CocDoubtfulLibDataCallBackImpl(source);
        }

        @Override
        public CocDoubtfulLibDataCallBackImpl[] newArray(int size) {
            return new CocDoubtfulLibDataCallBackImpl[size];
        }
    };
}
