/*
 * Sends statistics requests and UMManager events, logging the outcome through CLog. Each GET or
 * POST builds a new ActivityHttpHelper whose listeners only log, and whose parser logs the raw
 * response and returns null. Errors while building or sending are caught and printed, so callers
 * never see a failure.
 */
package com.zalrezo.gundam.manager;

import android.content.Context;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.util.Map;

/**
 * @Description: 统计类
 */
public class EventManager {

	/**
	 * Replaced on every request by initHttp.
	 */
	private ActivityHttpHelper eventHttpHelper;
	
	/**
	 * Set only by the one-argument constructor and used only by requestUmmEvent; after the
	 * no-argument constructor it stays null.
	 */
	private Context context;
	
	public EventManager(){}
	
	public EventManager(Context context){
		this.context = context;
	}
	
	private ActivityHttpHelper initHttp(){
		eventHttpHelper=new ActivityHttpHelper(new IUIDataListener() {
			
			@Override
			public void uiDataSuccess(Object arg0) {
				CLog.sysout("统计成功");
			}
			
			@Override
			public void uiDataError(VolleyError arg0) {
				CLog.sysout("统计失败");
			}
		}, new IAnalysisJson() {
			
			@Override
			public Object getData(String arg0) {
				CLog.sysout("统计返回结果="+arg0);
				// Returning null means no parsed result from the response reaches the success
				// listener.
				return null;
			}
		});
		return eventHttpHelper;
	}
	
	/**
	 * 
	  * @Explain 友盟统计
	 * @param ummMark
	 */
	public void requestUmmEvent(String ummMark) {
		try {
			UMManager manager = UMManager.getInstance();
			manager.onEvent(context, ummMark);
			CLog.sysout("友盟统计=" + ummMark);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * The context passed here is the one the request uses, not the field.
	 */
	public void requestEvent(String url, Context context){
		try {
			ActivityHttpHelper helper = initHttp();
			initMsg(url, context, helper);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The same as requestEvent, but sends mapData as POST form fields.
	 */
	public void requestEventPost(String url, Context context, Map<String, String> mapData){
		try {
			ActivityHttpHelper helper = initHttp();
			initMsgPost(url,mapData, context, helper);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initMsg(String url, Context context, ActivityHttpHelper helper){
		try {
			// Both request paths use MyValues TIME_OUT as the timeout.
			helper.sendGetRequest(context, url, MyValues.getInstance().TIME_OUT);
			CLog.sysout("统计UTL=" + url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initMsgPost(String url,  Map<String, String> mapData,Context context, ActivityHttpHelper helper){
		try {
			helper.sendPostRequest(context, url,mapData, MyValues.getInstance().TIME_OUT);
			CLog.sysout("统计UTL=" + url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
