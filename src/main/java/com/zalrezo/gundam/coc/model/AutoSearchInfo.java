/*
 * Holds twelve text-valued settings for an automatic search in a Serializable bean that has one
 * getter and one setter per field. Nothing here parses or checks the values, so any reader that
 * needs a number has to convert the string itself. Unlike the other model classes in this package,
 * it has no Jackson annotations.
 */
package com.zalrezo.gundam.coc.model;

import java.io.Serializable;

public class AutoSearchInfo implements Serializable {

	/**
	 * Every field starts as the string "0" rather than null, so a fresh instance that is read
	 * before any setter runs still returns non-null text.
	 */
	private String goldCollector = "0";
	private String elixirCollector = "0";
	private String darkElixirCollector = "0";
	private String gold = "0";
	private String water = "0";
	private String oil = "0";
	private String cup = "0";
	private String building = "0";
	private String distance = "0";
	private String condition = "0";
	/**
	 * The last two fields use underscored names, and their accessors keep the underscores exactly,
	 * as in getCondition_search_toast_sound and setCondition_search_toast_vibrator.
	 */
	private String condition_search_toast_sound = "0";
	private String condition_search_toast_vibrator = "0";

	public String getGoldCollector() {
		return goldCollector;
	}

	/**
	 * Each setter stores the argument as given and replaces the "0" default, even when the
	 * argument is null, empty or not numeric.
	 */
	public void setGoldCollector(String goldCollector) {
		this.goldCollector = goldCollector;
	}

	public String getElixirCollector() {
		return elixirCollector;
	}

	public void setElixirCollector(String elixirCollector) {
		this.elixirCollector = elixirCollector;
	}

	public String getDarkElixirCollector() {
		return darkElixirCollector;
	}

	public void setDarkElixirCollector(String darkElixirCollector) {
		this.darkElixirCollector = darkElixirCollector;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getWater() {
		return water;
	}

	public void setWater(String water) {
		this.water = water;
	}

	public String getOil() {
		return oil;
	}

	public void setOil(String oil) {
		this.oil = oil;
	}

	public String getCup() {
		return cup;
	}

	public void setCup(String cup) {
		this.cup = cup;
	}

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getCondition_search_toast_sound() {
		return condition_search_toast_sound;
	}

	public void setCondition_search_toast_sound(
			String condition_search_toast_sound) {
		this.condition_search_toast_sound = condition_search_toast_sound;
	}

	public String getCondition_search_toast_vibrator() {
		return condition_search_toast_vibrator;
	}

	public void setCondition_search_toast_vibrator(
			String condition_search_toast_vibrator) {
		this.condition_search_toast_vibrator = condition_search_toast_vibrator;
	}

}
