/*
 * Shows a floating window with a root-help action and a download button for a root tool, and keeps
 * the button label in step with that tool's download and install state. Construction inflates the
 * layout, prepares a progress notification, loads the tool's info from Util.initUpdate and paints
 * the current state through setInfo. Once addInWindowManager has placed the view in the window
 * manager, attaching registers two receivers: one for download broadcasts whose URL matches
 * mInfo's download path, and one for add and remove events of mInfo's package. Both receivers feed
 * showView. Clicks on the download button drive DownloadGameApkManager according to the current
 * state, and detaching unregisters the receivers.
 */
package com.zalrezo.gundam.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.manager.DownloadGameApkManager;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.model.TopicListInfoResultInfo;
import com.zalrezo.gundam.service.ScriptService;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.util.MD5Util;
import com.zalrezo.util.ScreenUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

public class DesktopRootHelpView extends RelativeLayout implements
		View.OnClickListener {

	private Handler mHandler;

	private TextView tvDownLoad;

	private RelativeLayout mDesktopRootBox;

	private TopicListInfoResultInfo mInfo;

	private NotificationManager nm;
	private Notification notification;
	private int notification_id = 19172439;
	
	public DesktopRootHelpView(Context context) {
		super(context);
		init();
	}

	public DesktopRootHelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.desktop_root_help_view, this);
		TextView rightTV = (TextView) this.findViewById(R.id.desktop_root_right);
		tvDownLoad = (TextView) this.findViewById(R.id.desktop_root_right2);
		mDesktopRootBox = (RelativeLayout) this
				.findViewById(R.id.rlay_desktop_root_help);
		rightTV.setOnClickListener(this);
		// This listener is replaced when initUpdate runs initListenter below, so download-button
		// clicks reach the anonymous listener rather than onClick.
		tvDownLoad.setOnClickListener(this);
		
		// initUpdate has to run after tvDownLoad is looked up, because both initListenter and
		// setInfo use it.
		initNotification();
		initUpdate();
	}

	private WindowManager.LayoutParams mParams;
	private WindowManager mWindowManager;

	/**
	 * Any failure, such as the window type being refused, is caught and printed, and the view then
	 * stays off screen.
	 */
	public void addInWindowManager() {
		try {
			mParams = new WindowManager.LayoutParams();
			// Picks the window type by SDK level: below 19 (for example 18) it uses TYPE_PHONE,
			// and from 19 on it uses TYPE_TOAST.
			if(Build.VERSION.SDK_INT < 19){
				mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			}else{
				mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			}
			// Not focusable and not touch-modal, so key input stays with the window underneath and
			// touches outside this view pass through to other windows.
			mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			mParams.format=1;
			mParams.gravity = Gravity.LEFT | Gravity.TOP;
			// The offsets equal the current screen width and height, measured from the top-left
			// corner that the gravity sets.
			mParams.x = ScreenUtil.getCurrentScreenWidth(getContext());
			mParams.y = ScreenUtil.getCurrentScreenHeight(getContext());
			mParams.width = LayoutParams.MATCH_PARENT;
			mParams.height = LayoutParams.WRAP_CONTENT;
			mWindowManager = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);
			mWindowManager.addView(this, mParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeFloat() {
		try {
			// Looks up the window manager again instead of relying on mWindowManager; if the view
			// is not attached, removeView throws and the exception is caught and printed.
			mWindowManager = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);
			mWindowManager.removeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.desktop_root_right:
			// The view's context must be a ScriptService, or this cast throws; after handing off
			// to toRootHelp, the floating view removes itself.
			ScriptService service = (ScriptService) getContext();
			service.toRootHelp();
			removeFloat();
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void initNotification() {
		// Builds the notification with the deprecated constructor, a custom RemoteViews layout
		// whose progress bar runs from 0 to 100 and starts at 0, and a PendingIntent over an empty
		// Intent; nm and notification are only kept here and are not posted.
		this.nm = (NotificationManager) getContext().getSystemService(
				Context.NOTIFICATION_SERVICE);
		this.notification = new Notification(R.drawable.ic_launcher,
				"正在下载root助手", System.currentTimeMillis());
		this.notification.contentView = new RemoteViews(getContext()
				.getPackageName(), R.layout.desktop_root_tool_view);
		this.notification.contentView.setProgressBar(R.id.pb, 100, 0, false);
		Intent notificationIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(getContext(),
				0, notificationIntent, 0);
		this.notification.contentIntent = contentIntent;
	}

	private Handler downHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	public void showNotification(int downed) {
	}

	private void initUpdate() {
		initListenter();
		// Util.initUpdate must return a non-null value, because setInfo reads its download path
		// and package name at once.
		TopicListInfoResultInfo info = Util.initUpdate();
		setInfo(info);
	}

	BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			DownloadApkInfo info = (DownloadApkInfo) intent
					.getSerializableExtra("dowdinfo_key");
			// Only broadcasts for the same URL as mInfo's download path update this view; a
			// broadcast without the extra is ignored.
			if (info != null && info.getUrl().equals(mInfo.getDownPath())) {
				showView(info);
			}
		}
	};

	BroadcastReceiver mInstallReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The data string has the form "package:<name>", so splitting on the colon and taking
			// index 1 yields the name; "package:com.example.tool" gives "com.example.tool".
			String packageName = intent.getDataString().split(":")[1];
			String action = intent.getAction();
			if (packageName.equals(mInfo.getPackName())) {
				if (intent.getAction()
						.equals(Intent.ACTION_PACKAGE_REMOVED)) {
					showView(DownloadStatueEnum.NON, 100, 100);
				}
				// After an install, the label switches to the launch state and the downloaded APK
				// is deleted; it is stored under Constants.APK_FILE with the MD5 of the package
				// name as its file name.
				if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
					showView(DownloadStatueEnum.OPEN, 100, 100);
					Util.DeleteFolder(Constants.APK_FILE
							+ "/"
							+ MD5Util.MD5(mInfo.getPackName())
							+ ".apk");
				}
			}
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The receivers live only while the view is attached, and each registration here is undone
		// in onDetachedFromWindow.
		mDownloadReceiver.registerReceiver(getContext(), new IntentFilter(
				"SEND_DOWN_ACTION"));
		IntentFilter intentFilter = new IntentFilter();
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// match none of them.
		intentFilter.addDataScheme("package");
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		mInstallReceiver.registerReceiver(getContext(), intentFilter);
	}

	@Override
	protected void onDetachedFromWindow() {
		mDownloadReceiver.unregisterReceiver();
		mInstallReceiver.unregisterReceiver();
		super.onDetachedFromWindow();
	}

	/**
	 * Stores info for the receivers and the click listener, then asks DownloadGameApkManager for
	 * the state and progress of its download path. progress[0] and progress[1] reach showView in
	 * the same order that getdSize and getfSize do in the other overload.
	 */
	public void setInfo(TopicListInfoResultInfo info) {
		this.mInfo = info;
		DownloadStatueEnum statueEnum = DownloadGameApkManager.getInstance()
				.downloadStatue(info.getDownPath(), info.getPackName());
		long[] progress = DownloadGameApkManager.getInstance()
				.downloadProgress(info.getDownPath());
		showView(statueEnum, progress[0], progress[1]);
	}

	private void initListenter() {
		tvDownLoad.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action follows the state read at click time: NON starts the download,
				// DOWNLOAD pauses it, PAUSE and FAILED both resume it, INSTALL calls
				// downloadComplete, and OPEN launches the package.
				DownloadStatueEnum downloadStatueEnum = DownloadGameApkManager
						.getInstance().downloadStatue(mInfo.getDownPath(),
								mInfo.getPackName());
				if (downloadStatueEnum == DownloadStatueEnum.NON) {
					DownloadGameApkManager.getInstance().downloadStart(
							mInfo.getDownPath(), mInfo.getPackName(),
							mInfo.getName());
				} else if (downloadStatueEnum == DownloadStatueEnum.DOWNLOAD) {
					DownloadGameApkManager.getInstance().downloadPause(
							mInfo.getDownPath(), mInfo.getName());
				} else if (downloadStatueEnum == DownloadStatueEnum.PAUSE) {
					DownloadGameApkManager.getInstance().downloadResume(
							mInfo.getDownPath(), mInfo.getPackName(),
							mInfo.getName());
				} else if (downloadStatueEnum == DownloadStatueEnum.FAILED) {
					DownloadGameApkManager.getInstance().downloadResume(
							mInfo.getDownPath(), mInfo.getPackName(),
							mInfo.getName());
				} else if (downloadStatueEnum == DownloadStatueEnum.INSTALL) {
					DownloadGameApkManager.getInstance().downloadComplete(
							mInfo.getDownPath(), mInfo.getPackName(),
							mInfo.getName());
				} else if (downloadStatueEnum == DownloadStatueEnum.OPEN) {
					DownloadGameApkManager.getInstance().openApk(
							mInfo.getPackName(), mInfo.getName());
				}
			}
		});
	}

	private void showView(DownloadApkInfo info) {
		showView(info.getDownloadStatue(), info.getdSize(), info.getfSize());
	}

	/**
	 * Sets one label per state. Only DOWNLOAD also reports progress: the value from
	 * Util.getDownloadProgress is multiplied by 100 and truncated, so 0.426 becomes 42 for
	 * showNotification.
	 */
	private void showView(DownloadStatueEnum downloadStatueEnum, long size1,
			long size2) {
		if (downloadStatueEnum == DownloadStatueEnum.NON) {
			tvDownLoad.setText("下载ROOT工具");
		} else if (downloadStatueEnum == DownloadStatueEnum.DOWNLOAD) {
			float porcent = Util.getDownloadProgress(size1, size2);
			tvDownLoad.setText("下载中...");
			showNotification((int) (100 * porcent));
		} else if (downloadStatueEnum == DownloadStatueEnum.PAUSE) {
			tvDownLoad.setText("继续下载");
		} else if (downloadStatueEnum == DownloadStatueEnum.FAILED) {
			tvDownLoad.setText("重新下载");
		} else if (downloadStatueEnum == DownloadStatueEnum.INSTALL) {
			tvDownLoad.setText("安装");
		} else if (downloadStatueEnum == DownloadStatueEnum.OPEN) {
			tvDownLoad.setText("启动");
		}
	}

}
