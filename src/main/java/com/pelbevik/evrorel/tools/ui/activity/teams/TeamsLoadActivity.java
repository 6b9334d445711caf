/*
 * Shows the logged-in user's saved teams plus a fixed header row, and makes whichever one is
 * tapped the watched team before closing. onResume reads the teams for the current userId in the
 * background, then copies them into the teams list that TeamAdapter also holds, and rebuilds the
 * ListView. Tapping a row or the header calls TeamNoticeManager.setWatchedTeam, and the header
 * uses the id Long.MAX_VALUE. The empty-state view offers search and create links, and both ask
 * for login first.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.bluetooth.BtConnectionManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.zteam.ZTeamInfoHolder;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import app.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public class TeamsLoadActivity extends TemplateActivity implements View.OnClickListener {

    private ListView listView;

    private View noTeamView;

    private TextView addTeamText;

    private TextView createTeamText;

    private TeamAdapter adapter;

    /**
     * This same list instance is handed to TeamAdapter, so loadTeams fills the adapter by changing
     * this list in place rather than by making a new adapter.
     */
    private List<ZTeamInfoApp> teams = new ArrayList<>();

    private View tempLoadedView;

    private View tempTeamHeadView;//头部加载临时队伍


    /**
     * The query runs in the background and its result goes through an AtomicReference to the
     * continuation. If the user is not logged in, or the auth info is null (which also finishes
     * the activity), the reference stays null and the previous team list is kept. An empty query
     * result still clears the list.
     */
    private void loadTeams() {
        final AtomicReference<List<ZTeamInfoApp>> loaded = new AtomicReference<>();
        BoltsUtil.excuteInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (AuthManager.getInstance().isLoggedIn()){
                    AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                    if (authInfo == null){
                        finish();
                    } else {
                        loaded.set(ZTeamInfoAppDB.getInstance().queryAll(authInfo.userId));
                    }
                }
                return null;
            }
        }, new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> objTask) throws Exception {
                if (loaded.get() != null) {
                    teams.clear();
                    teams.addAll(loaded.get());
                }
                refreshAdapter();
                // teams is never null here, so only an empty list shows the no-team view.
                if (!(teams != null && teams.size() > 0)){
                    noTeamView.setVisibility(View.VISIBLE);
                }else {
                    noTeamView.setVisibility(View.GONE);
                }
                return null;
            }
        });
    }

    /**
     * Detaching the adapter, removing the header and adding it back before setAdapter keeps
     * exactly one header across repeated onResume calls. ListView captures its header views when
     * the adapter is set, so the header must be added first.
     */
    private void refreshAdapter(){
        listView.setAdapter(null);
        listView.removeHeaderView(tempTeamHeadView);
        listView.addHeaderView(tempTeamHeadView);
        listView.setAdapter(adapter);
    }


    /**
     * The "already loaded" label in the header shows only when the watched team id is
     * Long.MAX_VALUE, the id the header click sets. This runs only from initView, so it is
     * evaluated once, in onCreate.
     */
    private void updateTempLoadVisibility(){
        if (SpUtils.getWatchTeamId() == Long.MAX_VALUE){
            tempLoadedView.setVisibility(View.VISIBLE);
        }else {
            tempLoadedView.setVisibility(View.GONE);
        }
    }
    private  void initView(){
        titleBar.setTitle(getString(R.string.team_load_title));
        titleBar.addBackButton((Activity) this);
        listView = (ListView) findViewById(R.id.mListView);
        noTeamView = getViewById(R.id.llNoTeamData);
        addTeamText = (TextView) getViewById(R.id.tvAddTeam);
        createTeamText = (TextView) getViewById(R.id.tvCreateTeam);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint's existing flags while underlining both
        // links.
        createTeamText.getPaint().setFlags(createTeamText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        addTeamText.getPaint().setFlags(addTeamText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        addTeamText.setOnClickListener(this);
        createTeamText.setOnClickListener(this);

        // The header is inflated with a null parent because ListView gives header views their own
        // layout params.
        tempTeamHeadView = LayoutInflater.from(mActivity).inflate(R.layout.headview_temp_team, null);
        tempTeamHeadView.setClickable(true);
        tempTeamHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header loads at once if it is already the watched team or if any Bluetooth
                // device is connected. Otherwise the user must confirm it in a dialog, and cancel
                // leaves everything unchanged.
                if (SpUtils.getWatchTeamId() == Long.MAX_VALUE || BtConnectionManager.getInstance().isAnyConnected()){
                    TeamNoticeManager.setWatchedTeam(Long.MAX_VALUE, true,true);
                    ToastManager.showText("加载队伍成功",false);
                    finish();
                }else {
                    MessageDialog.showTextDialog(mActivity, getString(R.string.prompt), getString(R.string.temp_team_load_tip), new ButtonDialog.ButtonListener() {
                        @Override
                        public void ok() {
                            TeamNoticeManager.setWatchedTeam(Long.MAX_VALUE, true,true);
                            ToastManager.showText("加载队伍成功",false);
                            finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }


            }
        });
        tempLoadedView = tempTeamHeadView.findViewById(R.id.tvTempAlreadLoad);

        adapter = new TeamAdapter(this, teams);
        updateTempLoadVisibility();
    }

    @Override
    public void onClick(View v) {
        // The click is logged before the login check, so it is tracked even when the check fails.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.tvAddTeam:
                // checkLogin gates each link, and the next screen opens only when it returns true.
                if (AuthManager.getInstance().checkLogin(this.mActivity)) {
                    SearchTeamsActivity.start(this);
                }
                break;
            case R.id.tvCreateTeam:
                if (AuthManager.getInstance().checkLogin(this.mActivity)) {
                    CreateTeamActivity.launch(this,0L);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_load);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A monitoring event is recorded on every resume, before the list reloads.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent( 7,"Track.SelectTeam.SelectTeamInterface","Track.SelectTeam"));
        // Reloading on each resume means teams joined or created on the screens opened from here
        // appear when the user comes back.
        loadTeams();
    }

    /**
     * Holds the activity's list by reference and reads it on every call, so it never keeps its own
     * copy.
     */
    class TeamAdapter extends BaseAdapter {
        private Context context;
        private List<ZTeamInfoApp> teams;
        private LayoutInflater inflater;

        TeamAdapter(Context context, List<ZTeamInfoApp> teams) {
            this.context = context;
            this.teams = teams;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null or empty list gives a count of 0, so the list shows only the header.
            return teams == null || teams.size() <= 0 ? 0 : teams.size();
        }

        @Override
        public Object getItem(int position) {
            return teams.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids move when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ZTeamInfoApp teamInfo = teams.get(position);

            ZTeamInfoHolder holder;
            // Recycled rows reuse the ZTeamInfoHolder stored in the view tag, and new rows create
            // one and store it.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_my_teams_item, parent, false);
                holder = new ZTeamInfoHolder(convertView);
                convertView.setTag(holder);
            }else
                holder = (ZTeamInfoHolder) convertView.getTag();
            holder.bind(teamInfo);
            // A fresh listener is set on each bind so that a recycled row always loads the team it
            // currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastManager.showText("加载队伍成功",false);
                    // finish() only schedules the activity to close, so the watched team and the
                    // member position time are still saved after it.
                    finish();
                    TeamNoticeManager.setWatchedTeam(teamInfo.zTeamId, true,true);
                    SpUtils.setSaveMemberPosTime(4);
                }
            });
            return convertView;
        }
    }

    /**
     * Static launcher that goes through IntentUtil rather than calling context.startActivity
     * directly.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TeamsLoadActivity.class);
        IntentUtil.startActivity(context, intent);
    }

}
