/*
 * Serializable record of per-script statistics: the script, its game, user and version, several
 * counts and a time string. Each annotated private field is bound by Jackson 1.x under its own
 * field name, so JSON keys keep this capitalisation exactly (for example "AllLiving" or "DTime").
 * The class has no logic. The accessors only read and write the fields, so any caller may set them
 * in any order.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ScriptStatisticsInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@JsonProperty
	private long UserID;
	@JsonProperty
	private long ScriptID;
	@JsonProperty
	private String ScriptName;
	@JsonProperty
	private String OnlyID;
	@JsonProperty
	private long GameID;
	@JsonProperty
	private String GameName;
	/**
	 * AllLiving, DayLiving and NewLiving are 64-bit counts, so large server totals fit without
	 * overflow. DayCount below is a plain int.
	 */
	@JsonProperty
	private long AllLiving;
	@JsonProperty
	private long DayLiving;
	@JsonProperty
	private long NewLiving;
	@JsonProperty
	private int DayCount;
	/**
	 * Kept as the raw string the server sends and never parsed here, so any date format passes
	 * through unchanged.
	 */
	@JsonProperty
	private String DTime;
	@JsonProperty
	private String ScriptVersion;
	public long getDayLiving() {
		return DayLiving;
	}
	public void setDayLiving(long dayLiving) {
		DayLiving = dayLiving;
	}
	public long getUserID() {
		return UserID;
	}
	public void setUserID(long userID) {
		UserID = userID;
	}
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
	public String getOnlyID() {
		return OnlyID;
	}
	public void setOnlyID(String onlyID) {
		OnlyID = onlyID;
	}
	public long getAllLiving() {
		return AllLiving;
	}
	public void setAllLiving(long allLiving) {
		AllLiving = allLiving;
	}
	public long getNewLiving() {
		return NewLiving;
	}
	public void setNewLiving(long newLiving) {
		NewLiving = newLiving;
	}
	public String getDTime() {
		return DTime;
	}
	public void setDTime(String dTime) {
		DTime = dTime;
	}
	/**
	 * Static, so it exposes the class-wide serialization constant rather than any per-object data;
	 * it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getScriptVersion() {
		return ScriptVersion;
	}
	public void setScriptVersion(String scriptVersion) {
		ScriptVersion = scriptVersion;
	}
	public long getGameID() {
		return GameID;
	}
	public void setGameID(long gameID) {
		GameID = gameID;
	}
	public String getGameName() {
		return GameName;
	}
	public void setGameName(String gameName) {
		GameName = gameName;
	}
	public int getDayCount() {
		return DayCount;
	}
	public void setDayCount(int dayCount) {
		DayCount = dayCount;
	}
}
