/*
 * Renders a chat message that shares a post ("动态") and handles taps on it. bind reads the
 * DynamicShareInfo body and sets the time, sender, send-state indicators, caption, type label and
 * cover image. It parses extInfo only for type 9. onClick relies on the message and shareInfo
 * stored by bind. It either retries a failed send by writing msgStatus 0 to ChatMessageDB, or
 * opens the post's detail screen.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.dynamic.DynamicShareInfo;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import java.util.HashMap;

/**
 * One instance is tied to one convertView, and bind is called again for each message shown in it.
 * Every visibility is therefore set explicitly on each bind, so values from an earlier message do
 * not carry over.
 */
public class ChatDynamicItemView extends BaseChatItemView implements View.OnClickListener {

	private TextView timeText;
	private TextView sourceText;
	private CircleAvatarImageView avatarIcon;
	private ImageView syncFailedIcon;

	private RelativeLayout dynamicLayout;
	private TextView typeDescText;
	private TextView syncingNumText;
	private View dynamicTypeLayout;
	private TextView dynamicTypeText;
	private TextView dynamicTypeNameText;
	private AutoLoadImageView coverImageView;
	private TextView contentText;
	private TextView trackDescriptionText;
	private ImageView playButton;
	private ProgressBar syncingBar;

	public ChatDynamicItemView(Activity hostActivity, View convertView, long messageId) {
		super(hostActivity, messageId);
		timeText = convertView.findViewById(R.id.item_right_message_date);
		avatarIcon = convertView.findViewById(R.id.ivIcon);
		sourceText = convertView.findViewById(R.id.sourceText);
		coverImageView = convertView.findViewById(R.id.ivTrackTypeIcon);
		contentText = convertView.findViewById(R.id.tvContent);
		syncFailedIcon = convertView.findViewById(R.id.ivSyncFailed);
		syncingBar = convertView.findViewById(R.id.pbSyncing);
		dynamicLayout = convertView.findViewById(R.id.rlDynamic);
		syncingNumText = convertView.findViewById(R.id.pbSyncing_num);
		typeDescText = convertView.findViewById(R.id.tvTypeDes);
		trackDescriptionText = convertView.findViewById(R.id.tvTarckDescription);
		dynamicTypeLayout = convertView.findViewById(R.id.llDynamicType);
		dynamicTypeText = convertView.findViewById(R.id.tvDynamicType);
		dynamicTypeNameText = convertView.findViewById(R.id.tvDynamicTypeName);
		playButton = convertView.findViewById(R.id.ivPlayBtn);

		// The card and the failed icon share this listener, and onClick tells them apart by view
		// id.
		dynamicLayout.setOnClickListener(this);

		syncFailedIcon.setOnClickListener(this);

		// Stores the card layout on the row view under view_tag_command, so code holding only the
		// row can reach the clickable card.
		convertView.setTag(R.id.view_tag_command, dynamicLayout);
	}

