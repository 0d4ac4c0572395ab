/*
 * Holds one page of treasure-box posts as parsed from JSON: the post list under the key rdata,
 * paging data under pages and ad items under AdInfo. Each is left null when its key is absent from
 * the response.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * @category 宝箱贴
 */

public class TwitterPagerInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * 宝箱贴列表
	 */
	@JsonProperty
	private List<TwitterInfo> rdata;
	@JsonProperty
	private PageInfo pages;
	@JsonProperty
	private List<AdResultInfoItem> AdInfo;
	
	public List<TwitterInfo> getRdata()
	{

		return rdata;
	}
	public void setRdata(List<TwitterInfo> rdata){
		this.rdata = rdata;
	}
	public PageInfo getPages()
	{

		return pages;
	}
	public void setPages(PageInfo pages){
		this.pages = pages;
	}
	
	public List<AdResultInfoItem> getAdInfo()
	{

		return AdInfo;
	}
	public void setAdInfo(List<AdResultInfoItem> adInfo){
		AdInfo = adInfo;
	}
}
