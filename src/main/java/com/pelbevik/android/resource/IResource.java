package com.pelbevik.android.resource;

/**
 * 
 * 读取好数据后的一个分发接口
 */

public interface IResource {
	/**
	 * 添加一个任务处理
	 * @param commData
	 */
	public void addTask(AbstractCommData commData);
}
