package com.zalrezo.gundam.coc.uitl.enums;

/**
 * Plugin modes. Reordering the constants changes their ordinal() values.
 */
public enum CocPlugEnum {
	/**嫌疑*/
	DOUBTFUL,
	/**模拟*/
	SIMULATION,
	/**挂机*/
	AOTU,
	KEY_LINE
}
