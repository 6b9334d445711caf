/*
 * Renders one chat-list row for a message whose body is an interest point, and handles taps on it.
 * setData fills the time header, nickname, send-state icons, point name, description, map preview
 * and avatar from the message. When the point has no address but valid coordinates, the address is
 * looked up asynchronously, then written back into the message body and its database row. The
 * callback checks the chatMessage field against its own message because the row may be rebound
 * before it fires. Taps either mark a failed message as sending again or open the point's detail
 * screen.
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

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.SyncManager;
import com.pelbevik.evrorel.tools.business.models.Result;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.geo.RegeoAddress;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.CloudInterestPointDetailActivity;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.UrlUtil;
import com.pelbevik.evrorel.tools.utils.regeo.RegeoUtil;
import com.pelbevik.evrorel.tools.utils.LocationUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class InterestPointItemView2 extends BaseChatItemView implements View.OnClickListener {
    private TextView timeView;
    private UserPictureView userPictureView;
    private TextView nickNameView;
    private TextView typeView;
    private AutoLoadImageView mapImageView;
    private TextView trackNameView;
    private TextView descriptionView;
    private ImageView syncFailedView;
    private ProgressBar syncingView;
    private RelativeLayout infoLayout;
    private TextView syncingNumView;

    /**当前数据*/
    private ChatMessage chatMessage;
    /**当前兴趣点对象*/
    private InterestPoint interestPoint;

    /**
     * Looks up every child view once from the recycled row. The info area and the failure icon
     * both route their clicks to onClick, which tells them apart by view id.
     */
    public InterestPointItemView2(Activity activity, View convertView, long chatLocalId) {
        super(activity, chatLocalId);
        timeView = (TextView) convertView.findViewById(R.id.tvTime);
        userPictureView = (UserPictureView) convertView.findViewById(R.id.ivIcon);
        nickNameView = (TextView) convertView.findViewById(R.id.tvNickName);
        mapImageView = (AutoLoadImageView) convertView.findViewById(R.id.ivTrackTypeIcon);
        trackNameView = (TextView) convertView.findViewById(R.id.tvTrackName);
        syncFailedView = (ImageView) convertView.findViewById(R.id.ivSyncFailed);
        syncingView = (ProgressBar) convertView.findViewById(R.id.pbSyncing);
        infoLayout = (RelativeLayout) convertView.findViewById(R.id.rlInfo);
        syncingNumView = (TextView) convertView.findViewById(R.id.pbSyncing_num);
        descriptionView = (TextView)convertView.findViewById(R.id.tvTarckDescription);
        typeView = (TextView) convertView.findViewById(R.id.tvTypeDes);
        infoLayout.setOnClickListener(this);
        syncFailedView.setOnClickListener(this);
        // Stores infoLayout on the row view under the view_tag_command key, so code holding only
        // the row can reach the clickable info area.
        convertView.setTag(R.id.view_tag_command, infoLayout);
    }


    /**
     * 设置UI数据
     */
    @Override
    public void setData(ChatMessage msg) {
        this.chatMessage = msg;
        // The cast assumes every message given to this row carries an InterestPoint body; any
        // other body type throws ClassCastException here.
        interestPoint = (InterestPoint) msg.getBodyObject();
        typeView.setText(R.string.interest);
        //显示时间
        if (msg.isTimeSpilt) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(msg.getChatTime());
        } else {
            timeView.setVisibility(View.GONE);
        }
        String userNickName = getUserNickName(msg);
        //显示昵称
        if (msg.isSendMessage() || msg.chatType == 0){
            nickNameView.setVisibility(View.GONE);
        }else{
            nickNameView.setVisibility(View.VISIBLE);
            TextSpanUtil.spanText(nickNameView, userNickName + "");
        }
        //显示发送状态
        if (msg.msgStatus == 2) {
            syncFailedView.setVisibility(View.VISIBLE);
        } else {
            syncFailedView.setVisibility(View.GONE);
        }
        //如果正在同步
        if (SyncManager.getInstance().isSyncing(msg.id) || msg.msgStatus == 0) {
            syncingView.setVisibility(View.VISIBLE);
        }else{
            syncingView.setVisibility(View.GONE);
        }
        syncingNumView.setVisibility(View.GONE);//隐藏掉文字显示进度
        //兴趣点名称
        trackNameView.setText(interestPoint.name);

        //描述
        if (!TextUtils.isEmpty(interestPoint.address)){
            descriptionView.setText(interestPoint.address);

            if(LocationUtils.isValidLatLng(interestPoint.latitude,interestPoint.longitude)){
                descriptionView.append("("+interestPoint.latitude + "," + interestPoint.longitude+")");
            }
        }else{
            if(LocationUtils.isValidLatLng(interestPoint.latitude,interestPoint.longitude)){
                // The point is captured in a local because the interestPoint field is replaced
                // when the row is rebound to another message.
                final InterestPoint point = interestPoint;
                RegeoUtil.INSTANCE.getAddressDetailQueue(new LatLng(interestPoint.latitude, interestPoint.longitude, false), new Result<RegeoAddress>() {
                    @Override
                    public void onFailed(Throwable throwable, String s) {
                        // The text is cleared only if this row still shows the message that
                        // started the lookup, so a late failure cannot blank a newer message's
                        // row.
                        if (chatMessage == msg) {
                            descriptionView.setText("");
                        }
                    }

                    @Override
                    public void onSuccess(RegeoAddress regeoAddress) {
                        if (regeoAddress != null) {
                            // The looked-up address is saved on the point and persisted even if
                            // the row has since moved on, so later binds read it directly and skip
                            // the lookup.
                            point.address = regeoAddress.getAddressDetail(true);
                            // Only messages with a positive id are written back; only the body
                            // JSON column is updated.
                            if (msg.id > 0) {
                                msg.bodyJsonString = JsonUtil.getJsonString(point);
                                HashMap<String, Object> dataMap = new HashMap<>(1);
                                dataMap.put("bodyJsonString", msg.bodyJsonString);
                                ChatMessageDB.getInstance().update(msg.id, dataMap, false);
                            }
                            // The database write above happens first; the view is touched only
                            // while this row still shows msg.
                            if (chatMessage != msg) {
                                return;
                            }
                            descriptionView.setText(point.address);
                            if(LocationUtils.isValidLatLng(point.latitude,point.longitude)){
                                descriptionView.append("("+point.latitude + "," + point.longitude+")");
                            }
                        } else if (chatMessage == msg) {
                            // A null address falls back to the bare coordinates, without the
                            // parentheses used when an address exists.
                            descriptionView.setText(point.latitude + "," + point.longitude);
                        }
                    }
                });
            }else{
                // With neither an address nor valid coordinates, the text is cleared so a recycled
                // row does not keep the previous message's description.
                descriptionView.setText("");
            }
        }


        //加载地图图片
        mapImageView.loadImage(UrlUtil.getGaoDeMapPicUrl(interestPoint.getGcjLatLng()), ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
        loadUserAvatar(msg.fromUserPicId,msg.headWidgetPicId,userPictureView);
    }

    /**
     * 用户点击发送失败按钮
     *
     * @param interestPoint
     */
    private void onUserClickSendFailedIcon(final ChatMessage interestPoint) {
        // Taps on messages in any status other than 2 do nothing here.
        if (interestPoint.msgStatus == 2) { //如果已经处于发送失败状态，那么说明要重新发送
            //判断是否处于封禁状态
            if (ClosureManager.getInstance().isClosureForType((byte) 3)) {
                return;
            }
            //进入正在发送状态
            HashMap<String, Object> datas = new HashMap<>(1);
            datas.put("msgStatus", 0);
            // Memory and the icons change only after the database update reports at least one
            // changed row, so the view never shows sending for a row still stored as failed.
            if (ChatMessageDB.getInstance().update(interestPoint, datas) > 0) {
                interestPoint.msgStatus = 0;
                syncFailedView.setVisibility(View.GONE);
                syncingView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivSyncFailed) {//如果是重新同步按钮，直接重新发送当前消息
            onUserClickSendFailedIcon(chatMessage);
        } else if (v.getId() == R.id.rlInfo) {
            // On a failed message, tapping the info area retries the same way as the failure icon;
            // otherwise it opens the detail screen.
            if (chatMessage.msgStatus == 2) {//如果发送失败，直接重新发送当前消息
                onUserClickSendFailedIcon(chatMessage);
            }else{
                // The detail screen receives the interest point, with self set to false and
                // saveToLocal set to true.
                CloudInterestPointDetailActivity.Companion.start(v.getContext(), new Function2<CloudInterestPointDetailActivity.IntentExtrasSetter, Intent, Unit>() {
                    @Override
                    public Unit invoke(CloudInterestPointDetailActivity.IntentExtrasSetter intentExtrasSetter, Intent intent) {
                        intentExtrasSetter.setPoint(intent, interestPoint);
                        intentExtrasSetter.setSelf(intent, false);
                        intentExtrasSetter.setSaveToLocal(intent, true);
                        return null;
                    }
                });
            }
        }
    }
}
