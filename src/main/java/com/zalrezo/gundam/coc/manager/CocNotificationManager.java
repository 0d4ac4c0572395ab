package com.zalrezo.gundam.coc.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.ScriptDownloadInfo;

/**
 * Root工具下载的状态栏通知
 */
public class CocNotificationManager
{
	private static final int NOTIFY_ROOT_DOWNLOAD_ID = 2016012502;

	private static CocNotificationManager manager;

	public static CocNotificationManager getInstance()
	{
		if (manager == null)
		{
			manager = new CocNotificationManager();
		}
		return manager;
	}

	private CocNotificationManager()
	{

	}

	public void showNotification(Context context, ScriptDownloadInfo info)
	{
		if (info == null)
		{
			return;
		}
		int progress = info.getfSize() > 0 ? (int) (info.getdSize() * 100 / info.getfSize()) : 0;
		String text;
		boolean ongoing = false;
		switch (info.getState().getState())
		{
		case DOWNLOADED:
			text = "下载完成";
			progress = 100;
			break;
		case PAUSED:
			text = "已暂停 " + progress + "%";
			break;
		case FAILED:
			text = "下载失败";
			break;
		case WAIT:
			text = "等待下载";
			break;
		default:
			text = "正在下载 " + progress + "%";
			ongoing = true;
			break;
		}
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(R.drawable.coc_channle)
				.setContentTitle(info.getSaveName())
				.setContentText(text)
				.setOngoing(ongoing)
				.setAutoCancel(!ongoing);
		if (ongoing)
		{
			builder.setProgress(100, progress, false);
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIFY_ROOT_DOWNLOAD_ID, builder.getNotification());
	}
}
