/*
 * Binds the promote item layout, giving typed access to a GIF image view, a text view and the
 * RelativeLayout root. bind looks up ivData, then tvData, and stops at the first one that is
 * absent. rlDatas is not looked up but taken from the root, so it and getRoot return the same
 * object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import pl.droidsonroids.gif.GifImageView;

public final class ItemviewPromoteBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final GifImageView ivData;

    /**
     * Holds the same RelativeLayout as rootView, set from the root cast in bind.
     */
    @NonNull
    public final RelativeLayout rlDatas;

    @NonNull
    public final TextView tvData;

    /**
     * Private, so every instance has passed the lookups in bind.
     */
    private ItemviewPromoteBinding(@NonNull RelativeLayout rootView, @NonNull GifImageView ivData,
            @NonNull RelativeLayout rlDatas, @NonNull TextView tvData) {
        this.rootView = rootView;
        this.ivData = ivData;
        this.rlDatas = rlDatas;
        this.tvData = tvData;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemviewPromoteBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemviewPromoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with parent only for layout parameters; attaching is left to the flag, and a true
      // flag with a null parent makes addView throw.
      View root = inflater.inflate(R.layout.itemview_promote, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemviewPromoteBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the shared error below.
        int id;
        missingId: {
            id = R.id.ivData;
            GifImageView ivData = ViewBindings.findChildViewById(rootView, id);
            if (ivData == null) {
                break missingId;
            }

            // No id lookup here: the root itself fills rlDatas, so id keeps R.id.ivData. A root
            // that is not a RelativeLayout throws ClassCastException instead of the missing-view
            // error.
            RelativeLayout rlDatas = (RelativeLayout) rootView;

            id = R.id.tvData;
            TextView tvData = ViewBindings.findChildViewById(rootView, id);
            if (tvData == null) {
                break missingId;
            }

            return new ItemviewPromoteBinding((RelativeLayout) rootView, ivData, rlDatas, tvData);
        }
        // If ivData is found but tvData is not, id is R.id.tvData at this point, so the message
        // names tvData.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
