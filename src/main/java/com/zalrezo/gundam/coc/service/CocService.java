/*
 * Foreground service that starts the helper tool in stages. onStartCommand reads the action_coc
 * extra: the start value hands off to the script service through IntentUtil, and the end value
 * clears the float-view stack and leaves the foreground. The receiver registered in onCreate for
 * ISFLOATVIEW_ACTION does the real startup when its ISFLOATVIEW_FLAG extra is false or absent.
 * That startup is one-time HTTP and image-loader setup, the floating view, the ongoing
 * notification, and a root run two seconds later on the handler. The receiver is unregistered in
 * onDestroy.
 */
package com.zalrezo.gundam.coc.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.coc.manager.CocRootManager;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.beltato.core.basecontent.http.VolleyHttpManager;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

import java.util.Date;

public class CocService extends Service
{
	/**
	 * KEY_COC names the extra that onStartCommand reads, and the two VALUE_ constants are the only
	 * values it acts on.
	 */
	public static final String ACTION_COC = CocService.class.getName();// action
	public static final String KEY_COC = "action_coc";// key
	public static final String VALUE_COC_START = "key_coc_start";// value=开始
	public static final String VALUE_COC_END = "key_coc_end";// value=结束
	/** 辅助方案通知的ID */
	private static final int NOTIFY_FAKEPLAYER_ID = 2016012501;
	/** 录制录像时显示在StatusBar上面的Notification */
	private Notification notification = null;
	/** 录制时StatusBar上面的layout */
	private RemoteViews contentView = null;
	/**
	 * Guards init so the HTTP and image-loader setup runs once per service instance, however many
	 * broadcasts arrive.
	 */
	private boolean isInit = true;
	/**
	 * Any message starts root, because the what value is never checked. The handler is bound to
	 * the thread that constructs the service, so a delayed message runs after the receiver's
	 * current onReceive has returned.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// init must come before runRoot; CocRootManager is given this service as its context.
			CocRootManager.getInstance().init(CocService.this);
			CocRootManager.getInstance().runRoot();
		}
	};

	@Override
	@Nullable
	public IBinder onBind(Intent intent)
	{
		// Started-only service; binding returns no interface.
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Paired with unregisterReceiver in onDestroy, so the receiver is live for the service's
		// lifetime.
		this.mBrt.registerReceiver(this, new IntentFilter(
				"ISFLOATVIEW_ACTION"));
	}

	/**
	 * 创建录制时的通知栏
	 */
	private void createCocRecordingNotification()
	{
		try
		{
			Resources res = getResources();
			// 通知栏显示所用到的图标
			int icon = R.drawable.ic_launcher;
			long when = System.currentTimeMillis();
			notification = new Notification(icon, res.getString(R.string.app_name),
					when);
			notification.icon = R.drawable.coc_channle;
			// 放置在"正在运行"栏目中
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			// 通知栏实体的设置
			notification.flags |= Notification.FLAG_NO_CLEAR;
			// With the ongoing and no-clear flags set, the user cannot swipe the notification away
			// while the tool runs.
			notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
			// 下拉状态栏时显示的通知页面布局
			contentView = new RemoteViews(getPackageName(), R.layout.coc_nofication);
			// 状态通知栏的图标
			contentView.setImageViewResource(R.id.notification_large_icon,
					R.drawable.coc_channle);
			contentView.setImageViewResource(R.id.notification_small_icon,
					R.drawable.toolclose);
			contentView.setTextViewText(R.id.notification_title, getResources()
					.getString(R.string.app_my_name));
			contentView.setTextViewText(R.id.notification_text, "COC辅助工具正在运行");
			Date date = new Date();
			// Hour and minute are joined without zero padding, so 9:05 shows as 9:5.
			contentView.setTextViewText(R.id.notification_time,
					date.getHours() + ":" + date.getMinutes());
			notification.contentView = contentView;
			// 点击通知时打开主界面
			Intent notificationIntent = new Intent(this, GunDamMainActivity.class);
			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The string resource ID doubles as the request code. With flags 0, a later call with
			// an equal intent gets back the existing PendingIntent.
			PendingIntent contentIntent = PendingIntent.getActivity(this,
					R.string.app_my_name, notificationIntent, 0);
			notification.contentIntent = contentIntent;
			// A fixed ID means a repeat call replaces the same notification rather than adding a
			// second one.
			startForeground(NOTIFY_FAKEPLAYER_ID, notification);
		}
		catch (Resources.NotFoundException e)
		{
			// Only a missing resource is caught; in that case startForeground is never reached.
			e.printStackTrace();
		}
	}

	private void init()
	{
		if (isInit)
		{
			isInit = false;
			VolleyHttpManager.getInstance().init(this);
			new ImageLoaderManager().initImageConfiguration(this,
					MyValues.getInstance().IMAGELODER_WIDTH_720);

		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A null intent or a missing action extra goes straight to the default handling.
		if (intent == null)
		{
			return super.onStartCommand(intent, flags, startId);
		}
		String action = intent.getStringExtra(KEY_COC);
		if (action == null)
		{
			return super.onStartCommand(intent, flags, startId);
		}
		if (action.equals(VALUE_COC_START))
		{
			// The start value does not show any UI here. The floating view and the notification
			// are created only by the broadcast receiver below.
			IntentUtil.toScriptService(this, 0, null, 1001);
		}
		else if (action.equals(VALUE_COC_END))
		{
			CocFloatViewManager.getInstance().clearStack();
			// Passing true also removes the notification that startForeground posted.
			stopForeground(true);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy()
	{

		super.onDestroy();
		mBrt.unregisterReceiver();
	}

	BroadcastReceiver mBrt = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Defaults to false, so a broadcast without the flag also triggers startup.
			boolean isFloatView = intent.getBooleanExtra("ISFLOATVIEW_FLAG",false);
			if (!isFloatView)
			{
				CocService.this.init();
				// Unlike init, this is queued on every broadcast whose flag is false.
				mHandler.sendEmptyMessageDelayed(1, 2000);
				CocFloatViewManager.getInstance().startCoc(CocService.this);
				createCocRecordingNotification();
			}
		}
	};
}
