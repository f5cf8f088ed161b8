package com.eldero.android.base.jmportal.view;

/**
 * 拖动排序列表中一行被放下时的回调
 */
public interface DropListener {

	/**
	 * @param from 拖动的行
	 * @param to 放下的位置
	 */
	void onItemDropped(int from, int to);
}
