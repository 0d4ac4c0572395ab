/*
 * Bridges JavaScript in a WebView to the app: its methods are called from page script to check
 * login, return user data as JSON, drive game APK downloads, share to social platforms, open pages
 * and send signed HTTP requests. The constructor's flag picks which hosting activity type the
 * context is cast to, and later calls reach that activity through the cached field. A signed
 * request is sent through the inner helper, and its JSON response is posted to the handler, which
 * passes it to the web activity. The shared isCanCall flag lets only one such request be in flight
 * at a time.
 */
package com.zalrezo.gundam.js;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.activity.SummerWebActivity;
import com.zalrezo.gundam.activity.SummerWebOfWelcomePageActivity;
import com.zalrezo.gundam.download.DownloadStatueEnum;
import com.zalrezo.gundam.manager.DownloadGameApkManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.LoginResultInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.util.MD5Util;
import com.zalrezo.util.PackageUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.utils.KeyValue;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * JS交互类
 * 
 *
 */
public class JsCallAndroid {
	private Context mContext;
	/**
	 * 1 means the context is a SummerWebActivity, 2 means a SummerWebOfWelcomePageActivity; any
	 * other value leaves both activity fields null.
	 */
	private int mFlag ;
	public static final String TAG = "TAG_JS_CALL_ANDROID";
	
	public static final String JS_CALL_ANDROID = "JsCallAndroid";//java 通知js的方法名key
	
	/**
	 * Cleared when a request is sent and set again by any response callback, so requestService
	 * calls made while a request is pending are dropped without being sent.
	 */
	private boolean isCanCall = true ;

	public JsCallAndroid( Context context,int flag) {
		this.mContext = context;
		this.mFlag = flag;
		// The casts throw ClassCastException if the flag does not match the real context type, so
		// callers must pass the flag that fits their activity.
		if (mFlag == 1 ) {
			mActivity1 = (SummerWebActivity)context;
		}else if ( mFlag == 2 ){
			mActivity2 = (SummerWebOfWelcomePageActivity)context;
		}
		
	}   
	
