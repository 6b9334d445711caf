/*
 * Lists team members who can be promoted to administrator and promotes the one the user taps. The
 * caller passes the full member list as a serializable intent extra. onCreate reads it into
 * members, then initView builds the adapter, and initData copies the members whose manageLevel is
 * 0 into administrators for the adapter. Tapping a row asks ZTeamProxy to set that member's
 * permission to 1. On success it updates the member and the team's manager count in the local
 * databases and closes the screen. Tapping the avatar opens that member's profile instead.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.storage.AppConstants;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.FlingStopLoadListView;
import app.toast.ToastManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 类描述：添加管理员
 */
public class TeamAddAdministratorActivity extends TemplateActivity {

    /**
     * Key for the serializable member list that start puts into the intent and onCreate reads
     * back.
     */
    public static final String EXTRA_TEAM_MEMBER_INFO_LIST = "EXTRA_TEAM_MEMBER_INFO_LIST";

    private ListView listView;
    private TextView emptyView;
    private AdminListAdapter adapter;
    /**
     * Holds the candidates shown in the list, the members whose manageLevel is 0, not the members
     * who already manage the team.
     */
    private List<ZTeamMemberSimpleInfo> administrators;

    /**
     * 所有队员列表
     */
    private List<ZTeamMemberSimpleInfo> members;

    /**
     * Rebuilds the candidate list from members, but hands it to the adapter only when more than
     * one member exists. With a null list or a single member, the adapter keeps the empty list set
     * by its constructor and the empty text stays visible. Example: members with levels 2, 1, 0, 0
     * yield two candidates.
     */
    private void initData() {
        administrators = new ArrayList<ZTeamMemberSimpleInfo>();
        if (members != null && members.size() > 1) {
            for (ZTeamMemberSimpleInfo member : members) {
                if (member.manageLevel == 0) {
                    administrators.add(member);
                }
            }
            adapter.setItems(administrators);
        }
    }

