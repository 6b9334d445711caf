/*
 * Holds the root of the background_slidinglayout layout, which exposes no child views. inflate
 * builds the view tree, optionally adds it to a parent, and passes it to bind, which checks and
 * casts it before getRoot can return it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class BackgroundSlidinglayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private BackgroundSlidinglayoutBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BackgroundSlidinglayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BackgroundSlidinglayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // while a non-null parent still supplies its layout params; attaching is then done by
        // hand.
        View root = inflater.inflate(R.layout.background_slidinglayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BackgroundSlidinglayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new BackgroundSlidinglayoutBinding((RelativeLayout) rootView);
    }
}
