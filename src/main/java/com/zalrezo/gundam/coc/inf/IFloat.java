/*
 * Contract for floating windows: addFloat shows one, removeFloat hides it.
 */
package com.zalrezo.gundam.coc.inf;

public interface IFloat
{
	/**
	 * 显示浮动窗口
	 */
	public void addFloat();

	/**
	 * 隐藏浮动窗口
	 */
	public void removeFloat();
}
