/*
 * Handles clicks on a plugin download item. For the new and finished states, it either starts the
 * plugin from its unpacked folder or fetches the plugin. The folder is CocConstants.COC_PLUG_FILE
 * plus the MD5 of the plugin URL. isDownload checks that folder first. If the folder is missing,
 * it tries to unpack a previously saved archive, and if that is impossible it reports that a
 * download is needed. After a download, CocPlugDownloadCallBackImpl unzips into the same folder.
 * All other states defer to BaseDownloadClickHelper.
 */
package com.zalrezo.gundam.coc.donwload;

import com.zalrezo.gundam.coc.CocConstants;
import com.zalrezo.gundam.coc.view.MyToast;
import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.MD5Util;
import com.zalrezo.util.NetworkUtils;
import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.intf.IDownloadView;

import java.io.IOException;
import java.util.zip.ZipException;

/**
 * 插件下载的帮助类
 *
 */

public class CocPlugDownloadHelper extends BaseDownloadClickHelper<ScriptDownloadInfo> {



    public CocPlugDownloadHelper(IDownloadView<ScriptDownloadInfo> mDownloadView) {
        super(mDownloadView);
    }

    @Override
    public void onDownloadConnectingClick() {
        super.onDownloadConnectingClick();
    }

    @Override
    public void onDownloadedClick() {
        down();
    }


    @Override
    public void onDownloadNewClick() {
        down();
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
     * isDownload may unzip files as a side effect before returning. The folder passed to
     * toScriptService is built the same way, without the trailing separator.
     */
    public void down() {
        if (isDownload(mDownloadInfo)) {
            addNewDownloadTask();
        } else {
            IntentUtil.toScriptService(mContext, 1, CocConstants.COC_PLUG_FILE + MD5Util.MD5(mDownloadInfo.getUrl()),101);
        }
    }

    /**
     * 添加新任务
     */
    private void addNewDownloadTask() {
        // If offline, the user sees a toast and no task is added.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
        } else {
            MyToast.showToast(mContext,"无网络连接");
        }
    }

    /**
     * down判断文件是否存在 不存在解压
     *
     * @param info
     * @return true 下载 false历史
     */
    private boolean isDownload(ScriptDownloadInfo info) {
        boolean isDown = false;

        String oldPath = CocConstants.COC_PLUG_FILE + MD5Util.MD5(info.getUrl());
        boolean isFileExits = FileUtils.isFileExits(oldPath);
        if (!isFileExits) {
            //先判断下temp中是否存在 存在删除
            FileUtils.delFile(info.getSaveDir() + info.getSaveName() + ".temp");
            String newPath = info.getSaveDir() + info.getSaveName();
            if (FileUtils.isFileExits(newPath)) {
                // If unpacking fails, the archive is deleted and true is returned. The next click
                // therefore downloads a fresh copy rather than retrying the same archive.
                try {
                    Util.upZipFile(newPath, oldPath);
                } catch (ZipException e) {
                    e.printStackTrace();
                    FileUtils.delFile(newPath);
                    isDown = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    FileUtils.delFile(newPath);
                    isDown = true;
                }
            } else {
                //不存在
                isDown = true;
            }

        }
        return isDown;
    }

}
