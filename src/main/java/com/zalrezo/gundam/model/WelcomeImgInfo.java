/*
 * Holds welcome-screen image data as parsed from JSON: the image path, effective, update and end
 * times as strings, message and game notice counts, an H5 link, ad target fields and a title.
 * ImgList nests one further WelcomeImgInfo of the same shape rather than a list.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class WelcomeImgInfo implements Serializable{
	@JsonProperty
	private String ImgPath;// 图片地址
	/**
	 * Times are kept as raw strings, so any parsing or comparison of EffectTime, UpdateTime or
	 * EndDate happens in the code that reads them.
	 */
	@JsonProperty
	private String EffectTime;//生效时间
	@JsonProperty
	private String UpdateTime;//更新投放时间
	@JsonProperty
	private int MsgNum;//消息通知条数
	/**
	 * Typed as a single WelcomeImgInfo, so the JSON value under ImgList is read as one object with
	 * these same keys. That object may itself hold an ImgList; null ends the chain.
	 */
	@JsonProperty
	private WelcomeImgInfo ImgList;//图片数组
	@JsonProperty
	private String EndDate;
	@JsonProperty
	private String H5Url;
	@JsonProperty
	private int AdObject;
	@JsonProperty
	private long STID;
	@JsonProperty
	private String Title;
	@JsonProperty
	private int GameNoticeNum;
	
	
	
	public String getImgPath() {
		return ImgPath;
	}
	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}
	public String getEffectTime() {
		return EffectTime;
	}
	public void setEffectTime(String effectTime) {
		EffectTime = effectTime;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public int getMsgNum() {
		return MsgNum;
	}
	public void setMsgNum(int msgNum) {
		MsgNum = msgNum;
	}
	public WelcomeImgInfo getImgList() {
		return ImgList;
	}
	public void setImgList(WelcomeImgInfo imgList) {
		ImgList = imgList;
	}
	public String getEndDate(){
		return EndDate;
	}
	public void setEndDate(String endDate){
		EndDate = endDate;
	}
	public String getH5Url(){
		return H5Url;
	}
	public void setH5Url(String h5Url){
		H5Url = h5Url;
	}
	public String getTitle(){
		return Title;
	}
	public void setTitle(String title){
		Title = title;
	}
	public int getAdObject(){
		return AdObject;
	}
	public void setAdObject(int adObject){
		AdObject = adObject;
	}
	public long getSTID(){
		return STID;
	}
	public void setSTID(long sTID){
		STID = sTID;
	}
	public int getGameNoticeNum() {
		return GameNoticeNum;
	}
	public void setGameNoticeNum(int gameNoticeNum) {
		GameNoticeNum = gameNoticeNum;
	}
	
	
}
