/*
 * Binds the activity_leader_appraise_info layout: a FrameLayout root over an ImageView and a
 * RecyclerView. Both inflate overloads end in bind. bind looks up the two children once and stores
 * them, or throws naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityLeaderAppraiseInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivReturnTop;
    @NonNull
    public final RecyclerView rvInfos;

    private ActivityLeaderAppraiseInfoBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivReturnTop, @NonNull RecyclerView rvInfos) {
        this.rootView = rootView;
        this.ivReturnTop = ivReturnTop;
        this.rvInfos = rvInfos;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root has no parent to build layout params from and stands
     * alone until it is added somewhere.
     */
    @NonNull
    public static ActivityLeaderAppraiseInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLeaderAppraiseInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_leader_appraise_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLeaderAppraiseInfoBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its ID for the error message.
        int id;
        // ivReturnTop is searched before rvInfos; when both are absent, the message names
        // ivReturnTop only.
        missingId: {
            id = R.id.ivReturnTop;
            ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
            if (ivReturnTop == null) {
                break missingId;
            }

            id = R.id.rvInfos;
            RecyclerView rvInfos = ViewBindings.findChildViewById(rootView, id);
            if (rvInfos == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed.
            return new ActivityLeaderAppraiseInfoBinding((FrameLayout) rootView, ivReturnTop,
                    rvInfos);
        }
        // Turns the int id into its resource name, such as package:id/rvInfos, so the exception
        // text says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
