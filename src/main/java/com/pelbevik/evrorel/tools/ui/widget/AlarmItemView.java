/*
 * List row for one alarm. It finds its child views once inflation finishes, fills them from the
 * Alarm in setAlarm, and lets the toggle switch change that alarm's enabled flag in place. Each
 * toggle updates the enabled state of the row's texts through updateEnabledState and reports the
 * changed alarm to the registered listener. setAlarm must be called after inflation, because the
 * child fields are assigned only in onFinishInflate.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.Alarm;
import com.pelbevik.evrorel.tools.utils.StringUtils;

/**
 * 提醒列表项，可开关单个提醒
 */
public class AlarmItemView extends LinearLayout {
    private TextView nameView;
    private TextView addressView;

    private TextView distanceView;
    private TextView distTipView;

    private ToggleButton onOffSwitch;
    private Alarm alarm;
    private OnAlarmOperateListener operateListener;

    public AlarmItemView(Context context, AttributeSet attrs) {
        // Child views are not looked up here, because they exist only after inflation completes.
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.tvName);
        addressView = (TextView) findViewById(R.id.tvAddr);
        distanceView = (TextView) findViewById(R.id.tvDist);
        distTipView = (TextView) findViewById(R.id.tvDistTip);
        onOffSwitch = (ToggleButton) findViewById(R.id.swbOnOff);
    }

    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
        // A destination alarm shows a fixed reminder title in place of its own name.
        if (alarm.isDestAlarm) {
            nameView.setText(App.app.getString(R.string.record_start_reach_remind));
        } else {
            nameView.setText(alarm.name);
        }
        addressView.setText(alarm.address);
        // The address view carries the alarm id as its tag.
        addressView.setTag(alarm.id);
        distanceView.setText(StringUtils.getFormatDistanceCH(alarm.distance));

        onOffSwitch.setChecked(alarm.isEnabled);
        onOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener writes to whichever alarm the field holds, which is the caller's
                // own object, so after a later setAlarm it changes the newest alarm.
                AlarmItemView.this.alarm.isEnabled = isChecked;
                updateEnabledState();
                if (operateListener != null) {
                    operateListener.onAlarmToggled(AlarmItemView.this.alarm);
                }
            }
        });

        // Applies the enabled state once for the alarm's initial value.
        updateEnabledState();
    }

    public void setOnAlarmOperateListener(OnAlarmOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    /**
     * Each of the four texts has its enabled state set to alarm.isEnabled.
     */
    private void updateEnabledState() {
        if (alarm.isEnabled) {
            nameView.setEnabled(true);
            addressView.setEnabled(true);
            distanceView.setEnabled(true);
            distTipView.setEnabled(true);
        } else {
            nameView.setEnabled(false);
            addressView.setEnabled(false);
            distanceView.setEnabled(false);
            distTipView.setEnabled(false);
        }
    }

    public interface OnAlarmOperateListener {
        void onAlarmToggled(Alarm alarm);
    }
}
