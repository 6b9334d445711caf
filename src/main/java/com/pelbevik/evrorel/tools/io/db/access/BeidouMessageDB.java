/*
 * Reads and writes Beidou chat messages in an ORMLite table from CommDBHelper, limiting most
 * queries to the signed-in user's myUserId. Writes keep other parts in step. Creating a message
 * creates or updates its Chat row and may prompt BeidouMessageSender to send the next message.
 * Deletes can remove a chat left with no messages, and updates post EventBeidouMessageUpdate when
 * notification is requested. Most methods pass a SQLException to handleException and then return
 * 0, false, null or an empty list instead of throwing.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import com.j256.ormlite.SqliteUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.domain.events.EventBeidouMessageAdded;
import com.pelbevik.evrorel.domain.events.EventBeidouMessageDelete;
import com.pelbevik.evrorel.domain.events.EventBeidouMessageUpdate;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BeidouMessageSender;
import com.pelbevik.evrorel.tools.business.models.chat.BeidouMessage;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.io.db.CommDBHelper;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * 北斗消息记录数据库操作类
 *
 */
public class BeidouMessageDB {

	private Dao<BeidouMessage, Long> dao = null;
	private static volatile BeidouMessageDB instance = null;
	
	private BeidouMessageDB() {
		dao = CommDBHelper.getInstace().getBeidouMessageDao();
	}
	
	/**
	 * Takes the class lock on every call; the single instance keeps the DAO fetched in the
	 * constructor.
	 */
	public static BeidouMessageDB getInstance() {
		synchronized (BeidouMessageDB.class) {
			if (instance == null) {
				instance = new BeidouMessageDB();
			}
		}
		return instance;
	}
	
	/**
	 * Runs BeidouMessage.upgrade23 on the writable database and logs the message; it neither
	 * rethrows nor retries, so callers go on with their default result.
	 */
	private void handleException(SQLException e) {
		BeidouMessage.upgrade23(CommDBHelper.getInstace().getWritableDatabase());
		LogUtil.e(e.getMessage());
	}
	
	/**
	 * The Chat row gets its type and uid from the message and its name and second uid from
	 * chatName and chatUid; returns true only when both the insert and the follow-up steps
	 * succeed.
	 */
	public boolean createBeidouMsg(BeidouMessage beidouMessage, String chatName, long chatUid, boolean isNeedNotify) {
		int result = 0;
		try {
			result = dao.create(beidouMessage);
		} catch (SQLException e) {
			handleException(e);
		}
		// A failed insert returns false before any chat, event or sending work.
		if (result <=0) {
			return false;
		}
		try {
			// Copies the generated id back into the message so the posted event and later updates
			// carry it.
			beidouMessage.id = dao.extractId(beidouMessage);
			Chat chat = new Chat(beidouMessage.chatType, beidouMessage.chatUid, chatName, chatUid);
			chat.msgSource = 1;
			ChatDB.getInstance().createOrUpdate(chat,true);
			if (isNeedNotify) EventBus.getDefault().post(new EventBeidouMessageAdded(beidouMessage));
			// Any msgStatus other than 1 prompts the sender to move on to its next message.
			if (beidouMessage.msgStatus != 1) {
				BeidouMessageSender.getInstance().sendNext();
			}
		} catch (SQLException e) {
			handleException(e);
			return false;
		}
		return true;
	}
	
	/**
	 * Deletes each message of the chat one by one with chat removal off, then removes the chat at
	 * most once; the result counts messages found, not rows whose delete succeeded.
	 */
	public int deletMessage(final long chatUid, final int chatType, final boolean isNeedDeletChat, final boolean isNeedNotify){
		// All deletes and the chat removal run inside one EvrorelToolsDBHelper transaction.
		return EvrorelToolsDBHelper.getInstace().transaction(new Callable<Integer>() {

			@Override
			public Integer call() throws Exception {
				int num = 0;
				List<BeidouMessage> messages = getInstance().query(chatUid, chatType);
				for(BeidouMessage message : messages ){
					deleteById(message.id,false,isNeedNotify);
					num++;
				}
				if(isNeedDeletChat&&queryCount(chatUid,chatType)<1){
					ChatDB.getInstance().delete(chatType, chatUid);
				}
				return num;
			}
		});
	}

