/*
 * Stores and queries Message rows through one ORMLite DAO, with the myUserId column tying each row
 * to the account that received it. Most reads filter by msgType or dataType plus the user that
 * AuthManager reports as logged in, and sort by id descending. Several of them return an empty
 * list, without querying, when nobody is logged in. Saving goes through createOrUpdateMessage,
 * which writes inside the helper's transaction and then posts EventMessageUpdate on the default
 * EventBus. Marking a message read and deleteUnknownMessages post the same event, but only when
 * rows actually change. The Async/Asyn variants hand the same work to ThreadExecuteHelper and
 * report back through a TNotifyListener. Many methods catch SQLException, print it, and return an
 * empty list or a zero count.
 */
package com.pelbevik.evrorel.tools.io.db.access;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelbevik.evrorel.tools.business.models.Message;
import com.pelbevik.evrorel.tools.business.models.events.EventMessageUpdate;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.message.MyMessageType;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

public class MessageDB {
	/**
	 * Set once by getInstace; volatile so other threads see the fully built object.
	 */
	private static volatile MessageDB instance;

	/**
	 * Every call takes the class lock, so the first caller creates the instance and later callers
	 * reuse it.
	 */
	public static MessageDB getInstace() {
		synchronized (MessageDB.class){
			if (instance == null)
				instance = new MessageDB();
		}
		return instance;
	}

	private MessageDB() {
	}

	/**
	 * Taken once when the singleton is built, so EvrorelToolsDBHelper must be usable before the
	 * first getInstace().
	 */
	Dao<Message, Integer> dao = EvrorelToolsDBHelper.getInstace().getMessageDao();

	/**
	 * 获取所有消息
	 */
	public List<Message> getAllMessages() throws SQLException {
		// Logged out means there is no account to filter by, so an empty list is returned without
		// touching the DAO.
		if (AuthManager.getInstance().getAuthInfo() == null)
			return new ArrayList<Message>(1);

		QueryBuilder<Message, Integer> qb = dao.queryBuilder();
		// Only rows received by the current account are returned.
		qb.where().eq("myUserId", AuthManager.getInstance().getAuthInfo().userId);
		qb.orderBy("id", false);
		return qb.query();
	}

	/**
	 * 获取所有消息
	 */
	public void getAllMessagesAsyn(TNotifyListener<List<Message>> result) {
		// The query runs through ThreadExecuteHelper, and the Executable passes its result to the
		// given listener.
		ThreadExecuteHelper.execute(new Executable<List<Message>>(result) {
			@Override
			public List<Message> execute() throws Exception {
				return getInstace().getAllMessages();
			}
		});
	}

	/**
	 * 保存消息列表
	 */
	final List<Message> saveMessageList(final com.pelbevik.android.entity.input.Message[] messageArray) {
		// A null or empty array returns an empty list without opening a transaction.
		if(messageArray != null && messageArray.length > 0) {
			// All conversions and writes share one helper transaction and produce the list of
			// Message objects that are returned.
			return EvrorelToolsDBHelper.getInstace().transaction(new Callable<List<Message>>() {
				@Override
				public List<Message> call() throws Exception {
					List<Message> messages = new LinkedList<Message>();
					for (int i = 0; i < messageArray.length; i++) {
						com.pelbevik.android.entity.input.Message imMsg = messageArray[i];
						// Unknown msgType values and dataType 38 are dropped entirely, so they
						// appear neither in the database nor in the returned list.
						if (!Message.isKnownMessageType(imMsg.msgType) || imMsg.dataType.intValue() == 38)
							continue;
	
						Message message = new Message(imMsg);
	
						// dataType 47 is converted and returned to the caller but never written.
						if (imMsg.dataType.intValue() == 47) {//不存入数据库，直接返回
							messages.add(message);
						} else {//普通消息存入数据库
							try {
								// On success the saved object, with its id filled in, replaces the
								// local one; on SQLException the unsaved object is still added at
								// the end of the loop.
								message = MessageDB.getInstace().createOrUpdateMessage(message);
							} catch (SQLException e) {
								e.printStackTrace();
							}
							// 如果是私信消息，就存入私信消息数据库
							if (message.msgType == 1024 && message.dataType == 43) {// 私信消息
								try {
									PrivateLetterDB.getInstace().savePrivateLetter(message.userId, message.nickname, message.icon, message.content, message.time);
								} catch (SQLException e) {
									e.printStackTrace();
								}
								
							}
							messages.add(message);
						}
					}
					return messages;
				}
			});
		}else
			return new LinkedList<Message>();
	}

	/**
	 * 异步保存消息列表
	 */
	public void saveMessageListAsync(final com.pelbevik.android.entity.input.Message[] messageArray, TNotifyListener<List<Message>> result) {
		ThreadExecuteHelper.execute(new Executable<List<Message>>(result) {
			@Override
			public List<Message> execute() throws Exception {
				return saveMessageList(messageArray);
			}
		});
	}

