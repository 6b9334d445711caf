/*
 * Binds and handles one team-leader command message in the chat list. The constructor looks up the
 * child views once and sends clicks on the command block and on the failed icon to onClick. bind
 * must run before any click, because onClick reads the message and command that bind stores. bind
 * chooses the title and description from the command type and, for track commands, from the
 * message's file status. A click either retries a failed send, marks a track file for download, or
 * runs the command: it turns on location sharing in a background task, loads the team onto the map
 * (possibly after a confirm dialog), or opens the shared-position screen.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbevik.android.entity.input.TeamLeaderCommand;
import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.UnsentMessageSender;
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.activity.SharePositionSeeViewActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import app.util.StringFormatUtil;
import app.toast.ToastManager;

import bolts.Continuation;
import bolts.Task;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * 队伍指令消息
 */
public class TeamCommandItemView extends BaseChatItemView implements View.OnClickListener {

    /**
     * Set by bind and read by every click path; it is null until the first bind.
     */
    private ChatMessage message;
    /**
     * Body of the current message, cast in bind; its commandType drives both the text shown and
     * dispatchCommand.
     */
    private TeamLeaderCommand command;
    private CircleAvatarImageView avatarView;//头像控件
    private TextView hintText;//发送者昵称
    private TextView timeText;//消息时间
    private TextView titleText;
    private TextView descText;
    private ImageView syncFailedIcon;//发送失败指示
    private ProgressBar syncingProgress;//发送进度
    private LinearLayout commandLayout;

    public TeamCommandItemView(Activity activity, View boxView, long teamId) {
        super(activity, teamId);
        timeText = (TextView) boxView.findViewById(R.id.tv_time);
        avatarView = (CircleAvatarImageView) boxView.findViewById(R.id.ivIcon);
        hintText = (TextView) boxView.findViewById(R.id.tvHint);
        descText = boxView.findViewById(R.id.tvCommandDes);
        titleText = boxView.findViewById(R.id.tvCommandName);
        syncFailedIcon = boxView.findViewById(R.id.ivSyncFailed);
        syncingProgress = boxView.findViewById(R.id.pbSyncing);
        commandLayout = boxView.findViewById(R.id.llCommand);
        commandLayout.setOnClickListener(this);
        syncFailedIcon.setOnClickListener(this);
        // Stores the command block on the row view under view_tag_command, so it can be fetched
        // from the row view alone.
        boxView.setTag(R.id.view_tag_command, commandLayout);
    }

    private void dispatchCommand() {
        // Types 3 and 4 both open the shared-position screen for this team; any type outside 1 to
        // 4 does nothing.
        switch (command.commandType) {
            case 1:
                enableLocationShare();
                break;
            case 2:
                loadTeamToMap();
                break;
            case 3:
            case 4:
                SharePositionSeeViewActivity.start(hostActivity, teamId, true);
                break;
        }
    }

    /**
     * 开启共享位置
     */
    private void enableLocationShare() {
        final ZTeamInfoApp teamApp = ZTeamInfoAppDB.getInstance().query(teamId);
        // A team missing from the local store returns quietly, and a team already sharing only
        // gets a toast, so nothing is written twice.
        if (teamApp == null) {
            return;
        }
        if (teamApp.isShareLocation) {
            ToastManager.showText("“共享我的位置”开关已开启", false);
            return;
        }
        // The limit check and the database writes run in the background, and the continuation then
        // saves the personal setting, uploads the position and shows a toast. For example, with
        // shareTeamCount at 5, call returns null and the continuation skips all of its work.
        BoltsUtil.excuteInBackground(new Callable<ZTeamInfoApp>() {
            @Override
            public ZTeamInfoApp call() throws Exception {
                if (TeamNoticeManager.getInstance().getShareStats().shareTeamCount >= 5) {
                    ToastManager.showText("最多只能共享5个队伍，请取消其他队伍的共享后再开启！", false);
                    return null;
                }
                // Changes the same object that call returns, so the continuation sees
                // isShareLocation set to true.
                teamApp.shareLocationMemberNum++;
                teamApp.isShareLocation = true;
                ZTeamInfoAppDB.getInstance().createOrUpdate(teamApp, true);
                // The member row for this user in this team is updated to match, taking the team's
                // shareLocationUpdateTime; a missing row is skipped.
                ZTeamMemberSimpleInfo info = ZTeamMemberSimpleInfoDB.getInstance().query(teamApp.userId, teamApp.zTeamId);
                if (info != null) {
                    info.isShareLocation = true;
                    info.shareLocationUpdateTime = teamApp.shareLocationUpdateTime;
                    ZTeamMemberSimpleInfoDB.getInstance().createOrUpdate2(info, true);
                }
                return teamApp;
            }
        }, new Continuation<ZTeamInfoApp, Object>() {
            @Override
            public Object then(Task<ZTeamInfoApp> task) throws Exception {
                if (task.getResult() != null) {
                    ZTeamProxy.savePersonalSetting(toPersonalSetting(task.getResult()));
                    if (task.getResult().isShareLocation) {
                        LocationManager2.getInstance().uploadPosition();
                    }
                    ToastManager.showText("您已经开启“共享我的位置”开关", false);
                }
                return null;
            }
        });
    }

