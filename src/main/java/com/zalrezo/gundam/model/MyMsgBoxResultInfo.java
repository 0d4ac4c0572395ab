/*
 * Wraps one page of message-box entries: rdata holds MyMessageResultInfo items and pages holds
 * their PageInfo, both read from the lower-case keys "rdata" and "pages".
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

//消息盒子
public class MyMsgBoxResultInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	@JsonProperty
	private List<MyMessageResultInfo> rdata;
	@JsonProperty
	private PageInfo pages;
	public List<MyMessageResultInfo> getRdata() {
		return rdata;
	}
	public void setRdata(List<MyMessageResultInfo> rdata) {
		this.rdata = rdata;
	}
	public PageInfo getPages() {
		return pages;
	}
	public void setPages(PageInfo pages) {
		this.pages = pages;
	}
	
}
