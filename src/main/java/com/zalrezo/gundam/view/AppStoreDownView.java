package com.zalrezo.gundam.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.manager.DownloadGameApkManager;
import com.zalrezo.gundam.manager.NotifitionApkManager;
import com.zalrezo.gundam.model.AppStoreResultInfo;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.model.TopicListInfoResultInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

/**
 * 应用商店列表里的下载按钮：下载、暂停、继续、安装、启动（与应用详情页的下载按钮相同）
 */
public class AppStoreDownView extends TextView implements View.OnClickListener {

	private AppStoreResultInfo mItemInfo;
	private TopicListInfoResultInfo mInfo;
	private ImageView mLogo;

	public AppStoreDownView(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public AppStoreDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public AppStoreDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnClickListener(this);
	}

	/**
	 * @param logo 列表行的图标
	 */
	public void setData(AppStoreResultInfo itemInfo, ImageView logo) {
		mItemInfo = itemInfo;
		mLogo = logo;
		mInfo = new TopicListInfoResultInfo();
		mInfo.setDownPath(itemInfo.getDownLoadPath());
		mInfo.setPackName(itemInfo.getPackageName());
		mInfo.setName(itemInfo.getAppName());
		mInfo.setAppStoreId(itemInfo.getAppID());
		mInfo.setAuthorShareGameID(MyValues.getInstance().APP_STORE_APK);
		long[] progress = DownloadGameApkManager.getInstance().downloadProgress(mInfo.getDownPath());
		showView(DownloadGameApkManager.getInstance().downloadStatue(mInfo.getDownPath(), mInfo.getPackName()),
				progress[0], progress[1]);
	}

	@Override
	public void onClick(View v) {
		if (mInfo == null) {
			return;
		}
		DownloadStatueEnum statue = DownloadGameApkManager.getInstance().downloadStatue(mInfo.getDownPath(),
				mInfo.getPackName());
		if (statue == DownloadStatueEnum.NON) {
			addNotification();
			DownloadGameApkManager.getInstance().downloadStart(mInfo, getContext());
		} else if (statue == DownloadStatueEnum.DOWNLOAD) {
			DownloadGameApkManager.getInstance().downloadPause(mInfo.getDownPath(), mInfo.getName());
		} else if (statue == DownloadStatueEnum.PAUSE || statue == DownloadStatueEnum.FAILED) {
			addNotification();
			DownloadGameApkManager.getInstance().downloadResume(mInfo);
		} else if (statue == DownloadStatueEnum.INSTALL) {
			if (!"安装中".equals(getText().toString())) {
				DownloadGameApkManager.getInstance().downloadComplete(mInfo.getDownPath(), mInfo.getPackName(),
						mInfo.getName());
			}
		} else if (statue == DownloadStatueEnum.OPEN) {
			DownloadGameApkManager.getInstance().openApk(mInfo.getPackName(), mInfo.getName());
		}
	}

	/** 每个包名一个下载通知 */
	private void addNotification() {
		MyValues.downingAppMap.put(mItemInfo.getPackageName(), new NotifitionApkManager(getContext(), mItemInfo));
	}

	private void showView(DownloadStatueEnum statue, long dSize, long fSize) {
		if (statue == DownloadStatueEnum.NON) {
			setText(Util.getNetWorkType(getContext()) == 4 ? "免流量下载" : "下载");
		} else if (statue == DownloadStatueEnum.DOWNLOAD) {
			setText((int) (Util.getDownloadProgress(dSize, fSize) * 100) + "%");
		} else if (statue == DownloadStatueEnum.PAUSE) {
			setText("继续下载");
		} else if (statue == DownloadStatueEnum.FAILED) {
			setText("重新下载");
		} else if (statue == DownloadStatueEnum.INSTALL) {
			setText("安装");
		} else if (statue == DownloadStatueEnum.OPEN) {
			setText("启动");
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mDownloadReceiver.registerReceiver(getContext(), new IntentFilter("SEND_DOWN_ACTION"));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addDataScheme("package");
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		mInstallReceiver.registerReceiver(getContext(), intentFilter);
	}

	@Override
	protected void onDetachedFromWindow() {
		mDownloadReceiver.unregisterReceiver();
		mInstallReceiver.unregisterReceiver();
		super.onDetachedFromWindow();
	}

	private BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			DownloadApkInfo info = (DownloadApkInfo) intent.getSerializableExtra("dowdinfo_key");
			if (mInfo != null && info != null && info.getUrl().equals(mInfo.getDownPath())) {
				showView(info.getDownloadStatue(), info.getdSize(), info.getfSize());
				// 通知栏用列表行的图标
				NotifitionApkManager notifition = MyValues.downingAppMap.get(mItemInfo.getPackageName());
				if (notifition != null) {
					notifition.showNotificationLoding((int) (Util.getDownloadProgress(info.getdSize(), info.getfSize()) * 100),
							mLogo.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) mLogo.getDrawable()).getBitmap() : null, null);
				}
			}
		}
	};

	/** 本行的应用安装完成后若仍为待安装状态则完成下载流程，并刷新按钮 */
	private BroadcastReceiver mInstallReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mInfo == null || !intent.getData().getSchemeSpecificPart().equals(mInfo.getPackName())) {
				return;
			}
			if (DownloadGameApkManager.getInstance().downloadStatue(mInfo.getDownPath(),
					mInfo.getPackName()) == DownloadStatueEnum.INSTALL) {
				DownloadGameApkManager.getInstance().downloadComplete(mInfo.getDownPath(), mInfo.getPackName(),
						mInfo.getName());
			}
			showView(DownloadGameApkManager.getInstance().downloadStatue(mInfo.getDownPath(), mInfo.getPackName()), 0, 0);
		}
	};
}
