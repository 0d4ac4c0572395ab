/*
 * Shows a dialog-style screen holding a download progress button and an error view for the
 * download that DownloadApkManager describes. The screen closes on the close icon, on the back
 * key, or on a "root_download_dialog_close_action" broadcast; the receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.zalrezo.gundam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.DownloadApkManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.view.download.DownloadApkButton;
import com.zalrezo.gundam.view.download.RootDownloadErrorView;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

/**
 * 用于展示下载apk dialog
 * 
 */
public class RootDownDialogActivity extends Activity implements View.OnClickListener {

	private DownloadApkButton mApkButton;
	private ImageView mCloseIv;
	private RootDownloadErrorView mErrorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first because initData uses the mErrorView it finds.
		initView();
		initData();
		mBroadcastReceiver.registerReceiver(this, new IntentFilter("root_download_dialog_close_action"));
	}

	private void initView() {

		View view = LayoutInflater.from(this).inflate(R.layout.down_root_dialog, null);
		mCloseIv = (ImageView) view.findViewById(R.id.down_root_close_iv);
		mApkButton = (DownloadApkButton) view.findViewById(R.id.down_progress);
		mErrorView = (RootDownloadErrorView) view.findViewById(R.id.root_down_error_view);

		mCloseIv.setOnClickListener(this);

		// The button gets a newly created download info, while the error view later gets the
		// manager's stored info.
		mApkButton.setmInfo(DownloadApkManager.getInstance().createDownloadInfo());

		// requestWindowFeature has to come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
	}

	private void initData() {

		mErrorView.setInfo(DownloadApkManager.getInstance().getmInfo());

	}

	@Override
	public void onClick(View v) {
		// 点击关闭
		UMManager.getInstance().onEvent(this, "root页面关闭按钮");
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// After finish() the key is still passed to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mBroadcastReceiver.unregisterReceiver();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

}