	/**
	 * These three fields are set by bind and read later by onClick, so bind must run before any
	 * click is handled.
	 */
	private ChatMessage message;
	private DynamicShareInfo shareInfo;
	private ShareUrlInfo urlShareInfo;
	@Override
	public void bind(ChatMessage message) {
		this.message = message;
		shareInfo = (DynamicShareInfo) message.getBodyObject();
		typeDescText.setText("动态");
		if (message.isTimeSpilt) {
			timeText.setVisibility(View.VISIBLE);
			timeText.setText(message.getChatTime());
		} else {
			timeText.setVisibility(View.GONE);
		}
		// Reset on every bind, so a reused view cannot keep the link data parsed for an earlier
		// message when the new one is not type 9 or has empty extInfo.
		urlShareInfo = null;
		if (shareInfo.type == 9 && !TextUtils.isEmpty(shareInfo.extInfo)) {
			urlShareInfo = JsonUtil.readClass(shareInfo.extInfo, ShareUrlInfo.class);
		}
		String senderName = getSenderNickName(message);
		// The sender name is shown only for received messages whose chatType is not 0.
		if (!message.isSendMessage() && !(message.chatType == 0)) {
			sourceText.setVisibility(View.VISIBLE);
			TextSpanUtil.spanText(sourceText, "" + senderName);
		} else {
			sourceText.setVisibility(View.GONE);
		}
		// msgStatus 2 shows the retry icon. A message marked running in UnsentMessageSender or
		// with msgStatus 0 shows the progress bar instead, so the two indicators are set
		// independently.
		if(message.msgStatus == 2) {
			syncFailedIcon.setVisibility(View.VISIBLE);
		}else{
			syncFailedIcon.setVisibility(View.GONE);
		}

		if (UnsentMessageSender.getInstance().isMessageRunning(message.id) || message.msgStatus == 0) {
			syncingBar.setVisibility(View.VISIBLE);
		} else {
			syncingBar.setVisibility(View.GONE);
		}
		syncingNumText.setVisibility(View.GONE);
		trackDescriptionText.setVisibility(View.GONE);
		// Type 0 is a plain post with no linked target, so the type label row is hidden. Any other
		// type shows the row with a label and targetName.
		if (shareInfo.type == 0) {
			dynamicTypeLayout.setVisibility(View.GONE);
			if (shareInfo.fileId > 0) {
				if (shareInfo.fileType == 2) {
					playButton.setVisibility(View.VISIBLE);
				} else {
					playButton.setVisibility(View.GONE);
				}
				// 动态信息
				if (!TextUtils.isEmpty(shareInfo.text)) {
					String contentStr = shareInfo.userNickname + ":" + shareInfo.text;
					contentText.setText(contentStr);
				} else {
					// A caption is built when the post has a file but no text. For example,
					// fileType 2 with nickname "A" gives "A发了一段视频，速来围观" and also shows the play
					// button from the check above. fileType 0 gives the photo caption, and any
					// other fileType gives the generic one.
					String contentStr = shareInfo.fileType == 0 ? shareInfo.userNickname + "发了一组照片，速来围观" :
							shareInfo.fileType == 2 ? shareInfo.userNickname +
									"发了一段视频，速来围观" : shareInfo.userNickname + "发了一个动态，速来围观";
					contentText.setText(contentStr);
				}
				trackDescriptionText.setVisibility(View.GONE);
			} else {
				// 动态信息
				playButton.setVisibility(View.GONE);
				String contentStr = shareInfo.userNickname + ":" + shareInfo.text;
				contentText.setText(contentStr);
				trackDescriptionText.setVisibility(View.GONE);
			}
		} else {
			playButton.setVisibility(View.GONE);
			dynamicTypeLayout.setVisibility(View.VISIBLE);
			String contentStr = shareInfo.userNickname + ":" + shareInfo.text;
			contentText.setText(contentStr);

			if (shareInfo.type == 1) {
				dynamicTypeText.setText("轨迹");
				dynamicTypeNameText.setText("" + shareInfo.targetName);
			} else if (shareInfo.type == 2) {
				dynamicTypeText.setText("运动");
				dynamicTypeNameText.setText("" + shareInfo.targetName);
			} else if (shareInfo.type == 3) {
				dynamicTypeText.setText("活动");
				dynamicTypeNameText.setText("" + shareInfo.targetName);
			} else if (shareInfo.type == 4) {
				dynamicTypeText.setText("队伍");
				dynamicTypeNameText.setText("" + shareInfo.targetName);
			} else if (shareInfo.type == 5) {
				dynamicTypeText.setText("专辑");
				dynamicTypeNameText.setText("" + shareInfo.targetName);
			} else if (shareInfo.type == 6) {
				dynamicTypeText.setText("兴趣点");
				dynamicTypeNameText.setText("" + shareInfo.targetName);
			} else if (shareInfo.type == 9) {
				// For a link share, the label comes from the parsed ShareUrlInfo when extInfo
				// parsed successfully, and otherwise falls back to "链接".
				dynamicTypeText.setText(urlShareInfo != null ? urlShareInfo.urlType(): "链接");
				dynamicTypeNameText.setText("" + shareInfo.targetName);
			}
		}

		// A positive fileId always wins: the cover is downloaded from the file URL at
		// quarter-screen size whatever the type. The per-type branches below apply only when there
		// is no file. In that case type 0 and any unlisted type fall through to the default share
		// icon.
		if (shareInfo.fileId > 0) {
			coverImageView.loadScaledImage(HttpUrlUtil.getDownloadFileUrl(shareInfo.fileId, (byte) 91), ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
		} else {
			// The labels are set again here along with each type's placeholder cover. Types 1 and
			// 5 clear the image with resource 0. Type 6 only sets the cover, because its labels
			// were already set in the first type switch.
			if (shareInfo.type == 1) {
				dynamicTypeText.setText("轨迹");
				dynamicTypeNameText.setText("" + shareInfo.targetName);
				coverImageView.setImageResource(0);
			} else if (shareInfo.type == 2) {
				dynamicTypeText.setText("运动");
				dynamicTypeNameText.setText("" + shareInfo.targetName);
				coverImageView.setImageResource(R.mipmap.icon_dynamic_share_default);
			} else if (shareInfo.type == 3) {
				dynamicTypeText.setText("活动");
				dynamicTypeNameText.setText("" + shareInfo.targetName);
				coverImageView.setImageResource(R.drawable.bg_speediness_issue_outing);
			} else if (shareInfo.type == 4) {
				dynamicTypeText.setText("队伍");
				dynamicTypeNameText.setText("" + shareInfo.targetName);
				coverImageView.setImageResource(R.mipmap.icon_dynamic_team);
			} else if (shareInfo.type == 5) {
				dynamicTypeText.setText("专辑");
				dynamicTypeNameText.setText("" + shareInfo.targetName);
				coverImageView.setImageResource(0);
			} else if (shareInfo.type == 9) {
				dynamicTypeText.setText(urlShareInfo != null ? urlShareInfo.urlType(): "链接");
				// A link without a file uses the link's own picture when one was parsed, and
				// otherwise falls back to the default share icon.
				if (urlShareInfo != null && !TextUtils.isEmpty(urlShareInfo.picUrl)) {
					coverImageView.loadScaledImage(urlShareInfo.picUrl, ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
				} else {
					coverImageView.setImageResource(R.mipmap.icon_dynamic_share_default);
				}
				dynamicTypeNameText.setText("" + shareInfo.targetName);
			} else if (shareInfo.type == 6) {
				coverImageView.setImageResource(R.mipmap.icon_message_locatioon_default);
			} else {
				coverImageView.setImageResource(R.mipmap.icon_dynamic_share_default);
			}
		}
		loadAvatar(message.fromUserPicId, avatarIcon);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Tapping the failed icon only acts when the message is still in state 2 and the banned
		// check passes. The local model and indicators change only if the database update reports
		// at least one row changed, so the UI never shows "sending" for a row still stored as
		// failed.
		if (id == R.id.ivSyncFailed) {
			if (message.msgStatus != 2) {
				return;
			}
			if (ClosureManager.getInstance().checkBanned((byte) 3)) {
				return;
			}
			//更新消息状态为发送中
			HashMap<String, Object> valueMap = new HashMap<>(1);
			valueMap.put("msgStatus", 0);
			if (ChatMessageDB.getInstance().update(message, valueMap) > 0) {
				message.msgStatus = 0;
				syncFailedIcon.setVisibility(View.GONE);
				syncingBar.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.rlDynamic) {
			// A failed message reuses the same retry steps as the failed icon when its card is
			// tapped. Only a message not in state 2 opens the post detail for shareInfo.dynamicId.
			if (message.msgStatus == 2) {
				if (ClosureManager.getInstance().checkBanned((byte) 3)) {
					return;
				}
				//更新消息状态为发送中
				HashMap<String, Object> valueMap = new HashMap<>(1);
				valueMap.put("msgStatus", 0);
				if (ChatMessageDB.getInstance().update(message, valueMap) > 0) {
					message.msgStatus = 0;
					syncFailedIcon.setVisibility(View.GONE);
					syncingBar.setVisibility(View.VISIBLE);
				}
			} else {
				DynamicDetailActivity.startFromView(v, shareInfo.dynamicId, false);
			}
		}
	}
}
