/*
 * Manages the current user's recent-chat rows through a lazily created singleton. Reads filter on
 * the admin column, and the full list comes back newest first by lastUpdateTime. String values go
 * through escape before being placed in SQL.
 */
package com.dradebex.hailiaosdk.dao;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.entity.RecentChat;

import java.util.List;

/**
 * 最近聊天列表
 * 
 */
public class RecentChatDao {

	private static RecentChatDao recentChatDao;

	/**
	 * The first call creates the instance and checks that the RecentChat table exists.
	 */
	public static RecentChatDao getInstance() {
		if (recentChatDao == null) {
			recentChatDao = new RecentChatDao();
			MainApp.getInstance().getDb().checkTableExist(RecentChat.class);
		}
		return recentChatDao;
	}

	public void deleteRecentChat(RecentChat recentChat) {
		MainApp.getInstance().getDb().delete(recentChat);
	}

	public List<RecentChat> getRecentChats() {
		return MainApp.getInstance().getDb()
				.findAllByWhere(RecentChat.class, " admin='"+escape(MainApp.getInstance().getUserphone()) +"' order by lastUpdateTime desc ");
	}

	/**
	 * Only chatTo goes into SQL; the admin match is done in Java by comparing the string form of
	 * the current user's phone, so a null phone is compared as the text null.
	 */
	public RecentChat getRencentChatByChatTo(String chatTo) {
		List<RecentChat> list = MainApp.getInstance().getDb()
				.findAllByWhere(RecentChat.class, "chatTo='"+escape(chatTo) +"'");
		// Matches on chatTo and returns the current admin's row, or null when no row matches.
		for (int i = 0; list != null && i < list.size(); i++) {
			if (String.valueOf(MainApp.getInstance().getUserphone()).equals(list.get(i).getAdmin())) return list.get(i);
		}
		return null;
	}

	/**
	 * Returns the same object that was passed in, after saveBindId.
	 */
	public RecentChat saveRecentChat(RecentChat recentChat) {
		MainApp.getInstance().getDb().saveBindId(recentChat);
		return recentChat;
	}
	public void updateRecentChat(RecentChat recentChat) {
		MainApp.getInstance().getDb().update(recentChat);
	}

	private static String escape(Object value) {
		return String.valueOf(value).replace("'", "''");
	}


}
