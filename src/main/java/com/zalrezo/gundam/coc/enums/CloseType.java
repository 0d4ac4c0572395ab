package com.zalrezo.gundam.coc.enums;

/**
 * 关闭类型
 * 
 */
public enum CloseType {
	/*
	 * 怀疑库
	 */
	DOUBTFUL_LIB,
	/*
	 * 无关
	 */
	NONE;

}
