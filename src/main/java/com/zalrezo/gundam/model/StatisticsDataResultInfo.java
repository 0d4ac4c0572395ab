/*
 * Holds four int counters (living and download counts for today and yesterday), bound by Jackson
 * 1.x under the field names. No serialVersionUID is declared, so Java derives one from the class
 * shape, and adding or renaming a field changes it.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class StatisticsDataResultInfo implements Serializable {
	@JsonProperty
	private int TodayLiving;

	@JsonProperty
	private int YesterdayLiving;

	@JsonProperty
	private int TodayDownCount;

	@JsonProperty
	private int YesterdayDownCount;

	public int getTodayLiving() {
		return TodayLiving;
	}

	public void setTodayLiving(int todayLiving) {
		TodayLiving = todayLiving;
	}

	public int getYesterdayLiving() {
		return YesterdayLiving;
	}

	public void setYesterdayLiving(int yesterdayLiving) {
		YesterdayLiving = yesterdayLiving;
	}

	public int getTodayDownCount() {
		return TodayDownCount;
	}

	public void setTodayDownCount(int todayDownCount) {
		TodayDownCount = todayDownCount;
	}

	public int getYesterdayDownCount() {
		return YesterdayDownCount;
	}

	public void setYesterdayDownCount(int yesterdayDownCount) {
		YesterdayDownCount = yesterdayDownCount;
	}
}
