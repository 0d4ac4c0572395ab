/*
 * Decides what a click on a channel-package download item does, based on the item's download state
 * and on whether the package is already on the device. The package name comes from
 * mDownloadInfo.getScriptName(). The local file path is getSaveDir() + getSaveName(). Most states
 * defer to BaseDownloadClickHelper. The finished and new states either launch the installed app,
 * install the saved file, or queue a download. After a download completes,
 * CocChannelDownloadCallBackImpl installs the file.
 */
package com.zalrezo.gundam.coc.donwload;

import com.zalrezo.gundam.coc.view.MyToast;
import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.PackageUtil;
import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.intf.IDownloadView;

import java.io.File;

/**
 * 渠道包下载帮助类
 *
 */

public class CocChannelDownloadHelper extends BaseDownloadClickHelper<ScriptDownloadInfo> {

    public CocChannelDownloadHelper(IDownloadView<ScriptDownloadInfo> mDownloadView) {
        super(mDownloadView);
    }

    @Override
    public void onDownloadConnectingClick() {
        super.onDownloadConnectingClick();
    }

    @Override
    public void onDownloadedClick() {
        // The path is plain string concatenation, so getSaveDir() must already end with a
        // separator. For example, "/sdcard/dl/" + "a.apk" gives "/sdcard/dl/a.apk".
        if (!PackageUtil.isPackageInstalled(mContext, mDownloadInfo.getScriptName())) {
            PackageUtil.installApplicationNormal(mContext, mDownloadInfo.getSaveDir() + mDownloadInfo.getSaveName());
        } else {
            // The package is already installed, so clicking a finished item opens the app instead
            // of reinstalling it.
            PackageUtil.lanuchApk(mContext, mDownloadInfo.getScriptName());
        }
    }

    @Override
    public void onDownloadNewClick() {
        // Checks are made cheapest-first. If the app is installed, it is launched. If the saved
        // file exists, it is installed. Only when neither holds does a network download begin.
        // This avoids downloading again when an earlier file is still on disk.
        if(PackageUtil.isPackageInstalled(mContext, mDownloadInfo.getScriptName())){
            PackageUtil.lanuchApk(mContext, mDownloadInfo.getScriptName());
        }else {
            File file=new File(mDownloadInfo.getSaveDir() + mDownloadInfo.getSaveName());
            if(file.exists()){
                PackageUtil.installApplicationNormal(mContext, file);
            }else {
                addNewDownloadTask();
            }
        }
    }

    @Override
    public void onDownloadWaitClick() {
        super.onDownloadWaitClick();
    }

    @Override
    public void onDownloadingClick() {
        super.onDownloadingClick();
    }

    @Override
    public void onDownloadPausingClick() {
        super.onDownloadPausingClick();
    }

    @Override
    public void onDownloadPausedClick() {
        super.onDownloadPausedClick();
    }

    @Override
    public void onDownloadCancelingClick() {
        super.onDownloadCancelingClick();
    }

    @Override
    public void onDownloadFailedClick() {
        super.onDownloadFailedClick();
    }

    @Override
    public void onDownloadNoneClick() {
        super.onDownloadNoneClick();
    }

    /**
     * 添加新任务
     */
    private void addNewDownloadTask() {
        // Without a network, no task is queued and the user only sees a toast, so the item keeps
        // its current state.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
        } else {
            MyToast.showToast(mContext,"无网络连接");
        }
    }

}
