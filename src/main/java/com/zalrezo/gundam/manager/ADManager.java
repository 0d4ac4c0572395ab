/*
 * Fetches the ad list from the server, caches it in shared preferences and builds right-side and
 * bottom popups for the page and type given to init. getAdList builds the HTTP helper through
 * setAdList and sends the request. The success callback stores the list in adResultInfoList,
 * resets per-page popup flags whose update time changed, persists the result and calls showNewAd
 * on the listeners. The show methods then filter adResultInfoList, build popups and pass them to
 * the registered AdRefreshSuccess listeners. One shared instance from getInstance holds all this
 * state, and readAdInfo reads the cached copy back.
 */
package com.zalrezo.gundam.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.enums.AdTypeEnum;
import com.zalrezo.gundam.model.AdResultInfo;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.request.BaseRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.dialog.ChildUpdateToFatherPopWin;
import com.zalrezo.gundam.view.dialog.IndexADpopwinInBottom;
import com.zalrezo.gundam.view.dialog.IndexADpopwinInRight;
import com.zalrezo.util.SharepreferenceUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述： 获取广告
 */
public class ADManager {

	/**
	 * Static, so it lives apart from the instance fields; showChildToFatherPopWin creates it
	 * lazily and dismissChildToFatherPopWin drops it.
	 */
	private static ChildUpdateToFatherPopWin childUpdateToFatherPopWin;
	public static ADManager adManager;
	/**
	 * Last successful server result; its rdata becomes adResultInfoList, and the whole object is
	 * what gets persisted.
	 */
	private AdResultInfo adResultInfo;
	private int adPage;// 广告显示位置
	private int adType;// 广告类型
	/**
	 * Popups currently built: right side, bottom for the init page, and bottom for topic pages.
	 * Each hidden... method resets its field to null so the next show call builds a fresh one.
	 */
	private IndexADpopwinInRight mPopWindAd;
	private IndexADpopwinInBottom mIndexADpopwinInBottom;
	private IndexADpopwinInBottom mIndexADpopwinInBottom2;

	/**
	 * The first two slots receive showNewAd, showRigAd and showBotAd for the init page;
	 * adRefreshSuccess2 receives only topic bottom popups.
	 */
	private AdRefreshSuccess adRefreshSuccess;
	private AdRefreshSuccess adRefreshSuccess1;
	private AdRefreshSuccess adRefreshSuccess2;

	private List<AdResultInfoItem> adResultInfoList;
	/**
	 * Image of the latest bottom ad, written by the loader thread and read by the Handler when the
	 * popup is built; both bottom show methods share these two fields.
	 */
	private Drawable drawable;
	private Bitmap bitmap;
	/**
	 * Null until setAdList has run, either directly or through getAdList.
	 */
	private ActivityHttpHelper mGetAdList;

	/**
	 * Lazily creates the shared manager on first call; every caller then shares its ad list,
	 * popups and listeners.
	 */
	public static ADManager getInstance() {
		if (adManager == null) {
			adManager = new ADManager();

		}
		return adManager;
	}

	/**
	 * 初始化广告管理器
	 * @param adPage 广告显示位置
	 * @param adType 广告类型
	 */
	public void init(int adPage, int adType) {
		// Must run before the show methods, since they match ads against these two values; both
		// are 0 until set.
		this.adPage = adPage;
		this.adType = adType;
	}

