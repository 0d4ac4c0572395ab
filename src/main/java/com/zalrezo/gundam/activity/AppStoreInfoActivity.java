/*
 * Shows the store details of one app passed in the launching Intent and drives a single download
 * button through the download lifecycle. onCreate builds a TopicListInfoResultInfo from the
 * Intent's AppStoreResultInfo, fills the views, and registers two receivers: one for download
 * progress broadcasts and one for package install and remove events. Each button click asks
 * DownloadGameApkManager for the current state and starts, pauses, resumes, installs or opens the
 * app. Button text is refreshed by showView both at start-up and on every matching progress
 * broadcast, and the receivers are unregistered in onDestroy.
 */
package com.zalrezo.gundam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.manager.DownloadGameApkManager;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.NotifitionApkManager;
import com.zalrezo.gundam.model.AppStoreResultInfo;
import com.zalrezo.gundam.model.AppStoreResultItemInfo;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.model.TopicListInfoResultInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.search.SearchGameImgView;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AppStoreInfoActivity extends Activity {

	private ImageView mAppLogo;
	private ImageView mAppBack;
	private TextView mAppName;
	private TextView mAppTable;
	private TextView mAppSize1;
	private RatingBar mAppBar;
	private TextView mAppInfo1;
	private TextView mAppInfo2;
	private TextView mAppType;
	private TextView mAppTime;
	private TextView mAppVersion;
	private TextView mAppSize2;
	private TextView mAppDown;
	private LinearLayout mImgListBox;

	private TopicListInfoResultInfo mInfo;
	private AppStoreResultInfo mItemInfo;
	/**
	 * Result of Util.getNetWorkType, read once in initView; the value 4 selects the alternative
	 * download label there and in downed.
	 */
	private int netType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_store_info_layout);
		mItemInfo = (AppStoreResultInfo) getIntent().getSerializableExtra(
				MyValues.getInstance().APP_STORE_INFO_ACT);
		// Without the extra nothing can be shown, so the page closes before any view is bound or
		// receiver registered.
		if (mItemInfo == null) {
			Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			TopicListInfoResultInfo info = new TopicListInfoResultInfo();
			info.setDownPath(mItemInfo.getDownLoadPath());
			info.setPackName(mItemInfo.getPackageName());
			info.setName(mItemInfo.getAppName());
			info.setAppStoreId(mItemInfo.getAppID());
			// The author share ID is set to a fixed MyValues constant rather than a value from the
			// store item.
			info.setAuthorShareGameID(MyValues.getInstance().APP_STORE_APK);

			initView();
			initListener();
			intiData(mItemInfo);
			// setInfo must run before the receivers are registered, because both receivers read
			// mInfo in onReceive.
			setInfo(info);
			initListenter();
			mDownloadReceiver.registerReceiver(this,
					new IntentFilter("SEND_DOWN_ACTION"));

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addDataScheme("package");
			intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			mInstallReceiver.registerReceiver(this, intentFilter);
		}
	}

	private void intiData(AppStoreResultInfo itemInfo) {
		ImageLoader.getInstance().displayImage(
				itemInfo.getAppIco(),
				mAppLogo,
				ImageLoaderManager
						.getDisplayImageOptions(R.drawable.game_image_default_9));
		mAppName.setText(itemInfo.getAppName());
		mAppTable.setText(itemInfo.getAppType());
		// Size is shown as given plus an "M" suffix, so a size of 12 reads "12M"; the second size
		// field below uses the same format.
		mAppSize1.setText(itemInfo.getAppSize() + "M");
		mAppBar.setProgress(itemInfo.getAppLevel());
		mAppInfo1.setText(itemInfo.getSlogan());
		mAppType.setText(itemInfo.getAppType());
		mAppTime.setText(itemInfo.getAppUpdateTime());
		mAppVersion.setText("V" + itemInfo.getAppVersion());
		mAppSize2.setText(itemInfo.getAppSize() + "M");
		mAppInfo2.setText(itemInfo.getRemark());
		List<AppStoreResultItemInfo> listImg = itemInfo.getResList();
		List<String> list = new ArrayList<String>();
		for (AppStoreResultItemInfo app : listImg) {
			list.add(app.getResUrl());
		}
		// Only a non-empty screenshot list replaces the box content; with no screenshots the
		// layout's own children stay in place.
		if (list.size() > 0) {
			mImgListBox.removeAllViews();
			SearchGameImgView gameView = new SearchGameImgView(this, list, 2);
			mImgListBox.addView(gameView);
		}
	}

	private void initView() {
		mAppBack = (ImageView) findViewById(R.id.app_store_info_back);
		mAppLogo = (ImageView) findViewById(R.id.app_store_info_logo);
		mAppName = (TextView) findViewById(R.id.app_store_info_name);
		mAppTable = (TextView) findViewById(R.id.app_store_info_table);
		mAppSize1 = (TextView) findViewById(R.id.app_store_info_size1);
		mAppBar = (RatingBar) findViewById(R.id.app_store_info_score);
		mAppDown = (TextView) findViewById(R.id.app_store_info_down);
		mAppInfo1 = (TextView) findViewById(R.id.app_store_info_info1);
		mAppType = (TextView) findViewById(R.id.app_store_info_type);
		mAppTime = (TextView) findViewById(R.id.app_store_info_tiem);
		mAppVersion = (TextView) findViewById(R.id.app_store_info_version);
		mAppSize2 = (TextView) findViewById(R.id.app_store_info_size2);
		mAppInfo2 = (TextView) findViewById(R.id.app_store_info_info2);
		mImgListBox = (LinearLayout) findViewById(R.id.app_store_info_image_list_box);

		// The network type is sampled only here, so the label does not follow later network
		// changes.
		netType = Util.getNetWorkType(this);
		if (netType == 4) {
			mAppDown.setText("免流量下载");
		} else {
			mAppDown.setText("下载");
		}
	}

	private void initListener() {
		mAppBack.setOnClickListener(onClickListener);
		// initListenter later replaces this listener on the download button, so in practice this
		// one only handles the back button.
		mAppDown.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == mAppBack.getId()) {
				finish();
			}

		}
	};

	BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent arg1) {
			DownloadApkInfo info = (DownloadApkInfo) arg1
					.getSerializableExtra("dowdinfo_key");
			// Broadcasts are matched by download URL, so progress for other apps is ignored.
			if (info != null && info.getUrl().equals(mInfo.getDownPath())) {
				showView(info);
			}
		}
	};

	BroadcastReceiver mInstallReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The data string has the form "package:<name>", so index 1 is the name. Only this
			// page's app triggers the re-check.
			String packageName = intent.getDataString().split(":")[1];
			if (packageName != null && packageName.equals(mInfo.getPackName())) {
				if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				}

				if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
					appDownStatusChange();
				}
			}
		}

	};

	/**
	 * 销毁广播
	 */
	protected void onDestroy() {
		mDownloadReceiver.unregisterReceiver();
		mInstallReceiver.unregisterReceiver();
		super.onDestroy();
	};

	/**
	 * 设置下载信息，刷新、显示UI
	 * 
	 * @param info
	 */
	public void setInfo(TopicListInfoResultInfo info) {
		mInfo = info;
		// Reads the current state and the progress pair for this URL, then renders with mark 2,
		// the start-up mode.
		DownloadStatueEnum statue = DownloadGameApkManager.getInstance()
				.downloadStatue(info.getDownPath(), info.getPackName());
		long[] progre = DownloadGameApkManager.getInstance()
				.downloadProgress(info.getDownPath());
		showView(statue, progre[0], progre[1], 2);
	}

	private void initListenter() {
		mAppDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is queried fresh on each click instead of being cached, so the action
				// always matches the manager's current view.
				DownloadStatueEnum statue = DownloadGameApkManager
						.getInstance().downloadStatue(mInfo.getDownPath(),
								mInfo.getPackName());
				if (statue == DownloadStatueEnum.NON) {
					addNotification();
					DownloadGameApkManager.getInstance().downloadStart(mInfo,
							AppStoreInfoActivity.this);
					CLog.sysout("专区游戏开始下载" + mInfo.getDownPath() + "--"
							+ mInfo.getPackName());
				} else if (statue == DownloadStatueEnum.DOWNLOAD) {
					DownloadGameApkManager.getInstance().downloadPause(
							mInfo.getDownPath(), mInfo.getName());
				} else if (statue == DownloadStatueEnum.PAUSE) {
					addNotification();
					DownloadGameApkManager.getInstance().downloadResume(mInfo);
				} else if (statue == DownloadStatueEnum.FAILED) {
					addNotification();
					DownloadGameApkManager.getInstance().downloadResume(mInfo);
				} else if (statue == DownloadStatueEnum.INSTALL) {
					// "安装中" is set only by a broadcast-driven refresh, so while that label shows a
					// second click does not start another install.
					if (!"安装中".equals(mAppDown.getText().toString()))
						DownloadGameApkManager.getInstance().downloadComplete(
								mInfo.getDownPath(), mInfo.getPackName(),
								mInfo.getName());
				} else if (statue == DownloadStatueEnum.OPEN) {
					DownloadGameApkManager.getInstance().openApk(
							mInfo.getPackName(), mInfo.getName());
				}
			}
		});

	}

	private void addNotification() {
		// The map is static and keyed by package name; either branch ends with a new
		// NotifitionApkManager stored for this package, replacing any earlier entry.
		if (!MyValues.downingAppMap.containsKey(mItemInfo.getPackageName())) {

			NotifitionApkManager notifitionApkManager = new NotifitionApkManager(
					this, mItemInfo);
			MyValues.downingAppMap.put(mItemInfo.getPackageName(),
					notifitionApkManager);
		} else {
			MyValues.downingAppMap.remove(mItemInfo.getDownLoadPath());
			NotifitionApkManager notifitionApkManager = new NotifitionApkManager(
					this, mItemInfo);
			MyValues.downingAppMap.put(mItemInfo.getPackageName(),
					notifitionApkManager);
		}
	}

	/**
	 * 下载状态
	 * 
	 * @param info
	 */
	private void showView(DownloadApkInfo info) {
		showView(info.getDownloadStatue(), info.getdSize(), info.getfSize(), 1);
	}

	/**
	 * 下载状态
	 * 
	 * @param statue
	 * @param dSize
	 * @param fSize
	 * @param mark
	 *            1广播中使用，刷新界面；2初始化时使用
	 */
	private void showView(DownloadStatueEnum statue, long dSize, long fSize,
			int mark) {
		if (statue == DownloadStatueEnum.NON) {
			downed();
		} else if (statue == DownloadStatueEnum.DOWNLOAD) {
			float progre = Util.getDownloadProgress(dSize, fSize);
			CLog.d("SHADOW_ZENG", "------dSize:" + dSize + "--fSize:" + fSize
					+ "---------以下：" + progre);
			// The progress is scaled by 100 for a percent; for example, a fraction of 0.456 gives
			// 45.6, which downing shows as "45%".
			downing(Util.getDownloadProgress(dSize, fSize) * 100);
		} else if (statue == DownloadStatueEnum.PAUSE) {
			mAppDown.setText("继续下载");
		} else if (statue == DownloadStatueEnum.FAILED) {
			mAppDown.setText("重新下载");
		} else if (statue == DownloadStatueEnum.INSTALL) {
			// In the install state a broadcast shows "安装中" only when the APP_INSTALL_JM preference
			// is true; otherwise the label keeps its previous text, while start-up always shows
			// "安装".
			if (mark == 1
					&& SharepreferenceUtils.getSharedPreferencesToBoolean(
							MyValues.getInstance().APP_INSTALL_JM, false)) {
				mAppDown.setText("安装中");
			} else if (mark == 2)
				mAppDown.setText("安装");
		} else if (statue == DownloadStatueEnum.OPEN) {
			mAppDown.setText("启动");
		}
	}

	/**
	 * 下载进度
	 * 
	 * @param doneSize
	 */
	private void downing(float doneSize) {
		// The int cast truncates, so 99.9 shows as "99%".
		mAppDown.setText((int) doneSize + "%");
	}

	/**
	 * 初始化控件等状态
	 */
	private void downed() {
		if (netType == 4) {
			mAppDown.setText("免流量下载");
		} else {
			mAppDown.setText("下载");
		}
	}

	/**
	 * 收到安装广播后，若仍为待安装状态则完成下载流程
	 */
	public void appDownStatusChange() {
		// Checked again before completing, so a package-added event for an app this manager no
		// longer holds as awaiting install does nothing.
		if (DownloadGameApkManager.getInstance().downloadStatue(
				mInfo.getDownPath(), mInfo.getPackName()) == DownloadStatueEnum.INSTALL) {
			DownloadGameApkManager.getInstance().downloadComplete(
					mInfo.getDownPath(), mInfo.getPackName(), mInfo.getName());
		}
	}

}
