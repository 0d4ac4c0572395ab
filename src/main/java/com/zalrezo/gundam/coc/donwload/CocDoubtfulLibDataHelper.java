/*
 * Handles clicks on the formation-data download item for the doubtful-formation feature. If the
 * file is already saved, it broadcasts the file's path. Otherwise it queues a download, and
 * CocDoubtfulLibDataCallBackImpl broadcasts the path when the download completes. The connecting,
 * waiting, downloading, pausing, canceling and none states ignore clicks. The finished, new,
 * paused and failed states all call down.
 */
package com.zalrezo.gundam.coc.donwload;

import android.content.Intent;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.coc.view.MyToast;
import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.zalrezo.util.NetworkUtils;
import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.intf.IDownloadView;

import java.io.File;

/**
 * 可疑阵型 下载阵型数据
 *
 */

public class CocDoubtfulLibDataHelper extends BaseDownloadClickHelper<ScriptDownloadInfo> {

    public CocDoubtfulLibDataHelper(IDownloadView<ScriptDownloadInfo> mDownloadView) {
        super(mDownloadView);
    }

    /**
     * Clicks while a transfer is active or about to start do nothing, so a task is never queued
     * twice.
     */
    @Override
    public void onDownloadConnectingClick() {

    }

    @Override
    public void onDownloadedClick() {
        // Clicking a finished item broadcasts the saved path again, and downloads again only if
        // the file has been removed.
        down();
    }

    @Override
    public void onDownloadNewClick() {
        down();
    }

    @Override
    public void onDownloadWaitClick() {

    }

    @Override
    public void onDownloadingClick() {

    }

    @Override
    public void onDownloadPausingClick() {

    }

    @Override
    public void onDownloadPausedClick() {
        // Paused and failed items have no complete file at getSaveDir() + getSaveName(), so down
        // normally queues a new task for them.
        down();
    }

    @Override
    public void onDownloadCancelingClick() {

    }

    @Override
    public void onDownloadFailedClick() {
        down();
    }

    @Override
    public void onDownloadNoneClick() {

    }

    @Override
    public ScriptDownloadInfo getDownloadInfo() {
        return super.getDownloadInfo();
    }

    @Override
    public void setDownloadInfo(ScriptDownloadInfo mDownloadInfo) {
        super.setDownloadInfo(mDownloadInfo);
    }

    /**
     * The file check decides between reuse and download. In both cases a receiver gets the same
     * action and extra key, either now or from the callback once the download is complete.
     */
    public void down(){
        File file=new File(mDownloadInfo.getSaveDir() + mDownloadInfo.getSaveName());
        if (file.exists()) {
            Intent brIntent = new Intent("coc_action_br_doubtful_lib_path");
            brIntent.putExtra("coc_doubtful_lib_path_key", file.getPath());
            BaseApplication.getInstance().sendBroadcast(brIntent);
        }else {
            addNewDownloadTask();
        }
    }

    /**
     * 添加新任务
     */
    private void addNewDownloadTask() {
        // With no network, the user sees a toast and no task is added.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
        } else {
            MyToast.showToast(mContext,"无网络连接");
        }
    }

}
