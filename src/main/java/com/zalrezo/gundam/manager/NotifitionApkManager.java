/*
 * Shows and updates a download-progress notification for one app-store item and reacts to taps on
 * it. The constructor builds the notification, registers a broadcast receiver for a per-app
 * action, and starts loading the app icon into an off-screen ImageView. The progress methods write
 * the bar, percent text and icon into the RemoteViews, then post the Notification through
 * downHandler, which calls notify. A tap on the notification's box sends the per-app broadcast.
 * The receiver then collapses the status bar and, through clickApp, resumes, installs or opens the
 * download depending on its current status.
 */
package com.zalrezo.gundam.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.model.AppStoreResultInfo;
import com.zalrezo.gundam.model.TopicListInfoResultInfo;
import com.zalrezo.gundam.utils.CLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Method;

public class NotifitionApkManager
{
	/** Notification对象 */
	private NotificationManager mNotificationManager;
	private Notification        mNotificationItem;
	private AppStoreResultInfo            mItemInfo;
	private Context             mContext;
	/**
	 * initNotification makes this unique per item by appending the app ID; for example, ID 42
	 * gives button_listener42. Each instance's receiver and PendingIntent therefore match only its
	 * own notification.
	 */
	private String              STATUS_BAR_COVER_CLICK_ACTION = "button_listener";
	private BroadcastReceiver   onClickReceiver;
	/**
	 * Off-screen view that serves only as the image loader's target. showNotificationLoding reads
	 * its drawable as the fallback icon.
	 */
	private ImageView           appLogo;
	
	public NotifitionApkManager(Context context, AppStoreResultInfo itemInfo)
	{
		// The passed context is not used. The application context holds the receiver registration
		// and the system services, so neither depends on an activity.
		mContext = BaseApplication.getInstance();
		mItemInfo = itemInfo;
		mNotificationItem = initNotification();
		appLogo = new ImageView(mContext);
		ImageLoader.getInstance().displayImage(itemInfo.getAppIco(), appLogo,
				ImageLoaderManager
				.getDisplayImageOptions(R.drawable.game_image_default));
	}
	
	public Notification initNotification()
	{
		// Called by the constructor. Another call would append the ID a second time and register a
		// second receiver.
		String appendStr = mItemInfo.getAppID() + "";
		STATUS_BAR_COVER_CLICK_ACTION = STATUS_BAR_COVER_CLICK_ACTION
				+ appendStr;
		onClickReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				if (intent.getAction().equals(
						STATUS_BAR_COVER_CLICK_ACTION))
				{
					CLog.d("NOTIFY_TAG", "通知栏");
					collapseStatusBar(mContext);
					
					TopicListInfoResultInfo mInfo = new TopicListInfoResultInfo();
					mInfo.setDownPath( mItemInfo.getDownLoadPath());
					mInfo.setName(mItemInfo.getAppName());
					mInfo.setPackName(mItemInfo.getPackageName());
					clickApp(mInfo);
				}
			}

		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(STATUS_BAR_COVER_CLICK_ACTION);
		mContext.registerReceiver(onClickReceiver, filter);
		
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationItem = new Notification(R.drawable.ic_launcher, "开始下载",
				System.currentTimeMillis());
		mNotificationItem.contentView = new RemoteViews(
				mContext.getPackageName(),
				R.layout.app_store_notification_view);
		
		// The bar's maximum is 100, so downed values are percentages. It starts at 0 with the text
		// 0%.
		mNotificationItem.contentView.setProgressBar(R.id.pb_app_store_down,
				100, 0, false);
		// 设置名称
		mNotificationItem.contentView.setTextViewText(
				R.id.tv_app_store_name, mItemInfo.getAppName());
		// 设置下载进度
		mNotificationItem.contentView.setTextViewText(
				R.id.tv_app_store_name2, "0%");
		
		Intent buttonIntent = new Intent(STATUS_BAR_COVER_CLICK_ACTION);
		// Request code and flags are both 0. The distinct per-item actions keep these
		// PendingIntents from matching each other.
		PendingIntent pendButtonIntent = PendingIntent.getBroadcast(mContext,
				0, buttonIntent, 0);
		mNotificationItem.contentView.setOnClickPendingIntent(
				R.id.rlay_app_store_box, pendButtonIntent);
		
