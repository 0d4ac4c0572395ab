/*
 * Holds one on/off setting read from JSON: IfOpen as 0 or 1, and the time of the last update kept
 * as an unparsed string.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class OnOffSetResult implements Serializable{

	@JsonProperty
	private int IfOpen; //0表示关闭，1表示开启
	@JsonProperty
	private String LastUpdateTime; //最后一次更新时间
	
	public int getIfOpen() {
		return IfOpen;
	}
	public void setIfOpen(int ifOpen) {
		IfOpen = ifOpen;
	}
	public String getLastUpdateTime() {
		return LastUpdateTime;
	}
	public void setLastUpdateTime(String lastUpdateTime) {
		LastUpdateTime = lastUpdateTime;
	}
	
}
