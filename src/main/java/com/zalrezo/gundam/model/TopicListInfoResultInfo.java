/*
 * One entry in a topic's post list as returned by the server: the post's text, author details,
 * counts, flags, up to five URLs and IDs that link the script, game and topic. Fields marked
 * @JsonProperty are bound by Jackson 1.x under their exact field names. The last three fields
 * carry no annotation, so they are meant to be filled by code through their setters. The class
 * only stores values and performs no checks, so unset numbers read as 0 and unset strings as null.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * 描述：话题内动态列表
 */
public class TopicListInfoResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonProperty
	private String Content;// 动态内容
	@JsonProperty
	private String ICO;// 作者头像
	@JsonProperty
	private String DownPath;// 下载地址
	@JsonProperty
	private String Name;// 名称
	@JsonProperty
	private String NickName;// 昵称
	@JsonProperty
	private String ReleaseDate;// 发布时间
	/**
	 * PraiseNum, CNum and Favorite are int counts, so values above 2147483647 would not fit.
	 */
	@JsonProperty
	private int PraiseNum;// 点赞数量
	@JsonProperty
	private int CNum;// 留言数量
	@JsonProperty
	private int Favorite;
	/**
	 * Size is kept as the server's string and not parsed into a number.
	 */
	@JsonProperty
	private String Size;// 文件大小
	/**
	 * IfLike, Type, ifRedPacket and STType are ints whose meanings are set by the server; this
	 * class never interprets them.
	 */
	@JsonProperty
	private int IfLike;// 是否点过赞
	@JsonProperty
	private long TwitterID;
	@JsonProperty
	private int Type;
	/**
	 * Five separate URL slots instead of a list. A post with fewer URLs leaves the rest null, and
	 * a sixth URL has nowhere to go.
	 */
	@JsonProperty
	private String Url1;
	@JsonProperty
	private String Url2;
	@JsonProperty
	private String Url3;
	@JsonProperty
	private String Url4;
	@JsonProperty
	private String Url5;
	@JsonProperty
	private String Remark;
	/**
	 * Lower-case first letter, unlike its neighbours, so the expected JSON key is "ifRedPacket";
	 * matching on "IfRedPacket" would miss it.
	 */
	@JsonProperty
	private int ifRedPacket;//是否有红包
	@JsonProperty
	private String ScriptVersion;
	@JsonProperty
	private String OnlyID;
	@JsonProperty
	private long TopicID;
	@JsonProperty
	private long GameID;
	@JsonProperty
	private int STType;
	@JsonProperty
	private String PackName;
	/**
	 * ScriptAuthorID comes from the JSON, whereas AuthorID below is unannotated and is set only in
	 * code; the two are separate fields.
	 */
	@JsonProperty
	private long ScriptAuthorID;
	@JsonProperty
	private long ScriptID;
	private long AuthorID;
	private long AuthorShareGameID;
	private long AppStoreId;

	public long getGameID() {
		return GameID;
	}

	public void setGameID(long gameID) {
		GameID = gameID;
	}

	public long getTwitterID() {
		return TwitterID;
	}

	public void setTwitterID(long twitterID) {
		TwitterID = twitterID;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getReleaseDate() {
		return ReleaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		ReleaseDate = releaseDate;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getDownPath() {
		return DownPath;
	}

	public void setDownPath(String downPath) {
		DownPath = downPath;
	}

	public String getICO() {
		return ICO;
	}

	public void setICO(String iCO) {
		ICO = iCO;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getPraiseNum() {
		return PraiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		PraiseNum = praiseNum;
	}

	public int getCNum() {
		return CNum;
	}

	public void setCNum(int cNum) {
		CNum = cNum;
	}

	public int getIfLike() {
		return IfLike;
	}

	public void setIfLike(int ifLike) {
		IfLike = ifLike;
	}

	public int getFavorite() {
		return Favorite;
	}

	public void setFavorite(int favorite) {
		Favorite = favorite;
	}

	public String getSize() {
		return Size;
	}

	public void setSize(String size) {
		Size = size;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getUrl1() {
		return Url1;
	}

	public void setUrl1(String url1) {
		Url1 = url1;
	}

	public String getUrl2() {
		return Url2;
	}

	public void setUrl2(String url2) {
		Url2 = url2;
	}

	public String getUrl3() {
		return Url3;
	}

	public void setUrl3(String url3) {
		Url3 = url3;
	}

	public String getUrl4() {
		return Url4;
	}

	public void setUrl4(String url4) {
		Url4 = url4;
	}

	public String getUrl5() {
		return Url5;
	}

	public void setUrl5(String url5) {
		Url5 = url5;
	}

	public String getScriptVersion() {
		return ScriptVersion;
	}

	public void setScriptVersion(String scriptVersion) {
		ScriptVersion = scriptVersion;
	}

	public String getOnlyID() {
		return OnlyID;
	}

	public void setOnlyID(String onlyID) {
		OnlyID = onlyID;
	}

	public long getScriptAuthorID() {
		return ScriptAuthorID;
	}

	public void setScriptAuthorID(long scriptAuthorID) {
		ScriptAuthorID = scriptAuthorID;
	}

	public long getTopicID() {
		return TopicID;
	}

	public void setTopicID(long topicID) {
		TopicID = topicID;
	}

	public int getSTType() {
		return STType;
	}

	public void setSTType(int sTType) {
		STType = sTType;
	}

	public String getPackName() {
		return PackName;
	}

	public void setPackName(String packName) {
		PackName = packName;
	}

	public long getScriptID() {
		return ScriptID;
	}

	public void setScriptID(long scriptID) {
		ScriptID = scriptID;
	}

	public long getAuthorID() {
		return AuthorID;
	}

	public void setAuthorID(long authorID) {
		AuthorID = authorID;
	}

	public long getAuthorShareGameID() {
		return AuthorShareGameID;
	}

	public void setAuthorShareGameID(long authorShareGameID) {
		AuthorShareGameID = authorShareGameID;
	}

	public int getIfRedPacket() {
		return ifRedPacket;
	}

	public void setIfRedPacket(int ifRedPacket) {
		this.ifRedPacket = ifRedPacket;
	}

	public long getAppStoreId() {
		return AppStoreId;
	}

	public void setAppStoreId(long appStoreId) {
		AppStoreId = appStoreId;
	}
}
