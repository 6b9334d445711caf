/*
 * Displays one team as a list row. Construction inflates the row layout into this LinearLayout and
 * caches its child views. setData then fills them from a ZTeamInfoApp: the name with member count,
 * the number of members sharing location and the shared marker. It also sets the loaded marker,
 * compared with the team id stored in SpUtils, the leader's nickname and the avatar. A message
 * label shows when NewCommentTeamManager holds the team.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.NewCommentTeamManager;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public class TeamsItemView extends LinearLayout {
    private CircleAvatarImageView avatarView;   // 队伍头像
    private TextView                nameView;       // 队伍名称
    private TextView loadedView;    // 是否已经装载
    private TextView shareCountView;// 共享位置的队员数量
    private TextView               sharedView;     // 是否已经共享位置
    private TextView               leaderView;     // 队长信息
    private       TextView         liveMsgView;

    public TeamsItemView(Context context) {
        this(context, null);
    }

    public TeamsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated exactly once whichever one is used.
     */
    public TeamsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaching to this view makes the layout's children direct children of the row, which
        // findViewById then reaches.
        LayoutInflater.from(context).inflate(R.layout.activity_my_teams_item, this, true);
        this.avatarView = (CircleAvatarImageView) findViewById(R.id.avatarImageView);
        this.nameView = (TextView) findViewById(R.id.tv_team_name);
        this.loadedView = (TextView) findViewById(R.id.tvAlreadLoad);
        this.shareCountView = (TextView) findViewById(R.id.tvShareNum);
        this.sharedView = (TextView) findViewById(R.id.tvAlreadShare);
        this.leaderView = (TextView) findViewById(R.id.tv_team_leader);
        liveMsgView = (TextView) findViewById(R.id.tvTeamLiveMsg);
    }

    public void setData(ZTeamInfoApp info) {
        // A team "Hikers" with 12 members shows as "Hikers(12)".
        nameView.setText(info.name+"("+info.memberCount+")");
        shareCountView.setText(""+info.shareLocationMemberNum);
        if(info.isShareLocation){
            sharedView.setVisibility(View.VISIBLE);
        } else{
            sharedView.setVisibility(View.GONE);
        }
        // The loaded marker shows only when this team's id equals the stored loaded team id.
        if(SpUtils.getLoadedTeamId()==info.zTeamId){
            loadedView.setVisibility(View.VISIBLE);
        } else{
            loadedView.setVisibility(View.GONE);
        }
        leaderView.setText("队长："+info.getCreaterInfo().nickName);
        long picId = info.pic_id;
        // The default image is set before loading, so it applies while or if the picture does not
        // load.
        avatarView.setDefaultResId(R.mipmap.ic_team_head);
        avatarView.loadAvatar(picId);
        // Tags the label per team, e.g. "team_tv42" for team id 42.
        liveMsgView.setTag("team_tv"+info.zTeamId);
        liveMsgView.setVisibility(NewCommentTeamManager.getInstance().containsTeam(info.zTeamId)?VISIBLE:GONE);
    }
}
