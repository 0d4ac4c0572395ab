/*
 * One question entry, with a numeric QID and the text fields Title and QDetail, each bound by
 * Jackson to a key spelled like its field. It is the element type of CocQuestionListInfo.rdata.
 */
package com.zalrezo.gundam.coc.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class CocQuestionInfo implements Serializable {
	@JsonProperty
	private long QID;
	@JsonProperty
	private String Title;
	@JsonProperty
	private String QDetail;

	public long getQID() {
		return QID;
	}

	public void setQID(long qID) {
		QID = qID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getQDetail() {
		return QDetail;
	}

	public void setQDetail(String qDetail) {
		QDetail = qDetail;
	}

}