	/**
	 * 根据消息id删除消息，并根据需要删除已无消息的会话
	 * @param msgId
	 * @param isNeedDeletChat
     */
	public int deleteById(long msgId, boolean isNeedDeletChat, boolean isNeedNotify) {
		// Loads the row first so its chatUid and chatType are still known after the delete; an
		// unknown id returns 0 with no event.
		BeidouMessage beidouMessage = queryById(msgId);
		int result = 0;
		if (beidouMessage != null) {
			try {
				result = dao.deleteById(msgId);
			} catch (SQLException e) {
				handleException(e);
			}
			// Chat removal and the delete event follow only a delete that changed a row.
			if(result>0){
				if(isNeedDeletChat&&queryCount(beidouMessage.chatUid,beidouMessage.chatType)<1){
					ChatDB.getInstance().delete(beidouMessage.chatType, beidouMessage.chatUid);
				}
				if(isNeedNotify){
					EventUtil.post(new EventBeidouMessageDelete(Long.valueOf(msgId)));
				}
			}
		}
		return result;
	}

	/**
	 * 只有登录了才可以操作
	 *
	 * @return
     */
	public List<BeidouMessage> getUnreadBeidouMessage() {
		List<BeidouMessage> list = null;
		// Without auth info no query runs and an empty list is returned; readStatus of 0 or below
		// counts as unread.
		if (AuthManager.getInstance().getAuthInfo() != null) {
			QueryBuilder<BeidouMessage, Long> queryBuilder = dao.queryBuilder();
			Where<BeidouMessage, Long> where = queryBuilder.where();
			try {
				where.eq("myUserId", AuthManager.getInstance().getUserId());
				where.and();
				where.le("readStatus", 0);
				list = queryBuilder.query();
			} catch (SQLException e) {
				handleException(e);
			}
		}
		return list == null ? new LinkedList<BeidouMessage>() : list;
	}

	public int getUnreadMessageNum() {
		AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
		// Without auth info the count is 0 and no query runs.
		if (authInfo == null) {
			return 0;
		}
		int num = 0;
		QueryBuilder<BeidouMessage, Long> queryBuilder = dao.queryBuilder();
		Where<BeidouMessage, Long> where = queryBuilder.where();
		try {
			where.eq("myUserId", AuthManager.getInstance().getUserId());
			where.and();
			where.le("readStatus", 0);
			num = (int) queryBuilder.countOf();
		} catch (SQLException e) {
			handleException(e);
		}
		return num;
	}

	/**
	 * 判断消息是否已存在
	 *
	 * @param message
	 * @return
	 */
	public boolean isAlreadyHave(BeidouMessage message) {
		QueryBuilder<BeidouMessage, Long> queryBuilder = dao.queryBuilder();
		Where<BeidouMessage, Long> where = queryBuilder.where();
		boolean ret = false;
		// A message counts as existing when all six fields match a stored row; ids are not
		// compared.
		try {
			where.eq("myUserId", message.myUserId);
			where.and();
			where.eq("chatUid", message.chatUid);
			where.and();
			where.eq("chatType", message.chatType);
			where.and();
			where.eq("utcTime", message.utcTime);
			where.and();
			where.eq("fromUserId", message.fromUserId);
			where.and();
			where.eq("isSend", message.isSend);
			if (queryBuilder.countOf() > 0) {
				ret = true;
			}
		} catch (SQLException e) {
			handleException(e);
		}
		return ret;
	}

	/**
	 * 获取会话的所有消息
	 *
	 * @param chatUid
	 * @param chatType
	 * @return
     */
	public List<BeidouMessage> query(long chatUid, int chatType){
		QueryBuilder<BeidouMessage, Long> queryBuilder = dao.queryBuilder();
		Where<BeidouMessage, Long> where = queryBuilder.where();
		List<BeidouMessage> list = null;
		try {
			where.eq("myUserId", AuthManager.getInstance().getUserId());
			where.and();
			where.eq("chatUid", chatUid);
			where.and();
			where.eq("chatType", chatType);
			// Oldest message first.
			queryBuilder.orderBy("utcTime", true);
			list = queryBuilder.query();
		} catch (SQLException e) {
			handleException(e);
		}
		return list == null ? new LinkedList<BeidouMessage>() : list;
	}

	/**
	 * 获取会话中指定时间之前的消息
	 * @param chatUid
	 * @param chatType
	 * @param selectStartTime
	 * @param limit 传-1或0表示查询所有
	 * @return
	 */
	public List<BeidouMessage> queryBeforeTime(long chatUid, int chatType, long selectStartTime,long limit){
		QueryBuilder<BeidouMessage, Long> queryBuilder = dao.queryBuilder();
		Where<BeidouMessage, Long> where = queryBuilder.where();
		List<BeidouMessage> list = null;
		// Strictly before selectStartTime; with a limit the newest matching rows are taken, then
		// returned in ascending order.
		try {
			where.eq("myUserId", AuthManager.getInstance().getUserId());
			where.and();
			where.eq("chatUid", chatUid);
			where.and();
			where.eq("chatType", chatType);
			where.and();
			where.lt("utcTime", selectStartTime);
			// Example: messages at 10, 20, 30 and 40, selectStartTime 35, limit 2: descending
			// order gives 30, 20 after the limit, and reversing returns 20, 30.
			queryBuilder.orderBy("utcTime", false);
			if(limit>0){
				queryBuilder.limit(limit);
			}
			list = queryBuilder.query();
			if (list != null) {
				Collections.reverse(list);
			}
		} catch (SQLException e) {
			handleException(e);
		}
		return list == null ? new LinkedList<BeidouMessage>() : list;
	}
	
