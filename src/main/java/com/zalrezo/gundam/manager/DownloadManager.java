/*
 * Lazily created singleton that answers whether the BaseDownloadOperate download store has a
 * record for an identification. It also keeps the ScriptDownloadInfo set through setmLastDownInfo,
 * which isLastDownloadInfo compares and clears.
 */
package com.zalrezo.gundam.manager;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * Description: 下载管理类
 */
public class DownloadManager {

	private static DownloadManager manager;
	
	private ScriptDownloadInfo mDownloadInfo;
	
	private DownloadManager(){
		
	}
	
	public static DownloadManager getInstance(){
		if(manager == null){
			manager = new DownloadManager();
		}
		return manager;
	}

	/**
	 * 判断是否正在下载
	 * @param identification
	 */
	public boolean isDownloading(String identification){
		BaseDownloadInfo mBaseDownloadInfo = BaseDownloadOperate.getDownloadInfo(BaseApplication.getInstance(), identification);
		// True whenever a record exists, whatever state it is in.
		return mBaseDownloadInfo == null ? false : true;
	}
	
	/**
	 * 判断是否是上一次下载信息
	 */
	public boolean isLastDownloadInfo(String identification){
		// An empty slot or a matching identification returns true and clears the slot, so a second
		// check with "a" after a match is true only because the slot is now empty. A mismatch
		// keeps the stored info and returns false.
		if(mDownloadInfo == null || mDownloadInfo.getIdentification().equals(identification)){
			mDownloadInfo = null;
			return true;
		}else{
			return false;
		}
	}
	
	public void setmLastDownInfo(ScriptDownloadInfo mLastDownInfo){
		this.mDownloadInfo = mLastDownInfo;
	}
}