	/**
	 * Field initializers run during construction, so this handler is bound to the looper of the
	 * constructing thread, normally the UI thread. This lets JSON from the HTTP callback reach the
	 * activity on that thread.
	 */
	private Handler mJsHandler = new Handler (){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// what 1 carries a response JSON string posted from JsHttpInAndroid's getData.
			case 1 :
				String json = (String) msg.obj ;
				mActivity1.sendHandMsg(1, json);
				break;

			default:
				break;
			}
		}
		
	};
	
	
	private SummerWebActivity mActivity1 ;
	private SummerWebOfWelcomePageActivity mActivity2 ;
	
	
	/**
	 * Serializes with Jackson; if serialization throws, the error is printed and an empty string
	 * is returned.
	 */
	private String ObjToString(Object object){
		String jsonStr = "" ; 
        try {
            ObjectMapper objectMapper = new ObjectMapper();
       	 jsonStr = objectMapper.writeValueAsString(object);
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
       
        
		return jsonStr;
		
	}
	
	
	
	
	/**
	 * 调用登录
	 */
	
	@JavascriptInterface
	public void isLogin(){
		try {
			// Only starts the login screen when the user is not logged in, so calling this while
			// logged in does nothing.
			if (!LoginManager.getInstance().isLoginV70()) {
				IntentUtil.toLoginChangeActivity(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取个人信息
	 */
	@JavascriptInterface
	public String getUserInfo(){
		// Stays empty when no user is logged in or serialization fails, so the page receives "" in
		// both cases.
		String json = "" ;
		try {
			if (LoginManager.getInstance().isLoginV70()) {
				LoginResultInfo info = LoginManager.getInstance().getmInfo() ;
				json = ObjToString(info) ;
			}
			CLog.sysout("获取个人信息=" + json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	/**
	 * 方法名：download 	根据当前下载状态处理下载
	 * packName =包名
	 * url =下载路径
	 */
	@JavascriptInterface
	public void download(String packName,String url){
		try {
			// download and installApk both end here, so the same call either starts, pauses,
			// resumes, installs or opens, depending on the current state.
			checkDownloadButton(packName, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 方法名：installApk 	调用触发 安装
	 * packName =包名
	 * url =下载路径
	 */
	@JavascriptInterface
	public void installApk(String packName, String url) {
		try {
			CLog.sysout("安装=" + packName + "--url=" + url);
			checkDownloadButton(packName, url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 方法名：openApk 	调用触发 打开
	 * packName =包名
	 */
	@JavascriptInterface
	public void openApk(String packName){
		try {
			CLog.sysout("打开应用=" + packName);
			PackageUtil.getOpenApp(mContext, packName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 方法名：downloadStatue 	获取下载状态
	 * packName =包名
	 * url =下载路径
	 */
	@JavascriptInterface
	public DownloadStatueEnum downloadStatue(String packName,String url){
		// The state is read first so the hosting activity and the page both see the same value.
		DownloadStatueEnum downloadStatueEnum = DownloadGameApkManager.getInstance().downloadStatue(url, packName) ;
		try {
			// The welcome page uses its cached field, while every other flag casts mContext
			// directly.
			if (mFlag == 2) {
				mActivity2.getDownStatus(packName,url,downloadStatueEnum);
			} else {
			SummerWebActivity activity = (SummerWebActivity)mContext ;
			activity.getDownStatus(packName,url,downloadStatueEnum);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloadStatueEnum;
	}
	
	
	
	/**
	 *获取下载进度
	 */
	@JavascriptInterface
	public float downloadProgress(String packName){
		float f = 0 ;
		return f;
	}
	
	/**
	 *方法名：shareWeiXin 	微信分享方法
	 */
	@JavascriptInterface
	public void shareWeiXin(String title,String content,String url,String pageType){
		try {
			UMManager.getInstance().webShow((Activity)mContext, SHARE_MEDIA.WEIXIN, title, content, url,pageType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *方法名：shreWeiXinCircel 	微信朋友圈分享方法
	 */
	@JavascriptInterface
	public void shreWeiXinCircel(String title,String content,String url,String pageType){
		try {
			UMManager.getInstance().webShow((Activity)mContext, SHARE_MEDIA.WEIXIN_CIRCLE, title, content, url,pageType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *方法名：shareQQ 	qq分享方法
	 */
	@JavascriptInterface
	public void shareQQ(String title,String content,String url,String pageType){
		try {
			UMManager.getInstance().webShow((Activity)mContext, SHARE_MEDIA.QQ, title, content, url,pageType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *方法名：shareQQZone 	qq空间分享方法
	 */
	@JavascriptInterface
	public void shareQQZone(String title,String content,String url,String pageType){
		try {
			UMManager.getInstance().webShow((Activity)mContext, SHARE_MEDIA.QZONE, title, content, url,pageType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
     * 控制处理下载状态
     * 
     */
    public void checkDownloadButton(String packName,String url) {
		DownloadStatueEnum downloadStatueEnum = DownloadGameApkManager
				.getInstance().downloadStatue(url, packName);
		CLog.sysout("开始下载--packName=" + packName + "--状态=" + downloadStatueEnum +"--url="+url);
		
    	// Maps each state to its next action: NON starts, DOWNLOAD pauses, PAUSE and FAILED both
    	// resume, INSTALL completes by installing, OPEN launches the app; any other state does
    	// nothing.
    	if (downloadStatueEnum == DownloadStatueEnum.NON) {
			DownloadGameApkManager.getInstance().downloadStart(url, packName,"");
		}else if(downloadStatueEnum == DownloadStatueEnum.DOWNLOAD){
			DownloadGameApkManager.getInstance().downloadPause(url,"");
		}else if(downloadStatueEnum == DownloadStatueEnum.PAUSE){
			DownloadGameApkManager.getInstance().downloadResume(url,packName,"");
		}else if(downloadStatueEnum == DownloadStatueEnum.FAILED){
			DownloadGameApkManager.getInstance().downloadResume(url,packName,"");
		}else if(downloadStatueEnum == DownloadStatueEnum.INSTALL){
			DownloadGameApkManager.getInstance().downloadComplete(url,packName,"");
		}else if(downloadStatueEnum == DownloadStatueEnum.OPEN){
			DownloadGameApkManager.getInstance().openApk(packName,"");
		}
    }


	/**
	 * 方法名：setScriptInfo 	设置HMTL页面数据
	 */
	@JavascriptInterface
	public void setScriptInfo(String scriptName ,String scriptPath,String scriptVersion,long scriptId){
		try {
			TwitterInfo scriptInfo = new TwitterInfo();
			scriptInfo.setScriptName(scriptName);
			scriptInfo.setScriptPath(scriptPath);
			scriptInfo.setScriptVersion(scriptVersion);
			scriptInfo.setScriptID(scriptId);
			// Data is passed in before onClick so the click handler works on the new script info;
			// this path uses only the SummerWebActivity field.
			mActivity1.initData(scriptInfo);
			mActivity1.onClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 方法名：actOpenUrlPage 	H5跳转
	 * url	跳转页面的URL
	 * name 跳转页面的名称
	 * openType 1:跳转到外部浏览器2：跳转到临时页面
	 */
	@JavascriptInterface
	public void actOpenUrlPage(String url, String name, int openType){
		try {
			// openType values other than 1 and 2 are ignored.
			if (openType == 1) {
				IntentUtil.toOutOfBrowser(mContext, url);
			}else if(openType == 2){
				AdResultInfoItem item = new AdResultInfoItem() ;
				item.setAdUrl(url);
				item.setAdName(name);
				IntentUtil.toTemporary(mContext, item, 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	
	/**
	 * 方法名：requestService 	附加用户信息和签名后请求服务端
	 * @param urlHead	请求地址
	 * @param urlBody 请求参数
	 */
	@JavascriptInterface
	public void requestService(String urlHead ,String urlBody){
		try {
			// Requests are sent only when urlHead has the same host as the API base URL; a
			// differing or missing host returns early with nothing sent.
			if (!Uri.parse(HttpConstants.API_BASE_URL).getHost().equals(Uri.parse(urlHead).getHost())) {
				return;
			}
			CLog.d("DEV_LOG", "urlHead=" + urlHead + "--urlBody=" + urlBody);
			LoginResultInfo info = LoginManager.getInstance().getmInfo();
			int R = getRandomInt();
			// A separator is added only when page parameters exist, so an empty body starts
			// directly with UserID.
			if (urlBody != null && urlBody.trim().length() > 0 ) {
				 urlBody = urlBody+"&";
				}
			urlBody = urlBody 
					+ "UserID=" + info.getUserID()
					+ "&UserName=" +info.getUserName()
					+ "&R=" + R;
			// Signs the sorted parameter values plus the key at index R. Example: body "b=2&a=1"
			// with R=3 becomes "b=2&a=1&UserID=u&UserName=n&R=3"; sorting gives R=3, UserID=u,
			// UserName=n, a=1, b=2; the signed text is "3un12" followed by KeyValue.keys[3].
			String Sign = MD5Util.MD5(reOrderBy(urlBody) + KeyValue.keys[R]);
			urlBody = urlBody + "&"
					+ "Sign=" + Sign;
			
			// A fresh helper is built per call, but the busy flag is shared across them; init must
			// run before initLoad or the helper is null.
			JsHttpInAndroid jsHttpInAndroid = new JsHttpInAndroid();
			jsHttpInAndroid.init() ;
			jsHttpInAndroid.initLoad(urlHead + "?" +urlBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the concatenated values in key-sorted order; an empty list yields an empty string.
	 */
	private String reOrderBy(String urlBody){
		List<String> dataList = getListArray(urlBody);
		if (dataList.size() > 0) {
			// 排序
			Comparator comp = new SortComparator(); // 设置排序比较对象

			Collections.sort(dataList, comp); // 利用Collections.sort()方法对list排序
		}
		String privateKEY = getPriKey(dataList);
		return privateKEY;
	}

	/**
	 * 排序
	 */
	public class SortComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			String a = (String) lhs;
			String b = (String) rhs;
			// Plain case-sensitive String order, so uppercase names such as R and UserID sort
			// before lowercase ones.
			return a.compareTo(b);
		}
	}

	/**
	 * 形成字符串集合
	 */
	private List<String> getListArray(String urlBody) {
		List<String> list = new ArrayList<String>();
		try {
			// Splitting on "&" alone means a value containing "&" is broken into separate entries.
			String[] strArray = urlBody.split("&");
			for (String s : strArray) {
				list.add(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	private String getPriKey(List<String> list) {
		String key = "";
		try {
			for (String s : list) {
				String[] str = s.split("=");
				// Pairs that do not split into exactly two parts, such as "a=" or "a=b=c", add
				// nothing to the signed text.
				if (str.length == 2) {
					key += str[1];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return key;
	}
	
	private int getRandomInt(){
		// Gives 0 to 7, used both as the R parameter and as the index into KeyValue.keys, so that
		// array must hold at least eight entries.
		return new Random().nextInt(8);
	}
	
	
	
	
	class JsHttpInAndroid{
		private ActivityHttpHelper jsHttpHelper ;
		
		public void init(){
			jsHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
				@Override
				public void uiDataSuccess(Object object) {
					// Both the success and the error callback clear the busy state, so a failed
					// request does not block later ones.
					isCanCall = true ;
				}

				@Override
				public void uiDataError(VolleyError error) {
					isCanCall = true ;
				}
			}, new IAnalysisJson() {
				@Override
				public Object getData(String json) {
					// Posts the raw JSON to the handler rather than calling the activity directly
					// from the network callback.
					Message msg = Message.obtain() ;
					msg.what = 1 ;
					msg.obj = json ;
					mJsHandler.sendMessage(msg) ;
					isCanCall = true ;
					return json;
				}
			});
		}
		
		public void initLoad(String url){
			// When busy, the call returns without sending and without queuing the URL.
			if (isCanCall) {
				jsHttpHelper.sendGetRequest(mContext, url, MyValues.getInstance().TIME_OUT);
				isCanCall = false ;
			}
		}
	}
	
}