		Intent notificationIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				notificationIntent, 0);
		mNotificationItem.contentIntent = contentIntent;
		return mNotificationItem;
	}
	
	public void showNotification(Notification notiView, long notificationId,
			int downed, Bitmap bitmap, String downStatus)
	{
		// Falls back to the launcher icon when no bitmap is given.
		if (bitmap == null)
		{
			bitmap = BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.ic_launcher);
		}
		notiView.contentView.setProgressBar(R.id.pb_app_store_down,
				100, downed, false);
		// The status text replaces the percentage only at 0%. downed 0 with "waiting" shows
		// waiting, while downed 35 shows 35% even if a status is passed.
		if (downed == 0 && downStatus != null)
		{
			notiView.contentView.setTextViewText(
					R.id.tv_app_store_name2, downStatus);
		}
		else
		{
			notiView.contentView.setTextViewText(
					R.id.tv_app_store_name2, downed + "%");
		}
		notiView.contentView.setImageViewBitmap(
				R.id.iv_app_store_icon, bitmap);
		
		Message msg = Message.obtain();
		// The long ID is narrowed to int for Message.arg1 and then used as the notification ID.
		// Values beyond int range keep only their low 32 bits.
		msg.arg1 = (int) notificationId;
		msg.obj = notiView;
		downHandler.sendMessage(msg);
	}
	
	public void showNotificationLoding(int downed, Bitmap bitmap, String downStatus)
	{
		if (bitmap == null)
		{
			// Uses whatever the image loader has put into appLogo by now; the cast requires a
			// BitmapDrawable.
			bitmap = ((BitmapDrawable) appLogo.getDrawable()).getBitmap();
		}
		mNotificationItem.contentView.setProgressBar(R.id.pb_app_store_down,
				100, downed, false);
		if (downed == 0 && downStatus != null)
		{
			mNotificationItem.contentView.setTextViewText(
					R.id.tv_app_store_name2, downStatus);
		}
		else
		{
			mNotificationItem.contentView.setTextViewText(
					R.id.tv_app_store_name2, downed + "%");
		}
		mNotificationItem.contentView.setImageViewBitmap(
				R.id.iv_app_store_icon, bitmap);
		
		Message msg = Message.obtain();
		// The app ID, narrowed to int, is the notification ID, so each item updates its own entry.
		msg.arg1 = (int) mItemInfo.getAppID();
		msg.obj = mNotificationItem;
		downHandler.sendMessage(msg);
	}

	/**
	 * Handler() binds to the Looper of the thread that constructs this manager. notify therefore
	 * runs on that thread, whatever thread called the show methods.
	 */
	private Handler downHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			Notification notiView = (Notification) msg.obj;
			int notification_id = msg.arg1;
			mNotificationManager.notify(notification_id, notiView);
		}
	};

	private AppStatusReturn appStatusReturn;
	
	/**
	 * 收缩通知栏
	 * @param context
	 */
	public void collapseStatusBar(Context context)
	{
		try
		{
			Object statusBarManager = context
					.getSystemService("statusbar");
			Method collapse;
			// The status bar service exposes collapse up to API 16 and collapsePanels after that.
			// Both are reached by reflection, and any failure is only logged.
			if (android.os.Build.VERSION.SDK_INT <= 16)
			{
				collapse = statusBarManager.getClass().getMethod(
						"collapse");
			}
			else
			{
				collapse = statusBarManager.getClass().getMethod(
						"collapsePanels");
			}
			collapse.invoke(statusBarManager);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}
	
	private void clickApp(TopicListInfoResultInfo mInfo)
	{
		// The status is looked up by download path and package name. Paused and failed downloads
		// both resume, INSTALL passes to downloadComplete, and OPEN launches the installed
		// package.
		DownloadStatueEnum status = DownloadGameApkManager.getInstance().downloadStatue(
				mInfo.getDownPath(), mInfo.getPackName());
		if (status == DownloadStatueEnum.NON
				|| status == DownloadStatueEnum.DOWNLOAD)
		{
			// 未下载或下载中时不处理
		}
		else if (status == DownloadStatueEnum.PAUSE)
		{
			DownloadGameApkManager.getInstance().downloadResume(mInfo);
		}
		else if (status == DownloadStatueEnum.FAILED)
		{
			DownloadGameApkManager.getInstance().downloadResume(mInfo);
		}
		else if (status == DownloadStatueEnum.INSTALL)
		{
			DownloadGameApkManager.getInstance().downloadComplete(
					mInfo.getDownPath(), mInfo.getPackName(),
					mInfo.getName());
		}
		else if (status == DownloadStatueEnum.OPEN)
		{
			DownloadGameApkManager.getInstance().openApk(
					mInfo.getPackName(), mInfo.getName());
		}
	}
	
	public void setAppStatusReturn(AppStatusReturn appStatusReturn)
	{
		this.appStatusReturn = appStatusReturn;
	}
	
	/**
	 * Callback type for a download-button click. An instance can be stored with
	 * setAppStatusReturn.
	 */
	public static interface AppStatusReturn
	{
		public void clickDownBtn();
	}
}
