package com.zalrezo.gundam.coc.model;

import java.io.Serializable;

/**
 * 自动捞的一个滑动条：当前值、步长和取值范围
 */
public class CocConfigItemInfo implements Serializable {
	private String Name;
	private int Value;
	private int Step;
	private int MaxValue;
	private int MinValue;
	private int DefaultValue;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getValue() {
		return Value;
	}

	public void setValue(int value) {
		Value = value;
	}

	public int getStep() {
		return Step;
	}

	public void setStep(int step) {
		Step = step;
	}

	public int getMaxValue() {
		return MaxValue;
	}

	public void setMaxValue(int maxValue) {
		MaxValue = maxValue;
	}

	public int getMinValue() {
		return MinValue;
	}

	public void setMinValue(int minValue) {
		MinValue = minValue;
	}

	public int getDefaultValue() {
		return DefaultValue;
	}

	public void setDefaultValue(int defaultValue) {
		DefaultValue = defaultValue;
	}
}
