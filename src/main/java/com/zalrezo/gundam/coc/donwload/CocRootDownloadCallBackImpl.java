/*
 * Tracks the download of the main program. On completion it installs the saved package, as its
 * parent does. Each state change it handles also updates a notification through
 * CocNotificationManager. The notification is always built from the stored download info, which
 * createDownloadInfo looks up by URL. pkgName is the only state, and it travels through the
 * Parcelable form.
 */
package com.zalrezo.gundam.coc.donwload;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.coc.manager.CocNotificationManager;
import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.zalrezo.util.PackageUtil;
import com.beltato.download.BaseDownloadOperate;

/**
 * 主程序下载回调
 *
 */

public class CocRootDownloadCallBackImpl extends CocChannelDownloadCallBackImpl {

    /**
     * Set and read only through the accessors and the parcel methods. None of the callbacks here
     * use it.
     */
    private String pkgName;

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgName() {
        return pkgName;
    }

    @Override
    public void onDownloadCanceled(String url) {

    }

    /**
     * The package is installed first, then the notification is refreshed with the stored info for
     * this URL.
     */
    @Override
    public void onDownloadCompleted(String url, String savePath, long fileLength) {
        PackageUtil.installApplicationNormal(BaseApplication.getInstance(), savePath);
        CocNotificationManager.getInstance().showNotification(BaseApplication.getInstance(), createDownloadInfo(url));
    }

    @Override
    public void onDownloadFailed(String url) {
        CocNotificationManager.getInstance().showNotification(BaseApplication.getInstance(), createDownloadInfo(url));
    }

    @Override
    public void onDownloadPaused(String url) {
        CocNotificationManager.getInstance().showNotification(BaseApplication.getInstance(), createDownloadInfo(url));
    }

    @Override
    public void onDownloadStart(String url, long fileLength) {
        CocNotificationManager.getInstance().showNotification(BaseApplication.getInstance(), createDownloadInfo(url));
    }

    @Override
    public void onDownloadCanceling(String url) {

    }

    @Override
    public void onDownloadPausing(String url) {

    }


    @Override
    public void onDownloadWorking(String url, long fileLength, long downloadedSize, int progress) {
        // The progress arguments are not passed on. The notification reads whatever the stored
        // download info holds for this URL.
        CocNotificationManager.getInstance().showNotification(BaseApplication.getInstance(), createDownloadInfo(url));
    }

    @Override
    public void onDownloadWait(String url) {
        CocNotificationManager.getInstance().showNotification(BaseApplication.getInstance(), createDownloadInfo(url));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CocRootDownloadCallBackImpl() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes nothing, so the parcel holds just pkgName. The constructor below reads
        // exactly that one string, in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.pkgName);
    }

    public CocRootDownloadCallBackImpl(Parcel in) {
        // The parent's no-argument constructor runs implicitly. Since the parent parcel is empty,
        // only pkgName has to be read.
        this.pkgName = in.readString();
    }

    public static final Parcelable.Creator<CocRootDownloadCallBackImpl> CREATOR = new Parcelable.Creator<CocRootDownloadCallBackImpl>() {
        @Override
        public CocRootDownloadCallBackImpl createFromParcel(Parcel source) {
            return new CocRootDownloadCallBackImpl(source);
        }

        @Override
        public CocRootDownloadCallBackImpl[] newArray(int size) {
            return new CocRootDownloadCallBackImpl[size];
        }
    };

    private ScriptDownloadInfo createDownloadInfo(String url) {
        // The info is found by URL in the download store and cast to ScriptDownloadInfo. The same
        // URL is the key for every notification update.
        ScriptDownloadInfo downloadInfo = (ScriptDownloadInfo) BaseDownloadOperate.getDownloadInfo(BaseApplication.getInstance(), url);
        return downloadInfo;
    }
}
