/*
 * A label entry made of a numeric LableID, LableName and an int LableType, bound by Jackson from
 * keys spelled like the fields. CocFormationResultInfo uses it for both its Types and Levels
 * lists.
 */
package com.zalrezo.gundam.coc.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class CocTypesInfo implements Serializable {
	@JsonProperty
	private long LableID;
	@JsonProperty
	private String LableName;
	@JsonProperty
	private int LableType;
	private boolean isCheck;

	public boolean isCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public int getLableType() {
		return LableType;
	}

	public void setLableType(int lableType) {
		LableType = lableType;
	}

	public long getLableID() {
		return LableID;
	}

	public void setLableID(long lableID) {
		LableID = lableID;
	}

	public String getLableName() {
		return LableName;
	}

	public void setLableName(String lableName) {
		LableName = lableName;
	}

}
