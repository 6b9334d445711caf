/*
 * Holds typed references to the views of the layout_match_grade layout, so callers can reach them
 * without repeated lookups. Either inflate method builds the view tree and hands its root to bind.
 * bind finds each of the eight required child views by ID and stops at the first one that is
 * absent. Only when all are found does it build the binding through the private constructor. Every
 * public field is final and set once there, so a binding always refers to one complete view tree
 * whose root must be a LinearLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class LayoutMatchGradeBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * LinearLayout so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llGunshotGradeName;

    @NonNull
    public final RelativeLayout llRankArea;

    @NonNull
    public final TextView tvGradeRanking;

    @NonNull
    public final TextView tvGunshotGradeName;

    @NonNull
    public final TextView tvGunshotGradeTime;

    @NonNull
    public final TextView tvNetGradeName;

    @NonNull
    public final TextView tvNetGradeTime;

    @NonNull
    public final TextView tvRankingType;

    private LayoutMatchGradeBinding(@NonNull LinearLayout rootView,
                                    @NonNull LinearLayout llGunshotGradeName, @NonNull RelativeLayout llRankArea,
                                    @NonNull TextView tvGradeRanking, @NonNull TextView tvGunshotGradeName,
                                    @NonNull TextView tvGunshotGradeTime, @NonNull TextView tvNetGradeName,
                                    @NonNull TextView tvNetGradeTime, @NonNull TextView tvRankingType) {
        this.rootView = rootView;
        this.llGunshotGradeName = llGunshotGradeName;
        this.llRankArea = llRankArea;
        this.tvGradeRanking = tvGradeRanking;
        this.tvGunshotGradeName = tvGunshotGradeName;
        this.tvGunshotGradeTime = tvGunshotGradeTime;
        this.tvNetGradeName = tvNetGradeName;
        this.tvNetGradeTime = tvNetGradeTime;
        this.tvRankingType = tvRankingType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMatchGradeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_width and layout_height attributes are not turned into LayoutParams; use the
        // three-argument form when the root will go into a known parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMatchGradeBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, because with true the inflater would return the
        // parent rather than the inflated root, and bind would then search the wrong view; passing
        // parent still gives the root LayoutParams of that parent's type.
        View root = inflater.inflate(R.layout.layout_match_grade, parent, false);
        // A caller passing true must also pass a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMatchGradeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break out of this labeled block leaves it holding the
        // ID that was not found. The lookups run in a fixed order, so only the first missing view
        // is reported: if tvNetGradeTime and tvRankingType are both absent, the error names
        // tvNetGradeTime.
        missingId: {
            id = R.id.llGunshotGradeName;
            LinearLayout llGunshotGradeName = ViewBindings.findChildViewById(rootView, id);
            if (llGunshotGradeName == null) {
                break missingId;
            }

            id = R.id.llRankArea;
            RelativeLayout llRankArea = ViewBindings.findChildViewById(rootView, id);
            if (llRankArea == null) {
                break missingId;
            }

            id = R.id.tvGradeRanking;
            TextView tvGradeRanking = ViewBindings.findChildViewById(rootView, id);
            if (tvGradeRanking == null) {
                break missingId;
            }

            id = R.id.tvGunshotGradeName;
            TextView tvGunshotGradeName = ViewBindings.findChildViewById(rootView, id);
            if (tvGunshotGradeName == null) {
                break missingId;
            }

            id = R.id.tvGunshotGradeTime;
            TextView tvGunshotGradeTime = ViewBindings.findChildViewById(rootView, id);
            if (tvGunshotGradeTime == null) {
                break missingId;
            }

            id = R.id.tvNetGradeName;
            TextView tvNetGradeName = ViewBindings.findChildViewById(rootView, id);
            if (tvNetGradeName == null) {
                break missingId;
            }

            id = R.id.tvNetGradeTime;
            TextView tvNetGradeTime = ViewBindings.findChildViewById(rootView, id);
            if (tvNetGradeTime == null) {
                break missingId;
            }

            id = R.id.tvRankingType;
            TextView tvRankingType = ViewBindings.findChildViewById(rootView, id);
            if (tvRankingType == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the cast throws ClassCastException if
            // the view passed to bind is not a LinearLayout.
            return new LayoutMatchGradeBinding((LinearLayout) rootView, llGunshotGradeName, llRankArea,
                    tvGradeRanking, tvGunshotGradeName, tvGunshotGradeTime, tvNetGradeName, tvNetGradeTime,
                    tvRankingType);
        }
        // getResourceName returns the full package:type/entry form, so the message ends in
        // something like ":id/tvGradeRanking"; the failure is raised as a NullPointerException
        // rather than a dedicated exception type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
