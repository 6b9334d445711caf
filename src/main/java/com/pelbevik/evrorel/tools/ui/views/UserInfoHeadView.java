/*
 * Renders a user header row: avatar, name, time, an optional description and label, and a follow
 * button. bindData or setData records userId and fills the display. setUserInfo then stores a
 * model object whose fansType decides the button, so bindData must come before it for the self
 * check to compare the right id. A follow tap sends a request through FriendProxy. On success it
 * updates the model's fansType and posts EventFollowStateChanged. Every instance is registered on
 * the event bus while attached, and each one whose userId matches the event redraws its button, so
 * several headers for one user stay in step.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.NetworkUtils;
import app.util.TimeUtils;
import app.toast.ToastManager;

import com.pelbevik.android.entity.input.PositionFileExt;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicExtInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.domain.events.EventFollowStateChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息基本信息展示(图片、名称、时间)
 */
public class UserInfoHeadView extends LinearLayout {
    private UserPictureView picView;

    private UserNameView nameView;
    private TextView timeView;
    private TextView addFriendView;
    /**
     * Stays 0 until bindData runs. Name and avatar taps need a value above 0, while the follow tap
     * rejects only negatives.
     */
    private long userId = 0;
    private int sourceType = 0;

    private TextView descView;//描述
    private AutoLinkTextView labelView;//标签

    //关注状态 fansType：0=未关注、1=已关注、3=互相关注
    private Object userInfo;

    public UserInfoHeadView(Context context) {
        this(context, null);
    }

    public byte getFansType() {
        if (userInfo instanceof DynamicExtInfo) {
            return ((DynamicExtInfo) userInfo).fansType;
        } else if (userInfo instanceof PositionFileExt) {
            return ((PositionFileExt) userInfo).fansType;
        } else if (userInfo instanceof SimpleUserInfo) {
            return ((SimpleUserInfo) userInfo).fansType;
        }
        return 0;
    }

