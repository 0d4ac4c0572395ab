/*
 * Wraps one page of help-center questions: rdata holds the HelperCenterItemResult entries and
 * pages holds the PageInfo for that page.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class HelperCenterResult implements Serializable{

	/**
	 * Its JSON key is lower-case "rdata", unlike the capitalised keys of the item class.
	 */
	@JsonProperty
	private List<HelperCenterItemResult> rdata;
	@JsonProperty
	private PageInfo pages;

	public List<HelperCenterItemResult> getRdata() {
		return rdata;
	}
	public void setRdata(List<HelperCenterItemResult> rdata) {
		this.rdata = rdata;
	}
	public PageInfo getPages() {
		return pages;
	}
	public void setPages(PageInfo pages) {
		this.pages = pages;
	}
	
}
