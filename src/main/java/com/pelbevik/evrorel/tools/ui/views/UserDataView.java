/*
 * Shows the signed-in user's follow, fan, friend and team counts as four tappable areas. setDatas
 * writes the counts from a UserInfoExt. Each tap reports an analytics event. If the user is logged
 * in, the tap then opens the follows list, the fans list, the friends page or the teams page. A
 * red dot on the teams title is built lazily on first use, and setTeamLiveRedDotShown shows or
 * hides it.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.keys.UmengReporter;
import app.util.DensityUtils;

import com.pelbevik.android.entity.input.UserInfoExt;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.ui.activity.friends.FollowListActivity;
import com.pelbevik.evrorel.tools.ui.activity.friends.MyFriendsActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.MyTeamsActivity;
import com.pelbevik.evrorel.tools.ui.widget.RedDotBadgeView;

import org.apache.commons.httpclient.NameValuePair;

/**
 * 用户信息数据视图（关注、粉丝、好友、团队）
 */

public class UserDataView extends LinearLayout implements View.OnClickListener{
    private TextView followView;
    private TextView fansView;
    private TextView teamsView;
    private TextView friendsView;
    private TextView teamsTitleView;
    private RedDotBadgeView teamLiveRedDotView;


    public UserDataView(Context context) {
        super(context);
        initView(context);
    }

    public UserDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this view, so the findViewById calls below search its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_user_data, this, true);
        followView = findViewById(R.id.tvMyFollows);
        fansView = findViewById(R.id.tvMyFanss);
        teamsView = findViewById(R.id.tvMyTeams);
        friendsView = findViewById(R.id.tvMyFriends);
        teamsTitleView = findViewById(R.id.tvMyTeamsTitle);

        // All four click targets share this view's onClick, which tells them apart by view id.
        findViewById(R.id.lyMyTeams).setOnClickListener(this);
        findViewById(R.id.lyMyFriends).setOnClickListener(this);
        findViewById(R.id.lyFollow).setOnClickListener(this);
        findViewById(R.id.lyFans).setOnClickListener(this);
    }

    /**
     * Creates the badge on first call and reuses it after that. It is attached to the teams title
     * and given a count of 0 and a 6dp dot. The first call also runs showIfNeeded, even when the
     * caller then hides it.
     */
    private RedDotBadgeView getTeamLiveRedDotAlertView() {
        if (teamLiveRedDotView == null) {
            teamLiveRedDotView = new RedDotBadgeView(getContext(), "all", "KEY_RED_DOT_ALERT_TEAM_LIVE");
            teamLiveRedDotView.setTargetView(teamsTitleView);
            teamLiveRedDotView.setCount(0).setDotSize((int) DensityUtils.dpToPx(6.0F)).setCount(0);
            teamLiveRedDotView.showIfNeeded();
        }

        return teamLiveRedDotView;
    }


    @Override
    public void onClick(View v) {
        // Reports the resource entry name of the tapped id, for example "lyFans". This happens
        // before the login check, so taps are reported even when they open nothing.
        UmengReporter.onEvent("TabMeClickEvents", new NameValuePair("name", getResources().getResourceEntryName(v.getId())));
        Context context = getContext();
        AuthManager authManager = AuthManager.getInstance();
        // Navigation happens only when checkLogin returns true. The fans list passes 2 and the
        // follow list passes 1 to the same activity, with the current user's id.
        if(authManager.checkLogin(context)) {
            switch(v.getId()) {
                case R.id.lyFans:
                    //粉丝
                    FollowListActivity.start(context, authManager.getUserId(), (byte) 2);

                    break;
                case R.id.lyFollow:
                    //关注
                    FollowListActivity.start(context, authManager.getUserId(), (byte) 1);

                    break;
                case R.id.lyMyFriends:
                    //好友
                    MyFriendsActivity.start(context);
                    break;
                case R.id.lyMyTeams:
                    //团队
                    MyTeamsActivity.start(context);
                    break;
            }
        }
    }

    /**
     * Each count is concatenated with an empty string to make text; for example, a teamCount of 3
     * shows "3". userInfo is not null-checked.
     */
    public void setDatas(@NonNull UserInfoExt userInfo) {
        teamsView.setText(userInfo.teamCount + "");
        friendsView.setText(userInfo.friendCount + "");
        followView.setText(userInfo.focuseNum + "");
        fansView.setText(userInfo.fansNum + "");
    }

    /**
     * Both branches go through the lazy getter, so the badge is built the first time this is
     * called.
     */
    public void setTeamLiveRedDotShown(boolean isShowRedDot) {
        if (isShowRedDot) {
            getTeamLiveRedDotAlertView().showIfNeeded();
        } else {
            getTeamLiveRedDotAlertView().hide(false);
        }
    }
}
