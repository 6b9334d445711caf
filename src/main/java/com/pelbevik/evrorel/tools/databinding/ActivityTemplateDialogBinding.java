/*
 * Binds the activity_template_dialog layout, whose FrameLayout root holds nine required views:
 * four TextViews, a CheckBox, a RelativeLayout, a FrameLayout and two plain Views. The inflate
 * overloads inflate the resource and pass the root to bind, which finds each child by ID in a
 * fixed order and builds the binding only when all nine exist; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityTemplateDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnKnown;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final CheckBox cb;

    @NonNull
    public final RelativeLayout lyButtons;

    @NonNull
    public final FrameLayout lyContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as plain View, so any view class with this ID satisfies the lookup.
     */
    @NonNull
    public final View vButtonMidLine;

    @NonNull
    public final View vButtonTopLine;

    /**
     * Private: only bind calls it, after all nine lookups have succeeded, so no field is ever
     * null.
     */
    private ActivityTemplateDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
                                          @NonNull TextView btnKnown, @NonNull TextView btnOk,
                                          @NonNull CheckBox cb, @NonNull RelativeLayout lyButtons,
                                          @NonNull FrameLayout lyContent, @NonNull TextView tvTitle,
                                          @NonNull View vButtonMidLine, @NonNull View vButtonTopLine) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnKnown = btnKnown;
        this.btnOk = btnOk;
        this.cb = cb;
        this.lyButtons = lyButtons;
        this.lyContent = lyContent;
        this.tvTitle = tvTitle;
        this.vButtonMidLine = vButtonMidLine;
        this.vButtonTopLine = vButtonTopLine;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout root itself, narrowed from ViewBinding's View type so callers
        // need no cast.
        return rootView;
    }

    @NonNull
    public static ActivityTemplateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTemplateDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; adding happens below, only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_template_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTemplateDialogBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labelled block skips the return and lands on the error path with id
        // still set to the lookup that failed. Example: if cb is absent, btnCancel, btnKnown and
        // btnOk are found, id becomes R.id.cb, and the message names cb.
        missingId:
        {
            id = R.id.btnCancel;
            // The result is cast to the declared type on assignment, so a view with this ID but
            // another class throws ClassCastException instead of breaking.
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnKnown;
            TextView btnKnown = ViewBindings.findChildViewById(rootView, id);
            if (btnKnown == null) {
                break missingId;
            }

            id = R.id.btnOk;
            TextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.cb;
            CheckBox cb = ViewBindings.findChildViewById(rootView, id);
            if (cb == null) {
                break missingId;
            }

            id = R.id.lyButtons;
            RelativeLayout lyButtons = ViewBindings.findChildViewById(rootView, id);
            if (lyButtons == null) {
                break missingId;
            }

            id = R.id.lyContent;
            FrameLayout lyContent = ViewBindings.findChildViewById(rootView, id);
            if (lyContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vButtonMidLine;
            View vButtonMidLine = ViewBindings.findChildViewById(rootView, id);
            if (vButtonMidLine == null) {
                break missingId;
            }

            id = R.id.vButtonTopLine;
            View vButtonTopLine = ViewBindings.findChildViewById(rootView, id);
            if (vButtonTopLine == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup, so a non-FrameLayout root surfaces
            // as ClassCastException only once all children are found.
            return new ActivityTemplateDialogBinding((FrameLayout) rootView, btnCancel, btnKnown,
                    btnOk, cb, lyButtons, lyContent, tvTitle, vButtonMidLine, vButtonTopLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
