/*
 * Binds the small view_track_label layout: a RelativeLayout root holding a delete image and a
 * label text, both required. The inflate overloads build the tree and hand it to bind. bind
 * resolves the two children by ID and throws with the missing ID's resource name if either is
 * absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewTrackLabelBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final TextView tvLabel;

    /**
     * Private, so instances come only from bind, after both lookups have returned non-null views.
     */
    private ViewTrackLabelBinding(@NonNull RelativeLayout root, @NonNull ImageView ivDelete,
                                  @NonNull TextView tvLabel) {
        this.root = root;
        this.ivDelete = ivDelete;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewTrackLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach, so the caller adds getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTrackLabelBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below; parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.view_track_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTrackLabelBinding bind(@NonNull View rootView) {
        int id;
        // ivDelete is looked up first, so if both children are missing, the error names ivDelete.
        missingId: {
            id = R.id.ivDelete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            // An unchecked cast: a root of any type other than RelativeLayout throws a
            // ClassCastException here.
            return new ViewTrackLabelBinding((RelativeLayout) rootView, ivDelete, tvLabel);
        }
        // Reached only when a lookup fails, with id still holding that lookup's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
