/*
 * Holds the notice messages of one group and derives a summary from them: refreshSummary scans the
 * list to fill in the list type, the unread count and the content and time of the newest message.
 * compareTo orders groups so that the one with the latest message comes first. The summary fields
 * are only current after refreshSummary has run.
 */
package com.pelbevik.evrorel.tools.ui.activity.message;

import android.text.TextUtils;

import com.pelbevik.evrorel.tools.business.models.NoticeMessage;

import java.util.LinkedList;
import java.util.List;

/** 通知消息分组 */
public class MessageGroup implements Comparable<MessageGroup>{

	private List<NoticeMessage> messages;
	public long groupId;
	public int totalCount;
	public int unreadCount;
	public String name;
	public String lastContent;
	long lastTime;
	public MessageListType type;

	MessageGroup(List<NoticeMessage> messages){
		this.setMessages(messages);
	}

	private void setMessages(List<NoticeMessage> messages) {
		// A null list becomes an empty LinkedList, so messages is never null once the constructor
		// has run.
		this.messages = messages == null ? new LinkedList<NoticeMessage>() : messages;
	}
	
	/** 未读数目、最后一条时序消息的内容与时间，从messages获取 */
	public void refreshSummary(){
		type = MessageListType.SystemNotification;
		totalCount  = 0;
		groupId = 0;
		name = "";
		lastContent = "";
		lastTime = 0;
		unreadCount = 0;
		if(messages == null || messages.isEmpty()){
			return;
		}
		for (int i = 0; i < messages.size(); i++) {
			NoticeMessage m = messages.get(i);
			// Overwritten for every message, so the group's type ends up as that of the last
			// message in list order, not the newest one.
			type = m.getMsgListType();
			// Uses >=, so among messages with equal times the later one in the list supplies
			// lastContent.
			if(m.time >= lastTime){
				lastTime = m.time;
				if(m.msgType == 5005
						|| m.msgType == 5001
						|| m.msgType == 5013
						|| m.msgType == 6001
						|| m.msgType == 7001
						|| m.msgType == 1001
						|| m.msgType == 2001
						|| m.msgType == 1003
						|| m.msgType == 3002
						|| m.msgType == 4005
						|| m.msgType == 6003
						) {
					lastContent = m.nickname + m.content;
				} else if (m.msgType == 5002
						|| m.msgType == 7002
						|| m.msgType == 6002
						|| m.msgType == 1002
						|| m.msgType == 6004) {
					// 内容取自扩展信息
					lastContent = m.nickname + m.getExtendInfo("content");
				} else if (m.msgType == 5018) {
					lastContent = m.extendJsonString;
				} else if (m.msgType == 1 || m.msgType == 100) {
					lastContent = TextUtils.isEmpty(m.title) ? m.content : m.title ;
				} else if (m.msgType == 5016) {
					lastContent = TextUtils.isEmpty(m.nickname) ? m.content : m.nickname ;
				} else if (m.msgType == 6006) {
					// An empty money value counts as 0; a money value of "5" gives nickname +
					// "赞赏了我5.0元", because a float is printed with a decimal part.
					float money = TextUtils.isEmpty(m.getExtendInfo("money")) ? 0f : Float.parseFloat(m.getExtendInfo("money"));
					lastContent = m.nickname + "赞赏了我"+ money +"元";
				} else {
					lastContent = m.content;
					if (m.msgType == 101) {
						lastMessageId = m.id;
					}
				}
			}
			// Counted over every message, whatever its time.
			if (m.isRead == 0) {
				unreadCount++;
			}
		}
	}

	/**
	 * Not cleared at the start of refreshSummary, so it keeps an earlier value until a newer
	 * type-101 message replaces it.
	 */
	int lastMessageId;

	List<NoticeMessage> getMessages() {
		return messages;
	}

	@Override
	public int compareTo(MessageGroup oo) {
		// Sorts in descending order of lastTime: a group with lastTime 200 comes before one with
		// 100, and equal times compare as 0.
		if (oo.lastTime > lastTime) {
			return 1;
		} else if (oo.lastTime < lastTime) {
			return -1;
		} else {
			return 0;
		}

	}
}