    /**
     * Registration is paired with unregistration on detach, so a detached view gets no follow
     * events.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFollowStateChanged event) {
        // Filters on userId, then writes event.type into the model. Example: type 3 shows "已关注"
        // disabled, while type 0 or 2 shows "+关注" enabled. There is no self or login check here,
        // unlike in setUserInfo.
        if (event.userId == userId) {
            setFansType(event.type);
            if (event.type != 0 && event.type != 2) {
                addFriendView.setVisibility(VISIBLE);
                addFriendView.setText("已关注");
                addFriendView.setEnabled(false);
            } else {
                addFriendView.setVisibility(VISIBLE);
                addFriendView.setText("+关注");
                addFriendView.setEnabled(true);
            }
        }
    }

    public void setDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            descView.setVisibility(VISIBLE);
            descView.setText(desc);
        } else {
            descView.setVisibility(GONE);
        }
    }

    public void setLabel(String label) {
        if (!TextUtils.isEmpty(label)) {
            labelView.setVisibility(VISIBLE);
            TextSpanUtil.spanText(labelView,label,true);
        } else {
            labelView.setVisibility(GONE);
        }
    }

    public void setPic(String pic) {
        picView.setPicUrl(pic);
    }

    public UserInfoHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Writes through to the bound model object, so a later getFansType, or another view bound to
     * the same object, sees the new value.
     */
    private void setFansType(byte fansType) {
        if (userInfo instanceof DynamicExtInfo) {
            ((DynamicExtInfo) userInfo).fansType = fansType;
        } else if (userInfo instanceof PositionFileExt) {
            ((PositionFileExt) userInfo).fansType = fansType;
        } else if (userInfo instanceof SimpleUserInfo) {
            ((SimpleUserInfo) userInfo).fansType = fansType;
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.itemview_userinfo, this, true);
        setOrientation(LinearLayout.HORIZONTAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.com_padding_small);
        setPadding(padding, padding, padding, padding);

        nameView = findViewById(R.id.tvUserInfoName);
        nameView.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_10));
        nameView.setTypeface(Typeface.DEFAULT);//设置非粗体
        nameView.setUserNameColor(getResources().getColor(R.color.gray_444444));//强制设置名称颜色
        nameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                if (userId > 0) {
                    OtherUserInfoActivity.start(getContext(), userId);
                }
            }
        });

        descView = findViewById(R.id.tvDesc);
        descView.setVisibility(GONE);

        labelView = findViewById(R.id.tvLabel);
        labelView.setVisibility(GONE);
        timeView = findViewById(R.id.tvUserInfoTime);
        addFriendView = findViewById(R.id.ivAddFriend);

        picView = findViewById(R.id.ivUserInfoHead);
        // Tints the avatar while it is pressed and clears the tint on up or cancel. It returns
        // false so the click listener below still receives the tap.
        picView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        picView.getCivUserPic().setColorFilter(0x99000000);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        picView.getCivUserPic().clearColorFilter();
                        break;
                }
                return false;
            }
        });
        picView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                if (userId > 0) {
                    OtherUserInfoActivity.start(getContext(), userId);
                }
            }
        });

        addFriendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                //未登录则不处理
                if (!AuthManager.getInstance().checkLogin(getContext())) {
                    return;
                }

                if (userId < 0) {
                    return;
                }

                if (!NetworkUtils.isUseable()) {
                    ToastManager.showText("无法连接到网络，请重试！", false);
                    return;
                }
                FriendProxy.requestAddFollow(userId, new OnResultTListener() {
                    @Override
                    public void onResponse(short cmdCode, int resultCode, String resultMsg, Object o) {
                        if (resultCode == 0 || resultCode == 721) {//721 也视为关注成功
                            ToastManager.showText("关注成功", false);

                            //发送关注变化的事件
                            byte fansType = (byte) (getFansType() != 0 ? 3 : 1);
                            setFansType(fansType);
                            // This view is also subscribed while attached, so it receives its own
                            // event and switches its button to the followed state.
                            EventUtil.post(new EventFollowStateChanged(fansType, userId));
                        } else {
                            // Falls back to the friend_request_send_fail string when the server
                            // gives no message.
                            ToastManager.showText(TextUtils.isEmpty(resultMsg) ? getContext().getResources().getString(R.string.friend_request_send_fail) : resultMsg, true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Non-empty desc is shown in place of name. time is formatted by
     * TimeUtils.getDynamicFormatTimeStyle. The author's authentication status is requested for
     * userId.
     */
    public void bindData(long userId, long picId, String desc, String name, int authType, byte gender, long time, int sourceType) {
        this.userId = userId;
        this.sourceType = sourceType;
        this.picView.setPicId(picId);
        this.picView.setUserSex(gender);
        this.nameView.setNameAndLevel(TextUtils.isEmpty(desc) ? name : desc, authType);
        this.nameView.requestAuthentication(userId, true);
        this.timeView.setText(TimeUtils.getDynamicFormatTimeStyle(time));
    }

    /**
     * bindData plus the avatar widget; a widgetPicId not above 0 shows no widget.
     */
    public void setData(long userId, long picId, String desc, String name, int authType, byte gender, long time, int sourceType, long widgetPicId) {
        bindData(userId, picId, desc, name, authType, gender, time, sourceType);
        picView.setWidget(widgetPicId);
    }

    /**
     * Shows or hides the follow button.
     */
    public void showAddFriendView(boolean show) {
        addFriendView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 更新关注状态按钮
     */
    public void updateFollowButton(byte followstate) {
        // Without auth info the first two branches fail, so a logged-out user always sees an
        // enabled "+关注". Example: followstate 1 with someone else logged in gives "已关注" disabled.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null && authInfo.userId == userId) {//当前登录用户是自己则不显示
            addFriendView.setVisibility(GONE);
        } else if (authInfo != null && followstate != 0 && followstate != 2) {
            //已关注，不可点击
            addFriendView.setVisibility(VISIBLE);
            addFriendView.setText("已关注");
            addFriendView.setEnabled(false);
        } else {
            addFriendView.setVisibility(VISIBLE);
            addFriendView.setText("+关注");
            addFriendView.setEnabled(true);
        }
    }

    /**
     * Same three-way decision as updateFollowButton, but followstate comes from the stored model's
     * fansType. userId must already be set by bindData for the self check to work.
     */
    public void setUserInfo(Object userInfo) {
        this.userInfo = userInfo;
        byte followstate = getFansType();
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null && authInfo.userId == userId) {//当前登录用户是自己则不显示
            addFriendView.setVisibility(GONE);
        } else if (authInfo != null && followstate != 0 && followstate != 2) {
            //已关注，不可点击
            addFriendView.setVisibility(VISIBLE);
            addFriendView.setText("已关注");
            addFriendView.setEnabled(false);
        } else {
            addFriendView.setVisibility(VISIBLE);
            addFriendView.setText("+关注");
            addFriendView.setEnabled(true);
        }
    }
}
