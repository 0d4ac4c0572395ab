/*
 * Serializable topic record that extends AttentionInfo and adds the topic's ID, name, image path,
 * script count, package, a recommendation flag and a background image, each bound by Jackson 1.x
 * under its field name. Alongside these it keeps a time value that carries no annotation.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * 描述：话题信息
 */
public class TopicInfo extends AttentionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty
	private long TopicID;

	@JsonProperty
	private String TopicName;

	@JsonProperty
	private String ImgPath;

	@JsonProperty
	private int ScriptCount;

	@JsonProperty
	private String Package;

	/**
	 * Not annotated, unlike its neighbours, so JSON binding of this value depends only on whether
	 * the mapper auto-detects getTime and setTime.
	 */
	private long time;

	@JsonProperty
	private int IfRecommend;

	@JsonProperty
	private String BgImg;

	public int getIfRecommend() {
		return IfRecommend;
	}

	public void setIfRecommend(int ifRecommend) {
		IfRecommend = ifRecommend;
	}

	public String getBgImg() {
		return BgImg;
	}

	public void setBgImg(String bgImg) {
		BgImg = bgImg;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getPackage() {
		return Package;
	}

	/**
	 * The parameter cannot be named package because that is a reserved word, so it is package1;
	 * the JSON key stays "Package".
	 */
	public void setPackage(String package1) {
		Package = package1;
	}

	public String getTopicName() {
		return TopicName;
	}

	public void setTopicName(String topicName) {
		TopicName = topicName;
	}

	public long getTopicID() {
		return TopicID;
	}

	public void setTopicID(long topicID) {
		TopicID = topicID;
	}

	public String getImgPath() {
		return ImgPath;
	}

	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}

	public int getScriptCount() {
		return ScriptCount;
	}

	public void setScriptCount(int scriptCount) {
		ScriptCount = scriptCount;
	}

}
