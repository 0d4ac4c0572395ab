/*
 * Extends TwitterInfo with a start or update time, read from JSON as "StartTime", and an IfAdd
 * flag; IndexResultInfo uses it for LastScript and NewVersion.
 */
package com.zalrezo.gundam.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class NewRunInfo extends  TwitterInfo {

	private static final long serialVersionUID = 1L;

	private int IfAdd;

	@JsonProperty
	private String StartTime; // 开始运行或者更新的时间

	public int getIfAdd() {
		return IfAdd;
	}

	public void setIfAdd(int ifAdd) {
		IfAdd = ifAdd;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
}
