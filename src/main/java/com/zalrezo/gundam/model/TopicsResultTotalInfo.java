/*
 * One page of recommended topics: the TopicsInfo items in rdata and the PageInfo in pages, both
 * bound by Jackson 1.x under those field names.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class TopicsResultTotalInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@JsonProperty
	private List<TopicsInfo> rdata;
	@JsonProperty
	private PageInfo pages;

	public List<TopicsInfo> getRdata() {
		return rdata;
	}

	public void setRdata(List<TopicsInfo> rdata) {
		this.rdata = rdata;
	}

	public PageInfo getPages() {
		return pages;
	}

	public void setPages(PageInfo pages) {
		this.pages = pages;
	}

}
