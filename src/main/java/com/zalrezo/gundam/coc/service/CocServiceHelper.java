/*
 * Same start and end handling as the service, packaged as a helper that a Service calls from its
 * own onStartCommand. Unlike CocService, the start value shows the floating view and the
 * foreground notification at once, with no script service, broadcast or root step. The Context
 * passed in must be the Service itself, because it is cast to Service to enter and leave the
 * foreground.
 */
package com.zalrezo.gundam.coc.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;

import java.util.Date;

public class CocServiceHelper
{
	/**
	 * Same key and values as CocService, so the same intents can drive either class.
	 */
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
	 * 创建录制时的通知栏
	 */
	private void createRecordingNotification(Context context)
	{
		// Builds the same notification as CocService but from the passed context; the notification
		// and its layout are kept in fields of this helper.
		try
		{
			Resources res = context.getResources();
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
			notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
			// 下拉状态栏时显示的通知页面布局
			contentView = new RemoteViews(context.getPackageName(), R.layout.coc_nofication);
			// 状态通知栏的图标
			contentView.setImageViewResource(R.id.notification_large_icon,
					R.drawable.coc_channle);
			contentView.setImageViewResource(R.id.notification_small_icon,
					R.drawable.toolclose);
			contentView.setTextViewText(R.id.notification_title, context.getResources()
					.getString(R.string.app_my_name));
			contentView.setTextViewText(R.id.notification_text, "COC辅助工具正在运行");
			Date date = new Date();
			contentView.setTextViewText(R.id.notification_time,
					date.getHours() + ":" + date.getMinutes());
			notification.contentView = contentView;
			// 点击通知时打开主界面
			Intent notificationIntent = new Intent(context, GunDamMainActivity.class);
			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					R.string.app_my_name, notificationIntent, 0);
			notification.contentIntent = contentIntent;
			((Service) context).startForeground(NOTIFY_FAKEPLAYER_ID, notification);
		}
		catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The intent must not be null, because getStringExtra is called on it directly. A null or
	 * unknown action does nothing, since the constants sit on the left of equals.
	 */
	public void onStartCommand(Context context, Intent intent)
	{
		String action = intent.getStringExtra(KEY_COC);
		if (VALUE_COC_START.equals(action))
		{
			CocFloatViewManager.getInstance().startCoc(context);
			createRecordingNotification(context);
		}
		else if (VALUE_COC_END.equals(action))
		{
			// After the stack is cleared, the context cast to Service leaves the foreground and
			// removes its notification.
			CocFloatViewManager.getInstance().clearStack();
			((Service) context).stopForeground(true);
		}
	}

}
