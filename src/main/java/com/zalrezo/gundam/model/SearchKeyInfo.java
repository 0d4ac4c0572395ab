/*
 * Serializable topic key record (ID, name and image path) bound by Jackson 1.x through its
 * annotated fields, plus three string key constants.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class SearchKeyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These three key strings are public constants for callers; nothing in this class reads them,
	 * so renaming one changes only the code that refers to it.
	 */
	public static final String SEARCH_KEY_INFO_LIST = "search_key_info_list";
	public static final String SEARCH_KEY_INFO = "search_key_info";
	public static final String TOPIC_KEY = "topic_key";

	@JsonProperty
	private long TopicID;
	@JsonProperty
	private String TopicName;
	@JsonProperty
	private String ImgPath;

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

	public String getImgPath() {
		return ImgPath;
	}

	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}
}
