package com.eldero.model.entity;

/**
 * 自定义推送消息的内容，由 Gson 从 {"infoId":…} 读出
 */
public class PushEntity {

	/**
	 * There is no setter. Gson fills this field by its name, so renaming it stops "infoId" from
	 * being read.
	 */
	private String infoId;

	public String getInfoId() { return infoId; }
}
