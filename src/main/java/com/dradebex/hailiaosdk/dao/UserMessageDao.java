/*
 * Stores one-to-one chat messages, scoping each where-clause query by the admin column set to the
 * current username. It also reads the unread total from the recent-chat table. Lookups by msgId,
 * id or status return the newest match by createdTime, or null. Access goes through a lazily
 * created singleton whose first call checks that the UserMessage table exists.
 */
package com.dradebex.hailiaosdk.dao;

import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.entity.RecentChat;
import com.dradebex.hailiaosdk.entity.UserMessage;

import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

import net.tsz.afinal.db.table.TableInfo;

/**
 * 单聊信息表
 */
public class UserMessageDao {

	private static UserMessageDao userMessageDao;

	public static UserMessageDao getInstance() {
		if (userMessageDao == null) {
			userMessageDao = new UserMessageDao();
			MainApp.getInstance().getDb().checkTableExist(UserMessage.class);
		}
		return userMessageDao;
	}

	public void deleteUserMessage(UserMessage userMessage) {
		MainApp.getInstance().getDb().delete(userMessage);
	}

	/**
	 * Admin here is matched against the username, while the other DAOs use the phone.
	 */
	public void deleteUserMessages(String chatTo){
		// 删除当前账号与指定对象的聊天消息
		MainApp.getInstance().getDb()
				.deleteByWhere(UserMessage.class, "chatTo='"+ escape(chatTo) + "' and admin='" + escape(MainApp.getInstance().getUsername())  + "'");
	}
	
	/**
	 * Matches incoming messages only; msgId is an int and is appended unquoted, while the sender
	 * is matched as chatTo.
	 */
	public UserMessage getInUserMessageByMsgId(int msgId,String from){
		List<UserMessage> list = MainApp.getInstance().getDb()
				.findAllByWhere(UserMessage.class, " ioType='IN' " + "and " + " msgId=" + msgId
						 +" and chatTo='"+escape(from)+"'" + " and admin='"+ escape(MainApp.getInstance().getUsername())+"' order by createdTime desc ");
		return list == null || list.size() == 0 ? null : list.get(0);
	}

	public int getNewMsgCount(){
		// Sums unReadCount across the current user's RecentChat rows in a single SQL query, with
		// the result aliased as count.
		String sql = "select sum(unReadCount) count from " + TableInfo.get(RecentChat.class).getTableName() + " where admin = '" + escape(MainApp.getInstance().getUsername()) +  "'";
		DbModel dbModel = MainApp.getInstance().getDb().findDbModelBySQL(sql);

		// SUM gives NULL when no rows match, so that case returns 0; rows with 2 and 3 unread give
		// 5.
		return dbModel.get("count") == null ? 0 : dbModel.getInt("count");
	}

	/**
	 * Unlike the incoming lookup, this has no chat-partner filter: it returns the newest outgoing
	 * message with this msgId for the current user.
	 */
	public UserMessage getOutUserMessageByMsgId(int msgId){
		List<UserMessage> list = MainApp.getInstance().getDb()
				.findAllByWhere(UserMessage.class, " ioType='OUT' " + "and " + " msgId=" + msgId
						 + " and admin='"+ escape(MainApp.getInstance().getUsername())+"' order by createdTime desc ");
		return list == null || list.size() == 0 ? null : list.get(0);
	}

	/**
	 * Looks up by row id, but only outgoing messages can match.
	 */
	public UserMessage getUserMessageById(long id){
		List<UserMessage> list = MainApp.getInstance().getDb()
				.findAllByWhere(UserMessage.class, " ioType='OUT' " + " and id=" + id 
						 +" and admin='"+ escape(MainApp.getInstance().getUsername())+"'");
		return list == null || list.size() == 0 ? null : list.get(0);
	}
	
	/**
	 * Returns the newest outgoing message still in QUEUE status, or null.
	 */
	public UserMessage getUserMessageRecentSent(){
		List<UserMessage> list = MainApp.getInstance().getDb()
				.findAllByWhere(UserMessage.class, " ioType='OUT' " + "and " + "dataStatusType='QUEUE' "
						 +" and admin='"+ escape(MainApp.getInstance().getUsername())+"' order by createdTime desc ");
		return list == null || list.size() == 0 ? null : list.get(0);
	}

	public List<UserMessage> getUserMessages(int offset,String from){
		// The offset is passed to findAllByWhere together with the where clause, which itself sets
		// no order.
		return MainApp.getInstance().getDb().findAllByWhere(UserMessage.class, " chatTo='" + escape(from) + "'" + " and admin='"+ escape(MainApp.getInstance().getUsername())+"'", offset);
	}

	public UserMessage saveUserMessage(UserMessage userMessage) {
		MainApp.getInstance().getDb().saveBindId(userMessage);
		return userMessage;
	}
	public void updateUserMessage(UserMessage userMessage) {
		MainApp.getInstance().getDb().update(userMessage);
	}

	/**
	 * Doubles single quotes inside values placed in quoted SQL literals.
	 */
	private static String escape(Object value) {
		return String.valueOf(value).replace("'", "''");
	}


}
