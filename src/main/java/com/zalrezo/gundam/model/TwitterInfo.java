/*
 * Describes one treasure-box post as parsed from JSON. It adds a top title, repost and recommend
 * flags and repost details to the fields of GameTwitterResultItemInfo, plus a header type that the
 * client sets itself.
 */
package com.zalrezo.gundam.model;

import com.zalrezo.gundam.enums.TwitterHeadEnum;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * @category 宝箱帖子详情
 */

public class TwitterInfo extends GameTwitterResultItemInfo
{
    private static final long serialVersionUID = 1L;
	@JsonProperty
	private String TopTitle;
	@JsonProperty
	private int IfReTrans;
	@JsonProperty
	private TranInfo TranInfo;
	@JsonProperty
	private int IfRecommend;
	
	private TwitterHeadEnum headType = TwitterHeadEnum.NONE;

	/**
	 * 帖子顶部的标题
	 * 
	 * @return
	 */
	public String getTopTitle()
	{

		return TopTitle;
	}
	public void setTopTitle(String topTitle){
		TopTitle = topTitle;
	}
	public TwitterHeadEnum getHeadType(){
		return headType;
	}
	public void setHeadType(TwitterHeadEnum headType){
		this.headType = headType;
	}
	
	public int getIfReTrans()
	{
		return IfReTrans;
	}
	public void setIfReTrans(int ifReTrans){
		IfReTrans = ifReTrans;
	}
	public TranInfo getTranInfo()
	{
		return TranInfo;
	}
	public void setTranInfo(TranInfo tranInfo){
		TranInfo = tranInfo;
	}
	public int getIfRecommend()
	{
		return IfRecommend;
	}
	public void setIfRecommend(int ifRecommend){
		IfRecommend = ifRecommend;
	}
	
	
	
}
