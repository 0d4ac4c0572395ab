/*
 * Download callback that acts only on completion: it looks up the ScriptDownloadInfo registered
 * for the URL, unpacks the saved archive into the script folder named from the URL's MD5, then
 * opens the float service for that script. The other callbacks are empty. It is Parcelable but has
 * no state, so writeToParcel writes nothing and CREATOR builds a fresh, empty instance.
 */
package com.zalrezo.gundam.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.zalrezo.gundam.model.ScriptPathInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.util.MD5Util;
import com.beltato.download.BaseDownloadWorker;
import com.beltato.download.kernel.DownloadWorkerSupervisor;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

public class DownloadCallBackImpl implements BaseDownloadWorker.DownloadCallBack
{

	@Override
	public void onDownloadCompleted(String url, String saveFile, long downloadedBytes)
	{
		// The cast assumes the supervisor holds a ScriptDownloadInfo for this URL; another info
		// type throws ClassCastException.
		ScriptDownloadInfo downloadInfo = (ScriptDownloadInfo) DownloadWorkerSupervisor.getDownloadInfo(url);
		downComplete(downloadInfo);
	}

	@Override
	public void onDownloadStart(String url, long totalBytes)
	{

	}

	@Override
	public void onDownloadWait(String url)
	{

	}

	@Override
	public void onDownloadPausing(String url)
	{

	}

	@Override
	public void onDownloadCanceling(String url)
	{

	}

	@Override
	public void onDownloadWorking(String url, long totalBytes, long downloadedBytes, int progress)
	{

	}

	@Override
	public void onDownloadPaused(String url)
	{

	}

	@Override
	public void onDownloadCanceled(String url)
	{

	}

	@Override
	public void onDownloadFailed(String url)
	{

	}

	public DownloadCallBackImpl()
	{

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{

	}

	public static final Parcelable.Creator<DownloadCallBackImpl> CREATOR = new Parcelable.Creator<DownloadCallBackImpl>()
	{
		@Override
		public DownloadCallBackImpl createFromParcel(Parcel source)
		{
			DownloadCallBackImpl s = new DownloadCallBackImpl(source);
			return s;
		}

		@Override
		public DownloadCallBackImpl[] newArray(int size)
		{
			return new DownloadCallBackImpl[size];
		}

	};

	/**
	 * Reads nothing, matching the empty writeToParcel.
	 */
	public DownloadCallBackImpl(Parcel p)
	{

	}

	private void downComplete(ScriptDownloadInfo mInfo)
	{
		try
		{
			// Unpacks into the same MD5-named folder that isDownload checks in the click helpers,
			// so the next click opens the script instead of downloading it again.
			Util.upZipFile(mInfo.getSaveDir() + mInfo.getSaveName(), ScriptPathInfo.SCRIPT_FILE_PATH + MD5Util.MD5(mInfo.getUrl()) + File.separatorChar);
		}
		catch (ZipException e)
		{

			e.printStackTrace();
		}
		catch (IOException e)
		{

			e.printStackTrace();
		}

		// Runs even when unpacking failed, because both exceptions are only logged.
		IntentUtil.toFloatService(BaseApplication.getInstance(), mInfo.getInfo(), mInfo.getUrl(), 3);

	}

}
