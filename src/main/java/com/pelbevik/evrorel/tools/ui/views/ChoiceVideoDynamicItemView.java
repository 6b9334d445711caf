/*
 * Shows one dynamic item in a list: its text, the first attached video sized to that video's
 * aspect ratio, the creator's avatar and name, and a praise count with an icon. setData stores the
 * bound item, and tapping the item opens either the video list or the detail page. Tapping the
 * praise area checks login and then the network before sending a praise over the socket API. The
 * response is handled on the main thread, where it updates the stored item, redraws the view only
 * if that item is still bound, and posts a change event.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity;
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import app.toast.ToastManager;
import app.util.MainHandler;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChoiceVideoDynamicItemView extends LinearLayout {
    private TextView nameText;
    private TextView contentText;
    private LinearLayout dynamicLayout;
    private TextView praiseNumText;
    private CircleAvatarImageView avatarView;
    private ImageView praiseIcon;
    private Animation praiseAnimation;
    private View rootView;
    private LinearLayout praiseLayout;
    private Context context;
    private VideoAutoPlayView videoPlayer;
    /**
     * The item currently bound by setData. praise reads it, and the socket callback compares it
     * against the item captured at send time.
     */
    private DynamicInfo dynamicInfo;

    public ChoiceVideoDynamicItemView(Context context) {
        this(context, null);
    }

    public ChoiceVideoDynamicItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * A null info leaves the view unchanged. The passed context replaces the stored one, which the
     * praise click later uses for its login check.
     */
    public void setData(final DynamicInfo info, Context context) {
        if (info == null) {
            return;
        }
        this.context = context;
        this.dynamicInfo = info;
        final DynamicBaseInfo baseInfo = info.baseInfo;
        if (baseInfo != null && !TextUtils.isEmpty(baseInfo.text)) {
            contentText.setVisibility(View.VISIBLE);
            TextSpanUtil.spanText(contentText, baseInfo.text);
        } else {
            contentText.setVisibility(View.GONE);
        }
        // The player is hidden first, so an item without files, or with an empty video URL, does
        // not keep showing a previously bound video.
        videoPlayer.setVisibility(GONE);
        if (baseInfo != null && baseInfo.files != null && baseInfo.files.length > 0){
            FileDto fileDto = baseInfo.files[0];
            String videoUrl = fileDto.fileLoadUrl((byte) 0);
            String videoCoverUrl = fileDto.firstPicUrl((byte) 91);
            int videoSecond = fileDto.duration;
            if(!TextUtils.isEmpty(videoUrl)){
                videoPlayer.setVisibility(VISIBLE);
                // Height follows the video's aspect ratio in integer math; a width of 1000 with a
                // 1920x1080 file gives 1000 * 1080 / 1920 = 562. A zero width leaves the height as
                // it was.
                ViewGroup.LayoutParams lp = videoPlayer.getLayoutParams();
                if (fileDto.width > 0) {
                    lp.height = lp.width * fileDto.height / fileDto.width;
                }
                videoPlayer.setLayoutParams(lp);
                // The file's duration is multiplied by 1000 before it is passed, so 15 becomes
                // 15000.
                videoPlayer.setSource(videoUrl, videoCoverUrl, videoSecond * 1000);
            }
        }
        // Without extInfo or a creator, the avatar and name keep whatever they showed before.
        if (info.extInfo != null && info.extInfo.creater != null) {
            avatarView.loadAvatar(info.extInfo.creater.picId);
            String name = info.extInfo.creater.getNickName();
            if (!TextUtils.isEmpty(name)) {
                nameText.setText(name);
            } else {
                nameText.setText("");
            }
        }
        // No animation is played on bind; it plays only after a successful praise.
        updatePraiseView(info, false);
        if (baseInfo != null) {
            // Video dynamics open VideoListActivity with the whole info, and other dynamics open
            // the detail page by dynamicId.
            dynamicLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(info.isVideo()){
                        VideoListActivity.launch(ChoiceVideoDynamicItemView.this.getContext(), info);
                    }else{
                        DynamicDetailActivity.startFromView(v, baseInfo.dynamicId, false);
                    }
                }
            });
        }
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.listitem_choice_video_dynamic, this, true);
        dynamicLayout = (LinearLayout) rootView.findViewById(R.id.llSelectDynamic);
        videoPlayer = (VideoAutoPlayView) rootView.findViewById(R.id.vivPlayer);
        contentText = (TextView) rootView.findViewById(R.id.tvDynamicContent);
        nameText = (TextView) rootView.findViewById(R.id.tvNickName);
        praiseNumText = (TextView) rootView.findViewById(R.id.tvPraiseNum);
        avatarView = (CircleAvatarImageView) rootView.findViewById(R.id.caivDynamicAvatar);
        praiseLayout = (LinearLayout) rootView.findViewById(R.id.llDynamicPraise);
        praiseIcon = (ImageView) rootView.findViewById(R.id.ivDynamicPraise);
        // Loaded once and reused on the icon for every successful praise.
        praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_praise);
        // A praise is sent only when the user is logged in and the network is usable; an unusable
        // network shows a toast instead.
        praiseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AuthManager.getInstance().checkLogin(ChoiceVideoDynamicItemView.this.context)) {
                    if (NetworkUtils.isUseable()) {
                        praise();
                    } else {
                        ToastManager.showText(getContext().getString(R.string.network_connection_failure), false);
                    }
                }
            }
        });
    }

    /**
     * Missing info or extInfo shows "0" with the default icon. Otherwise the icon shows the
     * praised state when isZan is 1, and the animation plays only when startAnim is true.
     */
    private void updatePraiseView(DynamicInfo info, boolean startAnim) {
        if (info == null || info.extInfo == null) {
            //隐藏点赞状态并显示0次
            praiseNumText.setText("0");
            praiseIcon.setImageResource(R.drawable.ic_found_praise);
        } else {
            praiseNumText.setText(info.extInfo.zanNum + "");
            //显示点赞状态
            if (info.extInfo.isZan == 1) {
                praiseIcon.setImageResource(R.mipmap.ic_has_praised_pre);
            } else {
                praiseIcon.setImageResource(R.drawable.ic_found_praise);
            }
            if (startAnim) {
                praiseIcon.startAnimation(praiseAnimation);
            }
        }
    }

    /**
     * 点赞
     */
    private void praise() {
        // A praise is sent only once per item: an item with no extInfo, or one already marked with
        // isZan 1, is skipped.
        if (dynamicInfo == null) {
            return;
        }
        if (dynamicInfo.extInfo == null) {
            return;
        }
        if (dynamicInfo.extInfo.isZan == 1) {
            // 点过赞了，不能重复点赞
            return;
        }
        // Type 1 marks the request as a praise; the failure branch of the callback uses the same
        // value to choose its toast text.
        sendCommentOrPraise((byte) 1);
    }

    //发表评论和点赞
    private void sendCommentOrPraise(final byte type) {
        if (dynamicInfo == null || dynamicInfo.baseInfo == null) {
            return;
        }
        // Captures the item at send time, because the view may be rebound to another item before
        // the response arrives.
        final DynamicInfo info = dynamicInfo;
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.type = type;
        // Each request built here uses businessType 0.
        commentInfo.businessType = 0;
        DynamicApi.sendCommentBySocket(dynamicInfo.baseInfo.dynamicId, commentInfo, new OnResultTListener<Object[]>() {
            @Override
            public void onResponse(short command, int resultCode, String resultDesc, final Object[] data) {
                // A result code of 12003 is handled the same way as 0, as a success.
                if (resultCode == 0 || resultCode == 12003) {
                    // The success handling is posted to the main handler, so the model changes and
                    // view updates run on the main thread.
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                            if (info != null && info.extInfo != null) {
                                // The new praise count is read from the first element of the
                                // response data, and the item is marked as praised.
                                info.extInfo.zanNum = (int) data[0];
                                info.extInfo.isZan = 1;
                                SimpleUserInfo[] zanUsers = info.zanUsers;
                                SimpleUserInfo newZanUser = new SimpleUserInfo(authInfo.userId, authInfo.getNikeName(), authInfo.picId);
                                List<SimpleUserInfo> infoList = new ArrayList<SimpleUserInfo>();
                                if (zanUsers != null) {
                                    Collections.addAll(infoList, zanUsers);
                                }
                                // The current user is put at the front of the item's praise-user
                                // list; for example, two existing users become three, with the
                                // current user first.
                                infoList.add(0, newZanUser);
                                info.zanUsers = infoList.toArray(new SimpleUserInfo[infoList.size()]);
                                // Redraws with the animation only if this view still shows the
                                // same object; otherwise only the captured model is updated.
                                if (info == dynamicInfo) {
                                    updatePraiseView(info, true);
                                }
                                // Posts the item's dynamicId and new count so that other parts of
                                // the app showing this item can update.
                                EventUtil.post(new EventDynamicPraiseCommentChanged(0, info.baseInfo.dynamicId, info.extInfo.zanNum, 1, true));
                            }
                        }
                    });
                } else {
                    // On failure, the toast text depends on the type: 0 reports a failed comment
                    // and 1 reports a failed praise, and each appends the server's description.
                    if (type == 0) {
                        ToastManager.showText("评论失败:" + resultDesc, true);
                    } else if (type == 1) {
                        ToastManager.showText("点赞失败:" + resultDesc, true);
                    }
                }
            }
        });
    }

}
