/*
 * A page of questions, where rdata holds CocQuestionInfo entries and pages holds the PageInfo
 * paging data. Jackson binds both from keys of the same names, and they stay null until set.
 */
package com.zalrezo.gundam.coc.model;

import com.zalrezo.gundam.model.PageInfo;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class CocQuestionListInfo implements Serializable {
	@JsonProperty
	private PageInfo pages;
	@JsonProperty
	private List<CocQuestionInfo> rdata;

	public List<CocQuestionInfo> getRdata() {
		return rdata;
	}

	public void setRdata(List<CocQuestionInfo> rdata) {
		this.rdata = rdata;
	}

	public PageInfo getPages() {
		return pages;
	}

	public void setPages(PageInfo pages) {
		this.pages = pages;
	}

}
