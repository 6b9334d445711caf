/*
 * Binds the recently-viewed base item layout: a ConstraintLayout content area and two text views
 * under a RelativeLayout root. Both inflate overloads finish in bind, which checks clContent,
 * ivType and tvTitle in that order and raises an error naming the first one that is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewRecentlyViewedBaseBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    /**
     * Typed as a TextView; bind throws ClassCastException if the view under this id is of some
     * other type.
     */
    @NonNull
    public final TextView ivType;

    @NonNull
    public final TextView tvTitle;

    private ItemviewRecentlyViewedBaseBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull TextView ivType,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivType = ivType;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemviewRecentlyViewedBaseBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemviewRecentlyViewedBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
      // Parent supplies layout parameters only; adding happens through the flag, and a true flag
      // with a null parent makes addView throw.
      View root = inflater.inflate(R.layout.itemview_recently_viewed_base, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemviewRecentlyViewedBaseBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the shared error below.
        int id;
        missingId: {
            id = R.id.clContent;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.ivType;
            TextView ivType = ViewBindings.findChildViewById(rootView, id);
            if (ivType == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the cast requires a RelativeLayout
            // root.
            return new ItemviewRecentlyViewedBaseBinding((RelativeLayout) rootView, clContent,
                    ivType, tvTitle);
        }
        // id names the last lookup tried; for example, a missing tvTitle leaves id at
        // R.id.tvTitle, and getResourceName turns it into the message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
