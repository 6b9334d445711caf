/*
 * Renders a chat message that carries an interest point: the time divider, the sender label and
 * avatar, the point's name, a static map image and a description built from the address and
 * coordinates. bind stores the message and its point in fields that onClick later reads, so bind
 * must run before any click. Send state is shown with a failed icon and a progress bar. Tapping
 * either control on a failed message resets its msgStatus to 0 in the database, and changes memory
 * and the screen only if that write succeeds.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.GeoUtils;
import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.CloudInterestPointDetailActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class InterestPointChatItemView extends BaseChatItemView implements View.OnClickListener{
    private TextView timeText;
    private CircleAvatarImageView avatarView;
    private TextView sourceText;
    private AutoLoadImageView mapImage;
    private TextView nameText;
    private ImageView syncFailedIcon;
    private ProgressBar syncProgress;
    private RelativeLayout stateLayout;
    private TextView syncNumText;
    private TextView descriptionText;
    private TextView typeText;

    /**
     * Holds the point from the most recent bind. Asynchronous geocode callbacks compare against it
     * to drop results for a row that has since been rebound.
     */
    private InterestPoint point;
    private ChatMessage message;

    public InterestPointChatItemView(Activity pActivity, View contentView, long teamId)
    {
        super(pActivity, teamId);

        timeText = contentView.findViewById(R.id.tvTime);
        avatarView = contentView.findViewById(R.id.ivIcon);
        sourceText = contentView.findViewById(R.id.tvSource);
        mapImage = contentView.findViewById(R.id.ivTrackTypeIcon);
        nameText = contentView.findViewById(R.id.tvTitle);

        syncFailedIcon = contentView.findViewById(R.id.ivSyncFailed);
        syncProgress = contentView.findViewById(R.id.pbSyncing);
        stateLayout = contentView.findViewById(R.id.flSendFailed);
        syncNumText = contentView.findViewById(R.id.pbSyncing_num);
        descriptionText = contentView.findViewById(R.id.tvTarckDescription);
        typeText = contentView.findViewById(R.id.tvTypeDes);

        stateLayout.setOnClickListener(this);
        syncFailedIcon.setOnClickListener(this);

        // Stores the state layout on the row view under the view_tag_command key, so code holding
        // only the row view can reach it.
        contentView.setTag(R.id.view_tag_command,stateLayout);

    }

    @Override
    public void bind(ChatMessage chatMessage) {
        this.message = chatMessage;
        // The body is cast without a check, so the message body must be an InterestPoint.
        point = (InterestPoint) chatMessage.getBodyObject();

        typeText.setText(R.string.interest);

        if (chatMessage.isTimeSpilt){
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(chatMessage.getChatTime());
        }else{
            timeText.setVisibility(View.GONE);
        }

        String nickName = getSenderNickName(chatMessage);
        // Own messages and chatType 0 get no sender label, so the nickname is only shown for other
        // people's messages in other chat types.
        if (chatMessage.isSendMessage() || chatMessage.chatType == 0) {
            sourceText.setVisibility(View.GONE);
        }else {
            sourceText.setVisibility(View.VISIBLE);
            TextSpanUtil.spanText(sourceText, nickName + "");
        }
        // msgStatus 2 marks a failed send, 0 a message waiting to be sent
        if(chatMessage.msgStatus== 2){
            syncFailedIcon.setVisibility(View.VISIBLE);
        }else{
            syncFailedIcon.setVisibility(View.GONE);
        }
        // The spinner covers both a message the sender is currently running and one stored as
        // waiting (0), so a failed message that is being resent can show both icons at once.
        if(UnsentMessageSender.getInstance().isMessageRunning(chatMessage.id) ||chatMessage.msgStatus== 0){
            syncProgress.setVisibility(View.VISIBLE);
        }else {
            syncProgress.setVisibility(View.GONE);
        }
        syncNumText.setVisibility(View.GONE);

        nameText.setText(point.name);

        // Description rules: an address with valid coordinates gives, for example, "Main
        // St(30.5,114.3)". An address alone is shown bare. No address but valid coordinates
        // triggers reverse geocoding, and anything else clears the text.
        if (!TextUtils.isEmpty(point.address)){
            descriptionText.setText(point.address);
            if (GeoUtils.isValidCoordinate(point.latitude, point.longitude)) {
                descriptionText.append("(" + point.latitude + "," + point.longitude + ")");
            }
        }else if (GeoUtils.isValidCoordinate(point.latitude, point.longitude)) {
            // Captures the point being bound. If the callback arrives after the row was reused for
            // another message, point no longer matches and the result is ignored.
            final InterestPoint boundPoint = point;
            ReverseGeocodeManager.INSTANCE.requestAddress(new LatLng(point.latitude, point.longitude, false), new GeocodeCallback() {
                @Override
                public void onError() {
                    if (point != boundPoint) {
                        return;
                    }
                    descriptionText.setText("");
                }

                @Override
                public void onSuccess(QuaryLocationDetail.AddressInfo info) {
                    if (point != boundPoint) {
                        return;
                    }
                    if (info != null) {
                        List<PoiInfo> poiItems = info.poiItems;
                        // Prefers the first nearby POI name followed by the coordinates. It falls
                        // back to bare coordinates when that name is empty, and to the geocoded
                        // address detail when no POIs came back.
                        if (poiItems != null && poiItems.size() > 0) {
                            PoiInfo poiInfo = poiItems.get(0);
                            if (!TextUtils.isEmpty(poiInfo.name)){
                                descriptionText.setText(poiInfo.name + "(" + point.latitude + "," + point.longitude + ")");
                            }else{
                                descriptionText.setText(point.latitude + "," + point.longitude);
                            }
                        }else{
                            descriptionText.setText(info.getAddressDetail() + "(" + point.latitude + "," + point.longitude + ")");
                        }
                    } else {
                        descriptionText.setText(point.latitude + "," + point.longitude);
                    }
                }
            });
        }else {
            descriptionText.setText("");
        }

        // The map is built from the point's coordinates whichever description branch ran above,
        // and is requested square at ImageSize4ofScreen.
        mapImage.loadScaledImage(GeoUtils.staticMapUrl(new LatLng(point.latitude, point.longitude, false)),
                ImageLoadUtil.ImageSize4ofScreen,ImageLoadUtil.ImageSize4ofScreen);
        loadAvatar(chatMessage.fromUserPicId,avatarView);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flSendFailed:
                if(message.msgStatus== 2){
                    // A positive banned check returns early and leaves the message marked failed.
                    if(ClosureManager.getInstance().checkBanned((byte) 3)){
                        return;
                    }
                    HashMap<String, Object> param = new HashMap<>(1);
                    param.put("msgStatus", 0 );
                    // Memory and UI change only when the database row was actually updated, which
                    // keeps the in-memory status in step with the stored one.
                    if(ChatMessageDB.getInstance().update(message,param)>0){
                        message.msgStatus = 0;
                        syncFailedIcon.setVisibility(View.GONE);
                        syncProgress.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Opens the detail screen for the bound point, flagged as not the user's own
                    // point and as opened from chat. The Kotlin Function2 fills the intent and
                    // returns null in place of Unit.
                    CloudInterestPointDetailActivity.Companion.start(v.getContext(), new Function2<CloudInterestPointDetailActivity.IntentOptions, Intent, Unit>() {
                        @Override
                        public Unit invoke(CloudInterestPointDetailActivity.IntentOptions action, Intent in) {
                            action.setPoint(in, point);
                            action.setSelf(in, false);
                            action.setFromChat(in, true);
                            return null;
                        }
                    });
                }
                break;
            case R.id.ivSyncFailed:
                // This is the same retry as for the state layout, but tapping the icon of a
                // message that has not failed does nothing.
                if(message.msgStatus== 2){
                    if(ClosureManager.getInstance().checkBanned((byte) 3)){
                        return;
                    }
                    HashMap<String, Object> param = new HashMap<>(1);
                    param.put("msgStatus", 0 );
                    if(ChatMessageDB.getInstance().update(message,param)>0){
                        message.msgStatus = 0;
                        syncFailedIcon.setVisibility(View.GONE);
                        syncProgress.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

}
