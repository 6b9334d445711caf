/*
 * Shows the current track type as a tappable field. setType stores the type and writes its name
 * into the label. A tap logs a monitoring event and then, if a type has been set, opens
 * TrackTypeDialog on it; the dialog's choice comes back through setType. Until setType is first
 * called, curType is null, so taps only log the event.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.ui.dialog.TrackTypeDialog;

/**
 * @description 轨迹类型选择框
 */
public class TrackTypeSelectSpinner extends RelativeLayout {

    private TextView typeText;

    private TrackType curType;

    /**
     * Returns null before the first setType call and a non-null type afterwards.
     */
    public TrackType getCurType() {
        return curType;
    }

    public TrackTypeSelectSpinner(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        setView(context);
    }

    public TrackTypeSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView(context);
    }

    public TrackTypeSelectSpinner(Context context) {
        super(context);
        setView(context);
    }

    private void setView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_track_type_spinner, this, true);
        typeText = findViewById(R.id.tv_type_name);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent on every tap, before the null check, so it is recorded even when no dialog
                // opens.
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8,"Me.EditOrSaveTrack.SwitchType","Me.EditOrSaveTrack"));
                if (curType == null) {
                    return;
                }
                new TrackTypeDialog(getContext(), curType, false, new RecordTypeChoiceView.OnRecordTypeChangeListener() {
                    @Override
                    public void onRecordTypeChanged(Object trackType) {
                        setType((TrackType) trackType);
                    }
                }).show();
            }
        });
    }


    /**
     * A null type falls back to TrackType.ALL, which keeps curType non-null for the label and for
     * later dialogs.
     */
    public void setType(TrackType type) {
        if (type == null) {
            curType = TrackType.ALL;
        } else {
            curType = type;
        }
        typeText.setText(curType.getTrackTypeName());
    }

}
