/*
 * Binds the post-edit layout to one object that holds typed references to its eleven named
 * children and its RelativeLayout root. Both inflate overloads inflate the layout and pass the new
 * view to bind. bind looks up every child by id in a fixed order and calls the private constructor
 * only when all of them are found. If a child is missing, bind throws with the resource name of
 * the first missing id, so a returned binding never has a null field. Every field is final, so the
 * references cannot change after construction.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import melvenix.toolbar.HorizontalRTToolbar;

public final class ActivityPostEditBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, whose return type narrows the interface's
     * View to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnAddImage;

    @NonNull
    public final ImageView btnAddParagraph;

    @NonNull
    public final ImageView btnAddShop;

    @NonNull
    public final ImageView btnAddVideo;

    @NonNull
    public final ImageView btnFormat;

    @NonNull
    public final TextView btnHaveParagraph;

    @NonNull
    public final LinearLayout lyAdd;

    @NonNull
    public final LinearLayout lyBottom;

    @NonNull
    public final HorizontalRTToolbar rteToolbar;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final TextView tvTips;

    /**
     * Private, so bind is the only way to build an instance and every argument has already been
     * found and null-checked.
     */
    private ActivityPostEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnAddImage,
            @NonNull ImageView btnAddParagraph, @NonNull ImageView btnAddShop, @NonNull ImageView btnAddVideo,
            @NonNull ImageView btnFormat, @NonNull TextView btnHaveParagraph, @NonNull LinearLayout lyAdd,
            @NonNull LinearLayout lyBottom, @NonNull HorizontalRTToolbar rteToolbar, @NonNull RecyclerView rvContent,
            @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.btnAddImage = btnAddImage;
        this.btnAddParagraph = btnAddParagraph;
        this.btnAddShop = btnAddShop;
        this.btnAddVideo = btnAddVideo;
        this.btnFormat = btnFormat;
        this.btnHaveParagraph = btnHaveParagraph;
        this.lyAdd = lyAdd;
        this.lyBottom = lyBottom;
        this.rteToolbar = rteToolbar;
        this.rvContent = rvContent;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPostEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the layout's root layout parameters are not resolved against
        // any container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPostEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own top view
        // rather than the parent; the parent only supplies layout parameters, and any attaching is
        // done by addView below.
        View root = inflater.inflate(R.layout.activity_post_edit, parent, false);
        // attachToParent true requires a non-null parent, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPostEditBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        // Each step assigns id before searching, so after a break id still holds the id that
        // failed. Lookups follow field order and stop at the first missing view; later views are
        // never searched.
        missingId: {
            id = R.id.btnAddImage;
            ImageView btnAddImage = ViewBindings.findChildViewById(rootView, id);
            if (btnAddImage == null) {
                break missingId;
            }

            id = R.id.btnAddParagraph;
            ImageView btnAddParagraph = ViewBindings.findChildViewById(rootView, id);
            if (btnAddParagraph == null) {
                break missingId;
            }

            id = R.id.btnAddShop;
            ImageView btnAddShop = ViewBindings.findChildViewById(rootView, id);
            if (btnAddShop == null) {
                break missingId;
            }

            id = R.id.btnAddVideo;
            ImageView btnAddVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnAddVideo == null) {
                break missingId;
            }

            id = R.id.btnFormat;
            ImageView btnFormat = ViewBindings.findChildViewById(rootView, id);
            if (btnFormat == null) {
                break missingId;
            }

            id = R.id.btnHaveParagraph;
            TextView btnHaveParagraph = ViewBindings.findChildViewById(rootView, id);
            if (btnHaveParagraph == null) {
                break missingId;
            }

            id = R.id.lyAdd;
            LinearLayout lyAdd = ViewBindings.findChildViewById(rootView, id);
            if (lyAdd == null) {
                break missingId;
            }

            id = R.id.lyBottom;
            LinearLayout lyBottom = ViewBindings.findChildViewById(rootView, id);
            if (lyBottom == null) {
                break missingId;
            }

            id = R.id.rteToolbar;
            HorizontalRTToolbar rteToolbar = ViewBindings.findChildViewById(rootView, id);
            if (rteToolbar == null) {
                break missingId;
            }

            id = R.id.rvContent;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // The cast happens only after all eleven children are found; a root of any other type
            // throws ClassCastException here instead of the missing-view error.
            return new ActivityPostEditBinding((RelativeLayout) rootView, btnAddImage, btnAddParagraph, btnAddShop,
                    btnAddVideo, btnFormat, btnHaveParagraph, lyAdd, lyBottom, rteToolbar, rvContent, tvTips);
        }
        // Example: btnAddImage is found but btnAddParagraph is not, so id is R.id.btnAddParagraph
        // and the message ends with its full resource name in package:id/btnAddParagraph form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
