/*
 * Pair of strings, RootName and RootInfo, bound by Jackson from keys with the same names.
 * CocRootResultInfo wraps a single instance of this class.
 */
package com.zalrezo.gundam.coc.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class CocRootInfo implements Serializable {
	@JsonProperty
	private String RootName;
	@JsonProperty
	private String RootInfo;

	public String getRootName() {
		return RootName;
	}

	public void setRootName(String rootName) {
		RootName = rootName;
	}

	public String getRootInfo() {
		return RootInfo;
	}

	public void setRootInfo(String rootInfo) {
		RootInfo = rootInfo;
	}

}
