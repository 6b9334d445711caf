/*
 * Binds the companion search-list layout, which has two RelativeLayouts named rlFilter and
 * rlFilterContainer, a CompanionOutingListView, an EvrorelPtrLayout and two TextViews under a
 * RelativeLayout root. inflate builds R.layout.activity_companion_search_list and passes it to
 * bind, which looks up the six children by id in a fixed order. The binding is created only when
 * all six are found. The first missing id ends the lookups and becomes the NullPointerException
 * message.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;
import com.pelbevik.evrorel.tools.ui.activity.outings.companion.CompanionOutingListView;

public final class ActivityCompanionSearchListBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlFilter;

    @NonNull
    public final RelativeLayout rlFilterContainer;

    @NonNull
    public final CompanionOutingListView rvCompanionList;

    @NonNull
    public final EvrorelPtrLayout swipeLayout;

    @NonNull
    public final TextView tvBuddy;

    @NonNull
    public final TextView tvCompanion;

    /**
     * Private, so instances come only from bind once all six children have been found.
     */
    private ActivityCompanionSearchListBinding(
        @NonNull RelativeLayout rootView,
        @NonNull RelativeLayout rlFilter,
        @NonNull RelativeLayout rlFilterContainer,
        @NonNull CompanionOutingListView rvCompanionList,
        @NonNull EvrorelPtrLayout swipeLayout,
        @NonNull TextView tvBuddy,
        @NonNull TextView tvCompanion) {
        this.rootView = rootView;
        this.rlFilter = rlFilter;
        this.rlFilterContainer = rlFilterContainer;
        this.rvCompanionList = rvCompanionList;
        this.swipeLayout = swipeLayout;
        this.tvBuddy = tvBuddy;
        this.tvCompanion = tvCompanion;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCompanionSearchListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCompanionSearchListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which bind expects.
        // Attachment, if requested, happens through the explicit addView.
        View root = inflater.inflate(R.layout.activity_companion_search_list, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCompanionSearchListBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being looked up. A null result breaks out of the block with that
        // id kept, so later views are never checked.
        missingId: {
            id = R.id.rlFilter;
            RelativeLayout rlFilter = ViewBindings.findChildViewById(rootView, id);
            if (rlFilter == null) {
                break missingId;
            }

            // Both filter layouts are looked up from the root, so the binding succeeds whether or
            // not one contains the other.
            id = R.id.rlFilterContainer;
            RelativeLayout rlFilterContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlFilterContainer == null) {
                break missingId;
            }

            id = R.id.rvCompanionList;
            // The result is cast to CompanionOutingListView at this assignment. A view with this
            // id of another class throws ClassCastException here instead of reaching the
            // missing-id message.
            CompanionOutingListView rvCompanionList = ViewBindings.findChildViewById(rootView, id);
            if (rvCompanionList == null) {
                break missingId;
            }

            id = R.id.swipeLayout;
            // Like the list above, swipeLayout must be a EvrorelPtrLayout. A plain view with this id
            // does not satisfy the binding.
            EvrorelPtrLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.tvBuddy;
            TextView tvBuddy = ViewBindings.findChildViewById(rootView, id);
            if (tvBuddy == null) {
                break missingId;
            }

            id = R.id.tvCompanion;
            TextView tvCompanion = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanion == null) {
                break missingId;
            }

            // The root is cast only after every child lookup succeeded. A root that is not a
            // RelativeLayout throws ClassCastException at this point.
            return new ActivityCompanionSearchListBinding((RelativeLayout) rootView, rlFilter,
                    rlFilterContainer, rvCompanionList, swipeLayout, tvBuddy, tvCompanion);
        }
        // Reached only after a break. getResourceName converts the failing id into the name shown
        // in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
