/*
 * Gives typed access to a progress layout made of a ProgressBar, an ImageView and a TextView
 * inside a RelativeLayout root. inflate makes a fresh root, optionally adds it to a parent, and
 * hands it to bind. bind looks up the three ids in turn and stops at the first one missing with a
 * NullPointerException that names it. An instance's fields never change after the constructor sets
 * them.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * 地图位置点图片进度条自定义View的ViewBinding类
 */
public final class ViewMapLocationPictureProgressBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar pbLocationPicture;

    /**
     * It is typed as ImageView despite the tv prefix; bind casts the found view to ImageView, so
     * the layout must declare an ImageView, or a subclass of it, at this id.
     */
    @NonNull
    public final ImageView tvHide;

    @NonNull
    public final TextView tvLocationPicture;

    private ViewMapLocationPictureProgressBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar pbLocationPicture, @NonNull ImageView tvHide,
            @NonNull TextView tvLocationPicture) {
        this.rootView = rootView;
        this.pbLocationPicture = pbLocationPicture;
        this.tvHide = tvHide;
        this.tvLocationPicture = tvLocationPicture;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMapLocationPictureProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as inflate(inflater, null, false): there is no parent and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMapLocationPictureProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, so bind runs on that root
        // rather than on parent.
        View root = inflater.inflate(R.layout.view_map_location_picture_progress, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMapLocationPictureProgressBinding bind(@NonNull View rootView) {
        int id;
        // After a break, id is the last id tried; for example, if pbLocationPicture is found but
        // tvHide is not, id equals R.id.tvHide.
        missingId: {
            id = R.id.pbLocationPicture;
            ProgressBar pbLocationPicture = ViewBindings.findChildViewById(rootView, id);
            if (pbLocationPicture == null) {
                break missingId;
            }

            id = R.id.tvHide;
            ImageView tvHide = ViewBindings.findChildViewById(rootView, id);
            if (tvHide == null) {
                break missingId;
            }

            id = R.id.tvLocationPicture;
            TextView tvLocationPicture = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationPicture == null) {
                break missingId;
            }

            // The cast comes after the lookups; a root that is not a RelativeLayout throws a
            // ClassCastException here.
            return new ViewMapLocationPictureProgressBinding((RelativeLayout) rootView,
                                                             pbLocationPicture, tvHide,
                                                             tvLocationPicture);
        }
        // The int id becomes a resource name so the message points to the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
