/*
 * Shows a user row (avatar, name with level, signature) with a follow button. setData stores the
 * SimpleUserInfoExt and the userId that the click handler reads. A click shows a loading indicator
 * and calls FriendProxy.requestAddFollow. On success the handler hides the button if the row still
 * shows that user, updates fansType and posts EventFollowStateChanged through EventUtil.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.SimpleUserInfoExt;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.domain.events.EventFollowStateChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import app.util.MainHandler;
import app.toast.ToastManager;

public class ZanUserItemView extends LinearLayout {

    private Context context;

    /**
     * Set only when the info carries a simpleUserInfo; otherwise it keeps the previous row's id.
     */
    private long userId;

    private UserPictureView avatarView;

    private UserNameView nameView;

    private TextView signText;

    private TextView addFriendButton;

    private SimpleUserInfoExt userInfo;

    public ZanUserItemView(Context context) {
        this(context, null);
    }

    public ZanUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.listitem_zan_user, this, true);

        avatarView = findViewById(R.id.userPictureView);
        nameView = findViewById(R.id.viewUserName);
        signText = findViewById(R.id.tvSign);
        addFriendButton = findViewById(R.id.ivAddFriend);

        addFriendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关注好友
                BaseActivity.fromContext(context).showLoading("");
                // The id and info are captured at tap time, so the response applies to the tapped
                // user even if the row is rebound while the request is pending.
                final long clickedUserId = userId;
                final SimpleUserInfoExt clickedInfo = userInfo;
                FriendProxy.requestAddFollow(clickedUserId, new OnResultTListener() {
                    @Override
                    public void onResponse(short result, int msgId, String message, Object o) {
                        BaseActivity.fromContext(context).dismissLoading();
                        // msgId 0 and 721 are both handled as success; any other msgId shows the
                        // returned message as a toast.
                        if (msgId == 0 || msgId == 721) {
                            MainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastManager.showText("关注成功", false);
                                    // Identity comparison keeps the button visible when a recycled
                                    // row now shows a different user.
                                    if (userInfo == clickedInfo) {
                                        addFriendButton.setVisibility(View.GONE);
                                    }
                                    // fansType 2 becomes 3 and any other value becomes 1; since
                                    // the button only appears for 0 or 2, a follow from 0 ends at
                                    // 1 and from 2 at 3.
                                    if (clickedInfo.fansType == 2) {
                                        clickedInfo.fansType = 3;
                                    } else {
                                        clickedInfo.fansType = 1;
                                    }
                                    EventUtil.post(new EventFollowStateChanged(clickedInfo.fansType, clickedUserId));
                                }
                            });
                        } else {
                            ToastManager.showText(message, true);
                        }
                    }
                });
            }
        });
    }

    public void setData(SimpleUserInfoExt userInfo) {
        if (userInfo == null)
            return;
        this.userInfo = userInfo;

        if (!TextUtils.isEmpty(userInfo.signature)) {
            signText.setVisibility(View.VISIBLE);
            signText.setText(userInfo.signature);
        } else {
            signText.setVisibility(GONE);
        }

        // These are the only two values for which the button shows; after a successful follow they
        // turn into 1 or 3, so a later setData hides it.
        if (userInfo.fansType == 0 || userInfo.fansType == 2) {
            addFriendButton.setVisibility(View.VISIBLE);
        } else {
            addFriendButton.setVisibility(View.GONE);
        }

        final SimpleUserInfo simpleInfo = userInfo.simpleUserInfo;
        // Without simpleUserInfo the avatar, name, userId and button tag are left from earlier
        // data, while the signature and button visibility have already been updated.
        if (simpleInfo == null)
            return;

        userId = simpleInfo.userId;
        final long picId = simpleInfo.picId;
        // The avatar and name updates are posted to the main handler and use the captured picId
        // and simpleInfo rather than reading the fields later.
        MainHandler.post(new Runnable() {

            @Override
            public void run() {
                avatarView.setPicId(picId);
                avatarView.setUserSex(simpleInfo.gender);
                nameView.setNameAndLevel(simpleInfo.getNickName(), simpleInfo.level);
                nameView.requestAuthentication(userId, true);

                nameView.setTypeface(Typeface.DEFAULT);
            }
        });

        // The tag joins a prefix with the user id, so user 42 gives "addFriend_42".
        addFriendButton.setTag("addFriend_" + simpleInfo.userId);
    }

}
