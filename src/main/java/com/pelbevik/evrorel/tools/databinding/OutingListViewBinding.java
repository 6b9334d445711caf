/*
 * Binds the outing_list_view layout, whose root is a FrameLayout, to four child views, including
 * an OutingListView. inflate builds the tree and calls bind. bind finds each child by id in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException with that
 * id's resource name. Only a complete lookup produces an instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.OutingListView;

public final class OutingListViewBinding implements ViewBinding {
    /**
     * The FrameLayout root returned by getRoot; bind fills it by casting rootView.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final OutingListView lvOutingListView;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final LinearLayout vNoPublic;

    private OutingListViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEmpty,
            @NonNull OutingListView lvOutingListView, @NonNull TextView tvEmpty,
            @NonNull LinearLayout vNoPublic) {
        this.rootView = rootView;
        this.ivEmpty = ivEmpty;
        this.lvOutingListView = lvOutingListView;
        this.tvEmpty = tvEmpty;
        this.vNoPublic = vNoPublic;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {

        return this.rootView;
    }

    @NonNull
    public static OutingListViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach, so the root is returned unattached and without
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OutingListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root even when parent is set, which
        // bind requires; the parent only shapes layout params.
        View view = inflater.inflate(R.layout.outing_list_view, parent, false);
        // A null parent combined with attachToParent true makes addView throw
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * When a child is missing, throws NullPointerException before the root is cast; otherwise a
     * root that is not a FrameLayout throws ClassCastException.
     */
    @NonNull
    public static OutingListViewBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block with its id still set.
        int id;
        missingId: {
            // Searched in field order, so if ivEmpty and vNoPublic are both missing, the error
            // names ivEmpty.
            id = R.id.ivEmpty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.lvOutingListView;
            OutingListView lvOutingListView = ViewBindings.findChildViewById(rootView, id);
            if (lvOutingListView == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.vNoPublic;
            LinearLayout vNoPublic = ViewBindings.findChildViewById(rootView, id);
            if (vNoPublic == null) {
                break missingId;
            }

            return new OutingListViewBinding((FrameLayout) rootView, ivEmpty, lvOutingListView,
                    tvEmpty, vNoPublic);
        }
        // Entered only through a break, so id is the first required id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
