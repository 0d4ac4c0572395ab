/*
 * Holds launch statistics for one watched app: how many times it started and how long it ran. The
 * run time is kept twice, as text in StartTM and as a number in StartTMLong. The class has no JSON
 * annotations.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

public class OtherApkMessageItem implements Serializable {
	private int StartNum;//启动次数
	private String StartTM;//运行时长
	private String AppName;//需要监测的apk名字
	/**
	 * A boxed Long, so it is null until set, and unboxing it into a long without a null check
	 * throws NullPointerException.
	 */
	private Long StartTMLong;//运行时长long 类型

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public int getStartNum() {
		return StartNum;
	}

	public void setStartNum(int startNum) {
		StartNum = startNum;
	}

	public String getStartTM() {
		return StartTM;
	}

	public void setStartTM(String startTM) {
		StartTM = startTM;
	}

	public Long getStartTMLong() {
		return StartTMLong;
	}

	public void setStartTMLong(Long startTMLong) {
		StartTMLong = startTMLong;
	}
}
