/*
 * Binds the view_no_more_view layout, a single TextView root with no child fields, so bind only
 * checks for null and casts.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ViewNoMoreViewBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ViewNoMoreViewBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNoMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the TextView without a parent; the caller must add it to a group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNoMoreViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_no_more_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNoMoreViewBinding bind(@NonNull View rootView) {
        // The null check gives a named NullPointerException before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast to TextView is the only check on the layout's shape; any other root throws
        // ClassCastException.
        return new ViewNoMoreViewBinding((TextView) rootView);
    }
}
