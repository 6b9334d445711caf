/*
 * Binds the activity_template layout: the inflate overloads build the view tree and hand its root
 * to bind, which casts the RelativeLayout root and looks up five required children by ID before
 * calling the private constructor. A missing child aborts with a NullPointerException naming its
 * ID, so any returned binding has every field set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityTemplateBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as rootView, not a child: bind fills it by casting the root itself.
     */
    @NonNull
    public final RelativeLayout bgLay;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final FrameLayout containerLayLayLay;

    @NonNull
    public final FrameLayout lyProgress;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final LinearLayout titleBarLay;

    private ActivityTemplateBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bgLay,
                                    @NonNull LinearLayout bottomBar, @NonNull FrameLayout containerLayLayLay,
                                    @NonNull FrameLayout lyProgress, @NonNull TitleBar titleBar,
                                    @NonNull LinearLayout titleBarLay) {
        this.rootView = rootView;
        this.bgLay = bgLay;
        this.bottomBar = bottomBar;
        this.containerLayLayLay = containerLayLayLay;
        this.lyProgress = lyProgress;
        this.titleBar = titleBar;
        this.titleBarLay = titleBarLay;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTemplateBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false and done by hand below, so bind gets the layout root rather
        // than the parent; attachToParent true needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.activity_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTemplateBinding bind(@NonNull View rootView) {
        // Cast before any lookup, so a root of another type fails with ClassCastException first.
        RelativeLayout bgLay = (RelativeLayout) rootView;

        int id;
        // id is set before each lookup, so a break leaves it holding the absent ID for the code
        // after the block. Lookups run in order: if lyProgress and titleBar are both missing, only
        // lyProgress is reported.
        missingId:
        {
            id = R.id.bottomBar;
            // findChildViewById searches the root's descendants, not the root itself, and yields
            // null on no match.
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.containerLayLayLay;
            FrameLayout containerLayLayLay = ViewBindings.findChildViewById(rootView, id);
            if (containerLayLayLay == null) {
                break missingId;
            }

            id = R.id.lyProgress;
            FrameLayout lyProgress = ViewBindings.findChildViewById(rootView, id);
            if (lyProgress == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.titleBarLay;
            LinearLayout titleBarLay = ViewBindings.findChildViewById(rootView, id);
            if (titleBarLay == null) {
                break missingId;
            }

            return new ActivityTemplateBinding((RelativeLayout) rootView, bgLay, bottomBar,
                    containerLayLayLay, lyProgress, titleBar, titleBarLay);
        }
        // Reached only by a break; the numeric id becomes its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
