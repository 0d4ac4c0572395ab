/*
 * Mutable bundle of the values needed to share one item: the sharing user, a name, the post and
 * script IDs, content text, script name and icon, an optional URL and a game ID. Unlike the other
 * model classes it is neither Serializable nor annotated for Jackson, so it is built in code
 * through one of its constructors and read back through the getters.
 */
package com.zalrezo.gundam.model;

public class ShareItemInfo {
	private long userId;
	private String shareName;
	private long TwitterID;
	private String contentStr;
	private long ScriptID;
	private String ScriptName;
	private String ScriptIco;
	private String url;
	private long AuthorShareGameID;

	/**
	 * Leaves every long at 0 and every String at null; the setters fill the fields afterwards.
	 */
	public ShareItemInfo() {
	}

	/**
	 * Same as the nine-argument form except that url is not set and stays null. Because several
	 * parameters share the capitalised field names, each assignment needs "this." to write the
	 * field rather than the parameter.
	 */
	public ShareItemInfo(long userId, String shareName, long TwitterID, String contentStr, long ScriptID,
			String ScriptName, String ScriptIco, long authorShareGameID) {
		this.userId = userId;
		this.shareName = shareName;
		this.TwitterID = TwitterID;
		this.contentStr = contentStr;
		this.ScriptID = ScriptID;
		this.ScriptName = ScriptName;
		this.ScriptIco = ScriptIco;
		this.AuthorShareGameID = authorShareGameID;
	}

	/**
	 * Sets all nine fields. Note that the game ID parameter comes last, after url.
	 */
	public ShareItemInfo(long userId, String shareName, long TwitterID, String contentStr, long ScriptID,
			String ScriptName, String ScriptIco, String url, long authorShareGameID) {
		this.userId = userId;
		this.shareName = shareName;
		this.TwitterID = TwitterID;
		this.contentStr = contentStr;
		this.ScriptID = ScriptID;
		this.ScriptName = ScriptName;
		this.ScriptIco = ScriptIco;
		this.url = url;
		this.AuthorShareGameID = authorShareGameID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getShareName() {
		return shareName;
	}

	public void setShareName(String shareName) {
		this.shareName = shareName;
	}

	public long getTwitterID() {
		return TwitterID;
	}

	public void setTwitterID(long twitterID) {
		TwitterID = twitterID;
	}

	public String getContentStr() {
		return contentStr;
	}

	public void setContentStr(String contentStr) {
		this.contentStr = contentStr;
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

	public String getScriptIco() {
		return ScriptIco;
	}

	public void setScriptIco(String scriptIco) {
		ScriptIco = scriptIco;
	}

	public long getAuthorShareGameID() {
		return AuthorShareGameID;
	}

	public void setAuthorShareGameID(long authorShareGameID) {
		AuthorShareGameID = authorShareGameID;
	}
}
