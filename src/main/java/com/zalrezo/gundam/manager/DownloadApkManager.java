/*
 * Downloads a root-tool APK over HTTP into a temporary file, reports progress through a
 * notification and broadcasts, and starts installation once the file is complete. startDownload
 * first checks whether the target file already exists and installs it instead of downloading.
 * During a download the single shared instance keeps the DownloadApkInfo in mInfo and the
 * notification in mNotification, updating both from the xUtils callbacks. onSuccess renames the
 * .tmp file to its final name before installing.
 */
package com.zalrezo.gundam.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.model.ScriptPathInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.PackageUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 下载root工具的apk
 */
public class DownloadApkManager
{
	/**
	 * One id for posting, updating and cancelling, so all three act on the same notification.
	 */
	public static final int NOTIFICATION_ID=20153333;
	private Notification mNotification;
	private DownloadApkInfo mInfo;
	private static DownloadApkManager manager;
	private DownloadApkManager(){
		
	}
	
	public static DownloadApkManager getInstance(){
		if(manager==null)
		{
			manager=new DownloadApkManager();
		}
		return manager;
	}
	
	public void startDownload(DownloadApkInfo info)
	{
		// isDownload installs an existing file itself and returns false, so a download runs only
		// when the target file is absent.
		if(isDownload(BaseApplication.getInstance(),info))
		{
			download(info);
		}
	}
	
	
	// 下载root工具apk
	private void download(final DownloadApkInfo info)
	{
		// Kept so the callbacks and createDownloadInfo see the info of the current or last
		// download.
		mInfo=info;
		HttpUtils http=new HttpUtils();
		http.configTimeout(5000);
		http.configSoTimeout(5000);
		// Writes to saveDir+saveName+".tmp", with the first flag enabling resume as the inline
		// note says. The path is built by string concatenation, so saveDir must end with a
		// separator to match File(saveDir, saveName) in onSuccess.
		http.download(info.getUrl(), info.getSaveDir()+info.getSaveName()+".tmp", true, true, new RequestCallBack<File>()//断点续传
		{

			@Override
			public void onStart()
			{
				mInfo.setDownloadStatue(DownloadStatueEnum.DOWNLOAD);
				downNotification();
				IntentUtil.sendRootApkBroadcast(BaseApplication.getInstance(), mInfo);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{
				mInfo.setDownloadStatue(DownloadStatueEnum.DOWNLOAD);
				mInfo.setdSize(current);
				mInfo.setfSize(total);
				IntentUtil.sendRootApkBroadcast(BaseApplication.getInstance(), mInfo);
				// Percent of bytes received: current 250 of total 1000 gives 0.25, times 100, cast
				// to 25.
				int percent=(int) ((float) (mInfo.getdSize()*1.0/mInfo.getfSize())*100.0f);
				// Does nothing until onStart has created the notification through
				// downNotification.
				updateNotification(percent);
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo)
			{
				mInfo.setDownloadStatue(DownloadStatueEnum.NON);
				Log.i("FFF","onSuccess");
				// Status NON is broadcast before the rename, so receivers hear of completion
				// before the final file exists.
				IntentUtil.sendRootApkBroadcast(BaseApplication.getInstance(), mInfo);
				String mainFile=new File(mInfo.getSaveDir(), mInfo.getSaveName()).getAbsolutePath();
				new File(mInfo.getSaveDir()+mInfo.getSaveName()+".tmp").renameTo(new File(mainFile));
				PackageUtil.installApplicationNormal(BaseApplication.getInstance(), mainFile);
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{

				mInfo.setDownloadStatue(DownloadStatueEnum.FAILED);
				IntentUtil.sendRootApkBroadcast(BaseApplication.getInstance(), mInfo);
				// Sends error code 2 when no network is available at failure time, 1 for any other
				// failure.
				if(!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance()))
				{
					IntentUtil.toRootErrorBroadcast(BaseApplication.getInstance(), 2);
				}else{
					IntentUtil.toRootErrorBroadcast(BaseApplication.getInstance(), 1);
				}
			}
		});

	}
	
	@SuppressWarnings("deprecation")
	private void downNotification()
	{
		// Builds a custom RemoteViews notification with the progress bar at 0 of 100;
		// updateNotification later moves the bar and reposts under the same id.
		mNotification = new Notification(R.drawable.ic_launcher, "一键root工具", 100);
		RemoteViews contentView = new RemoteViews(BaseApplication.getInstance().getPackageName(), R.layout.down_root_view);
		mNotification.contentView = contentView;
		mNotification.contentView.setTextViewText(R.id.down_root_name_tv, "下载一键root工具");
		mNotification.contentView.setProgressBar(R.id.down_root_bar, 100, 0, false);
		NotificationManager mNotificationManager =(NotificationManager) BaseApplication.getInstance().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
	}
	
	public DownloadApkInfo createDownloadInfo()
	{
		DownloadApkInfo info;
		// Reuses the current or last download's info so its status and sizes carry over; otherwise
		// builds a default with id "1024" and a fixed URL, directory and file name.
		if(mInfo!=null)
		{
			info=mInfo;
		}else{
			info=new DownloadApkInfo();
			info.setId(String.valueOf(1024));
			info.setUrl("http://res.vendor.example/attachments/upload/sem/2016/2/23/20160223181700/shuajijingling.apk");
			info.setSaveDir(ScriptPathInfo.SCRIPT_ROOT_TOOL_PATH);
			info.setSaveName("一键root大师.apk");
		}
		return info;
	}
	
	/**
	 * Returns true only when the file is absent; when it exists, it logs a UMManager event and
	 * starts installation as a side effect.
	 */
	private boolean isDownload(Context ctx,DownloadApkInfo info)
	{
		boolean result=true;
		if(FileUtils.isFileExits(info.getSaveDir(),info.getSaveName()))
		{
			//安装
			String mainFile=new File(info.getSaveDir(), info.getSaveName()).getAbsolutePath();
			//安装
			UMManager.getInstance().onEvent(ctx, "root工具安装");
			PackageUtil.installApplicationNormal(ctx,mainFile);
			result=false;
		}
		return result;
	}
	
	private void updateNotification(int mum){
		if (mNotification != null)
		{
			mNotification.contentView.setProgressBar(R.id.down_root_bar, 100, mum, false);
			NotificationManager mNotificationManager =(NotificationManager) BaseApplication.getInstance().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(NOTIFICATION_ID, mNotification);
		}
		
	}
	
	public void removeNotification(){
		if (mNotification != null)
		{
			// Cancels only when this instance has built a notification.
			NotificationManager mNotificationManager =(NotificationManager) BaseApplication.getInstance().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(NOTIFICATION_ID);
		}
	}
	
	public void installSuccess(Context context){
		// Clears the progress notification, then broadcasts the root dialog through IntentUtil.
		removeNotification();
		IntentUtil.sendRootDialogBroadcast(context);
	}

	public DownloadApkInfo getmInfo()
	{
		return mInfo;
	}
	
	
}