	/**
	 * 保存或者更新消息
	 */
	public Message saveUmengSystemMsg(UMessage msg) {
		// Stays null, and is returned as null, when the push has no URL or when saving fails.
		Message message = null;
		// A push is kept only if it carries a non-empty url or a non-empty EXTRE_WEB_URL_STRING
		// extra.
		if (msg != null && (!TextUtils.isEmpty(msg.url) || !TextUtils.isEmpty((String) (msg.extra == null ? null : msg.extra.get("EXTRE_WEB_URL_STRING"))))) {
			try {
				Message newMessage = new Message();
				newMessage.title = msg.title;
				// msgType 0 is the type getAllBackstageMessages queries, so saved pushes show up
				// there.
				newMessage.msgType = 0;
				newMessage.content = msg.text;
				// The extra URL takes precedence: with both url and the extra present, the extra
				// is what ends up in extendJsonString.
				if (msg.extra != null && msg.extra.containsKey("EXTRE_WEB_URL_STRING")) {
					newMessage.extendJsonString = msg.extra.get("EXTRE_WEB_URL_STRING");
				} else
					newMessage.extendJsonString = msg.url;
				newMessage.time = System.currentTimeMillis();
				newMessage.isRead = false;
				message = createOrUpdateMessage(newMessage);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return message;
	}
	/**
	 * 未读消息数量
	 */
	public int getUnreadMessageNum() throws SQLException {
		int num = 0;
		// Returns 0 when logged out; otherwise it counts this account's rows where isRead is
		// false.
		if (AuthManager.getInstance().getAuthInfo() != null) {
			QueryBuilder<Message, Integer> qb = dao.queryBuilder();
			Where<Message, Integer> where = qb.where();
			where.eq("myUserId", AuthManager.getInstance().getAuthInfo().userId);
			where.and();
			where.eq("isRead", false);
			// countOf returns a long, which is narrowed to int here.
			num = (int) qb.countOf();
		}
		return num;
	}

	/**
	 * 保存或者更新消息
	 */
	public Message createOrUpdateMessage(final Message message) throws SQLException {
		// createOrUpdate inserts or updates the row by its id, and extractId then copies the id
		// back onto the object so a fresh insert learns its key.
		EvrorelToolsDBHelper.getInstace().transaction(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				dao.createOrUpdate(message);
				message.id = dao.extractId(message);
				return null;
			}
		});
		// Posted only after the transaction returns; if the transaction throws, the exception
		// propagates and no event is sent.
		EventMessageUpdate event = new EventMessageUpdate();
		EventBus.getDefault().post(event);
		return message;
	}

	/**
	 * 删除消息
	 * 
	 * @param id
	 * @throws SQLException
	 */
	public int deleteMessage(int id) throws SQLException {
		// Returns the number of rows removed and posts no update event.
		return dao.deleteById(id);
	}

