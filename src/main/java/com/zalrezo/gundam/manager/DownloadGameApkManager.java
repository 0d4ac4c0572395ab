/*
 * Tracks APK downloads by URL, runs them through xUtils HttpUtils, records their state in
 * DownloadApkDao and broadcasts each change through IntentUtil. The static mDownMap holds the
 * DownloadApkInfo records and mHttpMap holds the running HttpHandlers. On the first getInstance
 * call, records saved in the database are loaded as PAUSE so they can be resumed. Each transfer
 * callback writes the status, updates any registered notification and broadcasts. On success the
 * URL is dropped from both maps and its database row deleted, install starts through a Handler,
 * and statistics are posted via EventManager. downloadStatue and downloadProgress answer UI
 * queries from the map, installed packages and saved files.
 */
package com.zalrezo.gundam.manager;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.gundam.db.DownloadApkDao;
import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.model.TopicListInfoResultInfo;
import com.zalrezo.gundam.model.request.BaseRequestInfo;
import com.zalrezo.gundam.model.request.BaseRequestInfoData;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.UpDateVersionUtil;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.dialog.AutoInstallBtnPop;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.MD5Util;
import com.zalrezo.util.PackageUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * File_name: DownloadGameApkManager.java 
 * Explain: APK下载管理
 */
public class DownloadGameApkManager {
	
	/**
	 * Created lazily by getInstance.
	 */
	private static DownloadGameApkManager manager;
	
	/**
	 * Static, so it is filled by readDownloadForDb before any instance exists; a URL present here
	 * makes downloadStart skip the call.
	 */
	private static Map<String, DownloadApkInfo> mDownMap = new HashMap<String, DownloadApkInfo>();
	
	/**
	 * Lets downloadPause cancel a transfer; each download call overwrites the handler stored for
	 * its URL.
	 */
	private Map<String, HttpHandler> mHttpMap = new HashMap<String, HttpHandler>();
	
	private Notification mNotification;
	
	/**
	 * Holds whichever notification manager showNotification last looked up, which may be null.
	 */
	private NotifitionApkManager mManager;
	
	public static DownloadGameApkManager getInstance(){
		if(manager == null){
			// Runs before the constructor, so restored records are already in mDownMap when the
			// first caller queries status.
			readDownloadForDb();
			manager = new DownloadGameApkManager();
		}
		return manager;
	}
	
