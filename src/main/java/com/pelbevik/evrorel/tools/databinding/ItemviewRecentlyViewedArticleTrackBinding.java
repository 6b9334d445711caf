/*
 * Binds the article-track item layout's four text views. Unlike the layouts with their own root,
 * inflate puts the layout's views straight into the given parent and then binds that parent, so
 * getRoot returns the parent and no binding can be made without one. bind looks up tvCity,
 * tvCommentCounts, tvType and tvViewCounts in that order and throws on the first one absent.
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

public final class ItemviewRecentlyViewedArticleTrackBinding implements ViewBinding {
    /**
     * Typed as a plain View because it is whatever view was passed to bind, which after inflate is
     * the parent.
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

    private ItemviewRecentlyViewedArticleTrackBinding(@NonNull View rootView,
            @NonNull TextView tvCity, @NonNull TextView tvCommentCounts, @NonNull TextView tvType,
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
    public static ItemviewRecentlyViewedArticleTrackBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
      // Fails at once with the message "parent" if a null gets past the annotation, before any
      // inflation is done.
      if (parent == null) {
        throw new NullPointerException("parent");
      }
      // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
      // parent, so the children land directly in it.
      inflater.inflate(R.layout.itemview_recently_viewed_article_track, parent);
      // Binding the parent rather than a separate layout root is what lets the child lookups find
      // the views just added.
      return bind(parent);
    }

    @NonNull
    public static ItemviewRecentlyViewedArticleTrackBinding bind(@NonNull View rootView) {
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

            return new ItemviewRecentlyViewedArticleTrackBinding((View) rootView, tvCity,
                    tvCommentCounts, tvType, tvViewCounts);
        }
        // Worked case: if tvCity and tvCommentCounts are found but tvType is not, id is
        // R.id.tvType here and the message names tvType.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
