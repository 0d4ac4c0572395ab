/*
 * Wrapper holding one CocRootInfo under the rdata key, a single object instead of the list that
 * other results keep there.
 */
package com.zalrezo.gundam.coc.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class CocRootResultInfo implements Serializable {
	@JsonProperty
	private CocRootInfo rdata;

	public CocRootInfo getRdata() {
		return rdata;
	}

	public void setRdata(CocRootInfo rdata) {
		this.rdata = rdata;
	}

}
