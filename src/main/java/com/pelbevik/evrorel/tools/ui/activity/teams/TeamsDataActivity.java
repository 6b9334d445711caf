/*
 * Shows and edits one team's details, loaded from the local team table by the id passed in the
 * launching intent. loadTeamInfo fills every view from the cached ZTeamInfoApp record. Event-bus
 * subscribers call it again whenever team or member rows change. Each toggle sends its change to
 * the server or the database and then updates the cached record, and creator-only editors open as
 * sub-activities whose results are written straight into the text views. Dissolving or leaving the
 * team deletes the local chat and team rows and returns to the team list.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import app.util.AppContext;
import app.util.MainHandler;
import app.util.NetworkUtils;
import app.toast.ToastManager;
import app.config.AppWebUrls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.bluetooth.BtConnectionManager;
import com.pelbevik.evrorel.bluetooth.entity.BluetoothStatus;
import com.pelbevik.evrorel.bluetooth.ui.HandMicActivity;
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged;
import com.pelbevik.evrorel.domain.events.EventTeamHeadPicChange;
import com.pelbevik.evrorel.domain.events.EventTeamLiveComments;
import com.pelbevik.evrorel.domain.events.EventZTeamInfoDb;
import com.pelbevik.evrorel.domain.events.EventZTeamMemberSimpleInfoDb;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.NewCommentTeamManager;
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.QRCodeDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonRedRound;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 队伍资料界面
 */
public class TeamsDataActivity extends TemplateActivity {
    /**
     * Intent key for the team id; start and startSubActivity both write it, and onCreate reads the
     * same literal key back.
     */
    public static final String EXTRA_TEAMS_ID = "TEAMSID";
    private TextView liveMsgText;//直播的消息
    private TextView teamNameText;//队伍名字
    private CircleAvatarImageView teamIcon;//队伍图标
    private ImageView editNameIcon;//编辑队伍名字图标
    private ImageView qrCodeIcon;//二维码图标
    private TextView descText;//队伍描述
    private TextView intervalTimeText;//分享位置，时间间隔
    private TextView nickNameText;//我的昵称
    private ToggleButton loadMapToggle;//加载到主页
    private ToggleButton locationShareToggle;//我允许该队伍看到我的位置
    private TextView teamIdText;//队伍id
    private TextView captainNameText;//队长姓名
    private TextView captainUserNameText;//队长账号
    private TextView memberNumText;//队伍成员数量
    private FancyButtonRedRound btnDissolveOrExit;//解散或者退出队伍按钮
    private ToggleButton noticeToggle;//关闭主页队伍消息提醒
    private RelativeLayout captainManagerLayout;//队长管理
    private ImageView shareIntervalArrow;//分享间隔箭头
    private ImageView teamDescArrow;//队伍描述箭头

    /**
     * Cached team record used by nearly every handler; it is replaced on each loadTeamInfo call
     * and also by the background location-share task.
     */
    private ZTeamInfoApp teamInfo;
    private long teamId;
    private TextView bluetoothBreakText;
    private ShareUtil shareUtil;

