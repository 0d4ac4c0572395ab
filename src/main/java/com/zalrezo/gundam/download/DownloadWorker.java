/*
 * Binds the base download worker to ScriptDownloadInfo, passing the context and download info
 * straight to the base constructor.
 */
package com.zalrezo.gundam.download;

import android.content.Context;

import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.beltato.download.BaseDownloadWorker;

public class DownloadWorker extends BaseDownloadWorker<ScriptDownloadInfo> {
    public DownloadWorker(Context context, ScriptDownloadInfo downloadInfo) {
        super(context, downloadInfo);
    }

}
