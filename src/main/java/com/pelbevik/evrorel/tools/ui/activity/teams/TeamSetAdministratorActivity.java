/*
 * Shows and edits the administrators of one team, whose id arrives in the intent. The screen
 * builds the list with an add footer and fills it from the local member table in the background.
 * It keeps members with manageLevel 1 or 2 as administrators and shows their count out of 5. On
 * the first resume it asks the server to sync the team's members. Each
 * EventZTeamMemberSimpleInfoDb delivered on the main thread reloads from the table. The title-bar
 * toggle enters edit mode, where a confirmed removal revokes rights on the server and then updates
 * the adapter, the member record and the team's manager count.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import app.util.MainHandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.toast.ToastManager;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventZTeamMemberSimpleInfoDb;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置队伍管理员界面
 *
 */
public class TeamSetAdministratorActivity extends TemplateActivity {
    /** 队伍id的意图参数 */
    public static final String TEAM_ID_EXTRA = "EXTRA_TEAM_ID";

    /** 队伍id */
    private long teamId;
    /** 控件-管理按钮 */
    private TextView manageButton;
    /** 控件-管理员个数文本框 */
    private TextView adminCountView;
    /** 队伍管理员列表 */
    private ListView listView;
    /** 管理员列表 */
    private List<ZTeamMemberSimpleInfo> administrators;
    /** 队伍成员列表 */
    private List<ZTeamMemberSimpleInfo> members;
    /** 底部添加按钮 */
    private View footerView;
    /** 队伍成员列表适配器 */
    private TeamAdministratorAdapter adapter;
    /** 是否处于管理员列表编辑模式 */
    private boolean editMode = false;

