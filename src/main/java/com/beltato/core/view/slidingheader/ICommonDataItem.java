/*
 * Contract for a data item that stores and reports its own position.
 */
package com.beltato.core.view.slidingheader;

public interface ICommonDataItem {
	public void setPosition(int pos);
	public int getPosition();
}
