/*
 * A ProgressWheel button that mirrors the state of a DownloadApkInfo held in mInfo. The info
 * arrives through setmInfo or as a serialized extra on the "download_root_apk_action" broadcast,
 * and both paths store it and redraw through changeShow. The receiver is registered only while the
 * view is attached to a window. A click starts a download through DownloadApkManager unless the
 * status is DOWNLOAD, so mInfo must be set before the first click.
 */
package com.zalrezo.gundam.view.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.manager.DownloadApkManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.utils.Util;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

/**
 * 下载root工具
 * 
 */
public class DownloadApkButton extends ProgressWheel implements View.OnClickListener {

	protected Context mContext;
	protected DownloadApkInfo mInfo;

	public DownloadApkButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	protected void init(Context context) {
		mContext = context;
		setOnClickListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		mReceiver.registerReceiver(mContext,
				new IntentFilter("download_root_apk_action"));
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		mReceiver.unregisterReceiver();
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		// Skipping while DOWNLOAD keeps a second click from restarting a running download.
		if (!mInfo.getDownloadStatue().equals(DownloadStatueEnum.DOWNLOAD)) {
			UMManager.getInstance().onEvent(mContext,"root工具下载按钮");
			DownloadApkManager.getInstance().startDownload(mInfo);
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			DownloadApkInfo info = (DownloadApkInfo) intent
					.getSerializableExtra("dowdinfo_key");
			// The broadcast copy replaces the field, so the next click and setPercent read the
			// newest sizes.
			mInfo = info;
			changeShow(mInfo);
		}
	};

	private void changeShow(DownloadApkInfo info) {
		switch (info.getDownloadStatue()) {
		case NON:
			setTextSize(Util.sp2px(mContext, 13f));
			setText("安装");
			break;
		case DOWNLOAD:
			// A downloaded size of zero shows the start label instead of "0%".
			if (info.getdSize() == 0) {
				setTextSize(Util.sp2px(mContext, 13f));
				setText("下载一键root工具");
			} else
				setPercent();
			break;
		case FAILED:
			setTextSize(Util.sp2px(mContext, 13f));
			setText("重试");
			break;
		default:
			break;
		}
	}

	private void setPercent() {
		// Reads mInfo, not the argument passed to changeShow; both callers make them the same
		// object. Example: dSize 512 and fSize 2048 give 0.25, then 25.0, then "25%" and a
		// progress of 25*360/100 = 90 on a 0..360 scale.
		float percent = (float) ((mInfo.getdSize() * 1.0) / mInfo.getfSize());
		percent *= 100;
		if (percent > 100)
			percent = 0;
		int pen = (int) percent;
		updateTextSize(Util.sp2px(mContext, 25f));
		setText(pen + "%");
		setProgress(pen * 360 / 100);
		// Only an exact 100 swaps the percentage for the NON label at the smaller text size.
		if (percent == 100) {
			updateTextSize(Util.sp2px(mContext, 13f));
			setText("安装");
		}

	}

	public void setmInfo(DownloadApkInfo mInfo) {
		this.mInfo = mInfo;
		changeShow(mInfo);
	}
}
