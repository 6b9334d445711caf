/*
 * One user row in a follow or fan list, showing an avatar, a name with level, an optional
 * signature and a follow-state button. bind copies a FansInfo and its list context into the view,
 * then calls refreshFollowState to pick the button label from followType and relation. Tapping the
 * button either sends a follow request or opens a choice dialog whose pick is sent as an unfollow.
 * Both paths rewrite the captured FansInfo.type, sync followType if the view still shows that
 * record, broadcast EventFollowStateChanged and redraw the button. Tapping the avatar opens the
 * user's profile.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.MainHandler;
import app.toast.ToastManager;

import com.pelbevik.android.entity.input.FansInfo;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventFollowStateChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MoreChoiceDialog;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;

public class FollowInfoItemView extends RelativeLayout {
    private UserPictureView avatarView;
    private UserNameView nameView;
    private TextView signView;
    private TextView followStateView;

    /**
     * Follow state of the bound record, copied from FansInfo.type. Values 0 and 2 make the button
     * send a follow; every other value opens the unfollow dialog.
     */
    public byte followType;
    public FansInfo fansInfo;
    public byte relation;
    public byte sourceType;
    public int position;

    /**
     * Id of the shown user. It stays 0 until a bound record has user info, and both the avatar
     * click and the own-user check read it.
     */
    private long userId = 0;

    public FollowInfoItemView(Context context) {
        super(context);
        initView(context);
    }

    public FollowInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.listitem_follow_info, this);
        avatarView = (UserPictureView) findViewById(R.id.ivUserPicture);
        nameView = (UserNameView) findViewById(R.id.tvUserName);
        signView = (TextView) findViewById(R.id.tvSign);
        followStateView = (TextView) findViewById(R.id.tvFollowState);

        // mutate gives this row its own drawable state, so tinting it does not change the shared
        // resource drawable used elsewhere.
        Drawable drawable = getResources().getDrawable(R.drawable.btn_comment).mutate();
        followStateView.setBackground(TintDrawableUtil.tintDrawable(drawable,
                ColorUtil.getColorStateList(getContext(), R.color.text_color_gray)));
        nameView.setUserNameMaxWidth(105.0F);

        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userId > 0) {
                    OtherUserInfoActivity.start(getContext(), userId);
                }
            }
        });
        followStateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (followType == 0 || followType == 2) {
                    requestFollow();
                } else {
                    // The byte reported by the dialog is passed unchanged to the unfollow request
                    // as its type.
                    MoreChoiceDialog dialog = new MoreChoiceDialog(context, 2, new MoreChoiceDialog.ChoiceListener() {
                        @Override
                        public void onChoiceSelected(byte type) {
                            sendFollowAction(type);
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    public void bind(FansInfo info, byte relation, byte sourceType, int position) {
        if (info != null) {
            this.fansInfo = info;
            SimpleUserInfo userInfo = info.simpleUserInfo;
            if (userInfo != null) {
                userId = userInfo.userId;
                avatarView.setPicId(userInfo.picId);
                avatarView.setUserSex(userInfo.gender);
                nameView.setNameAndLevel(userInfo.getNickName(), userInfo.level);
                // An empty or null signature hides the line instead of leaving a blank gap.
                if (TextUtils.isEmpty(userInfo.signature)) {
                    signView.setVisibility(GONE);
                } else {
                    signView.setVisibility(VISIBLE);
                    signView.setText(userInfo.signature);
                }
                nameView.requestAuthentication(userId, true);
            }
            this.relation = relation;
            this.sourceType = sourceType;
            this.followType = info.type;
            this.position = position;
            refreshFollowState();
        }
    }

    private void refreshFollowState() {
        // No button is shown on the signed-in user's own row.
        if (userId != AuthManager.getInstance().getUserId()) {
            followStateView.setVisibility(VISIBLE);
            String text = "";
            // followType 1 shows the already_follow label and followType 3 the mutual_follow
            // label, except that relation 1 or 2 respectively hides the button. Every other type
            // shows the follow label. Example: followType 3 with relation 0 shows mutual_follow.
            if (followType == 1) {
                if (relation != 1) {
                    text = getContext().getString(R.string.already_follow);
                } else {
                    followStateView.setVisibility(GONE);
                }
            } else if (followType == 3) {
                if (relation != 2) {
                    text = getContext().getString(R.string.mutual_follow);
                } else {
                    followStateView.setVisibility(GONE);
                }
            } else {
                text = getContext().getString(R.string.follow);
            }
            // When the button was hidden above, the text set here stays empty.
            followStateView.setText(text);
        } else {
            followStateView.setVisibility(GONE);
        }
    }

    private void requestFollow() {
        BaseActivity.fromContext(getContext()).showLoading("");
        // The record and id are captured now because the view may be rebound to another row before
        // the reply arrives.
        final FansInfo followedInfo = fansInfo;
        final long followedId = this.userId;
        FriendProxy.requestAddFollow(followedId, new OnResultTListener() {
            @Override
            public void onResponse(short s, int i, String s1, Object o) {
                BaseActivity.fromContext(getContext()).dismissLoading();
                // Codes 0 and 0x2d1 are both handled as success; any other code shows the server
                // message as a toast.
                if (i == 0 || i == 0x2d1) {//succ
                    // The state change and redraw are posted to the main handler so they run on
                    // the UI thread.
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Example: a record of type 2 becomes 3, and any other type becomes 1.
                            if (followedInfo.type == 2) {
                                followedInfo.type = 3;
                            } else {
                                followedInfo.type = 1;
                            }
                            // This view's own followType is updated only when it still shows the
                            // same record. The captured record is changed either way, and the
                            // event carries its new type to other listeners.
                            if (fansInfo == followedInfo) {
                                followType = followedInfo.type;
                            }
                            EventUtil.post(new EventFollowStateChanged(followedInfo.type, followedId));
                            ToastManager.showText("关注成功", false);
                            refreshFollowState();
                        }
                    });
                } else {//fail
                    ToastManager.showText(s1, true);
                }
            }
        });
    }

    private void sendFollowAction(final byte type) {
        BaseActivity.fromContext(getContext()).showLoading("");
        final FansInfo followedInfo = fansInfo;
        final long followedId = this.userId;
        FriendProxy.deleteFocus(null, followedId, type, new HttpCallback<Long>() {
            @Override
            public void onAfterUIThread(@Nullable Long data, int code, @Nullable String errorMsg, @Nullable
                    Exception e) {
                BaseActivity.fromContext(getContext()).dismissLoading();
                if (code == 0) {
                    // Example: type 3 becomes 2 and type 1 becomes 0; other types are left as they
                    // were.
                    if (followedInfo.type == 3) {
                        followedInfo.type = 2;
                    } else if (followedInfo.type == 1) {
                        followedInfo.type = 0;
                    }
                    if (fansInfo == followedInfo) {
                        followType = followedInfo.type;
                    }
                    EventUtil.post(new EventFollowStateChanged(followedInfo.type, followedId));
                    refreshFollowState();
                    ToastManager.showText("已取消关注", false);
                } else {
                    ToastManager.showText(errorMsg, true);
                }
            }
        });
    }
}
