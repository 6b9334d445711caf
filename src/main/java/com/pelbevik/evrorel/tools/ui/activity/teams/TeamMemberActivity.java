/*
 * Shows a team's members as a grouped list, with a header row before each run of members that
 * share a management level. From that list the user can pick a member to mention in team chat or
 * open a member's profile. onCreate loads the team from the local team table, finishes if it is
 * absent, and fills the list from the local member table through showMembers. showMembers builds
 * header and member rows on a background task and gives them to MemberAdapter; an empty local list
 * leads to one server request whose result goes back through showMembers. Outside team chat, the
 * team creator can switch on a manage mode where rows offer a delete button that removes the
 * member on the server and then from the local tables.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import app.util.NetworkUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.domain.events.EventAtUserUpdate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.CheckBoxDialog;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;

import app.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 团队成员列表
 */
public class TeamMemberActivity extends TemplateActivity {

    /**
     * Intent key for the team id; onCreate reads it with a default of 0, and a team that is not in
     * the local table closes the screen.
     */
    public static final String EXTRA_TEAMS_ID = "TEAMS_ID";
    /**
     * Intent key for the team-chat flag; only startForResult sets it, so screens opened through
     * start read it as false.
     */
    public static final String EXTRA_IS_TEAM_CHAT = "IS_TEAM_CHAT";
    private ZTeamInfoApp teamInfo;
    private MemberAdapter memberAdapter;
    private LinearLayout everyoneLayout;
    private TextView manageButton;
    /**
     * Set during row building only when the screen is in team chat and the current user's member
     * row has level 1 or 2; once true it is never reset.
     */
    private boolean isManager;
    /**
     * Switched by the title-bar button; it controls delete-button visibility and stops row clicks
     * from opening profiles.
     */
    private boolean isManageMode = false;
    private boolean isTeamChat = false;
    /**
     * Set before a successful server result is shown, so an empty server list ends the loading
     * state instead of asking the server again.
     */
    private boolean isServerLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member);
        titleBar.addBackButton(this);
        titleBar.setTitle("队员列表");

        // A missing extra yields 0, which the database query is expected not to match, leading to
        // the finish below.
        long teamId = getIntentLong(EXTRA_TEAMS_ID, 0L);
        isTeamChat = getIntentBoolean(EXTRA_IS_TEAM_CHAT, false);
        teamInfo = ZTeamInfoAppDB.getInstance().query(teamId);

        // Every later step uses teamInfo, so the screen is closed before any view is wired up.
        if (teamInfo == null) {
            finish();
            return;
        }

        everyoneLayout = (LinearLayout) getViewById(R.id.rlEveryone);
        ListView memberListView = (ListView) getViewById(R.id.lv_teamMember);
        memberAdapter = new MemberAdapter();
        memberListView.setAdapter(memberAdapter);

        // The adapter must exist before this call, because showMembers hands its rows to
        // memberAdapter.
        loadMembersFromDb();

        // The manage button is offered only to the creator and never in team chat, where row taps
        // choose a mention target instead of managing members.
        if (isTeamCreator() && !isTeamChat) {
            manageButton = titleBar.addRightText("管理", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips between the two labels and modes, then refreshes the list so each
                    // bound row recomputes its delete-button visibility.
                    if (isManageMode) {
                        manageButton.setText("管理");
                        isManageMode = false;
                    } else {
                        manageButton.setText("完成");
                        isManageMode = true;
                    }
                    memberAdapter.notifyDataSetChanged();
                }
            });
        }
        // Picking the everyone row posts a mention event with user id 0 and closes the screen, in
        // the same way a single member is picked below.
        everyoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.post(new EventAtUserUpdate("所有人", 0L));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Compares the team record's userId with the creator's userId; the result gates the manage
     * button.
     */
    private boolean isTeamCreator() {
        return teamInfo.userId == teamInfo.getCreaterInfo().userId;
    }

    /**
     * 从服务器上下载成员列表
     */
    private void loadMembersFromServer() {
        showLoading("加载中....");
        PageInfo pageInfo = new PageInfo();
        pageInfo.CurrPageIndex = 1;
        // A single request for page 1 with up to 500 entries; members beyond that page are not
        // requested.
        pageInfo.PageSize = 500;
        ZTeamProxy.queryMemberSimpleInfos(mActivity, teamInfo.zTeamId, pageInfo, new HttpCallback<List<ZTeamMemberSimpleInfo>>() {

            @Override
            public void onAfterUIThread(@Nullable List<ZTeamMemberSimpleInfo> result, int errorCode, @Nullable String t, @Nullable Exception exception) {
                // On success the flag is set before showMembers, so the empty-list check in
                // showMembers' continuation does not call the server again. On failure the screen
                // closes.
                if (errorCode == 0) {
                    isServerLoaded = true;
                    showMembers(result);
                } else {
                    ToastManager.showText("队员信息获取失败！", false);
                    finish();
                }
            }
        });
    }

    /**
     * 从数据库加载成员
     */
    public void loadMembersFromDb() {
        // Reads the cached members of this team; the result goes through the same grouping path as
        // server data.
        showMembers(ZTeamMemberSimpleInfoDB.getInstance().queryZTeamMembers(teamInfo.zTeamId));
    }

    /**
     * 开启队员列表界面
     */
    public static void start(Context context, long teamId){
        // Puts only the team id in the Intent, so the screen opens in normal (non-chat) mode.
        Intent intent = new Intent(context, TeamMemberActivity.class);
        intent.putExtra(EXTRA_TEAMS_ID, teamId);
        IntentUtil.startActivity(context, intent);
    }
    /**
     * 开启队员列表界面
     */
    public static void startForResult(Activity activity, long teamId, boolean isTeamChat, int requestCode) {
        // Used from chat, where the flag makes row taps post a mention event and finish instead of
        // opening profiles.
        Intent intent = new Intent(activity, TeamMemberActivity.class);
        intent.putExtra(EXTRA_TEAMS_ID, teamId);
        intent.putExtra(EXTRA_IS_TEAM_CHAT, isTeamChat);
        activity.startActivityForResult(intent, requestCode);
    }

    public void showMembers(final List<ZTeamMemberSimpleInfo> members) {
        // Rows are built inside the background callable; the continuation installs them in the
        // adapter and decides between ending the loading state, asking the server, or closing.
        BoltsUtil.excuteInBackground(new Callable<List<Object>>() {
            @Override
            public List<Object> call() throws Exception {
                showLoading("加载中....");

                LogUtil.d("TeamMemberActivity", "本地数据库查到" + members.size() + "条数据");
                List<Object> items = new ArrayList<Object>();
                // -2 matches none of the four known levels, so the first member always starts a
                // new group and gets a header.
                byte level = -2;

                // 按管理级别分组，每组前插入组标题
                for (ZTeamMemberSimpleInfo member : members) {
                    // A header is added only when the level changes from the previous member, so
                    // grouping depends on members arriving ordered by level. For example, levels
                    // 2,1,1,0 give 队长, m1, 管理员, m2, m3, 队员, m4. A level outside 2, 1, 0 and -1
                    // gets no header, but its member is still added.
                    if ((level != member.manageLevel) && (member.manageLevel == 2)) {
                        items.add("队长");
                    } else if ((level != member.manageLevel) && ( member.manageLevel == 1)) {
                        items.add("管理员");
                    } else if ((level != member.manageLevel) && (member.manageLevel == 0)) {
                        items.add("队员");
                    } else if ((level != member.manageLevel) && (member.manageLevel == -1)) {
                        items.add("游客");
                    }

                    items.add(member);
                    // Leaders (2) and admins (1) may mention everyone in team chat; this flag
                    // later decides whether the everyone row is shown.
                    if (isTeamChat && member.userId == teamInfo.userId && (member.manageLevel == 1 || member.manageLevel == 2)) {
                        isManager = true;
                    }
                    // Remembering the last level lets the next member start a new group only when
                    // its level differs.
                    level = member.manageLevel;
                }
                return items;
            }
        }, new Continuation<List<Object>, Object>() {
            @Override
            public Object then(Task<List<Object>> task) throws Exception {
                // The rows replace the adapter's list; getCount below then counts headers and
                // members together.
                memberAdapter.setItems(task.getResult());
                // An empty local result falls back to the server once when the network is usable.
                // Without a network it shows a toast and closes the screen.
                if (memberAdapter.getCount() > 0 || isServerLoaded) {
                    dismissLoading();
                } else {
                    if(NetworkUtils.isUseable()){
                        loadMembersFromServer();
                    }else {
                        ToastManager.showText(getString(R.string.emergency_call_text4), false);
                        finish();
                    }
                }
                // Evaluated on every call, after both the local and the server pass, so the
                // everyone row appears as soon as either pass finds the current user is a leader
                // or admin.
                everyoneLayout.setVisibility(isManager ? View.VISIBLE : View.GONE);
                return null;
            }
        });
    }

    /**
     * Serves a mixed list in which String entries are group headers and ZTeamMemberSimpleInfo
     * entries are members. The two view types keep recycled header and member rows apart.
     */
    class MemberAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private static final int TYPE_TEXT = 0;
        private static final int TYPE_MEMBER = 1;

        private List<Object> items;

        MemberAdapter() {
            this.inflater = LayoutInflater.from(mActivity);
            // Starting with an empty list means getCount and getItem work before any data arrives.
            setItems(null);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            if (getItem(position) instanceof String) {
                return TYPE_TEXT;
            } else {
                return TYPE_MEMBER;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two type constants, because ListView recycles convertViews per type.
            return 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            switch (getItemViewType(position)) {
                case TYPE_TEXT:
                    TextView tv;
                    // A new header view keeps its TextView as the tag; recycled views take it from
                    // there without another lookup.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.text_view, null);
                        convertView.setVisibility(View.VISIBLE);
                        tv = (TextView) convertView.findViewById(R.id.tvBloodType);
                        tv.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                        tv.setTextColor(ContextCompat.getColor(mActivity, R.color.gray));
                        convertView.setTag(tv);
                    } else {
                        tv = (TextView) convertView.getTag();
                    }
                    tv.setText((String) getItem(position));
                    break;
                case TYPE_MEMBER:
                    final ViewHolder finalHolder;
                    final ZTeamMemberSimpleInfo member = (ZTeamMemberSimpleInfo) items.get(position);
                    // The holder is saved as the tag so a recycled member row skips the
                    // findViewById calls. finalHolder lets the click listeners reach the same
                    // views.
                    if (convertView == null) {
                        convertView = View.inflate(getApplicationContext(), R.layout.listitem_team_member, null);
                        ViewHolder holder = new ViewHolder();
                        holder.pictureView = (UserPictureView) convertView.findViewById(R.id.ivTeamMemberIcon);
                        holder.deleteButton = (ImageView) convertView.findViewById(R.id.ivRemoveTeamMember);
                        holder.nameView = (UserNameView) convertView.findViewById(R.id.tvTeamMemberName);
                        holder.accountText = (TextView) convertView.findViewById(R.id.tvTeamMemberUserName);
                        holder.locationIcon = (TextView) convertView.findViewById(R.id.tv_is_online);
                        convertView.setTag(holder);
                        finalHolder = holder;
                    } else {
                        finalHolder = (ViewHolder) convertView.getTag();
                    }
                    // A friend's remark name comes first. Otherwise the team nickname is used, and
                    // the plain nickname when the team nickname is empty.
                    if (FriendInfoDB.ids.contains(member.userId)) {
                        finalHolder.nameView.setNameAndLevel(FriendInfoDB.remarksNames.get(member.userId),
                                member.level);
                    } else {
                        finalHolder.nameView.setNameAndLevel(TextUtils.isEmpty(member.teamNickName) ? member.nickName : member.teamNickName,
                                member.level);
                    }
                    finalHolder.nameView.requestAuthentication(member.userId, true);

                    // The account line is hidden with GONE when there is no user name, so the row
                    // closes up instead of keeping an empty line.
                    if (!TextUtils.isEmpty(member.userName)) {
                        finalHolder.accountText.setVisibility(View.VISIBLE);
                        finalHolder.accountText.setText(getResources().getString(R.string.account) + "：" + member.userName);
                    } else {
                        finalHolder.accountText.setVisibility(View.GONE);
                    }
                    finalHolder.pictureView.setPicId(member.picId);
                    finalHolder.pictureView.setUserSex(member.gender);
                    // INVISIBLE keeps the location icon's space, so names line up whether or not a
                    // member shares location.
                    if (member.isShareLocation) {
                        finalHolder.locationIcon.setVisibility(View.VISIBLE);
                    } else {
                        finalHolder.locationIcon.setVisibility(View.INVISIBLE);
                    }
                    // Index 1 is the first member row after the first header; when the list opens
                    // with the 队长 group, that row is the leader, who gets no delete button.
                    if (isManageMode && position != 1) {
                        finalHolder.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        finalHolder.deleteButton.setVisibility(View.GONE);
                    }
                    // The listener is attached to every row, whatever its visibility, and captures
                    // this row's member and position for the removal below.
                    finalHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CheckBoxDialog(TeamMemberActivity.this, "删除队员", "不允许Ta再加入", "确定删除该队员？", false, new CheckBoxDialog.CheckBoxDialogListener() {
                                @Override
                                public void ok(boolean isChecked) {
                                    showLoading(getString(R.string.delete_ing));
                                    // The dialog's checkbox becomes the third argument, 1 when
                                    // checked and 0 when not.
                                    ZTeamProxy.removeMembersFromTeam(teamInfo.zTeamId, new long[]{member.userId}, isChecked ? (byte) 1 : (byte) 0, new OnResultTListener<Void>() {
                                        @Override
                                        public void onResponse(short errorCode, int errorReason, String errorMsg, Void result) {
                                            dismissLoading();
                                            if (errorReason == 0) {
                                                // Removes the row at the position captured when the
                                                // view was bound. The team's member count and the
                                                // local member table are then updated to match the
                                                // server.
                                                items.remove(position);
                                                List<Long> userIds = new ArrayList<>();
                                                userIds.add(member.userId);
                                                // The count is changed only if the team is still in
                                                // the local table; the member rows are deleted
                                                // either way.
                                                ZTeamInfoApp team = ZTeamInfoAppDB.getInstance().query(member.zTeamId);
                                                if (team != null) {
                                                    team.memberCount--;
                                                    ZTeamInfoAppDB.getInstance().createOrUpdate(team, true);
                                                }
                                                ZTeamMemberSimpleInfoDB.getInstance().deleteSomeMember(member.zTeamId, userIds, true);
                                                ToastManager.showText("删除队员成功！", false);
                                                ViewHolder viewHolder = finalHolder;
                                                // View.post queues the refresh on the UI thread;
                                                // setItems is given the same list again only to call
                                                // notifyDataSetChanged.
                                                viewHolder.pictureView.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        setItems(items);
                                                    }
                                                });
                                            } else {
                                                ToastManager.showText("删除成员失败" + (TextUtils.isEmpty(errorMsg) ? "" : "，" + errorMsg), true);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void cancel() {

                                }
                            }).show();
                        }
                    });
                    // In team chat a tap picks the member to mention; outside it, a tap opens the
                    // profile, but only when manage mode is off.
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (isTeamChat) {
                                // Mentioning yourself is refused with a toast, and the screen
                                // stays open.
                                if (member.userId == BusinessConst.getUserId()) {
                                    ToastManager.showResource(R.string.msg_tips_cant_at_your_self, false);
                                } else {
                                    // The mention uses the name as shown in the row, which may be
                                    // a remark or team nickname; an empty name posts nothing and
                                    // the screen stays open.
                                    String nickName = TextViewUtil.getContent(finalHolder.nameView.getUserName());
                                    if (!TextUtils.isEmpty(nickName)) {
                                        EventUtil.post(new EventAtUserUpdate(nickName, member.userId));
                                        finish();
                                    }
                                }
                            } else if (!isManageMode) {
                                OtherUserInfoActivity.start(TeamMemberActivity.this, member.userId);
                            }
                        }
                    });
                    break;
            }
            return convertView;
        }

        /**
         * A null list becomes an empty one, so getCount never sees null. A non-null list is kept
         * as given, so later changes to it show after the next notify.
         */
        void setItems(List<Object> items) {
            if (items == null) {
                this.items = new ArrayList<>();
            } else {
                this.items = items;
            }
            notifyDataSetChanged();
        }

        /**
         * Holds one member row's child views so that recycled rows can be filled again without
         * looking them up.
         */
        public class ViewHolder {
            UserPictureView pictureView;
            public ImageView deleteButton;
            UserNameView nameView;
            TextView accountText;
            TextView locationIcon;
        }
    }
}
