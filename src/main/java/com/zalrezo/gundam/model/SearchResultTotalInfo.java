/*
 * One search response page: the TwitterInfo items in rdata, the PageInfo in pages, and matching
 * topic and user lists. Each field is bound by Jackson 1.x under its exact name, so the mixed
 * casing ("rdata" next to "TopicList") must match the JSON.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class SearchResultTotalInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty
	private List<TwitterInfo> rdata;

	@JsonProperty
	private PageInfo pages;

	@JsonProperty
	private List<TopicInfo> TopicList;

	@JsonProperty
	private List<UserInfo> UserList;

	public List<TwitterInfo> getRdata() {
		return rdata;
	}

	/**
	 * The setters store the given list reference as is, so later changes to the caller's list show
	 * up here too.
	 */
	public void setRdata(List<TwitterInfo> rdata) {
		this.rdata = rdata;
	}

	public PageInfo getPages() {
		return pages;
	}

	public void setPages(PageInfo pages) {
		this.pages = pages;
	}

	public List<TopicInfo> getTopicList() {
		return TopicList;
	}

	public void setTopicList(List<TopicInfo> topicList) {
		TopicList = topicList;
	}

	public List<UserInfo> getUserList() {
		return UserList;
	}

	public void setUserList(List<UserInfo> userList) {
		UserList = userList;
	}

}