	/**
	 * 右侧广告栏
	 */
	public void showADPWinRight(View  parent, Activity act) {
		// The null check sits outside the loop, so each matching ad inside its time window builds
		// a new popup, replaces mPopWindAd and goes to both listeners. Nothing is shown until a
		// getAdList response has filled adResultInfoList.
		try {
			if (null == mPopWindAd) {
				if (adResultInfoList != null) {
					// 播放广告
					for (AdResultInfoItem ad : adResultInfoList) {
						if (ad.getAdPage() == adPage && ad.getAdType() == adType && ad != null) {
							String bTime = ad.getEffectTime();
							String eTime = ad.getEndTime();

							// An ad counts as live only when Util.compareTime returns true for its
							// effect time and false for its end time.
							if (Util.compareTime(bTime, null) && !Util.compareTime(eTime, null)) {
								mPopWindAd = new IndexADpopwinInRight(act, ad);

								if(adRefreshSuccess!=null){
									adRefreshSuccess.showRigAd(mPopWindAd,adPage);
								}
								if(adRefreshSuccess1!=null){
									adRefreshSuccess1.showRigAd(mPopWindAd,adPage);
								}
							}

						}
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 隐藏右侧广告栏
	 */
	public void hiddenADPWinRight() {
		try {
			if (mPopWindAd != null) {
				// Dismisses and forgets the right popup so a later showADPWinRight can build one
				// again.
				mPopWindAd.dismiss();
				mPopWindAd = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示底部广告弹窗
	 */
	public void showADPWinBottom(View parent, final Activity act) {
		try {
			// A stored 1 under AD_WINDOW_INDEX_BTN plus the page suppresses the bottom popup for
			// that page; refreshAdButtom writes 0 there when the server's update time for the page
			// changes.
			if (1 == SharepreferenceUtils.getSharedPreferencesToInt(MyValues
					.getInstance().AD_WINDOW_INDEX_BTN + adPage, 0)) {
				return;
			}
			if (adResultInfoList != null) {
				for (final AdResultInfoItem ad : adResultInfoList) {
					if (ad.getAdPage() == adPage
							&& ad.getAdType() == adType && ad != null) {
						String bTime = ad.getEffectTime();
						String eTime = ad.getEndTime();

						if (Util.compareTime(bTime, null)
								&& !Util.compareTime(eTime, null)) {
							// A no-argument Handler binds to the calling thread's Looper, so the
							// popup is built back on the calling thread, and that thread must have
							// a Looper, as the main thread does.
							final Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									// The popup is built once and reused for later messages, while
									// both listeners are notified on every message.
									if (drawable != null && bitmap != null) {

										if (null == mIndexADpopwinInBottom) {

											mIndexADpopwinInBottom = new IndexADpopwinInBottom(
													act, ad, drawable,
													bitmap);
										}
										if (adRefreshSuccess != null) {
										adRefreshSuccess.showBotAd(mIndexADpopwinInBottom,adPage);}
								if (adRefreshSuccess1 != null) {
										adRefreshSuccess1.showBotAd(mIndexADpopwinInBottom,adPage);}
									}
								}
							};

							// Loads the image synchronously away from the calling thread, then
							// signals the Handler after 100 ms; handleMessage ignores the message
							// value 1.
							Thread t = new Thread(new Runnable() {
								@Override
								public void run() {
									bitmap = ImageLoader.getInstance()
											.loadImageSync(ad.getAdImg());
									drawable = new BitmapDrawable(bitmap);
									handler.sendEmptyMessageDelayed(1, 100);
								}
							});
							t.start();

						}

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses and clears the bottom popup so the next showADPWinBottom builds a new one with the
	 * current image.
	 */
	public void hiddenADPWinBottom() {
		try {
			if (mIndexADpopwinInBottom != null) {
				mIndexADpopwinInBottom.dismiss();
				mIndexADpopwinInBottom = null;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 请求获取广告接口
	 */
	public void getAdList() {
		try {
			// Query parameters come from BaseRequestInfo.toPrames and are appended after the '?'
			// of the endpoint.
			BaseRequestInfo requestInfo = new BaseRequestInfo();
			String prames = requestInfo.toPrames();
			// Builds the helper used below; without it mGetAdList would be null on the first call.
			setAdList();
			try {
				// Failures of stopRequest are swallowed so they never block the new request.
				this.mGetAdList.stopRequest();
			} catch (Exception e) {
			}
			String getUrl = "http://app.vendor.example/api/AdList?";
			String url = getUrl + prames;
			CLog.sysout("广告URL=" +url);
			// The response reaches the listener built in setAdList, with MyValues' timeout
			// applied.
			this.mGetAdList.sendGetRequest(this, url,
					MyValues.getInstance().TIME_OUT);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * 获取广告 返回
	 */
	public void setAdList() {

		// The IAnalysisJson below parses the raw JSON through HttpUtil.dataSwitch with
		// AdResultInfo, and uiDataSuccess casts the object it receives to ResultWrapper.
		this.mGetAdList = new ActivityHttpHelper(new IUIDataListener() {

					@Override
					public void uiDataSuccess(Object arg0) {
						try {
							ResultWrapper<?> activityResultWrapper = (ResultWrapper<?>) arg0;
							// Only code 1 is handled; a null wrapper or any other code leaves the
							// cache, the list and the listeners as they were.
							if (activityResultWrapper != null) {
								// 资料获取成功
								if (activityResultWrapper.getCode() == 1) {
									// 获取广告成功
									if (activityResultWrapper.getData() == null) {
										// 要清空广告
										SharepreferenceUtils.saveClass(BaseApplication
												.getInstance(), "SHARE_AD_FILE", "AD_INFO_NODE",
												new AdResultInfo());
									} else {
										// 缓存广告
										adResultInfo = (AdResultInfo) activityResultWrapper.getData();
										// With null data, the branch above stores an empty
										// AdResultInfo but keeps the old adResultInfoList and
										// skips the listeners; an empty rdata also stores an empty
										// object but still reaches showNewAd below.
										adResultInfoList = adResultInfo.getRdata();

										if (adResultInfoList == null
												|| adResultInfoList.size() <= 0) {
											SharepreferenceUtils.saveClass(
													BaseApplication.getInstance(),"SHARE_AD_FILE","AD_INFO_NODE", new AdResultInfo());

										} else {
											// 检测广告
											refreshAdButtom(adResultInfoList);
											// rdata
											SharepreferenceUtils.saveClass(
													BaseApplication.getInstance(),"SHARE_AD_FILE","AD_INFO_NODE", null);
											// Runs after the null write to the same key, so the
											// entry ends as the latest server result.
											SharepreferenceUtils.saveClass(
													BaseApplication.getInstance(),"SHARE_AD_FILE","AD_INFO_NODE", adResultInfo);
										}
										
										// 显示最新广告
										if(adRefreshSuccess!=null){
										// Only the first two listeners hear of a new list;
										// adRefreshSuccess2 does not.
										adRefreshSuccess.showNewAd();}
										if(adRefreshSuccess1!=null){
										adRefreshSuccess1.showNewAd();}

									}

								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void uiDataError(VolleyError error) {
						// Errors are only printed, so the previous list and cache stay in place.
						error.printStackTrace();
					}

				}, new IAnalysisJson() {

					@Override
					public Object getData(String json) {
						return HttpUtil.dataSwitch(json, AdResultInfo.class);
					}
				});

	}

	/**
	 * 监测广告是否变化
	 * 
	 * @param adlist
	 */
	private void refreshAdButtom(List<AdResultInfoItem> adlist) {
		// Fallback when no date is stored: with the default stored and any other server
		// updateTime, the strings differ, so the flag is reset to 0 and the server time is saved.
		String defData = "2015-01-01 13:14:20";
		String indexPagePopUpDate = SharepreferenceUtils
				.getSharedPreferencesToString("IndexPagePopUpDate",
						defData);
		String searchPagePopUpDate = SharepreferenceUtils
				.getSharedPreferencesToString("SearchPagePopUpDate",
						defData);
		
		if (adlist != null) {
			for (AdResultInfoItem ad : adlist) {
				// Only popup-type entries for the 首页 and 发现页 pages are checked, each against its
				// own stored date key; other entries are skipped.
				if (ad.getAdPage() == AdTypeEnum.getIntValue("首页")
						&& ad.getAdType() == AdTypeEnum.getIntValue("弹窗")) {
					// 广告弹窗底部
					CLog.sysout(indexPagePopUpDate + "<<old--1--new>>"
							+ ad.getUpdateTime());
					// A changed update time writes 0 to the flag that showADPWinBottom tests for
					// 1, and saves the new time so the reset happens once per change.
					if (!indexPagePopUpDate.equals(ad.getUpdateTime())) {
						CLog.sysoutAppend("--1更新");
						SharepreferenceUtils.setSharePreferencesToInt(
								MyValues.getInstance().AD_WINDOW_INDEX_BTN
										+ AdTypeEnum.getIntValue("首页"), 0);
						SharepreferenceUtils.setSharedPreferencesToString(
								"IndexPagePopUpDate", ad.getUpdateTime());
					}
				} else if (ad.getAdPage() == AdTypeEnum.getIntValue("发现页")
						&& ad.getAdType() == AdTypeEnum.getIntValue("弹窗")) {
					// 广告弹窗底部发现
					CLog.sysout(searchPagePopUpDate + "<<old--2--new>>"
							+ ad.getUpdateTime());
					if (!searchPagePopUpDate.equals(ad.getUpdateTime())) {
						CLog.sysoutAppend("--2更新");
						SharepreferenceUtils.setSharePreferencesToInt(
								MyValues.getInstance().AD_WINDOW_INDEX_BTN
										+ AdTypeEnum.getIntValue("发现页"), 0);
						SharepreferenceUtils.setSharedPreferencesToString(
								"SearchPagePopUpDate", ad.getUpdateTime());
					}
				}
			}
		}
	}
	
	/**
	 *  监测话题页广告是否变化
	 * 
	 * @param ad
	 * @param twitterId
	 */
	private void refreshAdButtomTopic(AdResultInfoItem ad,long twitterId){
		// Same check as refreshAdButtom but per topic: the date key and flag key both end with
		// twitterId cast to int, so ids beyond int range use only their low 32 bits.
		String defData = "2015-01-01 13:14:20";
		
		if(ad!=null){
			// 广告弹窗底部
			String topicAdUpdatetime = SharepreferenceUtils
				.getSharedPreferencesToString("TopicAdUpdateTime"+(int)twitterId,
						defData);
			
			// equals is called on the ad's update time, so that value must be non-null.
			if(!ad.getUpdateTime().equals(topicAdUpdatetime)){
				// 更新
				CLog.sysout("话题页弹窗广告twitterId="+twitterId+"--更新"+MyValues.getInstance().AD_WINDOW_INDEX_BTN
							+ AdTypeEnum.getIntValue("话题页")+(int)twitterId);
				SharepreferenceUtils.setSharePreferencesToInt(
						MyValues.getInstance().AD_WINDOW_INDEX_BTN
								+ AdTypeEnum.getIntValue("话题页")+(int)twitterId, 0);
				SharepreferenceUtils.setSharedPreferencesToString(
						"TopicAdUpdateTime"+(int)twitterId, ad.getUpdateTime());
				
			}
		}
	}
	
	/**
	 * 读广告
	 * @return
	 */
	public List<AdResultInfoItem> readAdInfo(){
		// Reads the JSON saved under SHARE_AD_FILE and AD_INFO_NODE; an empty string means nothing
		// is stored.
		String data = SharepreferenceUtil.getSharePreString(
				BaseApplication.getInstance(), "SHARE_AD_FILE",
				"AD_INFO_NODE", "");
		AdResultInfo info=null;
		if(!data.equals("")){
			 info= (AdResultInfo) SharepreferenceUtils.jsonToClass(data);
		}

		// Never returns null: missing data or a null rdata yields a new empty list.
		List<AdResultInfoItem> flist = null;
		if(info!=null){
			flist=info.getRdata();
			if(flist==null){
				flist= new ArrayList<AdResultInfoItem>();
			}
		}else{
			flist= new ArrayList<AdResultInfoItem>();
		}
		
		return flist;
	}
	
	/**
	 * Runs the per-topic update check first so a changed ad clears its flag before the flag is
	 * tested. The tested key uses ad.getAdPage(), so it matches the key refreshAdButtomTopic
	 * resets only when that page equals AdTypeEnum's 话题页 value.
	 */
	public void showADPWinBottomTopic(View parent, final Activity act,final AdResultInfoItem ad,final long twitterId) {
		try {
			CLog.sysout("话题页弹窗广告twitterId="+twitterId);
			//检测话题群广告是否更新
			refreshAdButtomTopic(ad,twitterId);
			if (1 == SharepreferenceUtils.getSharedPreferencesToInt(MyValues
					.getInstance().AD_WINDOW_INDEX_BTN + ad.getAdPage()+ (int)twitterId, 0)) {
				return;
			}
			if (ad != null) {
						String bTime = ad.getEffectTime();
						String eTime = ad.getEndTime();

						if (Util.compareTime(bTime, null)
								&& !Util.compareTime(eTime, null)) {
							// Same Handler pattern as showADPWinBottom, but builds
							// mIndexADpopwinInBottom2 with twitterId and notifies only
							// adRefreshSuccess2, passing the 话题页 value as the page.
							final Handler handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									if (drawable != null && bitmap != null) {

										if (null == mIndexADpopwinInBottom2) {
											mIndexADpopwinInBottom2 = new IndexADpopwinInBottom(
													act, ad, drawable,
													bitmap,twitterId);
										}
										if (adRefreshSuccess2 != null) {
											adRefreshSuccess2.showBotAd(mIndexADpopwinInBottom2,AdTypeEnum.getIntValue("话题页"));
										}
								
									}
								}
							};

							Thread t = new Thread(new Runnable() {
								@Override
								public void run() {
									bitmap = ImageLoader.getInstance()
											.loadImageSync(ad.getAdImg());
									drawable = new BitmapDrawable(bitmap);
									handler.sendEmptyMessageDelayed(1, 100);
								}
							});
							t.start();

						}

					
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Dismisses and clears the topic popup so the next topic call builds a new one.
	 */
	public void hiddenADPWinBottomTopic() {
		try {
			if (mIndexADpopwinInBottom2 != null) {
				mIndexADpopwinInBottom2.dismiss();
				mIndexADpopwinInBottom2 = null;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public IndexADpopwinInBottom getmIndexADpopwinInBottom() {
		return mIndexADpopwinInBottom;
	}
	public IndexADpopwinInBottom getmIndexADpopwinInBottom2() {
		return mIndexADpopwinInBottom2;
	}
	public void setAdRefreshSuccess(AdRefreshSuccess adRefreshSuccess) {
		this.adRefreshSuccess = adRefreshSuccess;
	}
	public void setAdRefreshSuccess1(AdRefreshSuccess adRefreshSuccess1) {
		this.adRefreshSuccess1 = adRefreshSuccess1;
	}
	public void setAdRefreshSuccess2(AdRefreshSuccess adRefreshSuccess2) {
		this.adRefreshSuccess2 = adRefreshSuccess2;
	}
	
	/**
	 * Clears the first listener slot so later callbacks skip it.
	 */
	public void removeAdRefreshSuccess(){
		if(adRefreshSuccess!=null){
			adRefreshSuccess=null;
		}
	}
	public void removeAdRefreshSuccess1(){
		if(adRefreshSuccess1!=null){
			adRefreshSuccess1=null;
		}
	}
	
	public void removeAdRefreshSuccess2(){
		if(adRefreshSuccess2!=null){
			adRefreshSuccess2=null;
		}
		
	}
	
	public AdRefreshSuccess getAdRefreshSuccess() {
		return adRefreshSuccess;
	}
	
	public AdRefreshSuccess getAdRefreshSuccess1() {
		return adRefreshSuccess1;
	}
	
	public AdRefreshSuccess getAdRefreshSuccess2() {
		return adRefreshSuccess2;
	}

	/**
	 * Callbacks through which the manager hands built popups and refresh events to registered
	 * listeners; adpage tells the receiver which page a popup belongs to.
	 */
	public interface AdRefreshSuccess {
		/**
		 * 显示最新广告
		 */
		void showNewAd();

		/**
		 * 显示底部广告弹窗
		 */
		void showBotAd(IndexADpopwinInBottom popBot,int adpage);

		void showRigAd(IndexADpopwinInRight popRig,int adpage);

	}
	
	
	/**
	 * Creates the popup with argument 2 on first use; if one exists, it is dismissed and shown
	 * again at offset 0,0 from parentView's window. The first context is kept until
	 * dismissChildToFatherPopWin clears the instance.
	 */
	public void showChildToFatherPopWin(Context context, View parentView)
	{
		if (childUpdateToFatherPopWin == null)
		{
			childUpdateToFatherPopWin = new ChildUpdateToFatherPopWin(context, 2);
		} else
		{
			childUpdateToFatherPopWin.dismiss();
		}
		childUpdateToFatherPopWin.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * Hides without dropping the instance, so the next show reuses it.
	 */
	public void hideChildToFatherPopWin()
	{
		if (childUpdateToFatherPopWin != null)
		{
			childUpdateToFatherPopWin.dismiss();
		}
	}
	
	/**
	 * Hides and drops the instance, so the next show builds a new one with the context it is
	 * given.
	 */
	public void dismissChildToFatherPopWin()
	{
		if (childUpdateToFatherPopWin != null)
		{
			childUpdateToFatherPopWin.dismiss();
			childUpdateToFatherPopWin = null;
		}
	}
	
}
