/*
 * Holds typed references to the views of the fragment_prefecture_search_all layout: a list, an
 * empty-state block with an image and a text, and a reload text. The inflate overloads inflate the
 * layout and hand the tree to bind, or a caller passes an existing tree to bind directly. bind
 * looks up each child by ID and throws if any is absent, so a returned instance has every field
 * set.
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

public final class FragmentPrefectureSearchAllBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView ivEmpty;
    @NonNull
    public final RelativeLayout rlEmpty;
    @NonNull
    public final RecyclerView rlList;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final TextView tvReaload;

    private FragmentPrefectureSearchAllBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView ivEmpty, @NonNull RelativeLayout rlEmpty, @NonNull RecyclerView rlList, @NonNull TextView tvEmpty, @NonNull TextView tvReaload) {
        this.rootLayout = rootLayout;
        this.ivEmpty = ivEmpty;
        this.rlEmpty = rlEmpty;
        this.rlList = rlList;
        this.tvEmpty = tvEmpty;
        this.tvReaload = tvReaload;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentPrefectureSearchAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrefectureSearchAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here lets the parent supply layout parameters while attachment happens
        // only through the addView below; when attachToParent is true, parent must be non-null
        // because addView is called on it directly.
        View root = inflater.inflate(R.layout.fragment_prefecture_search_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrefectureSearchAllBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so a break leaves id naming the first
        // view not found; if ivEmpty is found but rlEmpty is not, the error names rlEmpty and the
        // later lookups never run.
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

            id = R.id.rlList;
            RecyclerView rlList = ViewBindings.findChildViewById(rootView, id);
            if (rlList == null) {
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

            // The root of the tree must be a RelativeLayout, or this cast throws
            // ClassCastException even though every child was found.
            return new FragmentPrefectureSearchAllBinding((RelativeLayout) rootView, ivEmpty,
                    rlEmpty, rlList, tvEmpty, tvReaload);
        }
        // Reached only through a break; it turns the numeric ID into its resource name so the
        // message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
