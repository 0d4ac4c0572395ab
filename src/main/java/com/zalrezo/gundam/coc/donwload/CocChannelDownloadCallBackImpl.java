/*
 * Installs a finished download as an Android package, with the app-wide context from
 * BaseApplication. It is a download callback that also implements Parcelable, and it carries no
 * state, so its parcel form is empty. CocRootDownloadCallBackImpl extends it and overrides each
 * event.
 */
package com.zalrezo.gundam.coc.donwload;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.util.PackageUtil;
import com.beltato.download.BaseDownloadWorker;

/**
 * Only the completion event does anything. Every other lifecycle event is left as an empty
 * override.
 */
public class CocChannelDownloadCallBackImpl implements BaseDownloadWorker.DownloadCallBack {

    @Override
    public void onDownloadCanceled(String url) {
    }

    @Override
    public void onDownloadCompleted(String url, String savePath, long fileLength) {
        // savePath comes straight from the download worker. Install is attempted as soon as the
        // file is complete, with no check that the package is already installed.
        PackageUtil.installApplicationNormal(BaseApplication.getInstance(), savePath);
    }

    @Override
    public void onDownloadFailed(String url) {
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
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    public CocChannelDownloadCallBackImpl() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reads nothing, which matches writeToParcel writing nothing. A subclass can still append its
     * own fields after calling super.writeToParcel.
     */
    public CocChannelDownloadCallBackImpl(Parcel in) {
    }

    /**
     * Lets the framework rebuild the callback from a Parcel, for example when it is passed through
     * an Intent.
     */
    public static final Parcelable.Creator<CocChannelDownloadCallBackImpl> CREATOR = new Parcelable.Creator<CocChannelDownloadCallBackImpl>() {
        @Override
        public CocChannelDownloadCallBackImpl createFromParcel(Parcel source) {
            return new CocChannelDownloadCallBackImpl(source);
        }

        @Override
        public CocChannelDownloadCallBackImpl[] newArray(int size) {
            return new CocChannelDownloadCallBackImpl[size];
        }
    };
}
