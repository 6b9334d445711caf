/*
 * Shows a RecordTypeChoiceView inside a ButtonDialog with the button bar hidden and preselects the
 * given track type. Once a type is chosen, it forwards the choice to the caller's listener and
 * then closes.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.RecordTypeChoiceView;

public class TrackTypeDialog extends ButtonDialog {
    public TrackTypeDialog(Context context, TrackType selected, boolean showAddTrack, final RecordTypeChoiceView.OnRecordTypeChangeListener listener) {
        super(context);

        setTitle(context.getString(R.string.track_type_select));
        hideButtonBar();

        RecordTypeChoiceView recordTypeChoiceView = new RecordTypeChoiceView(context, null, showAddTrack);
        // Set to 0 before the view is added, then overwritten with the selected type after
        // addView.
        recordTypeChoiceView.setRecordType(0);
        recordTypeChoiceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(recordTypeChoiceView);

        recordTypeChoiceView.setRecordType(selected);
        recordTypeChoiceView.setRecordTypeChangeListener(new RecordTypeChoiceView.OnRecordTypeChangeListener() {
            @Override
            public void onRecordTypeChanged(Object recordType) {
                // A null listener is allowed; the dialog still dismisses when a type is chosen.
                if(null != listener){
                    listener.onRecordTypeChanged(recordType);
                }
                dismiss();
            }
        });
    }
}
