/*
 * Binds a chat message whose body is an OutingShareInfo to one list row: cover, outing name,
 * schedule or share text, destination, sender, and send status. Tapping the failure icon or the
 * card of a message whose msgStatus is 2 resends it by storing msgStatus 0 in the database;
 * tapping the card otherwise opens the business or the regular outing detail screen. bind must run
 * before any click, since onClick reads chatMessage and outingShareInfo.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.DateUtil;

import com.pelbevik.android.entity.input.OutingShareInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import java.util.HashMap;

/**
 * @Description:组队分享item
 */
public class OutingShareItemView extends BaseChatItemView implements OnClickListener {

    private CircleAvatarImageView avatarView;
    /** 时间 */
    private TextView timeView;
    /** 昵称 */
    private TextView nameView;
    private LinearLayout outingLayout;
    private AutoLoadImageView coverView;
    private TextView outingNameView;
    /** 目的地 */
    private TextView destinationView;
    /** 行程信息 */
    private TextView infoView;

    private ImageView syncFailedView;
    private ProgressBar progressBar;

    private ChatMessage chatMessage;
    /**
     * Body of the bound message, cast in bind; the cast assumes every message bound here carries
     * an OutingShareInfo.
     */
    private OutingShareInfo outingShareInfo;

    /**
     * The card and the failure icon send clicks to onClick; the card is stored on the row under
     * the view_tag_command key so it can be fetched from the row.
     */
    public OutingShareItemView(Activity context, View itemView, long chatId) {
        super(context, chatId);
        timeView = (TextView) itemView.findViewById(R.id.tvTime);
        avatarView = (CircleAvatarImageView) itemView.findViewById(R.id.ivIcon);
        nameView = (TextView) itemView.findViewById(R.id.tvName);

        coverView = (AutoLoadImageView) itemView.findViewById(R.id.ivOutingIcon);
        outingNameView = (TextView) itemView.findViewById(R.id.tvOutingName);

        syncFailedView = (ImageView) itemView.findViewById(R.id.ivSyncFailed);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pbSyncing);
        outingLayout = (LinearLayout) itemView.findViewById(R.id.llOuting);
        destinationView = (TextView) itemView.findViewById(R.id.tvOutingDestation);
        infoView = (TextView) itemView.findViewById(R.id.tvOutingInfo);
        outingLayout.setOnClickListener(this);
        syncFailedView.setOnClickListener(this);
        itemView.setTag(R.id.view_tag_command, outingLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSyncFailed://发送失败则重新发送
                // Only msgStatus 2 resends; any other tap on the icon does nothing.
                if(chatMessage.msgStatus == 2) {
                    if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                        return;
                    }
                    HashMap<String, Object> updateValues = new HashMap<>(1);
                    updateValues.put("msgStatus", 0);
                    // The database is updated first; the message and the icons change only when at
                    // least one row was updated.
                    if (ChatMessageDB.getInstance().update(chatMessage, updateValues) > 0) {
                        chatMessage.msgStatus = 0;
                        syncFailedView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.llOuting:
                // A tap on a failed card resends instead of opening the detail screen.
                if(chatMessage.msgStatus == 2){
                    if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                        return;
                    }
                    HashMap<String, Object> updateValues = new HashMap<>(1);
                    updateValues.put("msgStatus", 0);
                    if (ChatMessageDB.getInstance().update(chatMessage, updateValues) > 0) {
                        chatMessage.msgStatus = 0;
                        syncFailedView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }else {
                    // The source type is passed only to the regular detail screen.
                    byte s = outingShareInfo.outingSource.getType();
                    if (outingShareInfo.isBusinessOuting()) {
                        BusinessOutingDetailActivity.start(v, outingShareInfo.outingId);
                    } else {
                        OutingDetailActivity.startFromView(v, outingShareInfo.outingId, s);
                    }
                }


                break;

        }
    }

    @Override
    public void bind(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
        outingShareInfo = (OutingShareInfo) chatMessage.getBodyObject();
        // Loads the cover scaled to 300 by 300, with ic_outing_cover as default.
        coverView.setDefaultResId(R.mipmap.ic_outing_cover).loadScaledImage(outingShareInfo.outingPic, 300, 300);
        loadAvatar(chatMessage.fromUserPicId, avatarView);

        if (chatMessage.isTimeSpilt) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(chatMessage.getChatTime());
        } else {
            timeView.setVisibility(View.GONE);
        }
        String nickName = getSenderNickName(chatMessage);
        if(!chatMessage.isSendMessage() && chatMessage.chatType != 0){
            nameView.setVisibility(View.VISIBLE);
            TextSpanUtil.spanText(nameView, nickName + "");
        }else{
            nameView.setVisibility(View.GONE);
        }
        // The failure icon and the spinner are set independently, each from its own condition.
        if(chatMessage.msgStatus == 2){
            syncFailedView.setVisibility(View.VISIBLE);
        }else {
            syncFailedView.setVisibility(View.GONE);
        }
        // Shows the spinner while the sender runs this message or msgStatus is 0, which is what a
        // successful resend tap stores.
        if(UnsentMessageSender.getInstance().isMessageRunning(chatMessage.id) || chatMessage.msgStatus == 0 ){
            progressBar.setVisibility(View.VISIBLE);
        }else {
            progressBar.setVisibility(View.GONE);
        }
        outingNameView.setText(outingShareInfo.outingName);
        boolean isBusiness = outingShareInfo.outingSource.isBusinessOuting();
        // Business outings may use two lines for the share text; others use one line for the date
        // and day count.
        if(isBusiness) {
            infoView.setSingleLine(false);
            infoView.setMaxLines(2);
        }else {
            infoView.setSingleLine(true);
        }
        // Non-business text is the start date formatted in the outing's time zone, a tab, then
        // o_outing_day with "{a}" replaced by the day count, so days 3 puts "3" where "{a}" stood.
        infoView.setText(isBusiness ? outingShareInfo.shareConnent() : DateUtil.formatDateInZone(outingShareInfo.startTime, outingShareInfo.outingTimeZone)
                + "\t" + hostActivity.getString(R.string.o_outing_day).replace("{a}", outingShareInfo.days + ""));
        // Cleared instead of left alone so a recycled row does not keep the previous outing's
        // destination.
        if(isBusiness || TextUtils.isEmpty(outingShareInfo.destination)){
            destinationView.setText("");
        }else
            destinationView.setText(outingShareInfo.destination);
    }
}
