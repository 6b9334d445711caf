/*
 * Gives typed access to the views of the view_newbie_guide_three layout: a RelativeLayout root
 * with two ImageViews, a ProgressBar, a RecyclerView, a ShapeRelativeLayout and a TextView. The
 * inflate overloads build the tree and pass its root to bind. bind finds each child by id in a
 * fixed order and constructs the binding only after all six lookups succeed. A binding therefore
 * never holds a null field; a missing child ends in a NullPointerException naming that view's
 * resource instead.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;

public final class ViewNewbieGuideThreeBinding implements ViewBinding {
    /**
     * This is the top view of the inflated layout, returned by getRoot; callers add this view, not
     * the binding, to their hierarchy.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivGoal;

    @NonNull
    public final ProgressBar pbBar;

    @NonNull
    public final RecyclerView rvExperienceGoal;

    @NonNull
    public final ShapeRelativeLayout srlContinue;

    @NonNull
    public final TextView tvNum;

    private ViewNewbieGuideThreeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivGoal, @NonNull ProgressBar pbBar,
            @NonNull RecyclerView rvExperienceGoal, @NonNull ShapeRelativeLayout srlContinue,
            @NonNull TextView tvNum) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivGoal = ivGoal;
        this.pbBar = pbBar;
        this.rvExperienceGoal = rvExperienceGoal;
        this.srlContinue = srlContinue;
        this.tvNum = tvNum;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNewbieGuideThreeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the layout params written on the root
        // in XML are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNewbieGuideThreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params; adding
        // happens in the next step.
        View root = inflater.inflate(R.layout.view_newbie_guide_three, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNewbieGuideThreeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child that is missing.
        int id;
        missingId: {
            // If ivBack and ivGoal exist but pbBar does not, the break leaves id at R.id.pbBar and
            // the checks from rvExperienceGoal onward never run.
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivGoal;
            ImageView ivGoal = ViewBindings.findChildViewById(rootView, id);
            if (ivGoal == null) {
                break missingId;
            }

            id = R.id.pbBar;
            ProgressBar pbBar = ViewBindings.findChildViewById(rootView, id);
            if (pbBar == null) {
                break missingId;
            }

            id = R.id.rvExperienceGoal;
            RecyclerView rvExperienceGoal = ViewBindings.findChildViewById(rootView, id);
            if (rvExperienceGoal == null) {
                break missingId;
            }

            id = R.id.srlContinue;
            ShapeRelativeLayout srlContinue = ViewBindings.findChildViewById(rootView, id);
            if (srlContinue == null) {
                break missingId;
            }

            id = R.id.tvNum;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed to bind is not a
            // RelativeLayout, even when all children were found.
            return new ViewNewbieGuideThreeBinding((RelativeLayout) rootView, ivBack, ivGoal, pbBar,
                    rvExperienceGoal, srlContinue, tvNum);
        }
        // getResourceName gives the id in package:type/name form, so the message names the missing
        // view instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
