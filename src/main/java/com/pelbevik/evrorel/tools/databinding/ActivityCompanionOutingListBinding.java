/*
 * Binds the companion-outing-list layout, whose FrameLayout root is also its only exposed view.
 * bind does no child lookups. It checks the view for null and casts it, so rootView and
 * lyContainer end up as one object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ActivityCompanionOutingListBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout lyContainer;

    private ActivityCompanionOutingListBinding(
        @NonNull FrameLayout rootView,
        @NonNull FrameLayout lyContainer) {
        this.rootView = rootView;
        this.lyContainer = lyContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCompanionOutingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCompanionOutingListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_companion_outing_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCompanionOutingListBinding bind(@NonNull View rootView) {
        // Needed because casting null succeeds in Java. Without this check, a null argument would
        // produce a binding holding null views instead of failing with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The container is the root itself, not a child. Any root that is not a FrameLayout throws
        // ClassCastException here.
        FrameLayout lyContainer = (FrameLayout) rootView;

        return new ActivityCompanionOutingListBinding((FrameLayout) rootView, lyContainer);
    }
}
