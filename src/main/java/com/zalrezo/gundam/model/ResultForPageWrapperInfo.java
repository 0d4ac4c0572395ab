/*
 * Data block of ResultForPageWrapper: a payload rdata of type T with its pages, plus a
 * TwitterInfo, a TwitterUserInfo and a LikeInfo list. The keys are lower-case "rdata" and "pages",
 * and "TwitterInfo", "UserInfo" and "LikeList" as spelled.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ResultForPageWrapperInfo<T> implements Serializable {
	
	@JsonProperty
	private T rdata;
	@JsonProperty
	private PageInfo pages;
	/**
	 * The field has the same name as its type, so inside this class the bare name TwitterInfo in
	 * an expression refers to this field, not to the class.
	 */
	@JsonProperty
	private TwitterInfo TwitterInfo;
	@JsonProperty
	private TwitterUserInfo UserInfo;
	@JsonProperty
	private List<LikeInfo> LikeList;

	public T getRdata() {
		return rdata;
	}

	public void setRdata(T rdata) {
		this.rdata = rdata;
	}

	public PageInfo getPages() {
		return pages;
	}

	public void setPages(PageInfo pages) {
		this.pages = pages;
	}
	
	public TwitterInfo getTwitterInfo() {
		return TwitterInfo;
	}

	public void setTwitterInfo(TwitterInfo twitterInfo) {
		TwitterInfo = twitterInfo;
	}
	public TwitterUserInfo getUserInfo() {
		return UserInfo;
	}

	public void setUserInfo(TwitterUserInfo userInfo) {
		UserInfo = userInfo;
	}

	public List<LikeInfo> getLikeList() {
		return LikeList;
	}

	public void setLikeList(List<LikeInfo> likeList) {
		LikeList = likeList;
	}

}
