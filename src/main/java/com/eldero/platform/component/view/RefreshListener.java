package com.eldero.platform.component.view;

/**
 * 定义刷新监听器
 */
public interface RefreshListener {
	/**
	 * 刷新
	 */
	public void onRefresh();
}
