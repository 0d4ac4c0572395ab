/*
 * Binds the generic BaseDownloadWorker to ScriptDownloadInfo without adding any behaviour.
 */
package com.zalrezo.gundam.download;

import android.content.Context;

import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.beltato.download.BaseDownloadWorker;

/**
 * 下载APK处理类
 */
public class DownloadApkWorker extends BaseDownloadWorker<ScriptDownloadInfo>
{

	public DownloadApkWorker(Context context, ScriptDownloadInfo info)
	{
		super(context, info);
	}

}
