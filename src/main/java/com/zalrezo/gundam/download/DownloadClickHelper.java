/*
 * Handles script download button clicks per BaseDownloadStateFactory state, like
 * DownloadApkClickHelper, and logs each handled click through CLog. The difference is in down():
 * on Android versions below API 19 it first asks ScriptManager.openFloatHint about float window
 * permission, and unless the answer is "all_true" it shows an OpenFloatWinView popup at the bottom
 * of the Activity and stops there. Otherwise it skips running downloads, opens already unpacked
 * scripts through the float service, or queues a new download.
 */
package com.zalrezo.gundam.download;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;

import com.zalrezo.gundam.manager.ScriptManager;
import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.zalrezo.gundam.model.ScriptPathInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.dialog.OpenFloatWinView;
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
public class DownloadClickHelper extends BaseDownloadClickHelper<ScriptDownloadInfo>
{
	/**
	 * Kept between clicks so a new popup is built only when none exists or the previous one has
	 * closed.
	 */
	private OpenFloatWinView mOpenFloatView;

	public DownloadClickHelper(IDownloadView<ScriptDownloadInfo> downloadView)
	{
		super(downloadView);

	}

	@Override
	public void onDownloadedClick()
	{
		down();
		CLog.d("DEV_TAG", "onDownloadedClick--onDownloadedClick--onDownloadedClick");
	}

	@Override
	public void onDownloadNewClick()
	{
		down();
		CLog.d("DEV_TAG", "onDownloadNewClick--onDownloadNewClick--onDownloadNewClick");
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
		CLog.d("DEV_TAG", "onDownloadFailedClick--onDownloadFailedClick--onDownloadFailedClick");
	}

	@Override
	public void onDownloadNoneClick()
	{

	}

	private void addNewDownloadTask()
	{
		if (NetworkUtils.isNetworkAvailable(mContext))
		{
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
		// Only older devices get the permission check; on API 19 and later the download logic runs
		// straight away.
		if (Build.VERSION.SDK_INT < 19)
		{
			// Falls back to "脚本辅助" when no script name is saved.
			String mScriptName = SharepreferenceUtils.getSharedPreferencesToString(MyValues.getInstance().FLOAT_SCRIPT_NAME, "脚本辅助");
			// The cast requires mContext to be an Activity; any other context throws
			// ClassCastException.
			Activity mInfo = (Activity) mContext;
			String type = ScriptManager.getInstance().openFloatHint(mContext);

			// If a popup is already showing, neither branch returns, so the click falls through to
			// the download logic below.
			if (!"all_true".equals(type))
			{
				if (mOpenFloatView == null)
				{

					mOpenFloatView = new OpenFloatWinView(mContext, type, mScriptName);
					mOpenFloatView.showAtLocation(mInfo.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
					return;
				}

				if (!mOpenFloatView.isShowing())
				{
					mOpenFloatView = null;
					mOpenFloatView = new OpenFloatWinView(mContext, type, mScriptName);
					mOpenFloatView.showAtLocation(mInfo.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
					return;
				}
			}
		}

		// A click during a running download is ignored.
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
	 * Returns false when the unpacked folder exists or the saved archive unpacks, and true when a
	 * download is needed; a failed unpack deletes the archive first.
	 */
	private boolean isDownload(ScriptDownloadInfo info)
	{
		String filePath = ScriptPathInfo.SCRIPT_FILE_PATH + MD5Util.MD5(info.getUrl());

		if (FileUtils.isFileExits(filePath))
		{
			return false;
		}

		String cf = info.getSaveDir() + info.getSaveName() + ".temp";
		// Any ".temp" partial file is deleted before the finished archive is checked.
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
