/*
 * Binds the views of layout_match_grade_list to final fields: a RelativeLayout root holding an
 * EvrorelPtrLayout, a RecyclerView, two TextViews and a nested RelativeLayout. inflate creates the
 * tree and passes its root to bind. bind looks up the five children by ID in declaration order and
 * gives up at the first absent one with a NullPointerException naming it; otherwise it builds the
 * binding. getRoot returns the same RelativeLayout that was bound.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;

/**
 * @Description 成绩列表
 */
public final class LayoutMatchGradeListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EvrorelPtrLayout ptrLayout;

    @NonNull
    public final RelativeLayout rlUnfinishedMatch;

    @NonNull
    public final RecyclerView rvListView;

    @NonNull
    public final TextView tvNoData;

    @NonNull
    public final TextView tvUnfinishedGame;

    private LayoutMatchGradeListBinding(@NonNull RelativeLayout rootView, @NonNull EvrorelPtrLayout ptrLayout,
                                        @NonNull RelativeLayout rlUnfinishedMatch, @NonNull RecyclerView rvListView,
                                        @NonNull TextView tvNoData, @NonNull TextView tvUnfinishedGame) {
        this.rootView = rootView;
        this.ptrLayout = ptrLayout;
        this.rlUnfinishedMatch = rlUnfinishedMatch;
        this.rvListView = rvListView;
        this.tvNoData = tvNoData;
        this.tvUnfinishedGame = tvUnfinishedGame;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMatchGradeListBinding inflate(@NonNull LayoutInflater inflater) {
        // Use this for a root not yet placed in a parent; the returned root has no LayoutParams
        // derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMatchGradeListBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand below rather than by the inflater, so the value handed to
        // bind is always the inflated root itself.
        View root = inflater.inflate(R.layout.layout_match_grade_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMatchGradeListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id. Any null result breaks out to the error path with
        // id still naming the view that was not found.
        missingId: {
            id = R.id.ptrLayout;
            EvrorelPtrLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
            if (ptrLayout == null) {
                break missingId;
            }

            id = R.id.rlUnfinishedMatch;
            RelativeLayout rlUnfinishedMatch = ViewBindings.findChildViewById(rootView, id);
            if (rlUnfinishedMatch == null) {
                break missingId;
            }

            id = R.id.rvListView;
            RecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
            if (rvListView == null) {
                break missingId;
            }

            id = R.id.tvNoData;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            id = R.id.tvUnfinishedGame;
            TextView tvUnfinishedGame = ViewBindings.findChildViewById(rootView, id);
            if (tvUnfinishedGame == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the root must be a RelativeLayout or
            // this cast throws.
            return new LayoutMatchGradeListBinding((RelativeLayout) rootView, ptrLayout, rlUnfinishedMatch,
                    rvListView, tvNoData, tvUnfinishedGame);
        }
        // For example, a layout that has ptrLayout and rlUnfinishedMatch but lacks rvListView
        // yields a message ending in ":id/rvListView", and tvNoData and tvUnfinishedGame are never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
