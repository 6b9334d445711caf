/*
 * Shows and edits one team's captain settings: the administrator count, the live-share switch and,
 * for type 1 teams only, the outing-consultation and automatic-clear switches. The team comes in
 * as a serializable intent extra, and onCreate binds the views before initData copies the team's
 * fields into them and caches its id. A toggle click sends the new value through ZTeamProxy. On
 * success the matching field is written to ZTeamInfoAppDB; on failure the toggle is flipped back.
 * An EventZTeamInfoDb event reloads the team from the database by the cached id and refreshes the
 * views.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.toast.ToastManager;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventZTeamInfoDb;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 队长管理
 */
public class TeamCaptainManagerActivity extends TemplateActivity {
    /**
     * Key under which start stores the team and onCreate reads it back.
     */
    public static final String EXTRA_TEAM_INFO = "extra_team_info";

    private ZTeamInfoApp teamInfo;//队
    /**
     * Set only in initData when teamInfo is non-null, so if the extra is missing it stays 0 and
     * every request and query uses 0.
     */
    private long teamId;

    private TextView setAdministratorText;//管理员数
    private ToggleButton liveShareToggle;//成员动态分享
    private RelativeLayout outingConsultationLayout;//外出商议
    private ToggleButton outingConsultationToggle;

    private RelativeLayout automaticClearLayout;//自动清除游客
    private ToggleButton automaticClearToggle;

    private void initData() {
        if (teamInfo == null) {
            return;
        }
        teamId = teamInfo.zTeamId;
        // With managerCurrCount 2 and managerCount 5 this shows "2/5".
        setAdministratorText.setText(teamInfo.managerCurrCount + "/" + teamInfo.managerCount);
        // Any nonzero flag counts as on, here and for isAdvisory and isAutoClean.
        liveShareToggle.setChecked(teamInfo.isShare != 0);

        // Only type 1 shows the two extra rows. For other types they are hidden and their toggles
        // are left unchanged.
        if (teamInfo.type == 1) {
            outingConsultationLayout.setVisibility(View.VISIBLE);
            automaticClearLayout.setVisibility(View.VISIBLE);
            outingConsultationToggle.setChecked(teamInfo.isAdvisory != 0);
            automaticClearToggle.setChecked(teamInfo.isAutoClean != 0);
        } else {
            outingConsultationLayout.setVisibility(View.GONE);
            automaticClearLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventZTeamInfoDb eventZTeamInfoDb) {
        // Reloads by the cached teamId. If the query returns null, teamInfo becomes null and the
        // views keep their previous values.
        teamInfo = ZTeamInfoAppDB.getInstance().query(teamId);
        if (teamInfo != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_captain_manager);

        // Null when the extra is absent, in which case initData returns early and nothing is
        // filled in.
        teamInfo = (ZTeamInfoApp) getIntent().getSerializableExtra(EXTRA_TEAM_INFO);

        // Views must be bound first because initData writes straight into them.
        initViews();
        initData();
    }

    private void initViews() {
        titleBar.addBackButton(this);
        titleBar.setTitle("队长管理");

        setAdministratorText = getViewById(R.id.tvSetAdministrator);//管理员数

        //成员动态分享
        liveShareToggle = getViewById(R.id.swbTeamLiveShare);
        // A click listener fires only on user taps, so the setChecked calls that undo a failed
        // request do not send another request.
        liveShareToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle has already flipped when onClick runs, so isChecked gives the state
                // the user asked for.
                final boolean checked = ((ToggleButton) v).isChecked();
                updateLiveShare(checked);
            }
        });

        //外出商议
        outingConsultationLayout = getViewById(R.id.lyOutingConsultation);
        outingConsultationToggle = getViewById(R.id.swbOutingConsultation);
        outingConsultationToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean checked = ((ToggleButton) v).isChecked();
                // Setting code 2 is outing consultation; the same method handles code 3 below.
                updateOption(checked, (byte) 2);
            }
        });
        //自动清除游客
        automaticClearLayout = getViewById(R.id.lyAutomaticClearTourist);
        automaticClearToggle = getViewById(R.id.swbAutomaticClearTourist);
        automaticClearToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean checked = ((ToggleButton) v).isChecked();
                updateOption(checked, (byte) 3);
            }
        });
    }

    /**
     * Logs every click for behavior tracking. Only the set-administrator row then acts, opening
     * TeamSetAdministratorActivity for the cached teamId.
     */
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.lySetAdministrator://设置管理员
                TeamSetAdministratorActivity.start(this, teamId);
                break;
        }
    }

    public static void start(Context context, ZTeamInfoApp zTeamInfoApp) {
        Intent intent = new Intent();
        intent.setClass(context, TeamCaptainManagerActivity.class);
        intent.putExtra(EXTRA_TEAM_INFO, zTeamInfoApp);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void updateLiveShare(final boolean checked) {
        // Live share uses setTeamSwitch with setting code 1, while the other two switches use
        // setTeam. The value sent is 1 for on and 0 for off.
        ZTeamProxy.setTeamSwitch(teamId, (byte) 1, (byte) (checked ? 1 : 0), new OnResultTListener() {
            @Override
            public void onResponse(short version, int resultCode, String resultDesc, Object response) {
                // A resultCode of 0 means success. Only the isShare field is written back, so the
                // stored team matches the toggle.
                if (resultCode == 0) {
                    ToastManager.showText("设置成功", false);
                    HashMap<String, Object> tempFieldsMap = new HashMap<String, Object>();
                    tempFieldsMap.put("isShare", checked ? 1 : 0);
                    ZTeamInfoAppDB.getInstance().update(teamId, tempFieldsMap);
                } else {
                    ToastManager.showText("设置失败，请检查网络后稍候重试", false);
                    // Restores the toggle to its state before the click, posting to the UI thread
                    // before touching the view.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            liveShareToggle.setChecked(!checked);
                        }
                    });
                }
            }
        });
    }

    // which: 2 = outing consultation, 3 = automatic tourist clearing
    private void updateOption(final boolean checked, final byte which) {
        // The setting code in which is passed straight to the request and reused in the callback
        // to pick the field and the toggle.
        ZTeamProxy.setTeam(mActivity, teamId, which, (byte) (checked ? 1 : 0), new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String desc, @Nullable Exception e) {
                if (errorCode == 0) {
                    ToastManager.showText("设置成功", false);
                    HashMap<String, Object> tempFieldsMap = new HashMap<String, Object>();
                    // Only codes 2 and 3 map to a field. Any other code would pass an empty map to
                    // update.
                    if (which == 2) {
                        tempFieldsMap.put("isAdvisory", checked ? 1 : 0);
                    } else if (which == 3) {
                        tempFieldsMap.put("isAutoClean", checked ? 1 : 0);
                    }
                    ZTeamInfoAppDB.getInstance().update(teamId, tempFieldsMap);
                } else {
                    ToastManager.showText("设置失败", false);
                    // Reverts only the toggle that matches which, back to its state before the
                    // click.
                    if (which == 2) {
                        outingConsultationToggle.setChecked(!checked);
                    } else if (which == 3) {
                        automaticClearToggle.setChecked(!checked);
                    }
                }
            }
        });
    }
}
