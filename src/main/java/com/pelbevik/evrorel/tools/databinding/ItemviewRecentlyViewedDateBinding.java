/*
 * Binds the date item layout, a ConstraintLayout root holding a date text view and a plain View
 * under vGap. bind needs both and checks tvDate before vGap; the one-argument inflate neither uses
 * a parent nor attaches.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewRecentlyViewedDateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDate;

    /**
     * No narrower type is requested, so any kind of View under this id is accepted.
     */
    @NonNull
    public final View vGap;

    private ItemviewRecentlyViewedDateBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvDate, @NonNull View vGap) {
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.vGap = vGap;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemviewRecentlyViewedDateBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemviewRecentlyViewedDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
      // Parent only supplies layout parameters here; a true attachToParent needs a non-null
      // parent, or addView throws.
      View root = inflater.inflate(R.layout.itemview_recently_viewed_date, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemviewRecentlyViewedDateBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the shared error below.
        int id;
        missingId: {
            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.vGap;
            View vGap = ViewBindings.findChildViewById(rootView, id);
            if (vGap == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; another root type throws
            // ClassCastException.
            return new ItemviewRecentlyViewedDateBinding((ConstraintLayout) rootView, tvDate, vGap);
        }
        // id is R.id.vGap here when tvDate was found but vGap was not, so the message names vGap.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
