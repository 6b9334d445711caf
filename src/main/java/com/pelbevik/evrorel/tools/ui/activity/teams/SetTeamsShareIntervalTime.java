/*
 * Edits how often a team's members share their location, saving either automatic mode or a custom
 * time and distance period. onCreate builds the save button, the auto switch and two spinners,
 * whose listeners turn list positions into timePeriod seconds and distancePeriod meters. It then
 * loads the team by the TEAMSID extra and sets the controls from its stored periods, where 0 for
 * both periods stands for automatic mode on load and on save. On save, the chosen periods are
 * written into teamInfo and a copy built by buildModifyInfo is sent through ZTeamImpl.modifyTeam.
 * On a zero result the record is stored locally and a display text is returned to the caller.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.toast.ToastManager;

import com.pelbevik.android.entity.input.ZTeamModifyInfo;
import com.pelbevik.android.inf.impl.ZTeamImpl;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;

/**
 * 队员位置分享设置
 */
public class SetTeamsShareIntervalTime extends TemplateActivity {


    /**
     * Result extra key for the display text built on save, such as 自动 or 5分钟/20米.
     */
    public static String EXTRA_SHARE_INTERVAL = "TEAMS_SHARE_INTERVAL";

    /**
     * 自动上传位置的勾选框
     */
    private ToggleButton autoUploadSwitch;
    /**
     * 自定义的时间间隔布局
     */
    private View intervalLayout;
    /**
     * Holds the custom period controls; it is shown only while automatic upload is off.
     */
    private View customLayout;

    /**
     * Mirrors the switch state and is read on save to choose between automatic and custom periods.
     */
    private boolean autoUpload;


    private Spinner timeSpinner;

    private Spinner distanceSpinner;


    /**
     * Upload interval in seconds, set from the time spinner's position or from the stored team. A
     * value of 0 means nothing has been set.
     */
    private int timePeriod;

    /**
     * Upload distance in meters, set the same way as timePeriod from the distance spinner or the
     * stored team.
     */
    private int distancePeriod;

