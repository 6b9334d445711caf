/*
 * Caches the child views of one team row when constructed, and bind fills them from a
 * ZTeamInfoApp. bind also reads two outside sources: the watched team id stored in SpUtils for the
 * loaded badge, and NewCommentTeamManager for the new-activity marker.
 */
package com.pelbevik.evrorel.tools.ui.views.zteam;

import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.NewCommentTeamManager;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

/**
 * Description:领队随行
 *
 */
public class ZTeamInfoHolder {

    private CircleAvatarImageView avatarView;
    private TextView nameText;
    private TextView loadedText;
    private TextView shareNumText;
    private TextView shareText;
    private TextView alreadyShareText;
    private TextView leaderText;
    private TextView liveMsgText;


    public ZTeamInfoHolder(View viewRoot) {
        avatarView = (CircleAvatarImageView) viewRoot.findViewById(R.id.avatarView);
        nameText = (TextView) viewRoot.findViewById(R.id.nameText);
        loadedText = (TextView) viewRoot.findViewById(R.id.tvAlreadLoad);
        shareNumText = (TextView) viewRoot.findViewById(R.id.tvShareNum);
        shareText = (TextView) viewRoot.findViewById(R.id.tvShareText);
        alreadyShareText = (TextView) viewRoot.findViewById(R.id.tvAlreadShare);
        leaderText = (TextView) viewRoot.findViewById(R.id.leaderText);
        liveMsgText = (TextView) viewRoot.findViewById(R.id.tvTeamLiveMsg);
    }

    public void bind(ZTeamInfoApp data) {
        // Shows the name with the member count in brackets; a team named Hike with 5 members reads
        // Hike(5).
        nameText.setText(data.name + "(" + data.memberCount + ")");
        // Appending an empty string turns the count into text, because TextView.setText with an
        // int argument is read as a string resource id.
        shareNumText.setText(data.shareLocationMemberNum + "");
        if (data.isShareLocation) {
            alreadyShareText.setVisibility(View.VISIBLE);
        } else {
            alreadyShareText.setVisibility(View.GONE);
        }

        // The loaded badge appears only for the team whose id matches the one stored as watched.
        if (SpUtils.getWatchTeamId() == data.zTeamId) {
            loadedText.setVisibility(View.VISIBLE);
        } else {
            loadedText.setVisibility(View.GONE);
        }
        // nickName is read directly, so getCreaterInfo must return a non-null value here.
        leaderText.setText("队长：" + data.getCreaterInfo().nickName);
        long pic_id = data.pic_id;
        // The placeholder is set before loadAvatar so it is already in place when loading starts.
        avatarView.setDefaultResId(R.mipmap.ic_team_head);
        //加载头像
        avatarView.loadAvatar(pic_id);
        //查看是否有新动态
        liveMsgText.setVisibility(NewCommentTeamManager.getInstance().containsTeam(data.zTeamId) ? View.VISIBLE : View.GONE);

    }
}
