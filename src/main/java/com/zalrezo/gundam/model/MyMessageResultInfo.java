/*
 * Holds one entry of the user's message box: a message type, two user ids, a post id, and optional
 * topic, reply, share and quoted text with an operation time. Each field is read from the JSON key
 * of the same spelling, and MyMsgBoxResultInfo gathers a page of these in rdata. No field is
 * checked or derived from another, so any string may be null and any id 0 when its key is missing.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class MyMessageResultInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A plain int, and this class defines no constants for it, so the meaning of each value is
	 * settled outside this class.
	 */
	@JsonProperty
	private int MsgType; // 消息类型
	@JsonProperty
	private long UserID; // 用户id
	@JsonProperty
	private long OpUserID;
	@JsonProperty
	private String NickName; // 用户昵称
	@JsonProperty
	private String HeadImgPath; // 用户头像
	@JsonProperty
	private long TwitterID; // 动态id
	@JsonProperty
	private String Content; // 内容
	@JsonProperty
	private long TopicID; // 话题id
	@JsonProperty
	private String TopicName; // 话题名称
	/**
	 * RID and RContent belong together as the id and text of a reply; without the key RID stays 0.
	 */
	@JsonProperty
	private long RID; // 回复id
	@JsonProperty
	private String RContent; // 回复内容
	@JsonProperty
	private String ShareContent; // 转发内容
	/**
	 * Kept as the raw string from JSON; nothing here parses it, so formatting and comparing times
	 * is up to the caller.
	 */
	@JsonProperty
	private String OpTime; // 操作时间
	/**
	 * A String, unlike the int MsgType, so it must be compared as text.
	 */
	@JsonProperty
	private String MsgStatus;
	@JsonProperty
	private String TwRefContent;
	/**
	 * A primitive long, so a response without this key leaves it at 0.
	 */
	@JsonProperty
	private long AuthorShareGameID;

	public int getMsgType() {
		return MsgType;
	}

	public void setMsgType(int msgType) {
		MsgType = msgType;
	}

	public long getUserID() {
		return UserID;
	}

	public void setUserID(long userID) {
		UserID = userID;
	}

	public long getOpUserID() {
		return OpUserID;
	}

	public void setOpUserID(long opUserID) {
		OpUserID = opUserID;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getHeadImgPath() {
		return HeadImgPath;
	}

	public void setHeadImgPath(String headImgPath) {
		HeadImgPath = headImgPath;
	}

	public long getTwitterID() {
		return TwitterID;
	}

	public void setTwitterID(long twitterID) {
		TwitterID = twitterID;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public long getTopicID() {
		return TopicID;
	}

	public void setTopicID(long topicID) {
		TopicID = topicID;
	}

	public String getTopicName() {
		return TopicName;
	}

	public void setTopicName(String topicName) {
		TopicName = topicName;
	}

	public long getRID() {
		return RID;
	}

	public void setRID(long rID) {
		RID = rID;
	}

	public String getRContent() {
		return RContent;
	}

	public void setRContent(String rContent) {
		RContent = rContent;
	}

	public String getShareContent() {
		return ShareContent;
	}

	public void setShareContent(String shareContent) {
		ShareContent = shareContent;
	}

	public String getOpTime() {
		return OpTime;
	}

	public void setOpTime(String opTime) {
		OpTime = opTime;
	}

	public String getMsgStatus() {
		return MsgStatus;
	}

	public void setMsgStatus(String msgStatus) {
		MsgStatus = msgStatus;
	}

	public String getTwRefContent() {
		return TwRefContent;
	}

	public void setTwRefContent(String twRefContent) {
		TwRefContent = twRefContent;
	}

	public long getAuthorShareGameID() {
		return AuthorShareGameID;
	}

	public void setAuthorShareGameID(long authorShareGameID) {
		AuthorShareGameID = authorShareGameID;
	}

}
