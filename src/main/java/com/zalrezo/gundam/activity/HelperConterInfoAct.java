/*
 * Shows one help-centre entry passed in the launching Intent: its detail text is split on "[IMG]"
 * markers into text views and remotely loaded images, and a single button drives the download,
 * install and launch of the entry's app. setInfo sets the button label from the download manager's
 * current state, and two receivers then keep it current: one follows download progress broadcasts
 * for this entry's URL, the other watches package installs. Each click re-reads the state and
 * chooses start, pause, resume, install or open. onCreate must run initData before initReceiver,
 * because both receivers and the click handler read mInfo, which initData sets.
 */
package com.zalrezo.gundam.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.loadstate.BaseLocalActivity;
import com.zalrezo.gundam.manager.DownloadGameApkManager;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.NotifitionApkManager;
import com.zalrezo.gundam.model.AppStoreResultInfo;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.model.HelperCenterItemResult;
import com.zalrezo.gundam.model.TopicListInfoResultInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HelperConterInfoAct extends BaseLocalActivity {

	private TextView mHelpTitle;
	private HelperCenterItemResult mItem;
	private LinearLayout mHelpInfoBox;
	private TextView mHelpDown;
	private String[] mHelpInfoArray;

	private TopicListInfoResultInfo mInfo;

	private AppStoreResultInfo mItemInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.helper_conter_info_layout);
		initActionBar();
		// A missing extra closes the screen at once, so nothing after this relies on a null mItem.
		mItem = (HelperCenterItemResult) getIntent().getSerializableExtra(MyValues.getInstance().TO_HELPER_CENTER_INFO);
		if (mItem == null) {
			finish();
		} else {
			if (mItem.getQDetail() != null) {
				// split takes a regular expression, so the brackets are escaped to match the
				// literal marker. For example "Step one[IMG]URL=a.png[IMG]Step two" gives three
				// pieces: text, image, text.
				String flag = "\\[IMG\\]";
				mHelpInfoArray = mItem.getQDetail().split(flag);
			}
			// Any failure while building the views or registering receivers is only logged,
			// leaving the screen partly filled rather than closing it.
			try {
				initView();
				initData(mItem);
				initReceiver();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化广播
	 */
	private void initReceiver() {
		// Download progress arrives as the custom "SEND_DOWN_ACTION" broadcast; the package filter
		// needs the "package" data scheme, or the system's PACKAGE_ADDED and PACKAGE_REMOVED
		// intents, which carry a package: URI, would not match.
		mDownloadReceiver.registerReceiver(this, new IntentFilter("SEND_DOWN_ACTION"));
		IntentFilter intentFitger = new IntentFilter();
		intentFitger.addDataScheme("package");
		intentFitger.addAction("android.intent.action.PACKAGE_ADDED");
		intentFitger.addAction("android.intent.action.PACKAGE_REMOVED");
		mInstallReceiver.registerReceiver(this, intentFitger);

	}

	private void initView() {
		mHelpTitle = (TextView) findViewById(R.id.help_big_title);
		mHelpDown = (TextView) findViewById(R.id.helper_center_down_btn);
		mHelpInfoBox = (LinearLayout) findViewById(R.id.helper_center_info);
	}

	private void initData(HelperCenterItemResult item) {

		mHelpTitle.setText(item.getTitle());
		if (item.isIfDown()) {
			mHelpDown.setVisibility(View.VISIBLE);
		} else {
			mHelpDown.setVisibility(View.GONE);
		}

		if (mHelpInfoArray != null) {
			for (String str : mHelpInfoArray) {

				// A piece starting with "URL=" becomes an image loaded from the rest of the
				// string; other non-empty pieces become plain text, and empty pieces, such as the
				// one before a leading marker, are skipped.
				if (str.startsWith("URL=")) {

					ImageView iv = new ImageView(HelperConterInfoAct.this);
					iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					String imageUrl = str.replace("URL=", "");

					ImageLoader.getInstance().displayImage(imageUrl, iv, ImageLoaderManager.getDisplayImageOptions(R.drawable.normal));
					mHelpInfoBox.addView(iv);

				} else if (str != null && str.length() > 0) {
					TextView tv = new TextView(HelperConterInfoAct.this);
					tv.setText("" + str);
					mHelpInfoBox.addView(tv);
				}

			}
		}

		// Builds the record the download manager works with from the help item's app fields; it
		// becomes mInfo, which the click handler and both receivers use.
		TopicListInfoResultInfo apkInfo = new TopicListInfoResultInfo();
		apkInfo.setDownPath(item.getDownLoadPath());
		apkInfo.setPackName(item.getPackageName());
		apkInfo.setName(item.getAppName());
		apkInfo.setAppStoreId(item.getAppID());
		apkInfo.setAuthorShareGameID(MyValues.getInstance().APP_STORE_APK);
		setInfo(apkInfo);

		// 通知栏下载 字段拼凑
		mItemInfo = new AppStoreResultInfo();
		mItemInfo.setAppName(item.getAppName());
		mItemInfo.setPackageName(item.getPackageName());
		mItemInfo.setAppIco(item.getAppICO());
		mItemInfo.setAppID(item.getAppID());

		initListenter();
	}

	private void initActionBar() {

		ActionBarFactory bf = new ActionBarFactory();
		bf.initActionbarForUnRight(this, "问题详情", null);

	}

	@Override
	protected void onDestroy() {
		mDownloadReceiver.unregisterReceiver();
		mInstallReceiver.unregisterReceiver();
		super.onDestroy();
	}

	/**
	 * Called once from initData with flag 2, so an already-finished download shows "安装" straight
	 * away instead of waiting for a broadcast.
	 */
	public void setInfo(TopicListInfoResultInfo item) {
		this.mInfo = item;
		// 在这儿判断 ：如果 有任务，按照状态设置
		DownloadStatueEnum downStatue = DownloadGameApkManager.getInstance().downloadStatue(item.getDownPath(), item.getPackName());
		long[] BNB = DownloadGameApkManager.getInstance().downloadProgress(item.getDownPath());
		showView(downStatue, BNB[0], BNB[1], 2);
	}

	private void initListenter() {

		// 下载按钮;
		mHelpDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The state is read again on each click rather than taken from the label, so the
				// action always follows the manager's current state.
				DownloadStatueEnum mDownloadStatueEnum = DownloadGameApkManager.getInstance().downloadStatue(mInfo.getDownPath(), mInfo.getPackName());
				if (mDownloadStatueEnum == DownloadStatueEnum.NON) {
					// downingAppMap is keyed by package name; a fresh NotifitionApkManager is
					// stored for this package before each new download starts.
					if (!MyValues.downingAppMap.containsKey(mItem.getPackageName())) {
						NotifitionApkManager mNotifitionApkManager = new NotifitionApkManager(HelperConterInfoAct.this, mItemInfo);
						MyValues.downingAppMap.put(mItem.getPackageName(), mNotifitionApkManager);
					} else {
						MyValues.downingAppMap.remove(mItem.getDownLoadPath());
						NotifitionApkManager mNotifitionApkManager = new NotifitionApkManager(HelperConterInfoAct.this, mItemInfo);
						MyValues.downingAppMap.put(mItem.getPackageName(), mNotifitionApkManager);
					}
					DownloadGameApkManager.getInstance().downloadStart(mInfo, HelperConterInfoAct.this);
					CLog.sysout("专区游戏开始下载" + mInfo.getDownPath() + "--" + mInfo.getPackName());
				} else if (mDownloadStatueEnum == DownloadStatueEnum.DOWNLOAD) {
					DownloadGameApkManager.getInstance().downloadPause(mInfo.getDownPath(), mInfo.getName());
				} else if (mDownloadStatueEnum == DownloadStatueEnum.PAUSE) {
					DownloadGameApkManager.getInstance().downloadResume(mInfo);
				} else if (mDownloadStatueEnum == DownloadStatueEnum.FAILED) {
					DownloadGameApkManager.getInstance().downloadResume(mInfo);
				} else if (mDownloadStatueEnum == DownloadStatueEnum.INSTALL) {
					// While the label reads "安装中" a click does nothing, so downloadComplete is not
					// called a second time during installation.
					if (!"安装中".equals(mHelpDown.getText().toString())) {
						DownloadGameApkManager.getInstance().downloadComplete(mInfo.getDownPath(), mInfo.getPackName(), mInfo.getName());
					}
				} else if (mDownloadStatueEnum == DownloadStatueEnum.OPEN) {
					DownloadGameApkManager.getInstance().openApk(mInfo.getPackName(), mInfo.getName());
				}
			}
		});
	}

	// 安装完成后，状态显示改变
	public void appDownStatusChange() {

		// Only the OPEN state changes the label; if the installed package is not this entry's app,
		// the state is unchanged and the label stays as it was.
		DownloadStatueEnum mDownloadStatueEnum = DownloadGameApkManager.getInstance().downloadStatue(mInfo.getDownPath(), mInfo.getPackName());
		if (mDownloadStatueEnum == DownloadStatueEnum.OPEN) {
			mHelpDown.setText("启动");
		}
	}

	BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			DownloadApkInfo dowdinfo = (DownloadApkInfo) intent.getSerializableExtra("dowdinfo_key");
			if (dowdinfo != null) {
				// Broadcasts for other downloads share the action, so only those whose URL equals
				// this entry's download path update the button.
				if (dowdinfo.getUrl().equals(mInfo.getDownPath())) {
					showView(dowdinfo);
				}
			}
		}
	};

	BroadcastReceiver mInstallReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The data string has the form "package:<name>", so index 1 is the package name.
			String packageName = intent.getDataString().split(":")[1];
			if (packageName != null) {
				if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
				}
				if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
					appDownStatusChange();
				}
			}
		}
	};

	/**
	 * Broadcast updates pass flag 1, which changes how the INSTALL state is labelled below.
	 */
	private void showView(DownloadApkInfo info) {
		showView(info.getDownloadStatue(), info.getdSize(), info.getfSize(), 1);
	}

	/**
	 * 界面展示
	 */

	private void showView(DownloadStatueEnum downloadStatueEnum, long dSize, long fSize, int mFlag) {
		if (downloadStatueEnum == DownloadStatueEnum.NON) {
			downed("下载辅助");
		} else if (downloadStatueEnum == DownloadStatueEnum.DOWNLOAD) {
			Util.getDownloadProgress(dSize, fSize);
			// The progress value is scaled by 100 and downing cuts it to a whole number, so 45.7
			// is shown as "45%".
			downing(Util.getDownloadProgress(dSize, fSize) * 100);
		} else if (downloadStatueEnum == DownloadStatueEnum.PAUSE) {
			otherStatus("继续下载", "已暂停");
		} else if (downloadStatueEnum == DownloadStatueEnum.FAILED) {
			otherStatus("重新下载", "网络连接失败");
		} else if (downloadStatueEnum == DownloadStatueEnum.INSTALL) {
			// From a broadcast (flag 1) the label becomes "安装中" only when the APP_INSTALL_JM
			// preference is true; from the initial query (flag 2) it always becomes "安装".
			if (mFlag == 1) {
				if (SharepreferenceUtils.getSharedPreferencesToBoolean(MyValues.getInstance().APP_INSTALL_JM, false)) {
					downed("安装中");
				}
			} else if (mFlag == 2) {
				downed("安装");
			}
		} else if (downloadStatueEnum == DownloadStatueEnum.OPEN) {
			downed("启动");
		}

	}

	/**
	 * 
	 * @Title: downing
	 * @Description:（下载中界面的表现）
	 */
	private void downing(float fSize) {
		CLog.d("SHADOW_ZENG", "--------------以下：" + fSize);
		mHelpDown.setText((int) fSize + "%");

	}

	/**
	 * 
	 * @Title: downed
	 * @Description:（下载完成后的表现和点击之后的状态）
	 */
	private void downed(String stitus) {
		mHelpDown.setText(stitus);
	}

	private void otherStatus(String stitus, String hint) {
		mHelpDown.setText(stitus);
	}

	@Override
	public void finish() {
		super.finish();
		// Every exit, including the early finish in onCreate, plays the left-in, right-out
		// transition.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}

}
