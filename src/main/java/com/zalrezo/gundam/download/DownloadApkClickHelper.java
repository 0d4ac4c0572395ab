/*
 * Handles clicks on a script download button for each BaseDownloadStateFactory state. Only the
 * new, downloaded and failed states react; they all call down(), and the other states ignore the
 * click. down() does nothing while a download is running; otherwise isDownload decides whether the
 * script can be opened at once through the float service or must be fetched as a new task, which
 * is recorded as the last download in the manager singleton.
 */
package com.zalrezo.gundam.download;

import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.zalrezo.gundam.model.ScriptPathInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.MD5Util;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.ToastUtil;
import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.intf.IDownloadView;

import java.io.IOException;
import java.util.zip.ZipException;

/**
 * 下载Apk按钮点击事件处理类
 * 对应枚举类{@link BaseDownloadStateFactory}各状态之下的点击处理
 */
public class DownloadApkClickHelper extends BaseDownloadClickHelper<ScriptDownloadInfo>
{

	public DownloadApkClickHelper(IDownloadView<ScriptDownloadInfo> downloadView)
	{
		super(downloadView);

	}

	@Override
	public void onDownloadedClick()
	{
		down();
	}

	@Override
	public void onDownloadNewClick()
	{
		down();
	}

	@Override
	public void onDownloadConnectingClick()
	{

	}

	@Override
	public void onDownloadWaitClick()
	{

	}

	@Override
	public void onDownloadingClick()
	{

	}

	@Override
	public void onDownloadPausingClick()
	{

	}

	@Override
	public void onDownloadCancelingClick()
	{

	}

	@Override
	public void onDownloadFailedClick()
	{
		down();
	}

	@Override
	public void onDownloadNoneClick()
	{

	}

	/**
	 * Without a network only a toast is shown and no task or last-download record is created.
	 */
	private void addNewDownloadTask()
	{
		if (NetworkUtils.isNetworkAvailable(mContext))
		{
			// Recorded before the task is queued, so the manager already holds this info when the
			// download starts.
			com.zalrezo.gundam.manager.DownloadManager.getInstance().setmLastDownInfo(mDownloadInfo);
			BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
		}
		else
		{
			ToastUtil.showToast(mContext, "无网络连接");
		}
	}

	private void down()
	{

		// Compares the state's int values, so a second click during a running download is ignored.
		if (mDownloadInfo.getState().getState().getIntValue() != BaseDownloadStateFactory.State.DOWNLOADING.getIntValue())
		{
			if (!isDownload(mDownloadInfo))
			{
				IntentUtil.toFloatService(mContext, mDownloadInfo.getInfo(), mDownloadInfo.getUrl(), 3);

			}
			else
			{
				addNewDownloadTask();
			}
		}
	}

	/**
	 * Returns false when the script is ready to use (unpacked folder exists, or a saved archive
	 * unpacks without error) and true when it must be downloaded; for example, a missing folder
	 * and a corrupt archive give true after the archive is deleted.
	 */
	private boolean isDownload(ScriptDownloadInfo info)
	{
		// The unpack folder is named from the MD5 of the URL, so the same URL always maps to the
		// same folder.
		String filePath = ScriptPathInfo.SCRIPT_FILE_PATH + MD5Util.MD5(info.getUrl());

		if (FileUtils.isFileExits(filePath))
		{
			return false;
		}

		String cf = info.getSaveDir() + info.getSaveName() + ".temp";
		// A leftover ".temp" partial file is deleted whether or not the finished archive exists.
		FileUtils.delFile(cf);

		String zipPath = info.getSaveDir() + info.getSaveName();
		if (FileUtils.isFileExits(zipPath))
		{
			try
			{
				Util.upZipFile(zipPath, filePath);
				return false;
			}
			catch (ZipException e)
			{
				e.printStackTrace();
				// The bad archive is deleted so the next download writes a fresh one; control
				// falls through to return true.
				FileUtils.delFile(zipPath);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				FileUtils.delFile(zipPath);
			}
		}

		return true;
	}
}