	private void download(final DownloadApkInfo info, final TopicListInfoResultInfo mInfo){
		HttpUtils http = new HttpUtils();
		// Connect and socket timeouts are both 5000 ms.
		http.configTimeout(5000);
		http.configSoTimeout(5000);
		// The target path joins saveDir and saveName with no separator, and the two true flags
		// turn on xUtils auto-resume from the partial file and auto-rename.
		HttpHandler<File> handler = http.download(info.getUrl().trim(), info.getSaveDir() + info.getSaveName(), true, true, new RequestCallBack<File>() {

			@Override
			public void onStart() {
				info.setDownloadStatue(DownloadStatueEnum.DOWNLOAD);
				DownloadApkDao.getInstance().insertOrUpdate(info);
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				info.setDownloadStatue(DownloadStatueEnum.DOWNLOAD);
				info.setdSize(current);
				// The total is stored only while fSize is 0, so the first total reported, or one
				// restored from the database, is kept.
				if(info.getfSize() == 0){
					info.setfSize(total);
				}
				DownloadApkDao.getInstance().insertOrUpdate(info);
				// The progress value is scaled by 100 and truncated, so a fraction of 0.456 shows
				// as 45.
				showNotification(info, (int) (Util.getDownloadProgress(current, total) * 100));
				IntentUtil.sendDownloadBroadcast(BaseApplication.getInstance(), info);
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// INSTALL is saved before downloadComplete, which then deletes this row and clears
				// the map entries.
				info.setDownloadStatue(DownloadStatueEnum.INSTALL);
				DownloadApkDao.getInstance().insertOrUpdate(info);
				showNotification(info, 100);
				// Passes 0 when there is no topic info, as with the URL-only downloadStart.
				DownloadGameApkManager.this.downloadComplete(info, mInfo != null ? mInfo.getAuthorShareGameID() : 0);
				IntentUtil.sendDownloadBroadcast(BaseApplication.getInstance(), info);
				// Statistic failures are caught and printed, so the completion already saved and
				// broadcast is not affected.
				try {
					// A share ID other than 2 and APP_STORE_APK is reported as an author game
					// download; the else branch only calls appStoreDownStatistics when the ID is
					// 2.
					if(mInfo.getAuthorShareGameID() != 2 && mInfo.getAuthorShareGameID() != MyValues.getInstance().APP_STORE_APK){
						//游戏下载统计
				    	Map<String, String> mapData=new HashMap<String, String>();
						// The same Data text goes into the query string and into the posted form
						// field.
						String data = "Data={'GameID':"+mInfo.getGameID()+",'AuthorID':"+mInfo.getAuthorID()+",'DownUserID':"+LoginManager.getInstance().getmInfo().getUserID()+",'DataType':1}";
					    mapData.put("Data", data);
					    String baseUrl = "http://app.stats.example/api/GameDown?";
					    String url = baseUrl + data + "&" + new BaseRequestInfo().toPrames();
					    EventManager eventManager=new EventManager();
					    CLog.sysout("作者发布游戏下载统计URL="+url);
					    eventManager.requestEventPost(url, BaseApplication.getInstance(), mapData);
					}else{
						if(mInfo.getAuthorShareGameID() != MyValues.getInstance().APP_STORE_APK){
							//应用下载统计
							appStoreDownStatistics(mInfo, BaseApplication.getInstance(), 1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The entry stays in both maps, so downloadStart for this URL does nothing, while
				// downloadResume restarts it.
				info.setDownloadStatue(DownloadStatueEnum.FAILED);
				DownloadApkDao.getInstance().insertOrUpdate(info);
				IntentUtil.sendDownloadBroadcast(BaseApplication.getInstance(), info);
			}

			@Override
			public void onCancelled() {
				// The info stays tracked as PAUSE, so downloadResume can pick it up with its sizes
				// kept.
				super.onCancelled();
				info.setDownloadStatue(DownloadStatueEnum.PAUSE);
				DownloadApkDao.getInstance().insertOrUpdate(info);
				IntentUtil.sendDownloadBroadcast(BaseApplication.getInstance(), info);
			}
			
		});
		
		mDownMap.put(info.getUrl(), info);
		mHttpMap.put(info.getUrl(), handler);
	}

	/** 应用商店、帮助页的下载在通知栏显示进度 */
	private void showNotification(DownloadApkInfo info, int downed){
		// Only packages registered in MyValues.downingAppMap get notification progress; others are
		// skipped.
		mManager = MyValues.downingAppMap.get(info.getPackName());
		if(mManager != null){
			mManager.showNotificationLoding(downed, null, null);
		}
	}

	/**
	 * Starts only when the URL is not tracked yet; no topic info is passed, so no statistics are
	 * sent on success.
	 */
	public void downloadStart(String url, String packName, String gameName){
		DownloadApkInfo tempInfo = mDownMap.get(url);
		if(tempInfo == null){
			download(createDownload(url, packName, gameName), null);
		}
	}
	
	
	public void downloadStart(TopicListInfoResultInfo mInfo, Context context){
		//应用统计下载
		appStoreDownStatistics(mInfo, context, 2);
		boolean jmInstall = SharepreferenceUtils.getSharedPreferencesToBoolean(MyValues.getInstance().APP_INSTALL_JM, false);
		// The context is cast to Activity, so this path needs an Activity when the popup is shown.
		if(!jmInstall && mInfo.getAuthorShareGameID() == MyValues.getInstance().APP_STORE_APK){//无法静默安装时弹出提示
			Activity activity = ((Activity) context);
			AutoInstallBtnPop mOpenFloatView = new AutoInstallBtnPop(context);
			mOpenFloatView.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);  
		}
		// Topic downloads are keyed by getDownPath, the same key
		// downloadResume(TopicListInfoResultInfo) uses.
		DownloadApkInfo tempInfo = mDownMap.get(mInfo.getDownPath());
		if(tempInfo == null){
			download(createDownload(mInfo.getDownPath(), mInfo.getPackName(), mInfo.getName()), mInfo);
		}
	}
	
	/**
	 * 
	  * @Explain 应用商店下载统计
	 * @param mInfo
	 * @param context
	 * @param downType 1 下载 2 点击
	 */
	private void appStoreDownStatistics(TopicListInfoResultInfo mInfo, Context context, int downType){
		// Items whose share ID is not APP_STORE_APK send nothing.
		if(mInfo.getAuthorShareGameID() == MyValues.getInstance().APP_STORE_APK){
		  //应用下载统计
		  try {
				EventManager event = new EventManager(context);
				String url = "http://data.stats.example/api/AppDown?";
				BaseRequestInfoData base = new BaseRequestInfoData();
				url = url + base.toPrames();
				Map<String, Object> m  = new HashMap<String, Object>();
				m.put("AppID", mInfo.getAppStoreId());
				m.put("UserID", LoginManager.getInstance().getmInfo().getUserID());
				m.put("DataType", downType);
				// The preference value stored under VISITOR_ONLY_KEY is sent as UniqueCode, or "0"
				// when none is saved.
				String imei= SharepreferenceUtils.getSharedPreferencesToString
		        		(MyValues.getInstance().VISITOR_ONLY_KEY, "0");
				m.put("UniqueCode",imei);
				Map<String, String> mapData=new HashMap<String, String>();
				// The field map is turned into one string with Util.ObjToString and posted as the
				// single Data field.
				String listStr2 = Util.ObjToString(m);
				mapData.put("Data", listStr2);
				event.requestEventPost(url, context, mapData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * With both a handler and info, cancel leads to onCancelled, which keeps the entry as PAUSE.
	 * Otherwise the URL is dropped; a record restored from the database has info but no handler,
	 * so it is removed and reset to NON.
	 */
	public void downloadPause(String url, String gameName){
		HttpHandler handler = mHttpMap.get(url);
		DownloadApkInfo info = mDownMap.get(url);
		if(handler != null && info != null){
			handler.cancel();
		}else {
			mHttpMap.remove(url);
			mDownMap.remove(url);
			if(info != null){
				info.setDownloadStatue(DownloadStatueEnum.NON);
				DownloadApkDao.getInstance().insertOrUpdate(info);
				IntentUtil.sendDownloadBroadcast(BaseApplication.getInstance(), info);
			}
		}
	}
	
	/**
	 * Resumes only tracked URLs and reuses the same info, so dSize and fSize carry over into the
	 * new transfer.
	 */
	public void downloadResume(String url, String packName, String gameName){
		DownloadApkInfo info = mDownMap.get(url);
		if(info != null){
			download(info, null);
		}
	}
	
	public void downloadResume(TopicListInfoResultInfo mInfo){
		DownloadApkInfo info = mDownMap.get(mInfo.getDownPath());
		if(info != null){
			download(info, mInfo);
		}
	}
	
	/**
	 * Tracking and the database row are removed before the file check, so the URL is no longer in
	 * mDownMap afterward and downloadStatue falls back to the installed-package and file checks.
	 */
	private void downloadComplete(final DownloadApkInfo info, final long appStore){
		mHttpMap.remove(info.getUrl());
		mDownMap.remove(info.getUrl());
		DownloadApkDao.getInstance().delete(info);
		if(!FileUtils.isFileExits(info.getSaveDir(), info.getSaveName())){
			info.setDownloadStatue(DownloadStatueEnum.NON);
			IntentUtil.sendDownloadBroadcast(BaseApplication.getInstance(), info);
		}else {
			// The no-argument Handler binds to the calling thread's Looper; its message, sent
			// through sendBroadInstallApp, starts the install.
			Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// The preference is read when the message is handled. Root install runs only
					// for APP_STORE_APK with the flag set; any other case uses the normal
					// installer.
					boolean jmInstall = SharepreferenceUtils.getSharedPreferencesToBoolean(MyValues.getInstance().APP_INSTALL_JM, false);
					if(appStore == MyValues.getInstance().APP_STORE_APK && jmInstall){//如果静默安装
						UpDateVersionUtil.installApkInRoot(new File(info.getSaveDir() + info.getSaveName()), BaseApplication.getInstance());
		    		}else{
		    			PackageUtil.installApplicationNormal(BaseApplication.getInstance(), info.getSaveDir() + info.getSaveName());
		    		}
				}
			};
			IntentUtil.sendBroadInstallApp(info, handler);
		}
	}
	
	public void downloadComplete(String url, String packName, String gameName){
		// Builds a fresh record from the arguments, so the path is the package-name hash file and
		// appStore is 0.
		DownloadApkInfo info = createDownload(url, packName, gameName);
		downloadComplete(info, 0);
	}
	
	public void openApk(String packName, String gameName){
		try {
			PackageUtil.lanuchApk(BaseApplication.getInstance(), packName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks run in order: an empty package name gives NON, a tracked URL gives its stored status,
	 * an installed package gives OPEN, and a saved MD5(packName).apk gives INSTALL; anything else
	 * is NON.
	 */
	public DownloadStatueEnum downloadStatue(String url, String packName){
		DownloadStatueEnum dse ;
		if("".equals(packName)){
			dse = DownloadStatueEnum.NON;
		}else{
			DownloadApkInfo apkInfo = mDownMap.get(url);
			if(apkInfo != null){
				dse = apkInfo.getDownloadStatue();
			}else{
				boolean isInstall = PackageUtil.isPackageInstalled(BaseApplication.getInstance(), packName);
				if(isInstall){
					dse = DownloadStatueEnum.OPEN;
				}else{
					boolean isDown = FileUtils.isFileExits(Constants.APK_FILE, MD5Util.MD5(packName) + ".apk");
					if(isDown){
						dse = DownloadStatueEnum.INSTALL;
					}else {
						dse = DownloadStatueEnum.NON;
					}
				}
			}
		}
		
		return dse;
	}
	
	/**
	 * Returns {downloaded, total}; both are 0 for an untracked URL, including one that just
	 * completed.
	 */
	public long[] downloadProgress(String url){
		long[] result = new long[2];
		result[0] = 0;
		result[1] = 0;
		DownloadApkInfo apkInfo = mDownMap.get(url); 
		if(apkInfo != null){
			result[0] = apkInfo.getdSize();
			result[1] = apkInfo.getfSize();
		}
		return result;
	}
	
	private DownloadApkInfo createDownload(String url, String packName, String gameName){
		DownloadApkInfo apkInfo = new DownloadApkInfo();
		apkInfo.setUrl(url);
		apkInfo.setSaveDir(Constants.APK_FILE);
		// The name is the MD5 of the package name plus ".apk", the same name downloadStatue checks
		// for.
		apkInfo.setSaveName("" + MD5Util.MD5(packName) + ".apk");
		apkInfo.setPackName(packName);
		apkInfo.setGameName(gameName);
		return apkInfo;
	}
	
	/**
	 * No transfer is running when the process starts, so every saved record is set to PAUSE and
	 * written back with batchUpdate.
	 */
	private static void readDownloadForDb(){
		List<DownloadApkInfo> infos = DownloadApkDao.getInstance().queryAll();
		for(DownloadApkInfo info : infos){
			info.setDownloadStatue(DownloadStatueEnum.PAUSE);
			mDownMap.put(info.getUrl(), info);
		}
		DownloadApkDao.getInstance().batchUpdate(infos);
	}
	
}
