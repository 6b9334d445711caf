/*
 * Binds the recently-viewed item layout's four text views: city, favorite counts, type and view
 * counts. inflate adds the layout's views directly into a required parent and binds that parent,
 * so the parent becomes the binding's root. bind checks the four ids in order and throws a
 * NullPointerException naming the first one absent.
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

public final class ItemviewRecentlyViewedBinding implements ViewBinding {
    /**
     * Plain View, because it is the view handed to bind, which after inflate is the caller's
     * parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvCity;

    @NonNull
    public final TextView tvFavoriteCounts;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvViewCounts;

    private ItemviewRecentlyViewedBinding(@NonNull View rootView, @NonNull TextView tvCity,
            @NonNull TextView tvFavoriteCounts, @NonNull TextView tvType,
            @NonNull TextView tvViewCounts) {
        this.rootView = rootView;
        this.tvCity = tvCity;
        this.tvFavoriteCounts = tvFavoriteCounts;
        this.tvType = tvType;
        this.tvViewCounts = tvViewCounts;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemviewRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
      // An explicit check so that a null parent fails with the message "parent" before inflation
      // starts.
      if (parent == null) {
        throw new NullPointerException("parent");
      }
      // The two-argument inflate attaches to a non-null root, so the views become children of
      // parent.
      inflater.inflate(R.layout.itemview_recently_viewed, parent);
      // Binding parent, not a layout root of its own, lets the lookups see the children just
      // attached.
      return bind(parent);
    }

    @NonNull
    public static ItemviewRecentlyViewedBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the shared error below.
        int id;
        missingId: {
            id = R.id.tvCity;
            TextView tvCity = ViewBindings.findChildViewById(rootView, id);
            if (tvCity == null) {
                break missingId;
            }

            id = R.id.tvFavoriteCounts;
            TextView tvFavoriteCounts = ViewBindings.findChildViewById(rootView, id);
            if (tvFavoriteCounts == null) {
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

            return new ItemviewRecentlyViewedBinding((View) rootView, tvCity, tvFavoriteCounts,
                    tvType, tvViewCounts);
        }
        // If only tvViewCounts is missing, the first three lookups pass and id is
        // R.id.tvViewCounts when the message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
