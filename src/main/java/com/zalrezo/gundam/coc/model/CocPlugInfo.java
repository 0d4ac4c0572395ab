/*
 * Describes one plugin entry from the rdata list of CocMainPageInfo. Jackson binds it using each
 * F-prefixed field name as the JSON key, along with a nested TwitterInfo object.
 */
package com.zalrezo.gundam.coc.model;

import com.zalrezo.gundam.model.TwitterInfo;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 插件基本对象
 * 
 */
public class CocPlugInfo implements Serializable {
	/* 插件ID */
	@JsonProperty
	private long FID;
	/* 插件类型 */
	@JsonProperty
	private int FType;
	/* 插件名称 */
	@JsonProperty
	private String FName;
	/* 插件图标 */
	@JsonProperty
	private String FIco;
	/* 插件包地址 */
	@JsonProperty
	private String FUrl;
	/* 插件版本 */
	@JsonProperty
	private String FVersion;
	/* 插件关联的信息 */
	@JsonProperty
	private TwitterInfo TwitterInfo;

	/**
	 * FID and FType are primitives, so an entry without those keys reads 0 rather than null.
	 */
	public long getFID() {
		return FID;
	}

	public void setFID(long fID) {
		FID = fID;
	}

	public int getFType() {
		return FType;
	}

	public void setFType(int fType) {
		FType = fType;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public String getFIco() {
		return FIco;
	}

	public void setFIco(String fIco) {
		FIco = fIco;
	}

	public String getFUrl() {
		return FUrl;
	}

	public void setFUrl(String fUrl) {
		FUrl = fUrl;
	}

	public String getFVersion() {
		return FVersion;
	}

	public void setFVersion(String fVersion) {
		FVersion = fVersion;
	}

	/**
	 * The field and its type share the name TwitterInfo, so inside this class the bare name in an
	 * expression means the field, while in a declaration it means the type.
	 */
	public TwitterInfo getTwitterInfo() {
		return TwitterInfo;
	}

	public void setTwitterInfo(TwitterInfo twitterInfo) {
		TwitterInfo = twitterInfo;
	}

}
