/*
 * Wraps the video-extend info layout, rooted at a RelativeLayout, and exposes five child views as
 * typed final fields. inflate produces the tree and hands it to bind, which can also be called on
 * an existing tree. bind verifies each child before the private constructor stores the references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class FragmentDynamicVideoExtendInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final RelativeLayout rlEmpty;

    /**
     * Declared as a plain RecyclerView, so any RecyclerView subclass under this id is accepted.
     */
    @NonNull
    public final RecyclerView rvPraiseUserInfo;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvReaload;

    /**
     * bind is the only caller, so all five fields are non-null once constructed.
     */
    private FragmentDynamicVideoExtendInfoBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivEmpty, @NonNull RelativeLayout rlEmpty,
            @NonNull RecyclerView rvPraiseUserInfo, @NonNull TextView tvEmpty,
            @NonNull TextView tvReaload) {
        this.root = rootView;
        this.ivEmpty = ivEmpty;
        this.rlEmpty = rlEmpty;
        this.rvPraiseUserInfo = rvPraiseUserInfo;
        this.tvEmpty = tvEmpty;
        this.tvReaload = tvReaload;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and false, leaving placement of getRoot() to the caller.
     */
    @NonNull
    public static FragmentDynamicVideoExtendInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDynamicVideoExtendInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent, if given, only shapes the root's layout params at this point, and the root is
        // not attached yet.
        View root = inflater.inflate(R.layout.fragment_dynamic_video_extend_info, parent, false);
        // This branch calls addView on parent, so it needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the five ids in order and stops at the first missing one.
     */
    @NonNull
    public static FragmentDynamicVideoExtendInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each search records its id first, so the failing id survives the break. The block exits
        // normally only by returning.
        missingId: {
            id = R.id.ivEmpty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.rlEmpty;
            RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
            if (rlEmpty == null) {
                break missingId;
            }

            id = R.id.rvPraiseUserInfo;
            RecyclerView rvPraiseUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (rvPraiseUserInfo == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tvReaload;
            TextView tvReaload = ViewBindings.findChildViewById(rootView, id);
            if (tvReaload == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
            return new FragmentDynamicVideoExtendInfoBinding((RelativeLayout) rootView, ivEmpty,
                    rlEmpty, rvPraiseUserInfo, tvEmpty, tvReaload);
        }
        // Converts the stored id to its resource name, e.g. a missing rvPraiseUserInfo yields
        // "...id/rvPraiseUserInfo" in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
