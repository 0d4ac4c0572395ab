package com.zalrezo.gundam.coc.model;

import java.io.Serializable;

/**
 * 模拟攻打里的一个兵种或法术：数量、等级和开关
 */
public class CocSimulationItemInfo implements Serializable {
	private String Name;
	private String Key;
	private int Level;
	/** -1 表示没有等级设置 */
	private int MaxLevel = -1;
	private int Value;
	private boolean isCheck;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public int getLevel() {
		return Level;
	}

	public void setLevel(int level) {
		Level = level;
	}

	public int getMaxLevel() {
		return MaxLevel;
	}

	public void setMaxLevel(int maxLevel) {
		MaxLevel = maxLevel;
	}

	public int getValue() {
		return Value;
	}

	public void setValue(int value) {
		Value = value;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
