/*
 * Holds one game entry of WriterCanSendGameListRestltInfo as parsed from JSON: name, icon and
 * download paths, size text, game and shared-game IDs, share and release flags and package name.
 * It also holds a post ID that the client sets.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class WriterCanSendGameListRestltItemInfo implements Serializable{
	@JsonProperty
	private String GameName;
	@JsonProperty
	private String ICOPath;
	@JsonProperty
	private String DownPath;
	/**
	 * GameSize is kept as the text that was sent, not a number, so whoever reads it must show or
	 * parse it.
	 */
	@JsonProperty
	private String GameSize;
	@JsonProperty
	private long GameID;
	@JsonProperty
	private long AuthorShareGameID;
	@JsonProperty
	private int Share;
	/**
	 * IfRelease is a long while Share is an int; a missing key leaves either at 0.
	 */
	@JsonProperty
	private long IfRelease;
	@JsonProperty
	private String PackageName;

	private long twitterId; // 贴Id
	
	public String getGameName() {
		return GameName;
	}
	public void setGameName(String gameName) {
		GameName = gameName;
	}
	public String getICOPath() {
		return ICOPath;
	}
	public void setICOPath(String iCOPath) {
		ICOPath = iCOPath;
	}
	public String getDownPath() {
		return DownPath;
	}
	public void setDownPath(String downPath) {
		DownPath = downPath;
	}
	public String getGameSize() {
		return GameSize;
	}
	public void setGameSize(String gameSize) {
		GameSize = gameSize;
	}
	public long getGameID() {
		return GameID;
	}
	public void setGameID(long gameID) {
		GameID = gameID;
	}
	public long getAuthorShareGameID() {
		return AuthorShareGameID;
	}
	public void setAuthorShareGameID(long authorShareGameID) {
		AuthorShareGameID = authorShareGameID;
	}
	public int getShare() {
		return Share;
	}
	public void setShare(int share) {
		Share = share;
	}
	public long getIfRelease() {
		return IfRelease;
	}
	public void setIfRelease(long ifRelease) {
		IfRelease = ifRelease;
	}
	
	public long getTwitterId() {
		return twitterId;
	}
	public void setTwitterId(long twitterId) {
		this.twitterId = twitterId;
	}
    public String getPackageName(){
		return PackageName;
	}
	public void setPackageName(String packageName){
		PackageName = packageName;
	}
	
	
}
