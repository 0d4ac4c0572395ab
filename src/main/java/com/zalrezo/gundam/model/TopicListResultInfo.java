/*
 * One page of a topic's post list: the rdata items, the PageInfo in pages and a TopicsInfo under
 * "DataInfo", each bound by Jackson 1.x by field name.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class TopicListResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonProperty
	private List<TopicListInfoResultInfo> rdata;
	@JsonProperty
	private PageInfo pages;
	/**
	 * Carries a TopicsInfo record next to the post list. It is null when the response omits
	 * "DataInfo".
	 */
	@JsonProperty
	private TopicsInfo DataInfo;

	public TopicsInfo getDataInfo() {
		return DataInfo;
	}

	public void setDataInfo(TopicsInfo dataInfo) {
		DataInfo = dataInfo;
	}

	public List<TopicListInfoResultInfo> getRdata() {
		return rdata;
	}

	public void setRdata(List<TopicListInfoResultInfo> rdata) {
		this.rdata = rdata;
	}

	public PageInfo getPages() {
		return pages;
	}

	public void setPages(PageInfo pages) {
		this.pages = pages;
	}
}