    /**
     * Handles the add footer: clicks are ignored until a load has filled administrators, and
     * refused once the cap of 5 is reached, so with 5 administrators a toast shows instead of
     * opening TeamAddAdministratorActivity with the full member list.
     */
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        if (v.getId() == R.id.llAddAdministrator) {
            if (administrators == null) {
                return;
            }
            if (administrators.size() >= 5) {
                ToastManager.showText("队伍最多可设置5个管理员", false);
                return;
            }
            TeamAddAdministratorActivity.start(this, members);
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_set_administrator);
        // A missing extra leaves teamId at 0, which is then used for both the server sync and the
        // table query.
        teamId = getIntentLong(TEAM_ID_EXTRA, 0L);
        initViews();
    }

    /**
     * Any change event reruns the table query, so the screen follows writes to the member table
     * made by the sync or elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventZTeamMemberSimpleInfoDb event) {
        loadAdministrators();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sync runs once per activity instance; its callback only hides the loading indicator,
        // so the list is refreshed by loadAdministrators, from initViews and from the change
        // event.
        if (isFirstResume())
            requestMembers();
    }

    /**
     * 向服务器请求队伍成员列表
     *
     */
    private void requestMembers() {
        showLoading("加载中....");
        ZTeamProxy.syncTeamMembers(mActivity, teamId, new HttpCallback<List<ZTeamMemberSimpleInfo>>() {

            @Override
            public void onAfterUIThread(@Nullable List<ZTeamMemberSimpleInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception ext) {
                dismissLoading();
            }
        });
    }

    /**
     * 初始化界面及控件
     *
     */
    private void initViews() {
        titleBar.addBackButton(this);
        titleBar.setTitle("设置管理员");
        // Toggling edit mode flips the button text and forces every visible row to re-bind, which
        // is how remove icons appear or disappear.
        manageButton = titleBar.addRightText("管理", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editMode) {
                    manageButton.setText("管理");
                    editMode = false;
                } else {
                    manageButton.setText("完成");
                    editMode = true;
                }
                adapter.notifyDataSetChanged();
            }
        });

        adminCountView = (TextView) getViewById(R.id.tvAdministratorNum);

        listView = (ListView) getViewById(R.id.lvMemberlist);
        // The footer is inflated without a parent and added before setAdapter, the order older
        // ListView versions require for footers.
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_set_administrator_footer, null);// 底部添加按钮
        listView.addFooterView(footerView);
        adapter = new TeamAdministratorAdapter(this);
        listView.setAdapter(adapter);
        loadAdministrators();
    }

    /**
     * 加载队伍管理员列表
     *
     */
    public void loadAdministrators() {
        // 查询队伍成员
        BoltsUtil.excuteInBackground(new Callable<List<ZTeamMemberSimpleInfo>>() {
            @Override
            public List<ZTeamMemberSimpleInfo> call() throws Exception {
                // The members field is written on the background thread and later handed to the
                // add screen by onClick.
                members = ZTeamMemberSimpleInfoDB.getInstance().queryZTeamMembers(teamId);
                return members;
            }
        }, new Continuation<List<ZTeamMemberSimpleInfo>, Object>() {
            @Override
            public Object then(Task<List<ZTeamMemberSimpleInfo>> task) throws Exception {
                // A failed query is only printed; administrators keeps its previous value, so on
                // the first load it stays null and the add footer stays inactive.
                if (task.isFaulted()) {
                    task.getError().printStackTrace();
                } else {
                    // A fresh list is built on each load. For example, levels 0, 1, 2, 1 give
                    // three administrators and the label "管理员(3/5)".
                    administrators = new LinkedList<ZTeamMemberSimpleInfo>();
                    for (ZTeamMemberSimpleInfo zTeamMemberSimpleInfo : task.getResult()) {
                        // 加入管理级别不是普通成员的成员
                        if (zTeamMemberSimpleInfo.manageLevel == 1 || zTeamMemberSimpleInfo.manageLevel == 2) {
                            administrators.add(zTeamMemberSimpleInfo);
                        }
                    }

                    adminCountView.setText("管理员(" + administrators.size() + "/5)");
                    // The adapter copies these entries into its own list, so later removals from
                    // the adapter leave this list unchanged.
                    adapter.setItems(administrators);
                }
                return null;
            }
        });
    }

    /**
     * 队伍成员列表控件
     *
     */
    private class TeamMemberViewHolder {
        public UserPictureView avatarView;
        public UserNameView nameView;
        public TextView accountView;
        public TextView hiddenLabel;
        public ImageView removeIcon;
        private ZTeamMemberSimpleInfo member;
        /**
         * Finds the row's child views once per inflated row and hides the hidden label. The row
         * click reads the member field that bind rewrites, so a recycled row opens the profile of
         * whoever it currently shows, and only outside edit mode.
         */
        private TeamMemberViewHolder(View root) {
            avatarView = (UserPictureView) root.findViewById(R.id.ivTeamMemberIcon);
            removeIcon = (ImageView) root.findViewById(R.id.ivRemoveAdministrator);
            nameView = (UserNameView) root.findViewById(R.id.tvTeamMemberName);
            accountView = (TextView) root.findViewById(R.id.tvTeamMemberUserName);
            hiddenLabel = (TextView) root.findViewById(R.id.tvHidden);
            hiddenLabel.setVisibility(View.GONE);

            root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!editMode) {
                        OtherUserInfoActivity.start(getOuterActivity(), member.userId);
                    }
                }
            });
        }

        /**
         * The shown name prefers the friend remark when the user id is in FriendInfoDB.ids, then a
         * non-empty team nickname, then the plain nickname. Level 0 is always passed with it.
         */
        public void bind(final ZTeamMemberSimpleInfo info) {
            member = info;
            if(FriendInfoDB.ids.contains(info.userId)){
                nameView.setNameAndLevel(FriendInfoDB.remarksNames.get(info.userId),0);
            } else{
                //解析队员的备注名称
                nameView.setNameAndLevel(TextUtils.isEmpty(info.teamNickName)?info.nickName:info.teamNickName,0);
            }

            // The account line is hidden when userName is empty, so rows without one collapse that
            // space.
            if (!TextUtils.isEmpty(info.userName)) {
                accountView.setVisibility(View.VISIBLE);
                accountView.setText(getResources().getString(R.string.account) + "：" + info.userName);
            } else {
                accountView.setVisibility(View.GONE);
            }
            avatarView.setPicId(info.picId);
            avatarView.setUserSex(info.gender);
            // Only level 1 gets a remove icon in edit mode; level 2 never does. INVISIBLE keeps
            // the icon's space so rows stay aligned.
            if (editMode && info.manageLevel == 1) {
                removeIcon.setVisibility(View.VISIBLE);
            } else {
                removeIcon.setVisibility(View.INVISIBLE);
            }
            // The listener is replaced on every bind and captures info, so a recycled row acts on
            // the member it now displays.
            removeIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new MessageDialog(mActivity, getString(R.string.prompt), "是否取消该队员的管理员权限", new ButtonDialog.ButtonListener() {

                        @Override
                        public void ok() {
                            showLoading("正在取消中......");
                            // Permission value 0 matches the manageLevel of 0 written locally
                            // after the server succeeds.
                            ZTeamProxy.setTeamPermissions(info.zTeamId, info.userId, (byte) 0, new OnResultTListener() {
                                @Override
                                public void onResponse(short result, final int errorCode, final String errorDesc, Object items) {
                                    dismissLoading();
                                    if (errorCode == 0) {
                                        //去掉管理权限成功
                                        MainHandler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                adapter.removeItem(info);///把取消管理员的数据从表里面移除
                                                info.manageLevel = 0;
                                                ZTeamMemberSimpleInfoDB.getInstance().createOrUpdate2(info,true);
                                                //更新队伍管理员数量
                                                ZTeamInfoApp  team = ZTeamInfoAppDB.getInstance().query(info.zTeamId);
                                                // If the team is not in the local table, its manager
                                                // count is left untouched.
                                                if (team != null){
                                                    team.managerCurrCount--;
                                                    ZTeamInfoAppDB.getInstance().createOrUpdate(team,false);
                                                }
                                                ToastManager.showText("取消管理员成功！", false);
                                            }
                                        });
                                    } else {
                                        // The server's description is appended after a comma only
                                        // when non-empty, e.g. "取消管理员失败，" plus the text.
                                        ToastManager.showText("取消管理员失败" + (TextUtils.isEmpty(errorDesc) ? "" : "，" + errorDesc), true);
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
        }

        /**
         * Gives the nested row listener a reference to the enclosing activity for starting the
         * profile screen.
         */
        final TeamSetAdministratorActivity getOuterActivity() {
            return TeamSetAdministratorActivity.this;
        }
    }

    /**
     * 队伍成员列表适配器
     *
     */
    private class TeamAdministratorAdapter extends BaseAdapter {
        /**
         * The adapter's own list is locked in setItems and removeItem; the null branch of setItems
         * replaces the object instead of clearing it.
         */
        private List<ZTeamMemberSimpleInfo> items = new LinkedList<ZTeamMemberSimpleInfo>();
        private LayoutInflater inflater = null;

        public TeamAdministratorAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * A null argument empties the list; otherwise the contents are copied in place, so the
         * caller's list is never shared.
         */
        public void setItems(List<ZTeamMemberSimpleInfo> filers) {
            if (filers == null) {
                items = new LinkedList<ZTeamMemberSimpleInfo>();
            } else {
                synchronized (items) {
                    items.clear();
                    items.addAll(filers);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return items.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            TeamMemberViewHolder holder = null;
            // New rows are inflated and get a holder stored as the tag; recycled rows reuse that
            // holder and are re-bound.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_team_member, null);
                holder = new TeamMemberViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TeamMemberViewHolder) convertView.getTag();
            }
            final ZTeamMemberSimpleInfo member = (ZTeamMemberSimpleInfo) getItem(arg0);
            holder.bind(member);
            return convertView;
        }

        /**
         * Removes the first entry equal to the argument and redraws; a member not present leaves
         * the list unchanged.
         */
        public void removeItem(ZTeamMemberSimpleInfo filer) {
            if (items != null) {
                synchronized (items) {
                    items.remove(filer);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 打开设置队伍管理员界面
     *
     * @param teamId 队伍id
     */
    public static void start(Context context, long teamId) {
        Intent intent = new Intent();
        intent.setClass(context, TeamSetAdministratorActivity.class);
        intent.putExtra(TEAM_ID_EXTRA, teamId);
        // Starting from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK, so it is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