    /**
     * Launches the screen for one team; the id ends up in teamId through the EXTRA_TEAMS_ID extra.
     */
    public static void start(Context context, long teamId) {
        Intent intent = new Intent(context, TeamsDataActivity.class);
        intent.putExtra(EXTRA_TEAMS_ID, teamId);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Opens the QR dialog for the current team. Sharing builds a link from the team id and passes
     * the team name and share text along with the bitmap, while saving only exports the bitmap.
     */
    private void showShareDialog() {
        QRCodeDialog qrCodeDialog = new QRCodeDialog(this, teamInfo, new QRCodeDialog.Callback2() {
            @Override
            public void onShare(Bitmap bmp) {
                String shareUrl = AppWebUrls.teamUrlType1(teamInfo.zTeamId);
                String shareText = getString(R.string.team_share_text1);
                BitmapUtils.saveJpgBitmapToCachePathAndShare(TeamsDataActivity.this, shareUtil, bmp, 60, shareUrl, teamInfo.name, getShareText("SinaWeibo"), shareText);
            }

            @Override
            public void onSave(Bitmap bmp) {
                BitmapUtils.saveJpgBitmapToExportPath(bmp, 60);
            }

            @Override
            public void cancel() {
            }
        });
        qrCodeDialog.show();
    }

    /**
     * Request codes for the four editor sub-activities; onActivityResult uses them to decide which
     * text view receives the returned string.
     */
    private final int REQUEST_TEAM_NAME = 0;
    private final int REQUEST_NICKNAME = 1;
    private final int REQUEST_DESCRIBE = 2;
    private final int REQUEST_SHARE_INTERVAL = 3;

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Any result other than RESULT_OK leaves the shown text unchanged. Each editor returns its
     * value under its own extra key, so the key must match the activity that the request code
     * opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TEAM_NAME:
                if (resultCode == RESULT_OK) {
                    setTeamName(data.getStringExtra(SetTeamsName.EXTRA_TEAMS_NAME));
                }
                break;
            case REQUEST_NICKNAME:
                if (resultCode == RESULT_OK) {
                    setNickName(data.getStringExtra(SetTeamsMyNickname.EXTRA_NEW_NICK_NAME));
                }
                break;
            case REQUEST_DESCRIBE:
                if (resultCode == RESULT_OK) {
                    setTeamDescribe(data.getStringExtra(SetTeamDescribe.DESCRIBE_EXTRA_KEY));
                }
                break;
            case REQUEST_SHARE_INTERVAL:
                if (resultCode == RESULT_OK) {
                    setShareIntervalText(data.getStringExtra(SetTeamsShareIntervalTime.EXTRA_SHARE_INTERVAL));
                }
                break;
        }
    }

    /**
     * The click is logged before dispatch. Team name, description and share interval editors are
     * limited to the creator, and for other members the click simply returns; the nickname editor
     * is open to everyone.
     */
    public void onClick(View view) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, view);
        switch (view.getId()) {
            case R.id.ivTeamIcon://点击了子团头像
                if (teamInfo != null) {
                    SetTeamIconActivity.launch(this, teamInfo.zTeamId, true);
                }
                break;
            case R.id.ivQRCode://二维码
                showShareDialog();
                break;
            case R.id.ivEditTeamName://修改队伍名称
                if (!isTeamCreator()) {
                    return;
                } else {
                    startSubActivity(SetTeamsName.class, REQUEST_TEAM_NAME);
                }
                break;
            case R.id.lyNickName://队伍内昵称
                startSubActivity(SetTeamsMyNickname.class, REQUEST_NICKNAME);
                break;
            case R.id.lyTeamDescribe://队伍描述
                if (!isTeamCreator()) {
                    return;
                } else {
                    startSubActivity(SetTeamDescribe.class, REQUEST_DESCRIBE);
                }
                break;
            case R.id.lyShareIntervalTime://分享位置，时间间隔
                if (!isTeamCreator()) {
                    return;
                } else {
                    startSubActivity(SetTeamsShareIntervalTime.class, REQUEST_SHARE_INTERVAL);
                }
                break;
            case R.id.lyTeamLive://队伍直播
                // Clears this team's new-comment marker before opening the live page, so the live
                // message line is hidden once the EventTeamLiveComments subscriber reruns. The
                // final argument allows sharing when the user is the creator or the team's isShare
                // flag is non-zero.
                NewCommentTeamManager.getInstance().removeTeam(teamId);
                CommonWebviewActivity.start(mActivity, teamInfo.getLiveShareUrl(), teamInfo.name + " - 队伍直播", teamInfo.getLiveShareText(), teamId, false, false,
                        isTeamCreator() || teamInfo.isShare != 0);
                break;
            case R.id.lyTeamMember://队伍成员
                TeamMemberActivity.start(this, teamInfo.zTeamId);
                break;
            case R.id.lyCaptain://队长
                OtherUserInfoActivity.start(this, teamInfo.getCreaterInfo().userId);
                break;
            case R.id.btnDissolveOrExit://退出或者解散队伍
                showQuitDialog();
                break;
            case R.id.lyCaptainManager://队长管理
                TeamCaptainManagerActivity.start(this, teamInfo);
                break;
            case R.id.btnChat:
                com.pelbevik.evrorel.tools.business.models.chat.Chat chat = new Chat(1, teamId, teamInfo.name, teamInfo.pic_id);
                ChatActivity.start(this, chat);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_data);

        // Reads the same key that start writes. With no extra the id defaults to 0, and
        // loadTeamInfo then finishes the activity if no record is found.
        teamId = getIntentLong("TEAMSID", 0);

        titleBar.addBackButton(this);
        titleBar.setTitle("队伍信息");
        // Invites friends to this team, using the cached id and name.
        titleBar.addRightText("邀请队员", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InviterFriendActivity.startForTeam(mActivity, teamInfo.zTeamId, teamInfo.name, 1);
            }
        });

        liveMsgText = getViewById(R.id.tvTeamLiveMsg);
        teamNameText = getViewById(R.id.edTeamName);
        teamIcon = getViewById(R.id.ivTeamIcon);
        editNameIcon = getViewById(R.id.ivEditTeamName);
        qrCodeIcon = getViewById(R.id.ivQRCode);
        descText = getViewById(R.id.tvTeamDescribe);
        intervalTimeText = getViewById(R.id.tvIntervalTime);
        nickNameText = getViewById(R.id.tvNickName);
        loadMapToggle = getViewById(R.id.swblyLoadMap);
        locationShareToggle = getViewById(R.id.swbLocationShare);
        teamIdText = getViewById(R.id.tvTeamId);
        captainNameText = getViewById(R.id.tvCaptainName);
        captainUserNameText = getViewById(R.id.tvCaptainUserName);
        memberNumText = getViewById(R.id.tvTeamMemberNum);
        btnDissolveOrExit = getViewById(R.id.btnDissolveOrExit);
        bluetoothBreakText = getViewById(R.id.tvBlueToothBreak);
        noticeToggle = getViewById(R.id.tbNotice);
        captainManagerLayout = getViewById(R.id.lyCaptainManager);
        shareIntervalArrow = getViewById(R.id.ivArrowlyShareIntervalTime);
        teamDescArrow = getViewById(R.id.ivTeamDescArrow);
        //关闭地图消息提醒
        noticeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading("");
                // The toggle has already flipped by the time this runs, so checked means state 1
                // is sent, matching the later isMsgNoAwake == 1 check in loadTeamInfo.
                final int state = ((ToggleButton) view).isChecked() ? 1 : 0;
                ZTeamProxy.setMsgNoAwake(this, teamId, state, new HttpCallback<HttpResult>() {
                    @Override
                    public void onAfterUIThread(@Nullable HttpResult result, int code, @Nullable String desc, @Nullable Exception ex) {
                        // On code 0 the new flag is written to the local team row. Any other code
                        // puts the toggle back to its previous position and shows the server's
                        // message. Loading is dismissed in both cases.
                        if (code == 0) {
                            final HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("isMsgNoAwake", state);
                            ZTeamInfoAppDB.getInstance().update(teamInfo.zTeamId, hashMap);
                        } else {
                            //设置失败，将设置前的值还回
                            noticeToggle.setChecked(!(state == 1));
                            ToastManager.showText(desc, true);
                        }
                        dismissLoading();
                    }
                });
            }
        });
        //打开主页查看动态
        loadMapToggle.setOnClickListener(v -> {
            // Checking stores this team's id as the watched team and shows the join dialog, while
            // unchecking stores 0. loadTeamInfo only ever sets this toggle on, when the stored id
            // equals this team's id.
            long watchTeamId = 0;
            if (((ToggleButton) v).isChecked()) {
                watchTeamId = teamInfo.zTeamId;
                MessageDialog.showJoinTeamDialog((Context) TeamsDataActivity.this);
            }
            TeamNoticeManager.setWatchedTeam(watchTeamId, true);
        });
        //我允许该队伍看到我的位置
        locationShareToggle.setOnClickListener(view -> {
            // The database work runs in the background, and the continuation then pushes the
            // personal setting and refreshes the offline warning.
            showLoading("请稍候...");
            final boolean shareLocation = ((ToggleButton) view).isChecked();
            BoltsUtil.excuteInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Re-reads the record so the share counter is changed on the latest stored
                    // values rather than on the cached copy.
                    teamInfo = ZTeamInfoAppDB.getInstance().query(teamId);
                    if (shareLocation) {
                        // Turning sharing on is refused once five or more teams already share
                        // location. The toggle is reset on the UI thread and the task returns
                        // early without changing the record, yet the continuation still runs and
                        // sends the unchanged setting.
                        if (TeamNoticeManager.getInstance().getShareStats().shareTeamCount >= 5) {
                            ToastManager.showText("最多只能共享5个队伍，请取消其他队伍的共享后再开启！", false);
                            runOnUiThread(() -> locationShareToggle.setChecked(false));
                            return null;
                        } else {
                            teamInfo.shareLocationMemberNum += 1;
                        }
                    } else {
                        // The shared-member counter is clamped at 0, so turning sharing off when
                        // it is already 0 keeps it at 0 instead of going negative.
                        teamInfo.shareLocationMemberNum -= 1;
                        if (teamInfo.shareLocationMemberNum <= 0) {
                            teamInfo.shareLocationMemberNum = 0;
                        }
                    }
                    teamInfo.isShareLocation = shareLocation;
                    ZTeamInfoAppDB.getInstance().createOrUpdate(teamInfo, true);
                    // Mirrors the share flag and update time onto the user's own member row, when
                    // that row exists, so that member lists agree with the team record.
                    ZTeamMemberSimpleInfo teamMember = ZTeamMemberSimpleInfoDB.getInstance().query(teamInfo.userId, teamInfo.zTeamId);
                    if (teamMember != null) {
                        teamMember.isShareLocation = shareLocation;
                        teamMember.shareLocationUpdateTime = teamInfo.shareLocationUpdateTime;
                        ZTeamMemberSimpleInfoDB.getInstance().createOrUpdate2(teamMember, true);
                    }
                    return null;
                }
            }, new Continuation<Object, Object>() {
                @Override
                public Object then(Task<Object> task) throws Exception {
                    // buildPersonalSetting reads the cached record, so this sends whatever the
                    // background step left in teamInfo. A position upload follows only when
                    // sharing ended up on.
                    ZTeamProxy.savePersonalSetting(buildPersonalSetting());
                    if (teamInfo.isShareLocation) {
                        LocationManager2.getInstance().uploadPosition();
                    }
                    updateBluetoothBreakVisibility();
                    // Hides the loading indicator after a 500 ms delay, once the setting has been
                    // sent and the warning refreshed.
                    MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                        }
                    }, 500);
                    return null;
                }
            });
        });
        // Fills the views from the database before the share helper is created; if the record is
        // missing, the activity is already finishing at this point.
        loadTeamInfo();
        shareUtil = new ShareUtil(this);
        shareUtil.setScoreType(2006);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the event's bitmap immediately, then reloads the avatar from the stored picture id and
     * copies that id into the cached record so later chats and shares use it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTeamHeadPicChange event) {
        if (teamIcon != null) {
            teamIcon.setImageBitmap(event.pic);
            if (teamInfo != null) {
                ZTeamInfoApp info = ZTeamInfoAppDB.getInstance().query(event.teamId);
                if (info != null) {
                    teamInfo.pic_id = info.pic_id;
                    teamIcon.loadAvatar(info.pic_id);
                }
            }
        }
    }

    /**
     * The member sync is requested only on the first resume. The bluetooth warning is refreshed on
     * every resume, because connection state may have changed while the screen was hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume()) {
            requestTeamData();
        }
        updateBluetoothBreakVisibility();
    }

    private void setNickName(String nickName) {
        nickNameText.setText(nickName);
    }

    private void setTeamName(String teamName) {
        teamNameText.setText(teamName);
    }

    private void setTeamDescribe(String describe) {
        descText.setText(describe);
    }

    //解散队伍
    private void deleteTeam() {
        // Codes 0, 60003 and 60004 count as success here. On success the team's chat messages and
        // team row are deleted locally, the team list is brought to the front with the stack
        // cleared above it, and this screen finishes.
        showLoading(getString(R.string.delete_team) + "...");
        ZTeamProxy.dismissTeam(teamInfo.zTeamId, new OnResultTListener<Void>() {
            @Override
            public void onResponse(short reqType, final int code, final String desc, Void obj) {
                dismissLoading();
                // Failures post the toast through runOnUiThread, and the message adds the server
                // description only when it is non-empty.
                if (code != 0 && code != 60003 && code != 60004) {//失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastManager.showText("连接失败" + (TextUtils.isEmpty(desc) ? "" : "，" + desc), true);
                        }
                    });
                } else {//成功
                    // Exceptions from the local cleanup are printed and swallowed, so a failure
                    // there leaves this screen open.
                    try {
                        ChatMessageDB.getInstance().deleteByTeamId(teamInfo.zTeamId, teamInfo.userId);
                        ZTeamInfoAppDB.getInstance().deleteZTeam(teamInfo.zTeamId);
                        ToastManager.showText(getString(R.string.delete_team_success), true);
                        MyTeamsActivity.startClearTop(TeamsDataActivity.this);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Title and message depend on whether the user created the team. On confirm, the creator check
     * is made again to choose between dissolving and leaving.
     */
    private void showQuitDialog() {
        String title;
        String msg;
        if (isTeamCreator()) {
            title = "解散队伍";
            msg = "确定解散并退出队伍？";
        } else {
            title = "退出队伍";
            msg = "确定要退出队伍？";
        }

        new MessageDialog(mActivity, title, msg, new ButtonDialog.ButtonListener() {
            @Override
            public void ok() {
                if (isTeamCreator()) {
                    deleteTeam();
                } else {
                    exitTeam();
                }
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    /**
     * Rebuilds the whole screen from the stored record and is called again by the database change
     * events. If no record exists for teamId it finishes the activity and touches no views.
     */
    private void loadTeamInfo() {
        teamInfo = ZTeamInfoAppDB.getInstance().query(teamId);
        if (teamInfo == null) {
            finish();
            return;
        }
        // The live message line is visible only while the comment manager still lists this team as
        // having new comments.
        liveMsgText.setVisibility(NewCommentTeamManager.getInstance().containsTeam(teamId) ? View.VISIBLE : View.GONE);
        loadTeamIcon();
        setTeamName(teamInfo.name);
        setNickName(teamInfo.nickName);
        setTeamDescribe(teamInfo.desc);
        teamIdText.setText("队伍id:" + teamInfo.zTeamId);
        // Shows the captain's friend remark name when the captain's id is in the friend list, and
        // the nickname otherwise. The account name appears in parentheses only when it is
        // non-empty.
        SimpleUserInfo captainInfo = teamInfo.getCreaterInfo();
        //优先显示备注昵称
        if (FriendInfoDB.ids.contains(captainInfo.userId)) {
            captainNameText.setText(FriendInfoDB.remarksNames.get(captainInfo.userId));
        } else {
            captainNameText.setText(captainInfo.nickName);
        }
        if (!TextUtils.isEmpty(captainInfo.userName)) {
            captainUserNameText.setText("(" + captainInfo.userName + ")");
        }
        memberNumText.setText(teamInfo.memberCount + "");
        locationShareToggle.setChecked(teamInfo.isShareLocation);
        // When both the time and distance periods are positive the interval is shown as
        // time/distance, and otherwise as automatic. Periods over 60 are shown in minutes; for
        // example 45 seconds and 100 metres show "45秒/100米", while exactly 60 still shows as
        // seconds.
        if (teamInfo.locationShareTimePeriod > 0 && teamInfo.locationShareDistancePeriod > 0) {
            String text;
            if (teamInfo.locationShareTimePeriod > 60) {
                text = (teamInfo.locationShareTimePeriod / 60) + "分钟/" + teamInfo.locationShareDistancePeriod + "米";
            } else {
                text = teamInfo.locationShareTimePeriod + "秒/" + teamInfo.locationShareDistancePeriod + "米";
            }
            setShareIntervalText(text);
        } else {
            setShareIntervalText("自动");
        }
        // Non-creators get the exit label, lose the edit icon and the editor arrows, and have the
        // captain manager row hidden; the creator gets the dissolve label and the manager row.
        if (!isTeamCreator()) {
            editNameIcon.setVisibility(View.INVISIBLE);//没编辑名称
            btnDissolveOrExit.setText("退出队伍");
            shareIntervalArrow.setVisibility(View.INVISIBLE);
            teamDescArrow.setVisibility(View.INVISIBLE);
            captainManagerLayout.setVisibility(View.GONE);
        } else {
            btnDissolveOrExit.setText("解散并退出");
            captainManagerLayout.setVisibility(View.VISIBLE);
        }

        if (SpUtils.getWatchTeamId() == teamInfo.zTeamId) {
            loadMapToggle.setChecked(true);
        }
        noticeToggle.setChecked(teamInfo.isMsgNoAwake == 1);
        // The span covers the last six characters, which are the bluetooth-mic phrase at the end,
        // so only that phrase is green, underlined and opens the hand-mic screen.
        SpannableString ss = new SpannableString("当前无网络，只能通过手麦共享位置，去" + "连接行影手麦");
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseActivity.launchActivity(mActivity, HandMicActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.green_1));
                ds.setUnderlineText(true);
            }
        }, ss.length() - 6, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The link movement method is what lets the ClickableSpan receive taps; without it the
        // phrase would be styled but inert.
        TextViewUtil.setMovementMethod(bluetoothBreakText, LinkMovementMethod.getInstance());
        bluetoothBreakText.setText(ss);
    }

    //加载队伍头像
    private void loadTeamIcon() {
        long teamIconUrl = teamInfo.pic_id;
        teamIcon.setDefaultResId(R.mipmap.ic_team_head);
        teamIcon.loadAvatar(teamIconUrl);
    }

    /**
     * Compares the record's userId, which is also the user sent in personal settings, with the
     * creator's id. It reads teamInfo directly, so it needs a loaded record.
     */
    private boolean isTeamCreator() {
        return teamInfo.userId == teamInfo.getCreaterInfo().userId;
    }

    private void setShareIntervalText(String intervalTime) {
        intervalTimeText.setText(intervalTime);
    }

    /**
     * Asks the server to sync this team's members; the database event subscribers below reload the
     * screen when member rows change.
     */
    private void requestTeamData() {
        ZTeamProxy.syncTeamMembers(mActivity, teamInfo.zTeamId, null);
    }

    /**
     * Every editor receives the team id under EXTRA_TEAMS_ID and reports back through
     * onActivityResult with the given request code.
     */
    public void startSubActivity(Class activity, int requestCode) {
        Intent intent = new Intent(TeamsDataActivity.this, activity);
        intent.putExtra(EXTRA_TEAMS_ID, teamInfo.zTeamId);
        startActivityForResult(intent, requestCode);
    }

    private boolean isBluetoothConnected() {
        return BtConnectionManager.getInstance().isAnyConnected();
    }

    /**
     * Copies the current nickname, share flag and notice flag from the cached record, so it must
     * be called after teamInfo holds the values to be saved.
     */
    private ZTeamPersonalSetting buildPersonalSetting() {
        ZTeamPersonalSetting setting = new ZTeamPersonalSetting();
        setting.teamId = teamInfo.zTeamId;
        setting.userId = teamInfo.userId;
        setting.teamNickName = teamInfo.nickName;
        setting.isShareLocation = teamInfo.isShareLocation;
        setting.isMsgNoAwake = teamInfo.isMsgNoAwake;
        return setting;
    }

    //退出队伍
    private void exitTeam() {
        // Same flow as deleteTeam, but code 60008 is also treated as success. On success the local
        // chat and team rows are removed and the team list is reopened with the stack cleared.
        showLoading(getString(R.string.exit_team) + "...");
        ZTeamProxy.exitTeam(teamInfo.zTeamId, new OnResultTListener<Void>() {
            @Override
            public void onResponse(short reqType, final int code, final String desc, Void obj) {
                dismissLoading();
                if (code != 0 && code != 60003 && code != 60004 && code != 60008) {//失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastManager.showText("连接失败" + (TextUtils.isEmpty(desc) ? "" : "，" + desc), true);
                        }
                    });
                } else {//成功
                    try {
                        ChatMessageDB.getInstance().deleteByTeamId(teamInfo.zTeamId, teamInfo.userId);
                        ZTeamInfoAppDB.getInstance().deleteZTeam(teamInfo.zTeamId);
                        ToastManager.showText(getString(R.string.exit_team_success), true);
                        MyTeamsActivity.startClearTop(TeamsDataActivity.this);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 队伍信息改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventZTeamInfoDb ev) {
        // Any change to stored team info redraws every field from the database.
        loadTeamInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventZTeamMemberSimpleInfoDb ev) {
        loadTeamInfo();
    }

    /**
     * The platform argument does not change the result; the same team share text is always
     * returned.
     */
    public String getShareText(String platform) {
        return AppContext.getApp().getString(R.string.team_share_text1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothStatus bluetoothStatus) {
        updateBluetoothBreakVisibility();
    }

    /**
     * The offline warning is shown only when location sharing is on and neither a bluetooth device
     * is connected nor the network is usable. For example, sharing on with no network and no
     * device shows it, and turning sharing off hides it regardless of connectivity.
     */
    private void updateBluetoothBreakVisibility() {
        if (locationShareToggle.isChecked()) {
            if (isBluetoothConnected() || NetworkUtils.isUseable()) {
                bluetoothBreakText.setVisibility(View.GONE);
            } else {
                bluetoothBreakText.setVisibility(View.VISIBLE);
            }
        } else {
            bluetoothBreakText.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventNetworkUseableChanged event) {
        updateBluetoothBreakVisibility();
    }

    /**
     * Re-evaluates the live message line each time new team comments arrive, using the same check
     * as loadTeamInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTeamLiveComments event) {
        liveMsgText.setVisibility(NewCommentTeamManager.getInstance().containsTeam(teamId) ? View.VISIBLE : View.GONE);
    }
}
