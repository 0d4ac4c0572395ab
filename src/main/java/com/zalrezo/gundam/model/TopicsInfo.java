/*
 * Serializable record of a recommended topic. Its annotated fields (ID, title, reason, image,
 * sort, type, URL, match key and browser flag) are bound by Jackson 1.x under their field names.
 * The unannotated fields that follow (time, source, ad details, STID, AdObject) are meant to be
 * filled in code through their setters. No serialVersionUID is declared, so Java derives one from
 * the class shape, and any field change alters it.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * 描述：推荐话题信息
 */
public class TopicsInfo implements Serializable {

	@JsonProperty
	private long ID;

	@JsonProperty
	private String STitle;

	@JsonProperty
	private String Reason;
	@JsonProperty
	private String SImg;

	/**
	 * SSort, SType and IfBrower are ints taken from the server as sent; this class neither
	 * validates nor interprets them.
	 */
	@JsonProperty
	private int SSort;

	@JsonProperty
	private int SType;
	@JsonProperty
	private String Url;

	@JsonProperty
	private String MatchKey;

	@JsonProperty
	private int IfBrower;

	/**
	 * From here on no field is annotated, so none of these is expected in the JSON; they stay at 0
	 * or null until a setter runs.
	 */
	private long time;

	private int fromWhere;

	/**
	 * isAd is an int rather than a boolean; the value is stored as given and no fixed range is
	 * checked here.
	 */
	private int isAd;

	private String adImgUrl;

	private String adAddUrl;

	private String adName;
	
	//与标题关联的话题
	private long STID;
	
	private int AdObject;

	public String getMatchKey() {
		return MatchKey;
	}

	public void setMatchKey(String matchKey) {
		MatchKey = matchKey;
	}

	public long getID() {
		return ID;
	}

	public void setID(long iD) {
		ID = iD;
	}

	public String getSTitle() {
		return STitle;
	}

	public void setSTitle(String sTitle) {
		STitle = sTitle;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public String getSImg() {
		return SImg;
	}

	public void setSImg(String sImg) {
		SImg = sImg;
	}

	public int getSSort() {
		return SSort;
	}

	public void setSSort(int sSort) {
		SSort = sSort;
	}

	public int getSType() {
		return SType;
	}

	public void setSType(int sType) {
		SType = sType;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getFromWhere() {
		return fromWhere;
	}

	public void setFromWhere(int fromWhere) {
		this.fromWhere = fromWhere;
	}

	public int getIsAd() {
		return isAd;
	}

	public void setIsAd(int isAd) {
		this.isAd = isAd;
	}

	public String getAdImgUrl() {
		return adImgUrl;
	}

	public void setAdImgUrl(String adImgUrl) {
		this.adImgUrl = adImgUrl;
	}

	public String getAdAddUrl() {
		return adAddUrl;
	}

	public void setAdAddUrl(String adAddUrl) {
		this.adAddUrl = adAddUrl;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public int getAdObject() {
		return AdObject;
	}

	public void setAdObject(int adObject) {
		AdObject = adObject;
	}

	public long getSTID() {
		return STID;
	}

	public void setSTID(long sTID) {
		STID = sTID;
	}

	public int getIfBrower() {
		return IfBrower;
	}

	public void setIfBrower(int ifBrower) {
		IfBrower = ifBrower;
	}
}