	/**
	 * Returns null when no row has the id or the query fails.
	 */
	public BeidouMessage queryById(long msgId) {
		BeidouMessage message = null;
		try {
			message = dao.queryForId(msgId);
		} catch (SQLException e) {
			handleException(e);
		}
		return message;
	}
	
	public List<BeidouMessage> queryByIds(Set<Integer> msgIds) {
		QueryBuilder<BeidouMessage, Long> queryBuilder = dao.queryBuilder();
		// Unlike the chat queries, this one is not limited to the current user.
		Where<BeidouMessage, Long> where = queryBuilder.where();
		List<BeidouMessage> list = null;
		try {
			where.in("id", msgIds);
			list = queryBuilder.query();
		} catch (SQLException e) {
			handleException(e);
		}
		return list == null ? new LinkedList<BeidouMessage>() : list;
	}

	/**
	 * Counts by loading every matching row and taking the list size; returns 0 when the query
	 * fails.
	 */
	public int queryCount(long chatUid, int chatType){
		QueryBuilder<BeidouMessage, Long> queryBuilder = dao.queryBuilder();
		Where<BeidouMessage, Long> where = queryBuilder.where();
		List<BeidouMessage> list = null;
		try {
			where.eq("myUserId", AuthManager.getInstance().getUserId());
			where.and();
			where.eq("chatUid", chatUid);
			where.and();
			where.eq("chatType", chatType);
			queryBuilder.orderBy("utcTime", true);
			list = queryBuilder.query();
		} catch (SQLException e) {
			handleException(e);
		}
		return list == null ? 0 : list.size();
	}
	
	/**
	 * 获取会话的最新消息
	 *
	 * @param chatUid
	 * @param chatType
	 * @return
	 */
	public BeidouMessage queryNewest(long chatUid, int chatType){
		QueryBuilder<BeidouMessage, Long> queryBuilder = dao.queryBuilder();
		Where<BeidouMessage, Long> where = queryBuilder.where();
		BeidouMessage message = null;
		try {
			where.eq("myUserId", AuthManager.getInstance().getUserId());
			where.and();
			where.eq("chatUid", chatUid);
			where.and();
			where.eq("chatType", chatType);
			queryBuilder.orderBy("utcTime", false);
			// queryForFirst gives the latest message by utcTime, or null for an empty chat.
			message= queryBuilder.queryForFirst();
		} catch (SQLException e) {
			handleException(e);
		}
		return message;
	}

	/**
	 * 获取会话中最新接收的消息
	 * @param chatUid
	 * @param chatType
     * @return
     */
	public BeidouMessage queryNewestReceiveMessage(long chatUid, int chatType){
		QueryBuilder<BeidouMessage, Long> queryBuilder = dao.queryBuilder();
		Where<BeidouMessage, Long> where = queryBuilder.where();
		BeidouMessage message = null;
		try {
			where.eq("myUserId", AuthManager.getInstance().getUserId());
			where.and();
			where.eq("chatUid", chatUid);
			where.and();
			where.eq("chatType", chatType);
			where.and();
			where.ne("fromUserId", AuthManager.getInstance().getUserId());
			// Messages sent by the current user are excluded, so the newest one from another
			// sender is returned.
			queryBuilder.orderBy("utcTime", false);
			message= queryBuilder.queryForFirst();
		} catch (SQLException e) {
			handleException(e);
		}
		return message;
	}

	/**
	 * 获取会话的未读消息数
	 *
	 * @param chatUid
	 * @param chatType
	 * @return
	 */
	public long queryUnReadCount(long chatUid, int chatType){
		QueryBuilder<BeidouMessage, Long> queryBuilder = dao.queryBuilder();
		Where<BeidouMessage, Long> where = queryBuilder.where();
		long list = 0;
		try {
			where.eq("myUserId", AuthManager.getInstance().getUserId());
			where.and();
			where.eq("chatUid", chatUid);
			where.and();
			where.eq("chatType", chatType);
			where.and();
			where.le("readStatus", 0);
			// Counts rows with readStatus 0 or below in this chat for the current user.
			list = queryBuilder.countOf();
		} catch (SQLException e) {
			handleException(e);
		}
		return list;
	}

