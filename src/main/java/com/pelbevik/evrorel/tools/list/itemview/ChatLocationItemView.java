/*
 * Renders a chat message that shares a position and handles taps on it. bind takes a PosInfo from
 * the body and the address from the extraInfo JSON. When extraInfo has no address, it asks
 * ReverseGeocodeManager for one and writes the result back into extraInfo in ChatMessageDB, so
 * later binds of that message skip the lookup. The map preview is loaded from coordinates passed
 * through GeoUtils.gpsToBaidu. Taps either retry a failed send or open
 * ChatInterestPointMapActivity with the position and landmarks.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.PosInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.models.ChatAddressInfo;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.ChatInterestPointMapActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.evrorel.model.ResultCallback;
import app.util.GeoUtils;

import java.util.HashMap;

public class ChatLocationItemView extends BaseChatItemView implements View.OnClickListener {

	private TextView timeText;
	private TextView sourceText;
	private CircleAvatarImageView avatarIcon;
	private ImageView syncFailedIcon;

	private AutoLoadImageView locationPicView;
	private TextView locationNameText;
	private ProgressBar addressLoadingBar;
	private ProgressBar locationPicLoadingBar;

	private View syncingView;
	private View locationLayout;

	public ChatLocationItemView(Activity hostActivity, View convertView, long messageId) {
		super(hostActivity, messageId);
		timeText = convertView.findViewById(R.id.item_right_message_date);
		avatarIcon = convertView.findViewById(R.id.ivIcon);
		sourceText = convertView.findViewById(R.id.sourceText);
		locationPicView = convertView.findViewById(R.id.ivLocationPic);
		locationNameText = convertView.findViewById(R.id.tvLocationName);
		syncFailedIcon = convertView.findViewById(R.id.ivSyncFailed);
		addressLoadingBar = convertView.findViewById(R.id.pbLoadAddress);
		locationPicLoadingBar = convertView.findViewById(R.id.pbLocationPic);

		syncingView = convertView.findViewById(R.id.pbSyncing);
		locationLayout = convertView.findViewById(R.id.lyLocation);
		locationLayout.setOnClickListener(this);
		syncFailedIcon.setOnClickListener(this);

		// Stores the location layout on the row view under view_tag_command, so code holding only
		// the row can reach the clickable part.
		convertView.setTag(R.id.view_tag_command, locationLayout);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ivSyncFailed) {
			// A retry happens only for state 2 and when the banned check passes. The indicators
			// switch only after the database reports a changed row.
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
				syncingView.setVisibility(View.VISIBLE);
			}
		}else if(id == R.id.lyLocation){
			// Reads posInfo and addressInfo as set by the latest bind. Longitude is passed before
			// latitude. addressInfo is never null here, because bind substitutes a placeholder
			// while the lookup is pending.
			ChatInterestPointMapActivity.start(hostActivity, posInfo.longtitude, posInfo.latitude,
					addressInfo.landmarks);
		}
	}


	private ChatMessage message;
	@Override
	public void bind(final ChatMessage message) {
		this.message = message;
		posInfo = (PosInfo) message.getBodyObject();
		// A null result (no stored or unreadable extraInfo) starts the reverse-geocode path below.
		addressInfo = JsonUtil.readClass(message.extraInfo, ChatAddressInfo.class);
		addressLoadingBar.setVisibility(View.GONE);
		if(addressInfo == null){
			locationNameText.setText("");
			// The placeholder is built from an empty string and a "lat,lng" string such as
			// "31.2,121.5". It becomes the field at once, and the callback fills in its address
			// and landmarks in place, so a map tap after success sees the real landmarks.
			final ChatAddressInfo pendingInfo = new ChatAddressInfo("", posInfo.latitude + "," + posInfo.longtitude);
			addressInfo = pendingInfo;
			addressLoadingBar.setVisibility(View.VISIBLE);
			ReverseGeocodeManager.INSTANCE.requestAddress(new LatLng(posInfo.latitude, posInfo.longtitude, false), new GeocodeCallback() {
				// The parameter shadows the addressInfo field. The address is the concatenation of
				// city, area, route and street number with no separators.
				@Override
				public void onSuccess(final QuaryLocationDetail.AddressInfo addressInfo) {
					pendingInfo.address = addressInfo.city + addressInfo.area +
							addressInfo.route + addressInfo.streetNumber;
					pendingInfo.landmarks = addressInfo.landmarks;
					message.extraInfo = JsonUtil.getJsonString(pendingInfo);
					HashMap<String, Object> valueMap = new HashMap<>(1);
					valueMap.put("extraInfo", message.extraInfo);
					// The result is persisted even if this view now shows another message, so the
					// work is not lost when the row is reused.
					ChatMessageDB.getInstance().update(message, valueMap);

					// The reused view may have been rebound to a different message before the
					// lookup returned. The UI is touched only while this view still holds the same
					// message object.
					if (ChatLocationItemView.this.message == message) {
						addressLoadingBar.setVisibility(View.GONE);
						locationNameText.setText(pendingInfo.address);
					}
				}
				@Override
				public void onError() {
					if (ChatLocationItemView.this.message == message) {
						addressLoadingBar.setVisibility(View.GONE);
					}
				}
			});
		}else{
			locationNameText.setText(addressInfo.address);
		}
		if (UnsentMessageSender.getInstance().isMessageRunning(message.id) || message.msgStatus == 0) {
			syncingView.setVisibility(View.VISIBLE);
		} else {
			syncingView.setVisibility(View.GONE);
		}

		if (message.isTimeSpilt) {
			timeText.setVisibility(View.VISIBLE);
			timeText.setText(message.getChatTime());
		} else {
			timeText.setVisibility(View.GONE);
		}
		if(message.msgStatus == 2) {
			syncFailedIcon.setVisibility(View.VISIBLE);
		}else{
			syncFailedIcon.setVisibility(View.GONE);
		}
		String senderName = getSenderNickName(message);
		if (!message.isSendMessage() && !(message.chatType == 0)) {
			sourceText.setVisibility(View.VISIBLE);
			TextSpanUtil.spanText(sourceText, "" + senderName);
		} else {
			sourceText.setVisibility(View.GONE);
		}

		// The picture's progress bar is shown before loading and hidden only in the result
		// callback.
		locationPicLoadingBar.setVisibility(View.VISIBLE);
		//加载地图图片
		LatLng latLng = GeoUtils.gpsToBaidu(new LatLng(posInfo.latitude, posInfo.longtitude, false));
		locationPicView.setResultCallback(new ResultCallback<Bitmap>() {
			@Override
			public void onResult(Bitmap result) {
				locationPicLoadingBar.setVisibility(View.GONE);
			}
		}).loadMapImage(latLng);

		//加载头像
		loadAvatar(message.fromUserPicId, avatarIcon);
		// Both listeners are replaced on each bind and close over the message passed to this bind,
		// so taps act on the message currently shown.
		avatarIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(message != null){
					OtherUserInfoActivity.start(hostActivity, message.fromUserId);
				}
			}
		});
		avatarIcon.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if (message != null && !message.isSendMessage()) {
					postAtUserEvent(message);
				}
				// Returning true consumes the long press even for sent messages, where nothing is
				// posted.
				return true;
			}
		});
	}

	private ChatAddressInfo addressInfo;
	private PosInfo posInfo;
}
