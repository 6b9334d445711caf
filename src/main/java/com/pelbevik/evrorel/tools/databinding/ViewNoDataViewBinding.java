/*
 * Binds the view_no_data_view layout, whose only view is a TextView root. tvTips and getRoot
 * return that same TextView, so no child lookup is done.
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

public final class ViewNoDataViewBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvTips;

    private ViewNoDataViewBinding(@NonNull TextView rootView, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNoDataViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation; the TextView gets no parent until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNoDataViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_no_data_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNoDataViewBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException named "rootView" rather than later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // tvTips is the root itself, so a root of any other type fails this cast with
        // ClassCastException.
        TextView tvTips = (TextView) rootView;

        return new ViewNoDataViewBinding((TextView) rootView, tvTips);
    }
}
