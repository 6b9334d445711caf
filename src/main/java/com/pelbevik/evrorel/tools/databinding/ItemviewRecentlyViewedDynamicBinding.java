/*
 * Binds the recently-viewed dynamic item layout's four text views: city, comment counts, type and
 * view counts. inflate adds the layout's views straight into a required parent and binds that
 * parent, making it the root. bind checks the four ids in a fixed order and throws a
 * NullPointerException naming the first one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewRecentlyViewedDynamicBinding implements ViewBinding {
    /**
     * Plain View holding whatever view bind received; after inflate that is the parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvCity;

    @NonNull
    public final TextView tvCommentCounts;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvViewCounts;

    private ItemviewRecentlyViewedDynamicBinding(@NonNull View rootView, @NonNull TextView tvCity,
            @NonNull TextView tvCommentCounts, @NonNull TextView tvType,
            @NonNull TextView tvViewCounts) {
        this.rootView = rootView;
        this.tvCity = tvCity;
        this.tvCommentCounts = tvCommentCounts;
        this.tvType = tvType;
        this.tvViewCounts = tvViewCounts;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemviewRecentlyViewedDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
      // Rejects a null parent at once with the message "parent", before any inflation.
      if (parent == null) {
        throw new NullPointerException("parent");
      }
      // With a non-null root and no attach flag, the views are attached into parent.
      inflater.inflate(R.layout.itemview_recently_viewed_dynamic, parent);
      // The lookups run on parent so that they find the children just added to it.
      return bind(parent);
    }

    @NonNull
    public static ItemviewRecentlyViewedDynamicBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the shared error below.
        int id;
        missingId: {
            id = R.id.tvCity;
            TextView tvCity = ViewBindings.findChildViewById(rootView, id);
            if (tvCity == null) {
                break missingId;
            }

            id = R.id.tvCommentCounts;
            TextView tvCommentCounts = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentCounts == null) {
                break missingId;
            }

            id = R.id.tvType;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.tvViewCounts;
            TextView tvViewCounts = ViewBindings.findChildViewById(rootView, id);
            if (tvViewCounts == null) {
                break missingId;
            }

            return new ItemviewRecentlyViewedDynamicBinding((View) rootView, tvCity, tvCommentCounts,
                    tvType, tvViewCounts);
        }
        // Worked case: tvCity found, tvCommentCounts missing, so id is R.id.tvCommentCounts and
        // the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
