/*
 * Binds the view_notify_remoteviews layout: a LinearLayout root holding an ImageView and two
 * TextViews. inflate builds the tree, optionally attaching it to a parent. bind finds ivRemote,
 * tvContent and tvTitle by id, in that order, before casting the root. A missing child ends in a
 * NullPointerException naming its resource; a root that is not a LinearLayout ends in a
 * ClassCastException.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewNotifyRemoteviewsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivRemote;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private ViewNotifyRemoteviewsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRemote,
            @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivRemote = ivRemote;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNotifyRemoteviewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNotifyRemoteviewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the parent contributes only layout
        // params and adding stays under the caller's control.
        View root = inflater.inflate(R.layout.view_notify_remoteviews, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; a null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNotifyRemoteviewsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child that is missing.
        int id;
        missingId: {
            // With ivRemote present but tvContent missing, id ends at R.id.tvContent and tvTitle
            // is never looked up.
            id = R.id.ivRemote;
            ImageView ivRemote = ViewBindings.findChildViewById(rootView, id);
            if (ivRemote == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All three children were found; the cast to LinearLayout is the last check.
            return new ViewNotifyRemoteviewsBinding((LinearLayout) rootView, ivRemote, tvContent,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
