/*
 * Holds one SID value from a script-run response; Jackson 1.x maps the annotated private field, so
 * the JSON key is the field name, "SID".
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ScriptRunResultInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@JsonProperty
	private long SID;

	public long getSID() {
		return SID;
	}

	public void setSID(long sID) {
		SID = sID;
	}
}
