package com.beltato.download;

import android.content.Context;
import android.content.Intent;

import com.beltato.download.kernel.BaseDownloadInfo;
import com.beltato.download.kernel.DownloadService;
import com.beltato.download.kernel.DownloadWorkerSupervisor;

/**
 * 下载操作入口：新建、暂停、取消交给下载服务执行
 */
public class BaseDownloadOperate {

    public static void addNewDownloadTask(Context context, BaseDownloadInfo info) {
        operate(context, DownloadService.OPERATE_ADD, info);
    }

    public static void pauseDownloadTask(Context context, BaseDownloadInfo info) {
        operate(context, DownloadService.OPERATE_PAUSE, info);
    }

    public static void cancelDownloadTask(Context context, BaseDownloadInfo info) {
        operate(context, DownloadService.OPERATE_CANCEL, info);
    }

    /**
     * 已加入下载的信息，没有时返回 null
     */
    public static BaseDownloadInfo getDownloadInfo(Context context, String identification) {
        return DownloadWorkerSupervisor.getDownloadInfo(identification);
    }

    private static void operate(Context context, int operate, BaseDownloadInfo info) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(DownloadService.OPERATE_KEY, operate);
        intent.putExtra(DownloadService.INFO_KEY, info);
        context.startService(intent);
    }
}
