/*
 * Wraps a RecordTypeChoiceView on a half-transparent black background and passes its type changes
 * on to an optional outside listener. The choice view starts at record type 0, and setChoiceType
 * moves it to a given TrackType.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TrackType;

/**
 * 轨迹类型选择
 */
public class TrackTypeSelectView extends RelativeLayout {
    /**
     * 轨迹类型选择
     */
    private RecordTypeChoiceView choiceView;
    private RecordTypeChoiceView.OnRecordTypeChangeListener changeListener = null;

    public TrackTypeSelectView(Context context) {
        super(context);
        initView(context);
    }

    public TrackTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 设置选择的轨迹类型
     * @param type 轨迹类型
     */
    public void setChoiceType(TrackType type){
        choiceView.setRecordType(type);
    }

    /**
     * Can be set or replaced at any time, including with null, because the inner listener reads
     * this field when each change happens.
     */
    public void setTrackTypeChangeListener(RecordTypeChoiceView.OnRecordTypeChangeListener typeChangeListener){
        this.changeListener = typeChangeListener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_track_type_select, this, true);
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.black_half_transparent));

        choiceView = findViewById(R.id.vTrackTypeSelect);
        // Passes an int here, whereas setChoiceType passes a TrackType to the choice view.
        choiceView.setRecordType(0);
        choiceView.setRecordTypeChangeListener(new RecordTypeChoiceView.OnRecordTypeChangeListener() {
            @Override
            public void onRecordTypeChanged(Object recordType) {
                // Changes that happen while no listener is set are dropped.
                if(changeListener != null){
                    changeListener.onRecordTypeChanged(recordType);
                }
            }
        });
    }
}
