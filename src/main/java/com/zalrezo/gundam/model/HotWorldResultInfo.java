/*
 * Serves both as a single hot-keyword entry, through ID and KeyTitle, and as a container of such
 * entries, since rdata is a list of this same type.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class HotWorldResultInfo implements Serializable{

	@JsonProperty
	private long ID;
	@JsonProperty
	private String KeyTitle;
	/**
	 * Self-referencing list: each entry read into it has its own rdata, which stays null when that
	 * key is missing.
	 */
	@JsonProperty
	private List<HotWorldResultInfo> rdata;
	
	public long getID() {
		return ID;
	}
	public void setID(long iD) {
		ID = iD;
	}
	public String getKeyTitle() {
		return KeyTitle;
	}
	public void setKeyTitle(String keyTitle) {
		KeyTitle = keyTitle;
	}
	public List<HotWorldResultInfo> getRdata() {
		return rdata;
	}
	public void setRdata(List<HotWorldResultInfo> rdata) {
		this.rdata = rdata;
	}
	
}
