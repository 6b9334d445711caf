/*
 * Binds one image chat message into a recycled row: the constructor looks up the row's child views
 * once and keeps them, and bind fills them from a ChatMessage, which it stores in message for the
 * click handler. bind sets the time divider, the sender name and the failure and progress
 * indicators. It then picks the picture source: a local emoticon file, an emoticon download URL or
 * the message's own file URL. Tapping the failure icon resets a failed message's status in the
 * database and switches the row to its in-progress look.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.output.FileInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.EmoticonManager;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.models.Emoticon;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import java.io.File;
import java.util.HashMap;

import me.panpf.sketch.SketchImageView;

public class ChatImageItemView extends BaseChatItemView implements View.OnClickListener {

	private TextView timeText;
	private TextView nameText;
	private CircleAvatarImageView avatarView;
	private ImageView failedIcon;
	private SketchImageView picView;
	private View progressView;
	private ChatMessage message;
	
	public ChatImageItemView(Activity context, View convertView, long teamId) {
		super(context, teamId);
		timeText = (TextView) convertView.findViewById(R.id.tv_chat_time);
		nameText = (TextView) convertView.findViewById(R.id.tvTitle);
		avatarView = (CircleAvatarImageView) convertView.findViewById(R.id.ivIcon);
		failedIcon = (ImageView) convertView.findViewById(R.id.ivSyncFailed);
		picView = (SketchImageView) convertView.findViewById(R.id.img);
		// Lets the Sketch view decode animated GIF images instead of only a still frame.
		picView.getOptions().setDecodeGifImage(true);
		progressView = convertView.findViewById(R.id.pbSyncing);
		picView.setOnClickListener(this);
		failedIcon.setOnClickListener(this);
		// Stores the image view on the row itself under view_tag_command, so code that only holds
		// the row view can reach it.
		convertView.setTag(R.id.view_tag_command, picView);
	}

	@Override
	public void bind(final ChatMessage chatMessage) {
		message = chatMessage;
		
		try {
			// Rows without isTimeSpilt hide the time text, so a recycled row drops a divider left
			// over from its previous message.
			if (chatMessage.isTimeSpilt) {
				timeText.setVisibility(View.VISIBLE);
				timeText.setText(chatMessage.getChatTime());
			} else {
				timeText.setVisibility(View.GONE);
			}

			// 显示聊天者名字
			String nickName = getSenderNickName(chatMessage);
			// Names show only on received messages whose chatType is not 0; sent messages never
			// show a name.
			if (chatMessage.isSendMessage() || chatMessage.chatType == 0) {
				nameText.setVisibility(View.GONE);
			} else {
				nameText.setVisibility(View.VISIBLE);
				TextSpanUtil.spanText(nameText, nickName + "");
			}

			// The failed look needs UnsentMessageSender to be idle for this id and one of
			// msgStatus 2, fileStatus 2 or fileStatus 12; otherwise both indicators are cleared
			// before the next check.
			if (!UnsentMessageSender.getInstance().isMessageRunning(chatMessage.id)
					&& (chatMessage.msgStatus == 2 || chatMessage.fileStatus == 2 || chatMessage.fileStatus == 12)) {
				failedIcon.setVisibility(View.VISIBLE);//失败时显示重新发送
				progressView.setVisibility(View.GONE);
				picView.setImageResource(R.drawable.bg_chat_pic_load_no);//加载图片失败
			} else {
				progressView.setVisibility(View.GONE);
				failedIcon.setVisibility(View.GONE);
			}
			// This runs after the failure check, so it has the final say on progress: a running
			// send, msgStatus 0, or fileStatus 1 or 11 shows progress and the placeholder.
			// Example: msgStatus 2 and fileStatus 0 with no running send give the failure icon and
			// hidden progress; the same message while running shows only progress.
			if (!UnsentMessageSender.getInstance().isMessageRunning(chatMessage.id)
					&& chatMessage.msgStatus != 0 && chatMessage.fileStatus != 1 && chatMessage.fileStatus != 11) {
				progressView.setVisibility(View.GONE);
			} else {
				progressView.setVisibility(View.VISIBLE);//同步中
				picView.setImageResource(R.drawable.bg_chat_pic_no);//默认图片
			}
			
			// 设置图片数据
			FileInfo fileInfo = (FileInfo) chatMessage.getBodyObject();
			// A fileId that matches a known emoticon is shown from the emoticon directory when its
			// file exists, and otherwise downloaded by the emoticon's picId; any other id is
			// downloaded by fileId.
			Emoticon emoticon = EmoticonManager.INSTANCE.getEmoticon(fileInfo.fileId);
			String picUrl;
			if (emoticon != null) {
				picView.setContentDescription(emoticon.toString());// 保存表情的文本
				File file = new File(FilePaths.getEmoticonDir(), emoticon.fileName);
				if (file.exists()) {// 表情存在不需要下载
					picUrl = file.getPath();
				} else {
					picUrl = HttpUrlUtil.getDownloadFileUrl(emoticon.picId, (byte) 0);
				}
			} else {
				picUrl = HttpUrlUtil.getDownloadFileUrl(fileInfo.fileId, (byte) 0);
			}
			picView.displayImage(picUrl);
			
			// 加载成员头像
			loadAvatar(chatMessage.fromUserPicId, avatarView);
			// Listeners are replaced on each bind and capture this call's chatMessage, so a
			// recycled row acts on the message it now shows.
			avatarView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (chatMessage != null) {
						OtherUserInfoActivity.start(hostActivity, chatMessage.fromUserId);
					}
				}
			});

			// 长按头像实现@功能
			avatarView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (chatMessage != null && !chatMessage.isSendMessage()) {
						postAtUserEvent(chatMessage);
					}
					return true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img:

			break;

		case R.id.ivSyncFailed:
			// Only msgStatus 2 is handled here, and nothing changes when checkBanned reports a ban
			// for code 3.
			if (message.msgStatus == 2) {
				if (ClosureManager.getInstance().checkBanned((byte) 3)) {
					return;
				}

				// 重新发送发送失败的消息
				HashMap<String, Object> map = new HashMap<String, Object>(1);
				map.put("msgStatus", 0);
				// The in-memory status and indicators change only when the database update reports
				// at least one changed row, which keeps the row in step with what is stored.
				if (ChatMessageDB.getInstance().update(message, map) > 0) {
					message.msgStatus = 0;
					failedIcon.setVisibility(View.GONE);
					progressView.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}

}
