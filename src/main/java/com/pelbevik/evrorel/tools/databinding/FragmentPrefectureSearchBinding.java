/*
 * Gives typed access to the fragment_prefecture_search layout's scroll-to-top image and its list.
 * Both inflate overloads end in bind, which searches the tree for the two IDs in order and builds
 * the binding only when both are present. getRoot then returns the RelativeLayout that bind
 * received.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

/**
 * Binds fragment_prefecture_search. The list field is the project's EvrorelRecyclerView, so the
 * layout's rlList view must be that class.
 */
public final class FragmentPrefectureSearchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView ivReturnTop;
    @NonNull
    public final EvrorelRecyclerView rlList;

    private FragmentPrefectureSearchBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView ivReturnTop, @NonNull EvrorelRecyclerView rlList) {
        this.rootLayout = rootLayout;
        this.ivReturnTop = ivReturnTop;
        this.rlList = rlList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentPrefectureSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrefectureSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached, with parent used only for layout parameters;
        // addView attaches it afterwards, and only when attachToParent is true, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_prefecture_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrefectureSearchBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order matters for the error: if ivReturnTop is missing, id still holds its ID
        // when the break jumps out, and rlList is never searched.
        missingId: {
            id = R.id.ivReturnTop;
            ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
            if (ivReturnTop == null) {
                break missingId;
            }

            id = R.id.rlList;
            EvrorelRecyclerView rlList = ViewBindings.findChildViewById(rootView, id);
            if (rlList == null) {
                break missingId;
            }

            // Succeeds only when the given root view is a RelativeLayout; another root type throws
            // ClassCastException here.
            return new FragmentPrefectureSearchBinding((RelativeLayout) rootView, ivReturnTop,
                    rlList);
        }
        // After a break, id holds the missing view's ID, which is turned into a resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
