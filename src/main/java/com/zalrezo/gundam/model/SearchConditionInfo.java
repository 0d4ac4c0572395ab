/*
 * Builds the request for a paged search: a PageInfo created in the constructor holds paging state,
 * and getRequestParams turns it, the logged-in user and the topic ID string into string
 * parameters. getUrl produces the endpoint address separately from BaseRequestInfo.
 */
package com.zalrezo.gundam.model;

import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.model.request.BaseRequestInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 描述：检索条件
 */
public class SearchConditionInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private PageInfo mPageInfo = null;

	public SearchConditionInfo() {
		initInfo();
	}

	private void initInfo() {
		mPageInfo = new PageInfo();
	}
	/**
	 * Appends BaseRequestInfo's encoded query to the fixed endpoint. If that encoding throws, the
	 * stack trace is printed and null is returned, so callers must handle a null URL.
	 */
	public String getUrl(){
		String url = null;
		try {
			url = "http://app.example/api/GetSTList?" + new BaseRequestInfo().toPrames();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	public PageInfo getmPageInfo() {
		return mPageInfo;
	}

	/**
	 * correctPageSize runs on the incoming object before it is stored, so the stored page size has
	 * already been adjusted. A null argument throws here and leaves the old PageInfo in place.
	 */
	public void setmPageInfo(PageInfo pageInfo) {
		pageInfo.correctPageSize();
		this.mPageInfo = pageInfo;
	}

	public void modifyPageInfo() {
		mPageInfo.modifyPageInfo();
	}

	public Map<String, String> getRequestParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("PageSize", String.valueOf(mPageInfo.getPageSize()));
		// 提交的页数是从1开始，而内部存储是从0开始
		map.put("CurrentPage", String.valueOf(mPageInfo.getCurrentPage() + 1));
		// Reads the user through LoginManager without any null check, so this assumes login info
		// is already present.
		map.put("UserID", String.valueOf(LoginManager.getInstance().getmInfo().getUserID()));
		map.put("TopicIDStr", TopicManager.getInstance().getTopIcIdList());
		return map;
	}
}
