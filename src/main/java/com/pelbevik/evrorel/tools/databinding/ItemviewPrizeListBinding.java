/*
 * Gives typed access to the prize-list item layout: a RelativeLayout root and one
 * AutoLoadImageView. Both inflate overloads end in bind, which looks up the image by id and wraps
 * it with the root in a new binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewPrizeListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AutoLoadImageView ivPrizeLogo;

    /**
     * Private, so instances come only from bind, after every required child has been found.
     */
    private ItemviewPrizeListBinding(@NonNull RelativeLayout rootView,
            @NonNull AutoLoadImageView ivPrizeLogo) {
        this.rootView = rootView;
        this.ivPrizeLogo = ivPrizeLogo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemviewPrizeListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemviewPrizeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attach set to false lets the parent supply layout parameters while
      // leaving the adding to the flag. A true flag needs a non-null parent, or addView throws.
      View root = inflater.inflate(R.layout.itemview_prize_list, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemviewPrizeListBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the shared error below.
        int id;
        missingId: {
            id = R.id.ivPrizeLogo;
            // Searches beneath rootView for the id; null means the inflated layout has no view
            // with it.
            AutoLoadImageView ivPrizeLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivPrizeLogo == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new ItemviewPrizeListBinding((RelativeLayout) rootView, ivPrizeLogo);
        }
        // id still holds the lookup that failed, so the exception message carries that view's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