	/**
	 * 找到所有未发送消息
	 *
	 * @return
	 */
	public ArrayList<BeidouMessage> queryUnsendMsgs() {
		QueryBuilder<BeidouMessage, Long> queryBuilder = dao.queryBuilder();
		Where<BeidouMessage, Long> where = queryBuilder.where();
		ArrayList<BeidouMessage> list = null;
		try {
			where.eq("myUserId", AuthManager.getInstance().getUserId())
				.and()
				.eq("msgStatus", 0);
			queryBuilder.orderBy("utcTime", true);
			// Logs the prepared SQL on every call.
			LogUtil.e("queryUnsendMsgs : " + queryBuilder.prepareStatementString());
			// Copies the result into an ArrayList to match the return type.
			list = new ArrayList<BeidouMessage>(queryBuilder.query());
		} catch (SQLException e) {
			handleException(e);
		}
		return list == null ? new ArrayList<BeidouMessage>() : list;
	}
	
	/**
	 * 更新消息
	 *
	 * @param message
	 * @param isNeedNotify 消息是否需要通知上层
	 * @return
	 */
	public int update(BeidouMessage message, boolean isNeedNotify) {
		int result = 0;
		try {
			result = dao.update(message);
		} catch (SQLException e) {
			handleException(e);
		}
		if(result>0){
			// A successful update that leaves msgStatus at 0 prompts the sender to continue.
			if (message.msgStatus == 0) {
				BeidouMessageSender.getInstance().sendNext();
			}
			if(isNeedNotify){
				EventUtil.post(new EventBeidouMessageUpdate(message));
			}
		}
		return result;
	}

	public int updateAllReadStatus(int type,long uid){
		// Rejects a negative type or non-positive uid without touching the table.
		if(type<0||uid<=0){
			return 0;
		}
		int num = 0;
		UpdateBuilder<BeidouMessage, Long> updateBuilder = dao.updateBuilder();
		Where<BeidouMessage, Long> where = updateBuilder.where();
		// Filtered by myUserId, so only the current user's unread rows in the chat are marked.
		try {
			where.eq("myUserId", AuthManager.getInstance().getUserId());
			where.and();
			where.eq("chatType", type);
			where.and();
			where.eq("chatUid", uid);
			where.and();
			where.le("readStatus", 0);
			updateBuilder.updateColumnValue("readStatus", 1);
			num = updateBuilder.update();
		} catch (SQLException e) {
			handleException(e);
		}
		if (num > 0) {
			// Posts an empty list instead of the changed messages, so listeners learn only that
			// read states changed.
			EventUtil.post(new EventBeidouMessageUpdate(new LinkedList<BeidouMessage>()));
		}
		return num;
	}
	
	public int update(long messageId, HashMap<String, Object> fieldsToValues) {
		// Same as the three-argument form with notification on.
		return update(messageId,fieldsToValues,true);
	}
	
	/**
	 * 更新消息的指定字段
	 * @param messageId
	 * @param fieldsToValues map 列名-值
	 * @return
	 */
	public int update(long messageId, HashMap<String, Object> fieldsToValues,boolean isNeedNotify) {
		// An id below 1 or a null or empty map returns 0 without a query.
		if (messageId < 1 || fieldsToValues == null || fieldsToValues.size() < 1) {
			return 0;
		}
		int num = 0;
		UpdateBuilder<BeidouMessage, Long> updateBuilder = dao.updateBuilder();
		try {
			Where<BeidouMessage, Long> where = updateBuilder.where();
			where.eq("id", messageId);

			Iterator iterator = fieldsToValues.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator
						.next();
				Object value = entry.getValue();
				// String values go through SqliteUtil.filterSqliteValue before being set; other
				// values are set unchanged.
				if (value instanceof String) {
					String valueStr = value.toString();
					String sqlValue = SqliteUtil.filterSqliteValue(valueStr);
					updateBuilder.updateColumnValue(entry.getKey(), sqlValue);
				} else {
					updateBuilder.updateColumnValue(entry.getKey(), value);
				}
			}
			num = updateBuilder.update();
		} catch (SQLException e) {
			handleException(e);
		}
		if (num > 0&&isNeedNotify) {
			// Re-reads the row so the event carries its values after the update.
			EventUtil.post(new EventBeidouMessageUpdate(queryById(messageId)));
		}
		return num;
	}
	
}
