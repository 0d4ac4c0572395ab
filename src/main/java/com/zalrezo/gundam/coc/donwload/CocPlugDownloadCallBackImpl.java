/*
 * Unzips a downloaded plugin archive into a folder named after the MD5 of its URL, under
 * CocConstants.COC_PLUG_FILE. CocPlugDownloadHelper uses the same URL-hash folder to decide
 * whether a plugin is already unpacked. It also unzips archives itself when that folder is
 * missing. The callback has no fields, so its Parcelable form is empty.
 */
package com.zalrezo.gundam.coc.donwload;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.gundam.coc.CocConstants;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.util.MD5Util;
import com.beltato.download.BaseDownloadWorker;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

public class CocPlugDownloadCallBackImpl implements BaseDownloadWorker.DownloadCallBack {

    @Override
    public void onDownloadCanceled(String url) {
    }

    @Override
    public void onDownloadCompleted(String url, String savePath, long fileLength) {
        // The URL, not the save path, sets the target folder. This keeps one folder per plugin URL
        // whatever the file is named.
        downComplete(savePath, url);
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
        return 0;
    }

    public CocPlugDownloadCallBackImpl() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public CocPlugDownloadCallBackImpl(Parcel in) {
    }

    public static final Parcelable.Creator<CocPlugDownloadCallBackImpl> CREATOR = new Parcelable.Creator<CocPlugDownloadCallBackImpl>() {
        @Override
        public CocPlugDownloadCallBackImpl createFromParcel(Parcel source) {
            return new CocPlugDownloadCallBackImpl(source);
        }

        @Override
        public CocPlugDownloadCallBackImpl[] newArray(int size) {
            return new CocPlugDownloadCallBackImpl[size];
        }
    };

    /**
     * The target is COC_PLUG_FILE + MD5(url) followed by a separator. It must match the path built
     * in CocPlugDownloadHelper. Zip and IO errors are printed and not rethrown, so the download
     * still counts as completed.
     */
    private void downComplete(String downPath, String url) {
        try {
            Util.upZipFile(downPath, CocConstants.COC_PLUG_FILE + MD5Util.MD5(url) + File.separatorChar);
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
