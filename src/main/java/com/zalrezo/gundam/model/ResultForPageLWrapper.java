/*
 * Data block of a ResultLWrapper response: RData holds the payload of type T, Pages holds its
 * paging state, and DataInfo holds a StatisticsDataResultInfo sent alongside.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ResultForPageLWrapper<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Because T is a type variable, Jackson can build a concrete T only when given the full type,
	 * for example through a TypeReference; otherwise it fills this field with maps and lists.
	 */
	@JsonProperty
	private T RData;
	@JsonProperty
	private PageInfo Pages;
	@JsonProperty
	private StatisticsDataResultInfo DataInfo;
	
	public T getRData() {
		return RData;
	}
	public void setRData(T rData) {
		RData = rData;
	}
	public PageInfo getPages() {
		return Pages;
	}
	public void setPages(PageInfo pages) {
		Pages = pages;
	}
	public StatisticsDataResultInfo getDataInfo() {
		return DataInfo;
	}
	public void setDataInfo(StatisticsDataResultInfo dataInfo) {
		DataInfo = dataInfo;
	}
	
	
}
