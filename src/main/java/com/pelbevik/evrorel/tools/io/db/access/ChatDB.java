/*
 * Singleton access layer for the chat table, where each conversation is found by the logged-in
 * user's id, chatType and chatUid. createOrUpdate merges an incoming chat into any stored row for
 * the same pair and keeps whichever newest time and content is later. It can post EventChatAdded.
 * Deletes also remove the conversation's messages through ChatMessageDB and may post
 * EventChatDelete. Updates can post EventChatUpdate, and most methods print SQLExceptions and
 * return null, 0 or an empty list instead of throwing.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.domain.events.EventChatAdded;
import com.pelbevik.evrorel.domain.events.EventChatDelete;
import com.pelbevik.evrorel.domain.events.EventChatUpdate;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.io.db.CommDBHelper;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChatDB {

	/**
	 * DAO keyed by the Integer id column, obtained once from CommDBHelper.
	 */
	private Dao<Chat, Integer> dao;

	// 创建单例
	private static volatile ChatDB instance;

	private ChatDB() {
		dao = CommDBHelper.getInstace().getChatDao();
	}

	public static ChatDB getInstance() {
		synchronized (ChatDB.class) {
			if (null == instance) {
				instance = new ChatDB();
			}
		}
		return instance;
	}

	/**
	 * 新增或更新
	 * @param chat 要插入或添加的ChatDB
	 * @param isPostEvent 是否发送新增通知
	 */
	public synchronized Chat createOrUpdate(Chat chat,boolean isPostEvent) {
		// The method is synchronized on the singleton, so two createOrUpdate calls cannot
		// interleave their lookup and write.
		int cnt = 0;
		if(chat != null) {
			try {
				Chat old = query(chat.chatType, chat.chatUid);
				if(old != null) {
					// Reusing the stored id makes createOrUpdate update that row instead of
					// inserting a second row for the same conversation.
					chat.id = old.id;
					// Keeps the later message; for example, stored newestTime 200 and incoming 150
					// leave 200 with its stored content.
					if(old.newestTime > chat.newestTime) {
						chat.newestTime = old.newestTime;
						chat.newestContent = old.newestContent;
					}
				}
				cnt = dao.createOrUpdate(chat).getNumLinesChanged();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if(cnt > 0) {
			try {
				// Reads back the generated id after an insert. Null is returned when chat is null,
				// nothing changed or an SQLException occurs.
				chat.id = dao.extractId(chat);
				if(isPostEvent) {
					EventUtil.post(new EventChatAdded(chat));
				}
				return chat;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 删除聊天记录
	 * @param chatType 聊天类型
	 * @param chatUid 聊天对象的id
	 * @return 删除的行数
	 */
	public int delete(int chatType,long chatUid) {
		DeleteBuilder<Chat, Integer> dl = dao.deleteBuilder();
		Where<Chat, Integer> where = dl.where();
		int cnt=0;
		try {
			where.eq("myUserId", AuthManager.getInstance().getUserId());
			where.and();
			where.eq("chatType", chatType);
			where.and();
			where.eq("chatUid", chatUid);
			cnt = dl.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if(cnt>0) {
			// Messages are cleared only when a chat row was removed; both flags passed are false.
			ChatMessageDB.getInstance().deletMessage(chatUid, chatType,false,false);
		}
		return cnt;
	}

	/**
	 * 删除聊天记录
	 * @param chatId
	 * @param isPostEvent 是否发送删除通知
	 * @return 删除的行数
	 */
	public int deleteById(int chatId, boolean isPostEvent) {
		// The row is read first because its chatUid and chatType are needed to delete its
		// messages; 0 is returned if the row is missing or the delete throws.
		Chat deletedChat = queryById(chatId);
		if(deletedChat != null) {
			try {
				dao.deleteById(chatId);
			} catch (SQLException e) {
				e.printStackTrace();
				return 0;
			}
			ChatMessageDB.getInstance().deletMessage(deletedChat.chatUid, deletedChat.chatType, false, false);
			if(isPostEvent){
				EventUtil.post(new EventChatDelete(chatId));
			}
			return 1;
		} else 
			return 0;
	}

	/**
	 * 获取聊天信息
	 * @param chatId
	 * @return
	 */
	public Chat queryById(int chatId) {
		try {
			return dao.queryForId(chatId);
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 查询聊天记录
	 * @param chatType 聊天类型
	 * @param chatUid 聊天对象的id
	 * @return
	 */
	public Chat query(int chatType,long chatUid) {
		QueryBuilder<Chat, Integer> q = dao.queryBuilder();
		Where<Chat, Integer> where = q.where();
		try {
			where.eq("myUserId", AuthManager.getInstance().getUserId());
			where.and();
			where.eq("chatType", chatType);
			where.and();
			where.eq("chatUid", chatUid);
			// Gives the first matching row, or null if none matches or the query fails.
			return q.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取聊天信息
	 * 
	 * @return
	 */
	public List<Chat> queryAll() {
		List<Chat> chats = null;
		QueryBuilder<Chat, Integer> queryBuilder = dao.queryBuilder();
		try {
			Where<Chat, Integer> where = queryBuilder.where();
			where.eq("myUserId", AuthManager.getInstance().getUserId());
			where.and();
			where.eq("msgSource", 0);
			// Only rows with msgSource 0 are listed, newest first.
			queryBuilder.orderBy("newestTime", false);
			chats = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Replaces the null left by a failed query, so callers always get a list.
		if(chats == null)
			chats = new LinkedList<Chat>();
		return chats;
	}

	/**
	 * 更新聊天记录
	 * 
	 * @param chat
	 * @return
	 */
	public int update(Chat chat,boolean isPostEvent) {
		int result = 0;
		try {
			// Writes every mapped field of chat to the row with the same id.
			result = dao.update(chat);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (result > 0&&isPostEvent) {
			EventUtil.post(new EventChatUpdate(chat));
		}
		return result;
	}

	public int update(Chat chat, HashMap<String, Object> entrys) {
		// Defaults to posting the update event.
		return update(chat, entrys, true);
	}
	
	/**
	 * 更新聊天记录
	 * 
	 * @param chat
	 * @param entrys
	 * @return
	 */
	public int update(Chat chat, HashMap<String, Object> entrys, boolean isSendEvent) {
		// An id below 1 means the chat has no stored row. A null or empty map has nothing to
		// write, so 0 is returned without touching the database.
		if (chat.id < 1 || entrys == null || entrys.size() < 1) {
			return 0;
		}
		int result = 0;
		UpdateBuilder<Chat, Integer> builder = dao.updateBuilder();
		try {
			Where<Chat, Integer> where = builder.where();
			where.eq("id", chat.id);
			for (Map.Entry<String, Object> entry : entrys.entrySet()) {
				Object value = entry.getValue();
				if (value instanceof String) {
					// String values go through SqliteUtil.filterSqliteValue before being set, and
					// other types are written as given.
					value = SqliteUtil.filterSqliteValue((String) value);
					builder.updateColumnValue(entry.getKey(), value);
				}
				else
					builder.updateColumnValue(entry.getKey(), value);
			}
			result = builder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if(result > 0 &&isSendEvent) {
			// The event carries the row re-read from the table, so it reflects the columns just
			// written rather than the partly stale chat argument.
			EventUtil.post(new EventChatUpdate(queryById(chat.id)));
		}
		return result;
	}
	
	
}
