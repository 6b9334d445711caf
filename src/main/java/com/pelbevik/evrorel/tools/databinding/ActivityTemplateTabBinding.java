/*
 * Binds the activity_template_tab layout, a RelativeLayout root holding a FrameLayout, a
 * TabLayout, a plain View and a DecoratorViewPager. bind looks each child up by ID and builds the
 * binding only when all are present, else throws a NullPointerException naming the first missing
 * ID; the root is also exposed as lyRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;

public final class ActivityTemplateTabBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout lyBottom;

    /**
     * Not a child: the same object as rootView, filled by casting the root.
     */
    @NonNull
    public final RelativeLayout lyRoot;

    @NonNull
    public final TabLayout tabView;

    @NonNull
    public final View vGap;

    @NonNull
    public final DecoratorViewPager viewPager;

    private ActivityTemplateTabBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout lyBottom,
                                       @NonNull RelativeLayout lyRoot, @NonNull TabLayout tabView,
                                       @NonNull View vGap, @NonNull DecoratorViewPager viewPager) {
        this.rootView = rootView;
        this.lyBottom = lyBottom;
        this.lyRoot = lyRoot;
        this.tabView = tabView;
        this.vGap = vGap;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTemplateTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTemplateTabBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false and done by hand below so bind receives the layout root;
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_template_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTemplateTabBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id first; a break keeps that value for the error message
        // after the block.
        missingId:
        {
            id = R.id.lyBottom;
            FrameLayout lyBottom = ViewBindings.findChildViewById(rootView, id);
            if (lyBottom == null) {
                break missingId;
            }

            // The cast sits after the lyBottom check, so a missing lyBottom is reported as a
            // missing ID even when the root has the wrong type; otherwise a non-RelativeLayout
            // root throws ClassCastException here.
            RelativeLayout lyRoot = (RelativeLayout) rootView;

            id = R.id.tabView;
            TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }

            id = R.id.vGap;
            View vGap = ViewBindings.findChildViewById(rootView, id);
            if (vGap == null) {
                break missingId;
            }

            id = R.id.viewPager;
            // The lookup covers the root's descendants only and returns null on no match, which
            // counts as missing.
            DecoratorViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityTemplateTabBinding((RelativeLayout) rootView, lyBottom, lyRoot,
                    tabView, vGap, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
