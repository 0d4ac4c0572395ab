/*
 * Holds one help-center question together with the app it concerns, read from JSON keys spelled
 * exactly like the fields, for example "QID" and "QDetail". HelperCenterResult carries a list of
 * these as rdata, with paging state in a PageInfo.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class HelperCenterItemResult implements Serializable {

	/**
	 * A primitive long, so a response without this key leaves it at 0, the same value as an
	 * explicit 0.
	 */
	@JsonProperty
	private long QID;	// 问题id
	@JsonProperty
	private long AppID;	// 应用id
	@JsonProperty
	private String Title;	// 问题标题
	@JsonProperty
	private String QDetail;	// 问题描述
	/**
	 * A primitive boolean, so a missing key leaves it false; Java bean naming gives its getter the
	 * form isIfDown rather than getIfDown.
	 */
	@JsonProperty
	private boolean IfDown;	// 是否下载
	@JsonProperty
	private String AppName;	// 应用名称
	@JsonProperty
	private String PackageName;	// 应用包名
	@JsonProperty
	private String DownLoadPath;	// 应用下载地址
	@JsonProperty
	private String AppICO;	// 应用icon

	public long getQID() {
		return QID;
	}

	public void setQID(long qID) {
		QID = qID;
	}

	public long getAppID() {
		return AppID;
	}

	public void setAppID(long appID) {
		AppID = appID;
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

	public boolean isIfDown() {
		return IfDown;
	}

	public void setIfDown(boolean ifDown) {
		IfDown = ifDown;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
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

	public String getAppICO() {
		return AppICO;
	}

	public void setAppICO(String appICO) {
		AppICO = appICO;
	}

}
