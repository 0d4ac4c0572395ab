/*
 * Holds update details for the app as parsed from JSON: version, device type, download URL, change
 * text, a compulsory flag, size and app name. FUpdate and OUpdate nest further UpdateInfo objects
 * of the same shape, so one response can carry several update records, each of which may be null.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 获取更新信息
 * 
 */
public class UpdateInfo implements Serializable {

	@JsonProperty
	private String Version;
	@JsonProperty
	private int DeviceType;
	@JsonProperty
	private String Url;
	@JsonProperty
	private String UpdateContent;
	/**
	 * Read through isIsCompulsory; a key missing from the JSON leaves it false.
	 */
	@JsonProperty
	private boolean IsCompulsory;
	@JsonProperty
	private float Size;
	@JsonProperty
	private String AppName;
	/**
	 * The self-typed fields make the structure recursive: a nested UpdateInfo may itself hold
	 * FUpdate and OUpdate, and a null value ends each branch.
	 */
	@JsonProperty
	private UpdateInfo FUpdate;
	@JsonProperty
	private UpdateInfo OUpdate;

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public int getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(int deviceType) {
		DeviceType = deviceType;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getUpdateContent() {
		return UpdateContent;
	}

	public void setUpdateContent(String updateContent) {
		UpdateContent = updateContent;
	}

	public boolean isIsCompulsory() {
		return IsCompulsory;
	}

	public void setIsCompulsory(boolean isCompulsory) {
		IsCompulsory = isCompulsory;
	}

	public float getSize() {
		return Size;
	}

	public void setSize(float size) {
		Size = size;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public UpdateInfo getFUpdate() {
		return FUpdate;
	}

	public void setFUpdate(UpdateInfo fUpdate) {
		FUpdate = fUpdate;
	}

	public UpdateInfo getOUpdate() {
		return OUpdate;
	}

	public void setOUpdate(UpdateInfo oUpdate) {
		OUpdate = oUpdate;
	}

}