    /**
     * Team record loaded in onCreate. Save changes it in place before sending it and storing it.
     */
    private ZTeamInfoApp teamInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_teams_share_interval_time);
        titleBar.addBackButton(this);
        titleBar.setTitle("队员位置分享设置");
        titleBar.addRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String showContent = "";
                // Automatic mode is stored as 0 for both periods, the same pair onCreate checks to
                // turn the switch on.
                if (autoUpload) {
                    // 自动
                    teamInfo.locationShareTimePeriod = 0;
                    teamInfo.locationShareDistancePeriod = 0;
                    showContent = "自动";
                } else {
                    // 自定义
                    if (timePeriod == 0) {
                        timePeriod = 5;
                    }

                    if (distancePeriod == 0) {
                        distancePeriod = 20;
                    }

                    teamInfo.locationShareTimePeriod = timePeriod;
                    teamInfo.locationShareDistancePeriod = distancePeriod;

                    // Intervals over one minute are shown in whole minutes by integer division.
                    // For example, 300 gives 5分钟/20米, exactly 60 stays 60秒, and a stored 90 would
                    // show as 1分钟.
                    if (timePeriod > 60) {
                        showContent = timePeriod / 60 + "分钟/" + distancePeriod + "米";
                    } else {
                        showContent = timePeriod + "秒/" + distancePeriod + "米";
                    }
                }

                showLoading("修改中....");

                // The anonymous callback below needs an effectively final copy of the display
                // text.
                final String text = showContent;

                ZTeamImpl.modifyTeam(buildModifyInfo(), new OnResultTListener<Void>() {
                    @Override
                    public void onResponse(short id, int resultCode, String resultDesc, Void content) {
                        dismissLoading();
                        // Only a zero resultCode counts as success; then the changed record is
                        // stored and the display text goes back with RESULT_OK. Any other code
                        // keeps the screen open and shows a retry toast.
                        if (resultCode == 0) {
                            ZTeamInfoAppDB.getInstance().createOrUpdate(teamInfo, true);//更新本地
                            Intent intent = new Intent(SetTeamsShareIntervalTime.this, TemplateActivity.class);
                            intent.putExtra(EXTRA_SHARE_INTERVAL, text);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ToastManager.showText("网络连接失败，请重试！",false);
                                }
                            });
                        }
                    }
                });
            }
        });

        intervalLayout = getViewById(R.id.lySetInterval);
        customLayout = getViewById(R.id.llCustom);
        autoUploadSwitch = (ToggleButton) findViewById(R.id.swblyAutoUpLocation);
        // Checking the switch hides the custom controls and unchecking shows them. autoUpload
        // follows the switch, so save does not need to read the view.
        autoUploadSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                autoUploadSwitch.setChecked(isChecked);
                autoUpload = isChecked;
                if (isChecked) {
                    customLayout.setVisibility(View.GONE);
                } else {
                    customLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        timeSpinner = (Spinner) this.findViewById(R.id.spLocationUploadTime);
        String[] retLocationUploadTime = getResources().getStringArray(R.array.location_upload_time);
        ArrayAdapter<String> locUploadTimeAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner, retLocationUploadTime) {

            // Reuses convertView when one is given. The row whose label equals the spinner's
            // current selection gets a different text color from the other rows.
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.text_view,
                            parent, false);
                }

                TextView tv = (TextView) convertView
                        .findViewById(R.id.tvBloodType);
                String text1 = timeSpinner.getSelectedItem()
                        .toString();
                if (getItem(position).equals(text1)) {
                    tv.setTextColor(0xFF31A76B);
                } else {
                    tv.setTextColor(0xFFAEADAD);
                }
                tv.setText(getItem(position));
                return convertView;
            }
        };
        timeSpinner.setAdapter(locUploadTimeAdapter);
        // Position 1 is the default selection, set before the listener below is attached.
        timeSpinner.setSelection(1,
                true);
        timeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Positions 0 to 6 map to 2, 5, 10, 30, 60, 300 and 600 seconds, in the order of
                // the location_upload_time array. Any other position leaves timePeriod unchanged.
                switch (position) {
                    case 0:
                        timePeriod = 2;
                        break;
                    case 1:
                        timePeriod = 5;
                        break;
                    case 2:
                        timePeriod = 10;
                        break;
                    case 3:
                        timePeriod = 30;
                        break;
                    case 4:
                        timePeriod = 60;
                        break;
                    case 5:
                        timePeriod = 300;
                        break;
                    case 6:
                        timePeriod = 600;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        distanceSpinner = (Spinner) this.findViewById(R.id.spLocationUploadDistance);
        // Labels are in meters, and their order must stay aligned with the position mapping in the
        // listener below.
        String[] retLocationUploadDis = {"5米", "10米", "20米（推荐）", "50米", "100米", "500米",
                "1000米"};
        ArrayAdapter<String> locUploadDisAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner, retLocationUploadDis) {

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.text_view,
                            parent, false);
                }

                TextView tv = (TextView) convertView
                        .findViewById(R.id.tvBloodType);
                String text1 = distanceSpinner.getSelectedItem()
                        .toString();
                if (getItem(position).equals(text1)) {
                    tv.setTextColor(0xFF31A76B);
                } else {
                    tv.setTextColor(0xFFAEADAD);
                }
                tv.setText(getItem(position));
                return convertView;
            }
        };
        distanceSpinner.setAdapter(locUploadDisAdapter);
        // Position 2, the 20米 entry, is the default selection.
        distanceSpinner.setSelection(2,
                true);
        distanceSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Positions 0 to 6 map to 5, 10, 20, 50, 100, 500 and 1000 meters, matching the
                // labels above. Any other position leaves distancePeriod unchanged.
                switch (position) {
                    case 0:
                        distancePeriod = 5;
                        break;
                    case 1:
                        distancePeriod = 10;
                        break;
                    case 2:
                        distancePeriod = 20;
                        break;
                    case 3:
                        distancePeriod = 50;
                        break;
                    case 4:
                        distancePeriod = 100;
                        break;
                    case 5:
                        distancePeriod = 500;
                        break;
                    case 6:
                        distancePeriod = 1000;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The views and listeners are already set up at this point; a missing team still closes
        // the screen without loading any values.
        teamInfo = ZTeamInfoAppDB.getInstance().query(getIntentLong("TEAMSID", 0));

        if (teamInfo == null) {
            finish();
            return;
        }

        // Checking the switch here goes through its listener whenever the state changes, which
        // sets autoUpload and hides the custom layout. The period fields stay 0 until a spinner
        // reports a position.
        if (teamInfo.locationShareTimePeriod == 0 && teamInfo.locationShareDistancePeriod == 0) {
            autoUploadSwitch.setChecked(true);
        } else {
            // The stored values are copied first, so a save without changes resends them. A value
            // that is not in the lists keeps its field value but leaves its spinner on the default
            // position.
            distancePeriod = teamInfo.locationShareDistancePeriod;
            timePeriod = teamInfo.locationShareTimePeriod;

            // These cases reverse the listeners' mappings; for example, a stored 300 selects time
            // position 5 and a stored 50 selects distance position 3.
            switch (teamInfo.locationShareTimePeriod) {
                case 2:
                    timeSpinner.setSelection(0,
                            true);
                    break;
                case 5:
                    timeSpinner.setSelection(1,
                            true);
                    break;
                case 10:
                    timeSpinner.setSelection(2,
                            true);
                    break;
                case 30:
                    timeSpinner.setSelection(3,
                            true);
                    break;
                case 60:
                    timeSpinner.setSelection(4,
                            true);
                    break;
                case 300:
                    timeSpinner.setSelection(5,
                            true);
                    break;
                case 600:
                    timeSpinner.setSelection(6,
                            true);
                    break;
                default:
                    break;
            }

            switch (teamInfo.locationShareDistancePeriod) {
                case 5:
                    distanceSpinner.setSelection(0,
                            true);
                    break;
                case 10:
                    distanceSpinner.setSelection(1,
                            true);
                    break;
                case 20:
                    distanceSpinner.setSelection(2,
                            true);
                    break;
                case 50:
                    distanceSpinner.setSelection(3,
                            true);
                    break;
                case 100:
                    distanceSpinner.setSelection(4,
                            true);
                    break;
                case 500:
                    distanceSpinner.setSelection(5,
                            true);
                    break;
                case 1000:
                    distanceSpinner.setSelection(6,
                            true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 构建要修改的队伍信息
     */
    private ZTeamModifyInfo buildModifyInfo() {
        // Copies every field from teamInfo, so besides the new periods the request resends the
        // current name, picture, description and privacy level.
        ZTeamModifyInfo zTeamModifyInfo = new ZTeamModifyInfo();
        zTeamModifyInfo.teamId = teamInfo.zTeamId;
        zTeamModifyInfo.name = teamInfo.name;
        zTeamModifyInfo.pic_id = teamInfo.pic_id;
        zTeamModifyInfo.locationShareTimePeriod = teamInfo.locationShareTimePeriod;
        zTeamModifyInfo.locationShareDistancePeriod = teamInfo.locationShareDistancePeriod;
        zTeamModifyInfo.desc = teamInfo.desc;
        zTeamModifyInfo.privacyLevel = teamInfo.privacyLevel;
        return zTeamModifyInfo;
    }

}
