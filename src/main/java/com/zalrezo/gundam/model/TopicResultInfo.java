/*
 * Topic response built on TwitterPagerInfo, adding the topic's own TopicInfo record and a
 * TopTwitter list, both bound by Jackson 1.x under those field names.
 */
package com.zalrezo.gundam.model;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * 描述：话题结果信息
 */
public class TopicResultInfo extends TwitterPagerInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * This field has the same name as its type. The accessors below spell the type out in full so
	 * the two are easy to tell apart.
	 */
	@JsonProperty
	private TopicInfo TopicInfo;

	@JsonProperty
	private List<TwitterInfo> TopTwitter;

	public com.zalrezo.gundam.model.TopicInfo getTopicInfo() {
		return TopicInfo;
	}

	public void setTopicInfo(com.zalrezo.gundam.model.TopicInfo topicInfo) {
		TopicInfo = topicInfo;
	}

	public List<TwitterInfo> getTopTwitter() {
		return TopTwitter;
	}

	public void setTopTwitter(List<TwitterInfo> topTwitter) {
		TopTwitter = topTwitter;
	}

}