	/**
	 * 删除某用户收到的、来自某发送者的某类消息
	 */
	public int deleteMessage(long myUserId, long userId, int msgType) {
		DeleteBuilder<Message, Integer> db = dao.deleteBuilder();
		int count = 0;
		try {
			// All three columns must match, so other senders or other types for the same account
			// are kept.
			db.where().eq("myUserId", myUserId).and().eq("userId", userId).and().eq("msgType", msgType);
			count = db.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Returns 0 both when nothing matched and when the delete failed.
		return count;
	}

	/**
	 * 按入队单号（扩展信息 orderNum）设置队伍请求/邀请消息的已加入标记
	 */
	public void setIsJoyWithOrderNum(String orderNum, boolean isJoy) {
		try {
			// Loads invite and request messages from all accounts, then matches them one by one in
			// memory.
			List<Message> messages = dao.queryBuilder().where().in("msgType", Message.MsgZTeamInvite, Message.MsgZTeamRequest).query();
			for (Message message : messages) {
				// The extendJsonString check runs first, so rows with no extension data are
				// skipped before orderNum is read.
				if (!TextUtils.isEmpty(message.extendJsonString) && message.getExtendInfo("orderNum").equals(orderNum)) {
					message.setExtendInfo("isJoy", isJoy);
					// Each matching row is written back individually, and no update event is
					// posted.
					dao.update(message);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除一种类型的消息
	 * 
	 * @param msgType
	 */
	public int deleteByMsgType(int msgType) {
		DeleteBuilder<Message, Integer>dba = dao.deleteBuilder();
		int count = 0;
		try {
			// Deletes this type across all accounts, not just the logged-in one.
			dba.where().eq("msgType", msgType);
			count  = dba.delete();
		}catch (SQLException e){
			e.printStackTrace();
		}
		return count;

	}
	/**
	 * 删除一类的消息
	 *
	 * @param id
	 */
	public int deleteByTeamId(long id) {
		DeleteBuilder<Message, Integer>dba = dao.deleteBuilder();
		int count = 0;
		try {
			Where<Message, Integer> dba1 = dba.where();
			List<Integer>list = new LinkedList<>();
			list.add(10001);
			list.add(10002);
			// The values 10001 and 10002 are matched against dataType here, combined with dataId
			// equal to the given id.
			dba1.in("dataType",list);
			dba1.and();
			dba1.eq("dataId",id);

			count  = dba.delete();
		}catch (SQLException e){
			e.printStackTrace();
		}
		return count;

	}

	public void deleteUnknownMessages() {
		DeleteBuilder<Message, Integer> db = dao.deleteBuilder();
		try {
			// The int array is boxed into a list so it can be passed to notIn.
			List<Integer> msgTypes = new ArrayList<Integer>(Message.AllMsgTypes.length);
			for (int msgType : Message.AllMsgTypes) {
				msgTypes.add(msgType);
			}
			// Removes every row whose msgType is not in Message.AllMsgTypes.
			db.where().notIn("msgType", msgTypes);
			int r = db.delete();
			// The event is sent only when at least one row was removed.
			if (r > 0) {
				EventBus.getDefault().post(new EventMessageUpdate());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 批量删除某个类型的所有消息
	 * @param type 消息类型
	 * @throws SQLException
	 */
	public int deletMessage(final MyMessageType type) throws SQLException {
		// Selecting and deleting run inside one transaction, and the result is the number of
		// messages selected and deleted one by one.
		return EvrorelToolsDBHelper.getInstace().transaction(new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				int count = 0;
				List<Message> messages = null;
				if (type == MyMessageType.Backstage) {
					// Backstage passes false, so msgType 0 rows of every account are deleted.
					messages = MessageDB.getInstace().getAllBackstageMessages(false);
				} else if (type == MyMessageType.System) {
					messages = MessageDB.getInstace().getSystemMessages();
				} else if (type == MyMessageType.Park) {
					messages = MessageDB.getInstace().getAllParkMessages();
				} else if (type == MyMessageType.MsgZTeamRequest) {//群组请求消息
					messages = MessageDB.getInstace().getZTeamRequestMessages();
				} else if (type == MyMessageType.MsgZTeamInvite) {//群组邀请消息
					messages = MessageDB.getInstace().getZTeamInviteMessages();
				}
				for (Message message : messages) {
					MessageDB.getInstace().deleteMessage(message.id);
					// Counts each message selected, not the value that deleteById returns.
					count++;
				}
				return count;
			}
		});
	}

	/**
	 * 批量删除某个消息联系人的聊天信息
	 * @param userId 联系人id
	 * @throws SQLException
	 */
	public int deletMessage(final long userId) throws SQLException {
		return EvrorelToolsDBHelper.getInstace().transaction(new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				int count = 0;
				// Uses the same two-way conversation query as getPrivateLetterMessages, so
				// messages sent and received with userId are both removed.
				List<Message> messages = MessageDB.getInstace().getPrivateLetterMessages(userId);
				for (Message message : messages) {
					MessageDB.getInstace().deleteMessage(message.id);
					count++;
				}
				return count;
			}
		});
	}

	/**
	 * 根据ID获取消息
	 */
	public Message getMessage(int id) throws SQLException {
		return dao.queryForId(id);
	}

	public List<Message> getAllParkMessages() {
		// Returns this empty list when logged out or when the query fails.
		List<Message> list = new ArrayList<Message>();
		if (AuthManager.getInstance().getAuthInfo() != null) {
			try {
				QueryBuilder<Message, Integer> qb = dao.queryBuilder();
				Where<Message, Integer> where = qb.where();
				where.eq("msgType", 1029);
				where.and();
				where.eq("dataType",46);
				where.and();
				where.eq("myUserId", AuthManager.getInstance().getAuthInfo().userId);
				qb.orderBy("id", false);
				list      = qb.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 获取后台消息
	 * @param excludeAutoRouteMsg 为true时只查询当前登录用户的消息
	 */
	public List<Message> getAllBackstageMessages(boolean excludeAutoRouteMsg) {
		List<Message> Messages = new ArrayList<Message>();

		QueryBuilder<Message, Integer> qb = dao.queryBuilder();
		Where<Message, Integer> where = qb.where();

		// true adds a filter on the logged-in account; false returns msgType 0 rows of every
		// account.
		if(excludeAutoRouteMsg){
			try {
				where.eq("msgType", 0).and().eq("myUserId", AuthManager.getInstance().getAuthInfo().userId);
				qb.orderBy("id", false);
				Messages = qb.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}else {
			try {
				where.eq("msgType", 0);
				qb.orderBy("id", false);
				Messages = qb.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return Messages;
	}

	/**
	 * 获取未读后台消息数量
	 */
	public int getUnreadBackstageMessages() {
		int num = 0;
		// Counted in memory over backstage rows from all accounts, so it can exceed what
		// getAllBackstageMessages(true) shows.
		List<Message> Messages = getAllBackstageMessages(false);
		for (Message m : Messages) {
			if (!m.isRead)
				num++;
		}
		return num;
	}

	/**
	 * 获取系统消息
	 */
	public List<Message> getSystemMessages() {
		if (AuthManager.getInstance().getAuthInfo() == null)
			return new ArrayList<Message>(1);

		List<Message> messages = new ArrayList<Message>();
		try {
			QueryBuilder<Message, Integer> qb = dao.queryBuilder();
			Where<Message, Integer> where = qb.where();
			// System messages are any of msgType 1004, 1016 or 6.
			List<Integer> msgTypes = new ArrayList<Integer>();
			msgTypes.add(1004);
			msgTypes.add(1016);
			msgTypes.add(6);
			where.in("msgType",msgTypes).and().eq("myUserId", AuthManager.getInstance().getAuthInfo().userId);
			qb.orderBy("id", false);
			messages = qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return messages;
	}

	public List<Message> getZTeamRequestMessages() {
		// null marks "logged out or the query failed", and both cases become an empty LinkedList
		// on return.
		List<Message> messages  = null;

		AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
		if (authInfo != null) {
			try {
				QueryBuilder<Message, Integer> qb = dao.queryBuilder();
				Where<Message, Integer> where = qb.where();
				where.eq("msgType", 10002);
				where.and();
				where.eq("myUserId", authInfo.userId);
				qb.orderBy("id", false);
				messages = qb.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return messages == null ? new LinkedList<Message>() : messages;
	}


	public List<Message> getZTeamInviteMessages() {
		List<Message> messages  = null;
		AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
		if (authInfo != null) {
			try {
				QueryBuilder<Message, Integer> qb = dao.queryBuilder();
				Where<Message, Integer> where = qb.where();
				where.eq("msgType", 10001);
				where.and();
				where.eq("myUserId", authInfo.userId);
				qb.orderBy("id", false);
				messages = qb.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return messages == null ? new LinkedList<Message>() : messages;
	}


	/**
	 * 获取私信消息
	 * 
	 * @param userId 用户ID
	 */
	public List<Message> getPrivateLetterMessages(long userId) {
		if (AuthManager.getInstance().getAuthInfo() == null)
			return new ArrayList<Message>(1);

		List<Message> messages = new ArrayList<Message>();
		long myUserId = AuthManager.getInstance().getAuthInfo().userId;
		try {
			QueryBuilder<Message, Integer> qb = dao.queryBuilder();
			Where<Message, Integer> where = qb.where();
			// Both userId and myUserId must lie in {other, me}, so both directions of the
			// conversation match. For example, with me 5 and the other user 9, the rows (userId 9,
			// myUserId 5) and (userId 5, myUserId 9) are returned, as are rows where both columns
			// are 5 or both are 9.
			List<Long> userIds = new ArrayList<Long>();
			userIds.add(userId);
			userIds.add(myUserId);
			where.and(where.in("userId", userIds), where.eq("msgType", 1024), where.in("myUserId", userIds), where.eq("dataType", 43));
			// Ascending id, the opposite of the other lists in this class.
			qb.orderBy("id", true);
			messages = qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return messages;
	}


	/**
	 * 更新消息已读状态为已读
	 */
	public void updateReadedStatus(Message message) throws SQLException {
		// Delegates by id and discards the updated-row count.
		updateReadedStatus(message.id);
	}

	/**
	 * 更新消息已读状态为已读
	 */
	public int updateReadedStatus(int messageId) throws SQLException {
		UpdateBuilder<Message, Integer> ub = dao.updateBuilder();
		Where<Message, Integer> where = ub.where();
		where.eq("id", messageId);
		where.and();
		where.eq("isRead", false);

		ub.updateColumnValue("isRead", true);
		int r = ub.update();
		if (r > 0) {
			EventBus.getDefault().post(new EventMessageUpdate());
		}
		return r;
	}
	/**
	 * 更新消息已读状态为已读
	 */
	public void updateReadedStatusAsyn(final int messageId, TNotifyListener<Integer> result) {
		// Runs the update off the caller's thread and passes the updated-row count (0 or 1) to the
		// listener.
		ThreadExecuteHelper.execute(new Executable<Integer>(result) {
			@Override
			public Integer execute() throws Exception {
				return getInstace().updateReadedStatus(messageId);
			}
		});
	}
}
