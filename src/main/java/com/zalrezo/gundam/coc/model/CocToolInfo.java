/*
 * Holds the tool metadata that CocMainPageInfo carries under ToolInfo, made up of two numeric ids
 * and nine strings. Jackson binds each field to a key spelled exactly like the field name, mixed
 * case included, such as "QQGroup" and "PackAgeName". The accessors are declared in a different
 * order from the fields.
 */
package com.zalrezo.gundam.coc.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 阵型i工具基本信息对象
 * 
 */
public class CocToolInfo implements Serializable {
	/* 工具ID */
	@JsonProperty
	private long ToolID;
	/* 应用ID */
	@JsonProperty
	private long AppID;
	/* 工具名称 */
	@JsonProperty
	private String ToolName;
	/* 工具标语 */
	@JsonProperty
	private String ToolSlogan;
	/* 工具图标 */
	@JsonProperty
	private String ToolIco;
	/* 工具地址 */
	@JsonProperty
	private String ToolUrl;
	/* 工具版本信息 */
	@JsonProperty
	private String ToolVersion;
	/* 工具备注信息 */
	@JsonProperty
	private String ToolRemark;
	/* QQ群号 */
	@JsonProperty
	private String QQGroup;
	/* Root 地址 */
	@JsonProperty
	private String RootUrl;
	/* 应用的包名 */
	@JsonProperty
	private String PackAgeName;

	/**
	 * The accessors keep the field's odd capitalization, getPackAgeName and setPackAgeName, so
	 * callers must use that exact spelling.
	 */
	public String getPackAgeName() {
		return PackAgeName;
	}

	public void setPackAgeName(String packAgeName) {
		PackAgeName = packAgeName;
	}

	public String getRootUrl() {
		return RootUrl;
	}

	public void setRootUrl(String rootUrl) {
		RootUrl = rootUrl;
	}

	public String getQQGroup() {
		return QQGroup;
	}

	/**
	 * The parameter name qQGroup is the field name with its first letter lowercased, and the
	 * setter assigns it directly to QQGroup.
	 */
	public void setQQGroup(String qQGroup) {
		QQGroup = qQGroup;
	}

	public String getToolRemark() {
		return ToolRemark;
	}

	public void setToolRemark(String toolRemark) {
		ToolRemark = toolRemark;
	}

	public String getToolVersion() {
		return ToolVersion;
	}

	public void setToolVersion(String toolVersion) {
		ToolVersion = toolVersion;
	}

	public String getToolUrl() {
		return ToolUrl;
	}

	public void setToolUrl(String toolUrl) {
		ToolUrl = toolUrl;
	}

	public String getToolIco() {
		return ToolIco;
	}

	public void setToolIco(String toolIco) {
		ToolIco = toolIco;
	}

	public String getToolSlogan() {
		return ToolSlogan;
	}

	public void setToolSlogan(String toolSlogan) {
		ToolSlogan = toolSlogan;
	}

	public String getToolName() {
		return ToolName;
	}

	public void setToolName(String toolName) {
		ToolName = toolName;
	}

	/**
	 * ToolID and AppID are primitive longs, so a tool record without those keys reads 0 for both.
	 */
	public long getToolID() {
		return ToolID;
	}

	public void setToolID(long toolID) {
		ToolID = toolID;
	}

	public long getAppID() {
		return AppID;
	}

	public void setAppID(long appID) {
		AppID = appID;
	}

}
