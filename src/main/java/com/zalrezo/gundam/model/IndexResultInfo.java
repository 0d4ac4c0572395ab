/*
 * Carries the home-page list response. RData holds a page of TwitterInfo posts and Pages holds
 * their paging state. Two NewRunInfo records, LastScript and NewVersion, arrive alongside the
 * list, and every key matches its field's spelling.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

//首页列表请求返回实体
public class IndexResultInfo implements Serializable {
	/**
	 * A fixed id keeps instances that were already serialized readable after compatible changes to
	 * this class.
	 */
	private static final long serialVersionUID = 1L;
	//自由动态
	@JsonProperty
	private List<TwitterInfo> RData;
	@JsonProperty
	private PageInfo Pages;
	@JsonProperty
	private NewRunInfo LastScript;
	@JsonProperty
	private NewRunInfo NewVersion;

	
	public NewRunInfo getLastScript() {
		return LastScript;
	}

	public void setLastScript(NewRunInfo lastScript) {
		LastScript = lastScript;
	}

	public List<TwitterInfo> getRData() {
		return RData;
	}

	public void setRData(List<TwitterInfo> rData) {
		RData = rData;
	}

	public PageInfo getPages() {
		return Pages;
	}

	public void setPages(PageInfo pages) {
		Pages = pages;
	}

	public NewRunInfo getNewVersion() {
		return NewVersion;
	}

	public void setNewVersion(NewRunInfo newVersion) {
		NewVersion = newVersion;
	}
}
