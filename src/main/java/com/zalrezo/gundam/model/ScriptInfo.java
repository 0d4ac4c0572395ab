package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Fields are package-private, so classes in com.zalrezo.gundam.model can read and write them without
 * the accessors. Keys follow the field spelling, e.g. "ScriptIco".
 */
public class ScriptInfo implements Serializable {

	@JsonProperty
	long ScriptID;
	@JsonProperty
	String ScriptName;
	@JsonProperty
	int Status;
	@JsonProperty
	String ScriptPath;
	@JsonProperty
	String ScriptIco;

	public long getScriptID() {
		return ScriptID;
	}

	public void setScriptID(long scriptID) {
		ScriptID = scriptID;
	}

	public String getScriptName() {
		return ScriptName;
	}

	public void setScriptName(String scriptName) {
		ScriptName = scriptName;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getScriptPath() {
		return ScriptPath;
	}

	public void setScriptPath(String scriptPath) {
		ScriptPath = scriptPath;
	}

	public String getScriptIco() {
		return ScriptIco;
	}

	public void setScriptIco(String scriptIco) {
		ScriptIco = scriptIco;
	}

}
