/*
 * Holds one entry of a pop-up app list as read from JSON. Every field carries @JsonProperty with
 * no name, so each JSON key is the field's own spelling, such as "PopID" or "DownLoadPath". The
 * class only stores values through paired getters and setters and checks nothing. Any string stays
 * null, and AppID stays 0, when its key is absent.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class GetPopAppListResultItem implements Serializable {
	@JsonProperty
	private String PopID;
	@JsonProperty
	private String PopTitle;
	@JsonProperty
	private long AppID;
	@JsonProperty
	private String AppName;
	@JsonProperty
	private String AppICO;
	@JsonProperty
	private String PackageName;
	@JsonProperty
	private String DownLoadPath;
	@JsonProperty
	private String Remark;
	/**
	 * Kept as a String, not an int, so callers compare it with the text "1" or "0" rather than
	 * with a number.
	 */
	@JsonProperty
	private String IfBoutique;// 是否设为精品（1，是 0，否）
	
	public String getPopID() {
		return PopID;
	}
	public void setPopID(String popID) {
		PopID = popID;
	}
	public String getPopTitle() {
		return PopTitle;
	}
	public void setPopTitle(String popTitle) {
		PopTitle = popTitle;
	}
	public long getAppID() {
		return AppID;
	}
	public void setAppID(long appID) {
		AppID = appID;
	}
	public String getAppName() {
		return AppName;
	}
	public void setAppName(String appName) {
		AppName = appName;
	}
	/**
	 * The accessor pair is spelled getAppIco/setAppIco, while the field and its JSON key are
	 * AppICO; renaming the field changes the key, renaming the accessors does not.
	 */
	public String getAppIco() {
		return AppICO;
	}
	public void setAppIco(String appIco) {
		AppICO = appIco;
	}

	public String getPackageName() {
		return PackageName;
	}

	public void setPackageName(String packageName) {
		PackageName = packageName;
	}

	public String getDownLoadPath() {
		return DownLoadPath;
	}

	public void setDownLoadPath(String downLoadPath) {
		DownLoadPath = downLoadPath;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getIfBoutique() {
		return IfBoutique;
	}
	public void setIfBoutique(String ifBoutique) {
		IfBoutique = ifBoutique;
	}
	
}
