package com.pelbevik.android.entity.output;

/**
 * <p>Description: 获取群信息请求</p>
 *
 */
public class GroupSearchCondition {
	/**
	 * 关键字
	 */
	public String  key;
	/**
	 * 群类型，为空表示所有群
	 */
	public Byte teamType;
	/**
	 * 群id，为空表示所有群或指定关键字匹配的所有群；不为空表示指定群id的群
	 */
	public Long groupId;
}
