/*
 * Label editor that holds a set of unique text labels. Typed input or a tapped recommendation goes
 * through addLabel, which rejects empty, duplicate or over-limit labels and then posts the
 * creation of a removable label view onto the view's queue. The set changes only inside that
 * posted runnable, in the remove handler and in setLabels, and adds and removals can be reported
 * to an OnLabelChangeListener along with the live set. setTrackType fetches recommended labels
 * asynchronously and rebuilds the recommendation row. joinLabels flattens the set into one string.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.toast.ToastManager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.TrackLabel;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.util.HashSet;
import java.util.List;

/**
 * 添加标签的视图，含已添加标签和推荐标签
 */
public class AddLabelView extends LinearLayout implements View.OnClickListener {
    /**
     * A HashSet keeps the labels unique but has no fixed order, so the order in joinLabels output
     * does not follow the order of insertion.
     */
    HashSet<String> labels = new HashSet<String>();
    ViewGroup labelsContainer;
    private ViewGroup recommendsContainer;
    LimitByChineseLengthEditText labelInput;
    OnLabelChangeListener labelChangeListener;


    public AddLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_add_label, this, true);
        setOrientation(VERTICAL);

        initViews();

    }

    /**
     * 获得所有标签
     * @return 所有标签
     */
    public HashSet<String> getAllLabels(){
        // Returns the live set rather than a copy, so changes made by the caller alter this view's
        // state.
        return labels;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAddLabel) {
            // A non-empty result is added and reported to the listener; otherwise a toast asks for
            // content.
            String label = EditTextUtil.isHaveContent(labelInput);
            if (label.length() > 0) {
                addLabel(label, true);
            } else {
                ToastManager.showText(App.app.getString(R.string.label_not_null), false);
            }
        }
    }

    public void setLabelChangeListener(OnLabelChangeListener labelChangeListener) {
        this.labelChangeListener = labelChangeListener;
    }

    public void setLabels(HashSet<String> labels) {
        labelsContainer.removeAllViews();
        // The parameter is copied before this.labels is cleared, so passing in this view's own set
        // from getAllLabels still re-adds its labels. The re-adds use notify false, so the
        // listener is not told about them.
        labels = labels == null ? null : new HashSet<String>(labels);
        this.labels.clear();
        if (labels != null) {
            for (String str : labels) {
                addLabel(str, false);
            }
        }
    }

    public void setTrackType(TrackType trackType) {
        TrackLabel.requstLabels(trackType.localToNetValue(), new TNotifyListener<List<TrackLabel>>(true) {
            @Override
            public void onSucceed(final List<TrackLabel> trackLabels) {
                super.onSucceed(trackLabels);
                // Results that arrive after the view is detached are dropped, and the rebuild is
                // posted so the view changes run on the view's thread.
                if (AddLabelView.this.getParent() != null){
                    recommendsContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            recommendsContainer.removeAllViews();
                            // A null list leaves the recommendation row empty.
                            if (trackLabels != null)
                            for (TrackLabel label : trackLabels) {
                                recommendsContainer.addView(createLabelView(label));
                            }
                        }
                    });
                }
            }
        });
    }

    private void postAddLabel(final String label, final boolean notify) {
        // The label joins the set only when this posted runnable runs, not when addLabel returns.
        this.post(new Runnable() {
            @Override
            public void run() {
                final View labelView = LayoutInflater.from(getContext()).inflate(R.layout.view_track_label, null);
                ((TextView) labelView.findViewById(R.id.tvLabel)).setText(label);
                labelView.findViewById(R.id.ivRemove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        labelsContainer.removeView(labelView);
                        // A removal always notifies the listener, whatever notify was when the
                        // label was added.
                        labels.remove(label);
                        if (labelChangeListener != null) {
                            labelChangeListener.onLabelRemoved(label, labels);
                        }
                    }
                });

                labelsContainer.addView(labelView);
                labels.add(label);
                // The input is cleared after every add, including adds from recommendations and
                // from setLabels.
                labelInput.setText("");

                if (notify) {
                    if (labelChangeListener != null) {
                        labelChangeListener.onLabelAdded(label, labels);
                    }
                }
            }
        });

    }

    private void initViews() {
        labelsContainer = (ViewGroup) findViewById(R.id.lyLabels);
        recommendsContainer = (ViewGroup) findViewById(R.id.lyRecommends);
        labelInput = (LimitByChineseLengthEditText) findViewById(R.id.etAddLabel);
        TextView tvAdd = (TextView) findViewById(R.id.btnAddLabel);
        tvAdd.setOnClickListener(this);
    }

    private View createLabelView(final TrackLabel trackLabel) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_track_label, null);

        ((TextView) view.findViewById(R.id.tvLabel)).setText(trackLabel.name);
        // Recommendations reuse the label layout with the remove button hidden, and tapping one
        // adds it in the same way as typed input.
        view.findViewById(R.id.ivRemove).setVisibility(View.GONE);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addLabel(trackLabel.name, true);
            }
        });
        return view;
    }

    public void addLabel(String label,boolean notify) {
        // Checks run in order: empty, then duplicate, then limit. A size above 5 is rejected, so
        // with five labels held a sixth is still accepted.
        if (TextUtils.isEmpty(label)) return;
        if (labels.contains(label)) {
            ToastManager.showText(getContext().getString(R.string.label_add_text_1), false);
            return;
        }
        if (labels.size() > 5) {
            ToastManager.showText(getContext().getString(R.string.label_add_text_2), false);
            return;
        }
        postAddLabel(label, notify);
    }

    public String joinLabels(String delimiters){
        // A null delimiter means a comma. For example, labels a and b with ";" build "a;b;", and
        // the trailing delimiter is cut off to give "a;b". An empty set gives an empty string.
        if (delimiters == null) {
            delimiters = ",";
        }

        StringBuilder labelBuilder = new StringBuilder();
        if (!labels.isEmpty()) {
            for (String label : labels) {
                labelBuilder.append(label).append(delimiters);
            }
        }
        String result = labelBuilder.toString();
        if (TextUtils.isEmpty(result)) {
            result = "";
        } else if(result.endsWith(delimiters)){
            result = result.substring(0,result.lastIndexOf(delimiters));
        }

        return result;
    }

    public interface OnLabelChangeListener {
        /**
         * Both callbacks receive the live label set after the change.
         */
        void onLabelAdded(String label, HashSet<String> labels);

        void onLabelRemoved(String label, HashSet<String> labels);
    }
}
