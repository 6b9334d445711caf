/*
 * Binds the view_global_search_dynamic_data layout: a RelativeLayout root holding a cover image,
 * an avatar image, a spannable name text view and two plain text views. The inflate methods build
 * the root and hand it to bind, which finds each child by id and throws, naming the first one
 * missing. rlDynamicData is the root itself, not a child, so it and getRoot() refer to the same
 * object.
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
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewGlobalSearchDynamicDataBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AutoLoadImageView ivDynamicCover;

    @NonNull
    public final CircleAvatarImageView ivPhoto;

    /**
     * Same reference as rootView; bind obtains it by casting the root.
     */
    @NonNull
    public final RelativeLayout rlDynamicData;

    @NonNull
    public final SpannableStringTextView tvDynamicName;

    @NonNull
    public final TextView tvDynamicUploader;

    @NonNull
    public final TextView tvTime;

    private ViewGlobalSearchDynamicDataBinding(@NonNull RelativeLayout rootView,
            @NonNull AutoLoadImageView ivDynamicCover, @NonNull CircleAvatarImageView ivPhoto,
            @NonNull RelativeLayout rlDynamicData, @NonNull SpannableStringTextView tvDynamicName,
            @NonNull TextView tvDynamicUploader, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivDynamicCover = ivDynamicCover;
        this.ivPhoto = ivPhoto;
        this.rlDynamicData = rlDynamicData;
        this.tvDynamicName = tvDynamicName;
        this.tvDynamicUploader = tvDynamicUploader;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGlobalSearchDynamicDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; with no parent, the root's layout_* attributes are not turned into
        // layout params, and the caller must attach getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGlobalSearchDynamicDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only to build layout params; attaching happens separately so bind
        // receives the layout root, from which rlDynamicData is taken.
        View root = inflater.inflate(R.layout.view_global_search_dynamic_data, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGlobalSearchDynamicDataBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported by name.
        int id;
        // If ivPhoto is missing, ivDynamicCover is found, id is R.id.ivPhoto at the break, and
        // neither the root cast nor the three text lookups run.
        missingId: {
            id = R.id.ivDynamicCover;
            AutoLoadImageView ivDynamicCover = ViewBindings.findChildViewById(rootView, id);
            if (ivDynamicCover == null) {
                break missingId;
            }

            id = R.id.ivPhoto;
            CircleAvatarImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            // No id is set for this step, so it never yields the missing-view error. A root that
            // is not a RelativeLayout fails here with ClassCastException, before tvDynamicName is
            // searched.
            RelativeLayout rlDynamicData = (RelativeLayout) rootView;

            id = R.id.tvDynamicName;
            SpannableStringTextView tvDynamicName = ViewBindings.findChildViewById(rootView, id);
            if (tvDynamicName == null) {
                break missingId;
            }

            id = R.id.tvDynamicUploader;
            TextView tvDynamicUploader = ViewBindings.findChildViewById(rootView, id);
            if (tvDynamicUploader == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The second cast of rootView yields the same reference already stored in
            // rlDynamicData.
            return new ViewGlobalSearchDynamicDataBinding((RelativeLayout) rootView, ivDynamicCover,
                    ivPhoto, rlDynamicData, tvDynamicName, tvDynamicUploader, tvTime);
        }
        // id still holds the resource of the lookup that returned null, so the message names that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
