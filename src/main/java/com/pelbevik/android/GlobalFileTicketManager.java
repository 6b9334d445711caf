/*
 * Process-wide map from message sequence number to file ticket, with every method synchronized on
 * the class so calls from different threads never overlap; a ticket stays until remove is called
 * for its sequence.
 */
package com.pelbevik.android;

import java.util.HashMap;
import java.util.Map;

public class GlobalFileTicketManager {
	private static Map<Short, Long> fileTicketMap = new HashMap<Short, Long>();

	/**
	 * 添加文件唯一标识
	 */
	public synchronized static void addFileTicket(short sequence, Long fileTicket) {
		fileTicketMap.put(sequence, fileTicket);
	}

	/**
	 * 获取文件唯一标识
	 * 
	 * @param sequence
	 *            消息序列号
	 */
	public synchronized static Long getFileTicket(short sequence) {
		return fileTicketMap.get(sequence);
	}

	/**
	 * 删除文件唯一标识
	 * 
	 * @param sequence
	 *            消息序列号
	 */
	public synchronized static void remove(short sequence) {
		Long ticket = fileTicketMap.get(sequence);
		if (ticket != null) {
			fileTicketMap.remove(sequence);
		}
	}
}
