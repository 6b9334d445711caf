/*
 * Gives typed access to the views of the view_newbie_guide_two layout, whose RelativeLayout root
 * holds three ImageViews, a ProgressBar, two RecyclerViews, a ShapeRelativeLayout and a TextView.
 * Callers either inflate the layout, optionally adding it to a parent, or call bind on an already
 * inflated root. bind checks the eight children one at a time and constructs the immutable binding
 * only when every lookup returned a view. A layout change that drops or renames an id therefore
 * shows up as an exception at bind time rather than as a null field later.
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

/**
 * 新手引导二
 */
public final class ViewNewbieGuideTwoBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is typed as RelativeLayout because bind casts
     * the root to that class.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivAgeGroup;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivRecordType;

    @NonNull
    public final ProgressBar pbBar;

    @NonNull
    public final RecyclerView rvAgeGroup;

    @NonNull
    public final RecyclerView rvRecordType;

    @NonNull
    public final ShapeRelativeLayout srlContinue;

    @NonNull
    public final TextView tvNum;

    private ViewNewbieGuideTwoBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivAgeGroup, @NonNull ImageView ivBack,
            @NonNull ImageView ivRecordType, @NonNull ProgressBar pbBar,
            @NonNull RecyclerView rvAgeGroup, @NonNull RecyclerView rvRecordType,
            @NonNull ShapeRelativeLayout srlContinue, @NonNull TextView tvNum) {
        this.rootView = rootView;
        this.ivAgeGroup = ivAgeGroup;
        this.ivBack = ivBack;
        this.ivRecordType = ivRecordType;
        this.pbBar = pbBar;
        this.rvAgeGroup = rvAgeGroup;
        this.rvRecordType = rvRecordType;
        this.srlContinue = srlContinue;
        this.tvNum = tvNum;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNewbieGuideTwoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the view is built detached, with no parent to
        // derive layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNewbieGuideTwoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, the inflater uses it only to create matching layout params for
        // the root; it never attaches the root during inflation.
        View root = inflater.inflate(R.layout.view_newbie_guide_two, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNewbieGuideTwoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child that is missing.
        int id;
        missingId: {
            // Lookups run in the order the fields are declared. If both rvAgeGroup and tvNum are
            // missing, the exception reports only rvAgeGroup, because it is checked first.
            id = R.id.ivAgeGroup;
            ImageView ivAgeGroup = ViewBindings.findChildViewById(rootView, id);
            if (ivAgeGroup == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivRecordType;
            ImageView ivRecordType = ViewBindings.findChildViewById(rootView, id);
            if (ivRecordType == null) {
                break missingId;
            }

            id = R.id.pbBar;
            ProgressBar pbBar = ViewBindings.findChildViewById(rootView, id);
            if (pbBar == null) {
                break missingId;
            }

            id = R.id.rvAgeGroup;
            RecyclerView rvAgeGroup = ViewBindings.findChildViewById(rootView, id);
            if (rvAgeGroup == null) {
                break missingId;
            }

            id = R.id.rvRecordType;
            RecyclerView rvRecordType = ViewBindings.findChildViewById(rootView, id);
            if (rvRecordType == null) {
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

            // Reached only after all eight lookups passed; the cast to RelativeLayout is the last
            // check and throws ClassCastException for any other root type.
            return new ViewNewbieGuideTwoBinding((RelativeLayout) rootView, ivAgeGroup, ivBack,
                    ivRecordType, pbBar, rvAgeGroup, rvRecordType, srlContinue, tvNum);
        }
        // id still holds the value set just before the failed lookup, so the printed resource name
        // is that of the first absent child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
