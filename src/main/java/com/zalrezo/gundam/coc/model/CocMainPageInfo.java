/*
 * Binds a main-page response with Jackson. The ToolInfo key maps to one CocToolInfo and the rdata
 * key to a list of CocPlugInfo entries, and each field stays null when its key is missing.
 */
package com.zalrezo.gundam.coc.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class CocMainPageInfo implements Serializable {
	@JsonProperty
	private CocToolInfo ToolInfo;
	@JsonProperty
	private List<CocPlugInfo> rdata;

	public CocToolInfo getToolInfo() {
		return ToolInfo;
	}

	public void setToolInfo(CocToolInfo toolInfo) {
		ToolInfo = toolInfo;
	}

	public List<CocPlugInfo> getRdata() {
		return rdata;
	}

	public void setRdata(List<CocPlugInfo> rdata) {
		this.rdata = rdata;
	}

}