    private void initView() {
        titleBar.setTitle("添加管理员");
        titleBar.addBackButton(this);
        listView = (ListView) findViewById(R.id.listview);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        adapter = new AdminListAdapter(this);
        listView.setAdapter(adapter);
        // Must run after the adapter is created, because initData calls adapter.setItems.
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_listview);
        // Read before initView, because initData inside it filters this list; it is null when the
        // extra is absent.
        members = (List<ZTeamMemberSimpleInfo>) getIntent().getSerializableExtra(EXTRA_TEAM_MEMBER_INFO_LIST);
        initView();
    }

    /**
     * 自定义Holder
     */
    private class TeamMemberHolder {
        public UserPictureView pictureView;
        public ImageView managerBadge;
        public UserNameView nameView;
        public TextView accountView;
        public TextView roleView;

        /**
         * The member last passed to bind. Both click listeners read it at click time, so a
         * recycled row acts on the member it currently shows.
         */
        private ZTeamMemberSimpleInfo memberInfo;

        private TeamMemberHolder(View v) {
            pictureView = (UserPictureView) v.findViewById(R.id.ivTeamMemberIcon);
            managerBadge = (ImageView) v.findViewById(R.id.ivIsManager);
            nameView = (UserNameView) v.findViewById(R.id.tvTeamMemberName);
            accountView = (TextView) v.findViewById(R.id.tvTeamMemberUserName);
            roleView = (TextView) v.findViewById(R.id.tvType);
            // Role text and manager badge stay hidden because every row comes from the level-0
            // candidates.
            roleView.setVisibility(View.GONE);
            managerBadge.setVisibility(View.GONE);

            pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherUserInfoActivity.start(TeamAddAdministratorActivity.this, memberInfo.userId);
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The response dismisses this indicator first, on both success and failure.
                    showLoading("正在添加中......");
                    // Requests permission level 1 for this member in its team; on success the same
                    // value is stored in manageLevel.
                    ZTeamProxy.setTeamPermissions(memberInfo.zTeamId, memberInfo.userId, (byte) 1, new OnResultTListener() {
                        @Override
                        public void onResponse(short cmd, int errorCode, String errorDesc, Object data) {
                            dismissLoading();
                            if (errorCode == 0) {
                                memberInfo.manageLevel = 1;
                                // Persists the promoted member to the local member table.
                                ZTeamMemberSimpleInfoDB.getInstance().createOrUpdate2(memberInfo, true);

                                //更新管理员计数
                                ZTeamInfoApp teamInfoApp = ZTeamInfoAppDB.getInstance().query(memberInfo.zTeamId);
                                // The cached team row may be absent; then only the member row is
                                // updated and no count changes.
                                if (teamInfoApp != null) {
                                    teamInfoApp.managerCurrCount++;
                                    ZTeamInfoAppDB.getInstance().createOrUpdate(teamInfoApp, false);
                                }
                                ToastManager.showText("添加成功！", false);
                                // No result is set before finishing; the change exists only in the
                                // local databases and on the server.
                                finish();
                            } else {
                                // Appends the server description after a full-width comma only
                                // when it is non-empty; otherwise the toast shows just the failure
                                // text.
                                ToastManager.showText("添加失败" + (TextUtils.isEmpty(errorDesc) ? "" : ("，" + errorDesc)), true);
                            }
                        }
                    });

                }
            });
        }

        /**
         * Picks the display name in this order: the friend remark name when the user is in
         * FriendInfoDB.ids, else the team nickname, else the plain nickname. Level 0 is passed in
         * every case. The account line appears only when userName is non-empty.
         */
        public void bind(ZTeamMemberSimpleInfo memberInfo) {
            this.memberInfo = memberInfo;
            if (FriendInfoDB.ids.contains(memberInfo.userId)) {
                nameView.setNameAndLevel(FriendInfoDB.remarksNames.get(memberInfo.userId), 0);
            } else {
                nameView.setNameAndLevel(TextUtils.isEmpty(memberInfo.teamNickName) ? memberInfo.nickName : memberInfo.teamNickName, 0);
            }
            if (!TextUtils.isEmpty(memberInfo.userName)) {
                accountView.setVisibility(View.VISIBLE);
                accountView.setText(getResources().getString(R.string.account) + "：" + memberInfo.userName);
            } else {
                accountView.setVisibility(View.GONE);
            }
            pictureView.setPicId(memberInfo.picId);
        }
    }

    /**
     * 自定义Adapter
     */
    private class AdminListAdapter extends FlingStopLoadListView.BaseListAdapter {
        /**
         * Never null after construction, because setItems replaces null with an empty LinkedList.
         */
        private List<ZTeamMemberSimpleInfo> items;
        private LayoutInflater inflater = null;

        public AdminListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            // The field is still null here, so this installs an empty list and shows the empty
            // text until initData supplies candidates.
            setItems(items);
        }

        /**
         * Also drives the activity's emptyView, so emptyView must be found before the adapter is
         * built, as initView does.
         */
        public void setItems(List<ZTeamMemberSimpleInfo> items) {
            if (items == null) {
                items = new LinkedList<>();
            }
            this.items = items;
            if (items.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("没有队员可以添加了！");
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }


        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TeamMemberHolder holder = null;
            // While the list is flinging, a fresh row is inflated instead of reusing convertView.
            if (null == convertView || isFlinging) {
                convertView = inflater.inflate(R.layout.listitem_team_member, null);
                holder = new TeamMemberHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TeamMemberHolder) convertView.getTag();
            }
            // 填充数据
            if (!isFlinging || AppConstants.DEFAULT_FLAG_ENABLED) {
                ZTeamMemberSimpleInfo memberInfo = (ZTeamMemberSimpleInfo) getItem(position);
                holder.bind(memberInfo);
            }
            return convertView;
        }

        /**
         * Removes the entry while holding a lock on the list itself, then refreshes the view. The
         * equality of ZTeamMemberSimpleInfo decides which entry is removed.
         */
        public void removeItem(ZTeamMemberSimpleInfo teamMemberInfo) {
            if (items != null) {
                synchronized (items) {
                    items.remove(teamMemberInfo);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Copies members into an ArrayList so the extra is serializable. It adds
     * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which Android requires when
     * starting an activity from such a context.
     */
    public static void start(Context context, List<ZTeamMemberSimpleInfo> members) {
        Intent intent = new Intent();
        intent.setClass(context, TeamAddAdministratorActivity.class);
        ArrayList<ZTeamMemberSimpleInfo> memberList = new ArrayList<>();
        memberList.addAll(members);
        intent.putExtra(EXTRA_TEAM_MEMBER_INFO_LIST, memberList);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
