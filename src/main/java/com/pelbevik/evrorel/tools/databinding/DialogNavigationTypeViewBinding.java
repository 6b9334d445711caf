/*
 * Binds the dialog_navigation_type_view layout, whose RelativeLayout root holds two LinearLayouts
 * and five TextViews found by id. Unlike the other fields, llData is not looked up: bind stores
 * the root view itself there, so llData and getRoot() return the same object. inflate creates the
 * tree and hands it to bind. bind checks the children in field order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogNavigationTypeViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llAppointTrack;

    /**
     * Refers to the root RelativeLayout, the same instance as rootView, not to a child view.
     */
    @NonNull
    public final RelativeLayout llData;

    @NonNull
    public final LinearLayout llMapSelectPoint;

    @NonNull
    public final TextView tvNavigationTip;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final TextView tvTitle2;

    @NonNull
    public final TextView tvTitleDesc1;

    @NonNull
    public final TextView tvTitleDesc2;

    private DialogNavigationTypeViewBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout llAppointTrack, @NonNull RelativeLayout llData,
            @NonNull LinearLayout llMapSelectPoint, @NonNull TextView tvNavigationTip,
            @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitleDesc1,
            @NonNull TextView tvTitleDesc2) {
        this.rootView = rootView;
        this.llAppointTrack = llAppointTrack;
        this.llData = llData;
        this.llMapSelectPoint = llMapSelectPoint;
        this.tvNavigationTip = tvNavigationTip;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.tvTitleDesc1 = tvTitleDesc1;
        this.tvTitleDesc2 = tvTitleDesc2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNavigationTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNavigationTypeViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_navigation_type_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNavigationTypeViewBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks to the throw below while id still holds the id that failed.
        missingId: {
            id = R.id.llAppointTrack;
            LinearLayout llAppointTrack = ViewBindings.findChildViewById(rootView, id);
            if (llAppointTrack == null) {
                break missingId;
            }

            // llData takes the root directly, since findChildViewById searches only below the root
            // and would not return the root itself. The cast runs here, after llAppointTrack is
            // found, so a root that is not a RelativeLayout throws ClassCastException before any
            // later lookup runs.
            RelativeLayout rootView2 = (RelativeLayout) rootView;

            id = R.id.llMapSelectPoint;
            LinearLayout llMapSelectPoint = ViewBindings.findChildViewById(rootView, id);
            if (llMapSelectPoint == null) {
                break missingId;
            }

            id = R.id.tvNavigationTip;
            TextView tvNavigationTip = ViewBindings.findChildViewById(rootView, id);
            if (tvNavigationTip == null) {
                break missingId;
            }

            id = R.id.tvTitle1;
            TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle1 == null) {
                break missingId;
            }

            id = R.id.tvTitle2;
            TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle2 == null) {
                break missingId;
            }

            id = R.id.tvTitleDesc1;
            TextView tvTitleDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDesc1 == null) {
                break missingId;
            }

            // If only tvTitleDesc2 is absent, the five lookups before it succeed, id holds
            // R.id.tvTitleDesc2, and the message names that id.
            id = R.id.tvTitleDesc2;
            TextView tvTitleDesc2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDesc2 == null) {
                break missingId;
            }

            // Casting rootView again yields the same object as rootView2, so the rootView and
            // llData fields hold one instance.
            return new DialogNavigationTypeViewBinding((RelativeLayout) rootView, llAppointTrack,
                    rootView2, llMapSelectPoint, tvNavigationTip, tvTitle1, tvTitle2, tvTitleDesc1,
                    tvTitleDesc2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