    /**
     * 设置文件状态为下载中
     */
    private void markDownloading() {
        // Writes fileStatus 11, which bind shows as downloading. The in-memory message and the
        // icons change only when the database reports at least one changed row, so a failed update
        // leaves the view as it was.
        HashMap<String, Object> updateMap = new HashMap(1);
        updateMap.put("fileStatus", 11);
        if (ChatMessageDB.getInstance().update(message, updateMap) > 0) {
            message.fileStatus = 11;
            syncFailedIcon.setVisibility(View.GONE);
            syncingProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重试发送消息
     */
    private void retrySend() {
        // Returns without any change when ClosureManager reports a ban for this check.
        if (ClosureManager.getInstance().checkBanned((byte) 3)) {
            return;
        }
        HashMap<String, Object> updateMap = new HashMap(1);
        // msgStatus 0 is the value bind treats as in progress, so the spinner stays on after the
        // row is bound again.
        updateMap.put("msgStatus", 0);
        if (ChatMessageDB.getInstance().update(message, updateMap) > 0) {
            message.msgStatus = 0;
            syncFailedIcon.setVisibility(View.GONE);
            syncingProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bind(ChatMessage message) {
        this.message = message;
        // The cast expects a TeamLeaderCommand body; any other body type throws ClassCastException
        // here.
        command = (TeamLeaderCommand) message.getBodyObject();
        loadAvatar(message.fromUserPicId, avatarView);
        if (message.isTimeSpilt) {// 显示时间
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(message.getChatTime());
        } else {
            timeText.setVisibility(View.GONE);
        }

        String nickname = getSenderNickName(message);
        // The nickname shows only for received messages in a chat whose chatType is not 0.
        if (!message.isSendMessage() && (message.chatType != 0)) {
            hintText.setVisibility(View.VISIBLE);
            TextSpanUtil.spanText(hintText, "" + nickname);
        } else {
            hintText.setVisibility(View.GONE);
        }
        // msgStatus 2 is the only status that shows the failed icon; onClick uses the same value
        // to decide on a retry.
        if (message.msgStatus == 2) {
            syncFailedIcon.setVisibility(View.VISIBLE);
        } else {
            syncFailedIcon.setVisibility(View.GONE);
        }
        // The spinner shows while the unsent-message sender is running this message id, or while
        // msgStatus is 0.
        if (UnsentMessageSender.getInstance().isMessageRunning(message.id) || message.msgStatus == 0) {
            syncingProgress.setVisibility(View.VISIBLE);
        } else {
            syncingProgress.setVisibility(View.GONE);
        }
        // Command types other than 1 to 4 leave both texts empty.
        String title = "";
        String desc = "";

        if (command.commandType == 1) {
            title = "队长邀请您共享位置";
            desc = "点击，开启队伍的“共享我的位置”开关";
        } else if (command.commandType == 2) {
            title = "队长邀请您加载队伍到地图上";
            desc = "点击，开启队伍的“加载到地图上”开关";
        } else if (command.commandType == 4) {
            // The title includes the point count; with count 3 it reads that the leader published
            // 3 points.
            title = "队长发布了" + command.count + "个点 ";
            desc = "加载队伍到地图上后可查看发布的点或轨迹";

        } else if (command.commandType == 3) {
            title = "队长发布了1条轨迹";
            // Only track commands read fileStatus: 13 offers the download of a file over 2M, 11
            // shows it downloading, 12 shows failure, and any other status falls back to the map
            // hint.
            switch (message.fileStatus) {
                case 13:
                    desc = "轨迹文件大于2M，点击进行下载";
                    break;
                case 11:
                    desc = "轨迹文件正在下载中...";
                    break;
                case 12:
                    desc = "轨迹文件下载失败";
                    break;
                default:
                    desc = "加载队伍到地图上后可查看发布的点或轨迹";
            }
        }
        titleText.setText(title);
        descText.setText(desc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSyncFailed:
                // Both click targets retry first when the send has failed; only otherwise do they
                // look at the file status.
                if (message.msgStatus == 2) {
                    retrySend();
                } else {
                    // On the failed icon, status 13 or 12 marks the file as downloading, and 2
                    // writes status 1 and shows the spinner after the same ban check retrySend
                    // uses. Every other status does nothing.
                    switch (message.fileStatus) {
                        case 13:
                        case 12:
                            markDownloading();
                            break;
                        case 2:
                            if (ClosureManager.getInstance().checkBanned((byte) 3)) {
                                return;
                            }
                            HashMap<String, Object> updateMap = new HashMap(1);
                            updateMap.put("fileStatus", 1);
                            if (ChatMessageDB.getInstance().update(message, updateMap) > 0) {
                                message.fileStatus = 1;
                                syncFailedIcon.setVisibility(View.GONE);
                                syncingProgress.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }
                break;
            case R.id.llCommand:
                if (message.msgStatus == 2) {
                    retrySend();
                } else {
                    // On the command block, a track that is still to download or that failed to
                    // download goes to markDownloading, and every other status runs the command.
                    switch (message.fileStatus) {
                        case 13:
                        case 12:
                            markDownloading();
                            break;
                        default:
                            dispatchCommand();
                    }
                }
                break;
            default:
                break;
        }
    }

    // 成功加载队伍到地图上显示提示信息
    private void showLoadSuccess(String teamName) {
        ToastManager.showText(StringFormatUtil.format(R.string.placeholder_load_team_success, teamName), true);
    }

    /**
     * Copies only the team id, user id, nickname and sharing flag; other setting fields keep their
     * defaults.
     */
    private ZTeamPersonalSetting toPersonalSetting(ZTeamInfoApp info) {
        ZTeamPersonalSetting ps = new ZTeamPersonalSetting();
        ps.teamId = info.zTeamId;
        ps.userId = info.userId;
        ps.teamNickName = info.nickName;
        ps.isShareLocation = info.isShareLocation;
        return ps;
    }

    private void loadTeamToMap() {
        final ZTeamInfoApp info = ZTeamInfoAppDB.getInstance().query(teamId);
        // The placeholder name keeps the dialogs and toasts readable when the team is not stored
        // locally.
        final String teamName = info == null ? "未知队伍" : info.name;
        // There are three outcomes: the same team only gets a toast, a different team brings up a
        // replace dialog, and an empty map takes the load path below.
        if (SpUtils.getWatchTeamId() > 0) {// 之前已有队伍加载到地图上
            if (SpUtils.getWatchTeamId() == teamId) {// 当前队伍，直接显示提示信息
                ToastManager.showText(StringFormatUtil.format(R.string.placeholder_load_team_already, teamName), true);
            } else {// 原来加载了一个群到地图上
                if (SpUtils.getWatchTeamId() == Long.MAX_VALUE) {//说明是临时队伍
                    // The {a} placeholder takes the temp-team label and {b} this team's name;
                    // confirming makes this team the watched one.
                    MessageDialog dialog = new MessageDialog(hostActivity, hostActivity.getString(R.string.team_load_prompt),
                            hostActivity.getString(R.string.team_load_to_map_prompt).replace("{a}", hostActivity.getString(R.string.temp_zteam)).replace("{b}", teamName),
                            new ButtonDialog.ButtonListener() {

                                @Override
                                public void ok() {
                                    // Makes this team the watched team and confirms with a toast;
                                    // cancel leaves the earlier team on the map.
                                    TeamNoticeManager.setWatchedTeam(teamId, true);
                                    showLoadSuccess(teamName);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                    dialog.setButtons(hostActivity.getString(R.string.replace), hostActivity.getString(R.string.cancel));
                    dialog.show();

                } else {
                    // For a regular team, {a} takes the old team's stored name, with the same
                    // unknown-team fallback.
                    final ZTeamInfoApp oldTeamInfo = ZTeamInfoAppDB.getInstance().query(SpUtils.getWatchTeamId());
                    MessageDialog dialog = new MessageDialog(hostActivity, hostActivity.getString(R.string.team_load_prompt),
                            hostActivity.getString(R.string.team_load_to_map_prompt).replace("{a}", oldTeamInfo == null ? "未知队伍" : oldTeamInfo.name).replace("{b}", teamName),
                            new ButtonDialog.ButtonListener() {

                                @Override
                                public void ok() {
                                    TeamNoticeManager.setWatchedTeam(teamId, true);
                                    showLoadSuccess(teamName);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                    dialog.setButtons(hostActivity.getString(R.string.replace), hostActivity.getString(R.string.cancel));
                    dialog.show();
                }
            }
        } else {// 原来并没有队伍新加载队伍到地图上
            // With nothing on the map, a missing team gets a failure toast. Otherwise a team with
            // 20 or more sharing members needs confirmation first, and one with 19 or fewer loads
            // at once.
            if (null != info) {
                if (info.shareLocationMemberNum >= 20) {
                    MessageDialog.showTextDialog(hostActivity, hostActivity.getString(R.string.team_load_title),
                            "该队伍共享人数超过20人，加载到地图上可能导致手机卡顿，确定继续？", new ButtonDialog.ButtonListener() {

                                @Override
                                public void ok() {
                                    TeamNoticeManager.setWatchedTeam(teamId, true);
                                    showLoadSuccess(teamName);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                } else {
                    TeamNoticeManager.setWatchedTeam(teamId, true);
                    showLoadSuccess(teamName);
                }
            } else {
                ToastManager.showResource(R.string.error_msg_load_team_failed, true);
            }
        }
    }
}
