/*
 * Feeds a chat ListView from a list of UserMessage, drawing incoming messages in the left block
 * and outgoing ones in the right block of a single row layout. For outgoing rows, getView calls
 * handleTextMessage to turn the delivery status into a status text plus fail/success icons. While
 * rendering, that method marks a queued or sent message as timed out once CompareTime passes a
 * limit, and saves the change through UserMessageDao. addData, removeItem, setDatas and updateData
 * change the list without redrawing; callers redraw through notifyDataSetChanged or by posting to
 * updateHandler, and resend requests go to a ResendListener set beforehand.
 */
package com.dradebex.hailiaosdk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.constant.DataStatusType;
import com.dradebex.hailiaosdk.constant.IOType;
import com.dradebex.hailiaosdk.constant.MsgType;
import com.dradebex.hailiaosdk.dao.UserMessageDao;
import com.dradebex.hailiaosdk.entity.UserMessage;
import com.dradebex.hailiaosdk.util.CommonMethod;
import com.dradebex.hailiaosdk.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list; the two-argument constructor swaps in the caller's list by
	 * reference, so both sides then share one list.
	 */
	private List<UserMessage> datas = new ArrayList<UserMessage>();
	private Context myContext;
	private LayoutInflater mInflater;

	private ResendListener resendListener;

	public ChatAdapter(Context context) {
		myContext = context;
		mInflater = LayoutInflater.from(myContext);
	}

	public ChatAdapter(Context context, List<UserMessage> newdatas) {
		this(context);
		datas = newdatas;
	}

	/** Handler. */
	private Handler updateHandler = new Handler() {
		// Any message posted here redraws the list. The no-argument Handler binds to the looper of
		// the thread that builds the adapter, so posting from a worker thread moves the redraw
		// onto that thread.
		public void handleMessage(Message msg) {
			notifyDataSetChanged();
		}
	};

	/**
	 * Implemented by the host to resend a message by its id; position is the row the request came
	 * from.
	 */
	public interface ResendListener {
		void resend(long id, int position);
	}

	/**
	 * Maps the delivery status to a text and icons. Each case sets both the fail and success
	 * icons, showing at most one, so a recycled row keeps no stale icon. Drawing a QUEUE or SENT
	 * message here can change its stored status.
	 */
	private void handleTextMessage(UserMessage m, ViewHolder vh, int position) {
		switch (m.getDataStatusType()) {
		case QUEUE:
			// A queued message whose CompareTime from creation to now is above 20 is switched to
			// FAIL_TIMEOUT and saved, so later draws take the FAIL_TIMEOUT case; at 20 or less it
			// still shows as waiting.
			if (CommonMethod.CompareTime(CommonMethod.StringToCalendar(m.getCreatedTime()), Calendar.getInstance()) > 20) {
				m.setDataStatusType(DataStatusType.FAIL_TIMEOUT);
				UserMessageDao.getInstance().updateUserMessage(m);
				vh.status_textview_state.setText("未送达，点击重新发送");
				vh.status_imageview_fail.setVisibility(View.VISIBLE);
				vh.status_imageview_success.setVisibility(View.GONE);
			} else {
				vh.status_textview_state.setText("等待发送... ");
				vh.status_imageview_fail.setVisibility(View.GONE);
				vh.status_imageview_success.setVisibility(View.GONE);
			}
			break;
		case SENT:
			// Sent messages get a longer limit, above 30 by the same measure, before they are
			// marked timed out and saved.
			if (CommonMethod.CompareTime(CommonMethod.StringToCalendar(m.getCreatedTime()), Calendar.getInstance()) > 30) {
				m.setDataStatusType(DataStatusType.FAIL_TIMEOUT);
				UserMessageDao.getInstance().updateUserMessage(m);
				vh.status_textview_state.setText("未送达，点击重新发送");
				vh.status_imageview_fail.setVisibility(View.VISIBLE);
				vh.status_imageview_success.setVisibility(View.GONE);
			} else {
				vh.status_textview_state.setText("已发送，等待送达... ");
				vh.status_imageview_fail.setVisibility(View.GONE);
				vh.status_imageview_success.setVisibility(View.GONE);
			}
			break;
		case SUCCESS:
			vh.status_textview_state.setText("成功送达 ");
			vh.status_imageview_fail.setVisibility(View.GONE);
			vh.status_imageview_success.setVisibility(View.VISIBLE);
			break;
		case FAIL_TIMEOUT:
			vh.status_textview_state.setText("发送超时，点击重新发送");
			vh.status_imageview_fail.setVisibility(View.VISIBLE);
			vh.status_imageview_success.setVisibility(View.GONE);
			break;
		case FAIL_NOBALANCE:
			vh.status_textview_state.setText("发送失败，余额不足，请充值");
			vh.status_imageview_fail.setVisibility(View.VISIBLE);
			vh.status_imageview_success.setVisibility(View.GONE);
			break;
		case FAIL_NOWECHAT:
			vh.status_textview_state.setText("发送失败，对方未绑定海聊微信公众号");
			vh.status_imageview_fail.setVisibility(View.VISIBLE);
			vh.status_imageview_success.setVisibility(View.GONE);
			break;
		case FAIL_NOHLUSER:
			vh.status_textview_state.setText("发送失败，对方未注册为海聊用户");
			vh.status_imageview_fail.setVisibility(View.VISIBLE);
			vh.status_imageview_success.setVisibility(View.GONE);
			break;
		case FAIL_UNKNOW:
			vh.status_textview_state.setText("发送失败，未知错误");
			vh.status_imageview_fail.setVisibility(View.VISIBLE);
			vh.status_imageview_success.setVisibility(View.GONE);
			break;
		case FAIL_SYSTEMERROR:
			vh.status_textview_state.setText("发送失败，系统维护");
			vh.status_imageview_fail.setVisibility(View.VISIBLE);
			vh.status_imageview_success.setVisibility(View.GONE);
			break;
		// Any status without its own case shows a generic error text with both icons hidden.
		default:
			vh.status_textview_state.setText("消息异常 ");
			vh.status_imageview_fail.setVisibility(View.GONE);
			vh.status_imageview_success.setVisibility(View.GONE);
		}
	}

	/**
	 * 向列表中添加一条数据
	 * 
	 * @param data
	 */
	public void addData(UserMessage data) {
		// Appends without redrawing the list.
		datas.add(data);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public UserMessage getItem(int position) {
		LogUtils.d("position:" + position);
		return datas.get(position);
	}

	/**
	 * 获得消息集合
	 */
	public List<UserMessage> getDatas() {
		// Returns the live list, so changes made through it affect what the adapter shows.
		return datas;
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public int getItemViewType(int position) {
		// OUT rows are type 0 and all others are type 1, so the ListView only recycles a row into
		// another row of the same direction; this relies on getViewTypeCount returning 2.
		UserMessage m = getItem(position);
		if (m.getIoType() == IOType.OUT) {
			return 0;
		}
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final UserMessage m = getItem(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			// Every holder view is looked up once per new row, whichever direction the row will
			// show.
			convertView = mInflater.inflate(MResource.getIdByName(myContext, "layout", "item_chat_message"), null);
			vh.rightPart = (RelativeLayout) convertView.findViewById(MResource.getIdByName(myContext, "id", "chatitem_rightPart"));
			vh.leftPart = (RelativeLayout) convertView.findViewById(MResource.getIdByName(myContext, "id", "chatitem_leftPart"));
			vh.msgType_left = (ImageView) convertView.findViewById(MResource.getIdByName(myContext, "id", "chat_imageview_sms"));
			vh.msgType_right = (ImageView) convertView.findViewById(MResource.getIdByName(myContext, "id", "chat_imageview_sms1"));
			vh.tvMainContent_left = (TextView) convertView.findViewById(MResource.getIdByName(myContext, "id", "chatitem_tv_content_left"));
			vh.tvMainContent_right = (TextView) convertView.findViewById(MResource.getIdByName(myContext, "id", "chatitem_tv_content_right"));
			vh.status_textview_state = (TextView) convertView.findViewById(MResource.getIdByName(myContext, "id", "chatitem_textview_state"));
			vh.status_imageview_fail = (ImageView) convertView.findViewById(MResource.getIdByName(myContext, "id", "chatitem_imageview_status_fail"));
			vh.status_imageview_success = (ImageView) convertView.findViewById(MResource.getIdByName(myContext, "id", "chatitem_imageview_status_success"));
			vh.tvLocation_left = (TextView) convertView.findViewById(MResource.getIdByName(myContext, "id", "chatitem_tv_location_left"));
			vh.tvLocation_right = (TextView) convertView.findViewById(MResource.getIdByName(myContext, "id", "chatitem_tv_location_right"));
			vh.relativeLayoutLocationInfoRight = (RelativeLayout) convertView.findViewById(MResource.getIdByName(myContext, "id", "chatitem_lay_location_right"));
			vh.relativeLayoutLocationInfoLeft = (RelativeLayout) convertView.findViewById(MResource.getIdByName(myContext, "id", "chatitem_lay_location_left"));
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Both blocks are set every time, since a recycled row may have shown the other direction.
		if (m.getIoType() == IOType.IN) {
			vh.leftPart.setVisibility(View.VISIBLE);
			vh.rightPart.setVisibility(View.GONE);
			vh.tvLocation_left.setText("位置:经度:" + CommonMethod.convertToSexagesimal(m.getLongitude()) + "  纬度:" + CommonMethod.convertToSexagesimal(m.getLatitude()));
			vh.tvMainContent_left.setText(m.getContent());
			// The location box is shown only when sendLocation is exactly the string "true"; a
			// null value throws.
			if (m.getSendLocation().equals("true")) {
				vh.relativeLayoutLocationInfoLeft.setVisibility(View.VISIBLE);
			} else {
				vh.relativeLayoutLocationInfoLeft.setVisibility(View.GONE);
			}

			// The timestamp view is not held in the ViewHolder, so it is looked up on each call;
			// its text joins the send time and a source label chosen by message type.
			TextView hlto_timestamp = (TextView) convertView.findViewById(MResource.getIdByName(myContext, "id", "chatitem_tv_lefttimestamp"));
			if (m.getMsgType() == MsgType.MSG_TOBD) {
				vh.msgType_left.setImageResource(MResource.getIdByName(myContext, "drawable", "icon_beidou"));
				hlto_timestamp.setText(m.getSendTime() + "\n信息类型: 来自海聊盒子的信息");
			} else if (m.getMsgType() == MsgType.MSG_TOSMS) {
				vh.msgType_left.setImageResource(MResource.getIdByName(myContext, "drawable", "icon_sms"));
				hlto_timestamp.setText(m.getSendTime() + "\n信息类型: 来自手机短信");
			} else if (m.getMsgType() == MsgType.MSG_TOMOB) {
				vh.msgType_left.setImageResource(MResource.getIdByName(myContext, "drawable", "icon_wechat"));
				hlto_timestamp.setText(m.getSendTime() + "\n信息类型: 来自微信");
			} else if (m.getMsgType() == MsgType.MSG_TOSYSTEM) {
				vh.msgType_left.setImageResource(MResource.getIdByName(myContext, "drawable", "icon_system"));
				hlto_timestamp.setText(m.getSendTime() + "\n信息类型: 来自海聊团队");
			}
		} else {
			vh.leftPart.setVisibility(View.GONE);
			vh.rightPart.setVisibility(View.VISIBLE);
			vh.tvLocation_right.setText("位置:经度:" + CommonMethod.convertToSexagesimal(m.getLongitude()) + "  纬度:" + CommonMethod.convertToSexagesimal(m.getLatitude()));
			vh.tvMainContent_right.setText(m.getContent());

			// Only outgoing messages show a delivery status, and drawing them may save a timeout
			// change as a side effect.
			handleTextMessage(m, vh, position);
			if (m.getSendLocation().equals("true")) {
				vh.relativeLayoutLocationInfoRight.setVisibility(View.VISIBLE);
			} else {
				vh.relativeLayoutLocationInfoRight.setVisibility(View.GONE);
			}

			TextView hlto_timestamp = (TextView) convertView.findViewById(MResource.getIdByName(myContext, "id", "chatitem_tv_righttimestamp"));
			if (m.getMsgType() == MsgType.MSG_TOBD) {
				vh.msgType_right.setImageResource(MResource.getIdByName(myContext, "drawable", "icon_beidou"));
				hlto_timestamp.setText(m.getSendTime() + "\n信息类型: 发至对方海聊盒子");
			} else if (m.getMsgType() == MsgType.MSG_TOSMS) {
				vh.msgType_right.setImageResource(MResource.getIdByName(myContext, "drawable", "icon_sms"));
				hlto_timestamp.setText(m.getSendTime() + "\n信息类型: 发至对方手机");
			} else if (m.getMsgType() == MsgType.MSG_TOMOB) {
				vh.msgType_right.setImageResource(MResource.getIdByName(myContext, "drawable", "icon_wechat"));
				hlto_timestamp.setText(m.getSendTime() + "\n信息类型: 发至对方微信");
			} else if (m.getMsgType() == MsgType.MSG_TOSYSTEM) {
				vh.msgType_right.setImageResource(MResource.getIdByName(myContext, "drawable", "icon_system"));
				hlto_timestamp.setText(m.getSendTime() + "\n信息类型: 发至海聊团队");
			}
		}

		return convertView;
	}

	/**
	 * setResendListener must have been called first; with no listener set, this throws
	 * NullPointerException.
	 */
	public void reSendMessage(UserMessage m, int position) {
		resendListener.resend(m.getId(), position);
	}

	/**
	 * 移除一条数据
	 * 
	 * @param position
	 */
	public void removeItem(int position) {
		// Removes by index without redrawing; every later entry moves down one position.
		datas.remove(position);
	}

	/**
	 * 设置消息集合
	 * 
	 * @param newdatas
	 */
	public void setDatas(List<UserMessage> newdatas) {
		// The elements are copied into the current list. A copy is taken first, so newdatas may
		// be that same list.
		List<UserMessage> copy = new ArrayList<UserMessage>(newdatas);
		datas.clear();
		datas.addAll(copy);
	}

	/**
	 * 设置重发事件
	 * 
	 * @param resendListener
	 */
	public void setResendListener(ResendListener resendListener) {
		this.resendListener = resendListener;
	}

	/**
	 * 更新ListView的数据显示
	 * 
	 * @param message
	 */
	public void updateData(UserMessage message) {
		// Copies the status onto every entry with the same id and leaves its other fields alone;
		// nothing is redrawn, and an unknown id changes nothing.
		for (UserMessage m : datas) {
			if (message.getId() == m.getId()) {
				m.setDataStatusType(message.getDataStatusType());
			}
		}
	}

	/**
	 * Holds all the views of a row after the first lookup, stored in the row's tag.
	 */
	public static class ViewHolder {
		RelativeLayout leftPart;
		RelativeLayout relativeLayoutLocationInfoLeft;
		RelativeLayout relativeLayoutLocationInfoRight;
		RelativeLayout rightPart;
		ImageView msgType_left;
		ImageView msgType_right;
		ImageView status_imageview_fail;
		ImageView status_imageview_success;
		TextView tvMainContent_left;
		TextView tvMainContent_right;
		TextView status_textview_state;
		TextView tvLocation_left;
		TextView tvLocation_right;
	}
}
