/*
 * Downloads either a welcome-screen image or an app package from apkUrl to apkPath. The welcome
 * image goes through an asynchronous xUtils HttpUtils download. Success and failure both broadcast
 * WELCOME_IMG_DOWNLOAD_DONE and copy the fields of info into shared preferences. The app package
 * is streamed by a separate thread over HttpURLConnection, which posts progress and completion
 * messages to mHandler. mHandler turns those messages into UPLOAD_PROGRESS broadcasts, records
 * uploadStatus and launches the package installer. The progress and temp fields carry state
 * between the download thread and the handler.
 */
package com.zalrezo.gundam.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.model.WelcomeImgInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadManager {

	private Context context;
	/**
	 * Target path on local storage. It is cleared before each download and, for the app package,
	 * it is the file that is written and later handed to the installer.
	 */
	private String apkPath;
	private String apkUrl;
	/**
	 * Message codes that mHandler switches on: DOWN_UPDATE after every read, and DOWN_OVER once
	 * the stream is exhausted.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	/**
	 * Percent of the package downloaded so far; the download thread writes it and mHandler reads
	 * it.
	 */
	private int progress;
	private boolean interceptFlag = false;

	private Thread downLoadThread;

	public DownloadManager(Context context, String apkPath, String apkUrl) {
		this.context = context;
		this.apkPath = apkPath;
		this.apkUrl = apkUrl;
	}

	/**
	 * 下载欢迎页图片方法
	 */
	public void uploadWelcomeIng() {
		// Clears anything already at apkPath before the download starts.
		Util.DeleteFolder(apkPath);
		HttpUtils http = new HttpUtils();
		
		// 下载接口
		if (apkUrl != null) {
	    http.download(apkUrl,
				apkPath,
				true,// 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
				true,// 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
				new RequestCallBack<File>() {
					@Override
					public void onStart() {
						System.out.println("start download..");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						CLog.d("DEV_LOG", "下载中......" + current/total + "%");
					}

					// Copies the fields of info into shared preferences. Flag 1 also stores the
					// update time; any other value leaves the previously stored update time in
					// place.
					private void setWelMsg(int flag) {
						if (flag == 1) {
							SharepreferenceUtils.setSharedPreferencesToString(
									MyValues.getInstance().SPF_IMG_WELCOME_UPD,
									info.getUpdateTime());
						}
						SharepreferenceUtils
								.setSharedPreferencesToString(
										MyValues.getInstance().SPF_IMG_WELCOME_BEG,
										info.getEffectTime());
						SharepreferenceUtils
								.setSharedPreferencesToString(
										MyValues.getInstance().SPF_IMG_WELCOME_END,
										info.getEndDate());
						SharepreferenceUtils
								.setSharedPreferencesToString(
										MyValues.getInstance().SPF_IMG_WELCOME_URL,
										info.getImgPath());
						
						SharepreferenceUtils
    					.setSharedPreferencesToString(
    									MyValues.getInstance().SPF_H5_PAGE_URL,
    									info.getH5Url());
						SharepreferenceUtils
    						.setSharedPreferencesToString(
    									MyValues.getInstance().SPF_H5_PAGE_NAME,
    									info.getTitle());
						
						SharepreferenceUtils.setSharePreferencesToInt(MyValues.getInstance().SPF_TYPE_IS_TOPIC, info.getAdObject());
						SharepreferenceUtils.setSharedPreferencesToLong(MyValues.getInstance().SPF_TOPIC_STID, info.getSTID());

					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						System.out.println("downLoad success and path="
								+ responseInfo.result.getPath());
						
						// Broadcasts completion first, then records every field, including the
						// update time.
						showWelcomeImg();
						setWelMsg(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed download still broadcasts completion and stores every field
						// except the update time, so the stored update time keeps its earlier
						// value.
						showWelcomeImg();
						setWelMsg(0);
						System.out.println("downLoad failure / " + error + " / "
								+ msg);
					}
				});
		}
	}
	/**
	 * Only this constructor sets info, which the welcome-image callbacks read.
	 */
	public DownloadManager(Context context, String apkPath, String apkUrl, WelcomeImgInfo info) {
		this.context = context;
		this.apkPath = apkPath;
		this.apkUrl = apkUrl;
		this.info = info;
	}

	private WelcomeImgInfo info;
	
	/**
	 * 下载完显示启动图片准备
	 */
	private void showWelcomeImg() {
		// Receivers of this action learn that the welcome-image attempt has ended, whether it
		// succeeded or failed.
		Intent intent = new Intent(
				MyValues.getInstance().WELCOME_IMG_DOWNLOAD_DONE);
		context.sendBroadcast(intent);
	}

	/**
	 * 下载程序新版本
	 */
	public void uploadAppVersion() {
		// Only network types 3 or 4 start the download; any other type shows a toast and nothing
		// else happens.
		int netType = Util.getNetWorkType(context);

		// 仅在网络类型为 3 或 4 时下载
		if (netType == 3
				|| netType == 4) {
			Util.DeleteFolder(apkPath);

			downLoadThread = new Thread(mdownApkRunnable);

			downLoadThread.start();
		} else {
			Toast.makeText(context, "\u7f51\u7edc\u4e0d\u7ed9\u529b", 0).show();
		}
	}

	private Runnable mdownApkRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// Marks the attempt as started. The handler later sets "success" and the catch
				// blocks set "failure".
				SharepreferenceUtils.setSharedPreferencesToString(
						"uploadStatus", "begin");
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				// getContentLength returns -1 when the server sends no length.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				File file = new File(apkPath);
				FileOutputStream fos = new FileOutputStream(file);
				int count = 0;
				byte[] buf = new byte[1024];

				do {
					int numread = is.read(buf);
					count += numread;
					// Example: 512 of 2048 bytes gives 25. The float cast keeps the division from
					// truncating to 0 before it is scaled.
					progress = (int) (((float) count / length) * 100);
					// Every read posts an update, including the final one that returns no data.
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// read returns -1 at end of stream, which posts DOWN_OVER and leaves the loop
					// before anything is written.
					if (numread <= 0) {
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}

					fos.write(buf, 0, numread);
				} while (!interceptFlag);
				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				SharepreferenceUtils.setSharedPreferencesToString(
						"uploadStatus", "failure");
				Intent intent = new Intent(
						MyValues.getInstance().UPLOAD_PROGRESS);
				intent.putExtra("type", "onFailure");
				context.sendBroadcast(intent);
			} catch (IOException e) {
				e.printStackTrace();
				SharepreferenceUtils.setSharedPreferencesToString(
						"uploadStatus", "failure");
				Intent intent = new Intent(
						MyValues.getInstance().UPLOAD_PROGRESS);
				intent.putExtra("type", "onFailure");
				context.sendBroadcast(intent);
			}
		}
	};

	// 上次处理时的进度，进度每增加1才发送一次广播
	private int temp = 0;

	/**
	 * Built with the no-argument Handler, so it is bound to the Looper of the thread that
	 * constructs DownloadManager and handles messages there, not on the download thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case DOWN_UPDATE:
				// Example: temp 24 and progress 25 give a difference of 1, so 25 is broadcast. A
				// jump from 25 to 27 gives 2 and broadcasts nothing, though temp still moves to
				// 27.
				int tempProgress = progress - temp;
				temp = progress;
				if (tempProgress == 1) {
					Intent intent = new Intent(
							MyValues.getInstance().UPLOAD_PROGRESS);
					intent.putExtra("type", "onLoading");
					intent.putExtra("numProgress", progress);
					context.sendBroadcast(intent);
				}
				break;
			case DOWN_OVER:
				// Success is recorded and broadcast before installation starts.
				SharepreferenceUtils.setSharedPreferencesToString(
						"uploadStatus", "success");
				Intent intent = new Intent(
						MyValues.getInstance().UPLOAD_PROGRESS);
				intent.putExtra("type", "onSuccess");
				context.sendBroadcast(intent);

				// Passes the application context; installApp does not use its string argument.
				installApp(BaseApplication.getInstance(), null);

				break;
			default:
				break;
			}
		}
	};

	private File file;

	public void installApp(Context context, String str) {
		if (apkPath != null) {
			// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context
			// such as the application.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Points the package installer at apkPath through a file URI.
			i.setDataAndType(Uri.parse("file://" + apkPath),
					"application/vnd.android.package-archive");
			// Overwrites the stored welcome-image update time with a fixed value before the
			// installer launches.
			SharepreferenceUtils.setSharedPreferencesToString(
					MyValues.getInstance().SPF_IMG_WELCOME_UPD, "2015-01-01 12:34:56");
	          context.startActivity(i); 
		} else {
			// Without a path, only a toast is shown.
			ToastUtil.showToast(context, "找不到安装包");
			return;
		}
		
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

}
