/*
 * Screen for editing a set of labels. A caller starts it with launchForResult, passing the current
 * labels and a TrackType as intent extras, and onCreate loads them into the AddLabelView. Save
 * returns RESULT_OK with the labels joined by commas under EXTRA_LABEL_KEY. The back button
 * finishes without setting a result, so the caller receives the default canceled result.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.AddLabelView;

import java.util.HashSet;

public class AddOrEditLabelActivity extends TemplateActivity {
    public final static String EXTRA_LABELS_KEY="EXTRA_LABELS";
    public final static String EXTRA_TYPE_KEY="EXTRA_TYPE";
    public final static String EXTRA_LABEL_KEY="EXTRA_LABEL";
    private AddLabelView labelView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_label);
        labelView=(AddLabelView) getViewById(R.id.addLabelView);
        // The cast matches the HashSet that launchForResult puts in; if the extra is missing, null
        // is passed to setLabels unchanged.
        HashSet<String> labels=(HashSet<String>) getIntent().getSerializableExtra(EXTRA_LABELS_KEY);
        labelView.setLabels(labels);
        TrackType type=(TrackType) getIntent().getSerializableExtra(EXTRA_TYPE_KEY);
        labelView.setTrackType(type);
        titleBar.setTitle(getString(R.string.tip_add_label_text));
        titleBar.addBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addRightText(getString(R.string.save), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i=new Intent();
                // For example, labels a and b come back as a single string such as "a,b".
                i.putExtra(EXTRA_LABEL_KEY, labelView.joinLabels(","));
                setResult(Activity.RESULT_OK,i);
                finish();
            }
        });
        labelView.setLabelChangeListener(new AddLabelView.OnLabelChangeListener() {

            @Override
            public void onLabelRemoved(String label, HashSet<String> labels) {
                labelView.joinLabels(",");
            }

            @Override
            public void onLabelAdded(String label, HashSet<String> labels) {
                labelView.joinLabels(",");
            }
        });
    }
    /**
     * 跳转到标签编辑界面
     * @param activity
     * @param labels
     * @param trackType
     * @param requestCode
     */
    public static void launchForResult(Activity activity,HashSet<String> labels,TrackType trackType,int requestCode){
        Intent intent=new Intent();
        intent.setClass(activity, AddOrEditLabelActivity.class);
        // Both values travel as Serializable extras, which onCreate reads back with
        // getSerializableExtra and casts.
        intent.putExtra(EXTRA_LABELS_KEY, labels);
        intent.putExtra(EXTRA_TYPE_KEY, trackType);
        activity.startActivityForResult(intent, requestCode);
    }

}
