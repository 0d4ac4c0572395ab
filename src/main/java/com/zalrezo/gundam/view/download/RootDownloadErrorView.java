/*
 * A TextView that shows or hides an error message for the root tool download. It has two inputs.
 * setInfo sets visibility from a DownloadApkInfo's status. While the view is attached, a receiver
 * on "root_error_action" reads an integer code from the broadcast.
 */
package com.zalrezo.gundam.view.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

/**
 * root工具下载错误提示
 * 
 */
public class RootDownloadErrorView extends TextView {

	public RootDownloadErrorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListener();
	}

	public RootDownloadErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener();
	}

	public RootDownloadErrorView(Context context) {
		super(context);
		initListener();
	}

	private void initListener() {
	}

	@Override
	protected void onAttachedToWindow() {
		// Registered on attach and unregistered on detach, so updates arrive only while the view
		// is on screen.
		mBroadcastReceiver.registerReceiver(getContext(),
				new IntentFilter("root_error_action"));
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		mBroadcastReceiver.unregisterReceiver();
		super.onDetachedFromWindow();
	}

	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra defaults to 0, which matches no branch and leaves the text and
			// visibility unchanged. Code 2 shows the network message, code 1 the download-failed
			// message, and any other value changes nothing.
			int status = intent.getIntExtra("root_error_key", 0);
			if (status == 2) {
				setText("网络连接异常,重试");
				setVisibility(View.VISIBLE);
			} else if (status == 1) {
				setText("下载失败");
				setVisibility(View.VISIBLE);
			}else if (status == 1) {
				setVisibility(View.INVISIBLE);
			}
		}
	};

	public void setInfo(DownloadApkInfo info) {
		// A null info or any status other than FAILED hides the view; INVISIBLE keeps its layout
		// space.
		if (info != null && info.getDownloadStatue().equals(DownloadStatueEnum.FAILED)) {
			setVisibility(View.VISIBLE);
			setText("网络连接异常,重试");
		} else {
			setVisibility(View.INVISIBLE);
		}
	}
}
