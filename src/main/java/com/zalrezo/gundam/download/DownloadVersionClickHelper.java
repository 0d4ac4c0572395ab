/*
 * Reacts to clicks on a download button according to the current download state. The failed,
 * finished and new states all call down(), and every other state does nothing. down() does nothing
 * while a download is in progress. Otherwise it queues a new download task when the target file is
 * absent, or installs the existing file. mContext and mDownloadInfo come from the base helper.
 */
package com.zalrezo.gundam.download;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.PackageUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.intf.IDownloadView;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * 下载按钮点击帮助类
 * 
 *
 */
public class DownloadVersionClickHelper extends BaseDownloadClickHelper<BaseDownloadInfo> {

	public DownloadVersionClickHelper(IDownloadView<BaseDownloadInfo> downloadView) {
		super(downloadView);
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
	public void onDownloadCancelingClick() {
	}

	@Override
	public void onDownloadFailedClick() {
		down();
	}

	@Override
	public void onDownloadedClick() {
		down();
	}

	@Override
	public void onDownloadNoneClick() {
	}

	@Override
	public void onDownloadNewClick() {
		down();
	}

	@Override
	public void onDownloadConnectingClick() {

	}

	/**
	 * Queues the download only when a network is available; otherwise a toast is shown.
	 */
	private void addNewDownloadTask() {
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
		} else {
			ToastUtil.showToast(mContext, "无网络连接");
		}
	}

	private void down() {
		// Compares the states' integer values; only the DOWNLOADING state is excluded.
		if (mDownloadInfo.getState().getState().getIntValue() != BaseDownloadStateFactory.State.DOWNLOADING
				.getIntValue()) {
			if (isDownload(mDownloadInfo)) {
				addNewDownloadTask();
			} else {
				// The install path is saveDir and saveName joined directly, so saveDir has to end
				// with a separator.
				PackageUtil.installApplicationNormal(BaseApplication.getInstance(), mDownloadInfo.getSaveDir() + mDownloadInfo.getSaveName());
			}
		}
	}


	/**
	 * 判断程序是否需要下载
	 * 
	 */
	private boolean isDownload(BaseDownloadInfo info) {
		// 程序保存路径
		String filePath = info.getSaveDir() + info.getSaveName();

		// 程序文件是否存在
		boolean isFileExits = FileUtils.isFileExits(filePath);
		// Only the file's existence is checked, not its size or content.
		if (isFileExits) {
			return false;
		}

		return true;

	}
}
