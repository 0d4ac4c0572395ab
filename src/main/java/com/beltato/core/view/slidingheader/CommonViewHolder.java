/*
 * Holds one visible item's data item plus its screen, slot and data positions.
 */
package com.beltato.core.view.slidingheader;

/**
 * 这个类用作滑动图标的item View的临时数据的存放, 其生命周期为从onGetItemView到onItemClick的调用周期, 目的在于保存
 * 当前可视界面的item所对应的数据
 */
public class CommonViewHolder {
	public int positionInScreen;
	public ICommonDataItem item;
	public int positionInData;
	public int screen;
}
