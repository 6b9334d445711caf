/*
 * Wraps the bottom track panel layout: inflate builds the view tree from
 * R.layout.view_search_track_map_bottom and hands its root to bind, which resolves seven required
 * child views by ID and stores them in final fields. Callers then reach the paging TextViews, the
 * ViewPager and the containers through those fields, and reach the root LinearLayout through
 * getRoot. A binding exists only once every child has been found; otherwise bind throws and no
 * instance is returned.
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
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;

public final class ViewSearchTrackMapBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPreNextPage;

  @NonNull
  public final RelativeLayout lyBottom;

  @NonNull
  public final TextView tvNextPage;

  @NonNull
  public final TextView tvNextTrack;

  @NonNull
  public final TextView tvPrePage;

  @NonNull
  public final TextView tvPreTrack;

  @NonNull
  public final ViewPager vpTrack;

  private ViewSearchTrackMapBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPreNextPage, @NonNull RelativeLayout lyBottom,
      @NonNull TextView tvNextPage, @NonNull TextView tvNextTrack, @NonNull TextView tvPrePage,
      @NonNull TextView tvPreTrack, @NonNull ViewPager vpTrack) {
    this.rootView = rootView;
    this.llPreNextPage = llPreNextPage;
    this.lyBottom = lyBottom;
    this.tvNextPage = tvNextPage;
    this.tvNextTrack = tvNextTrack;
    this.tvPrePage = tvPrePage;
    this.tvPreTrack = tvPreTrack;
    this.vpTrack = vpTrack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchTrackMapBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchTrackMapBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here. When
    // attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.view_search_track_map_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchTrackMapBottomBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so when a lookup returns null the break
    // leaves id holding the first missing view, which the message below names.
    missingId: {
      id = R.id.llPreNextPage;
      LinearLayout llPreNextPage = ViewBindings.findChildViewById(rootView, id);
      if (llPreNextPage == null) {
        break missingId;
      }

      id = R.id.lyBottom;
      RelativeLayout lyBottom = ViewBindings.findChildViewById(rootView, id);
      if (lyBottom == null) {
        break missingId;
      }

      id = R.id.tvNextPage;
      TextView tvNextPage = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPage == null) {
        break missingId;
      }

      id = R.id.tvNextTrack;
      TextView tvNextTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTrack == null) {
        break missingId;
      }

      id = R.id.tvPrePage;
      TextView tvPrePage = ViewBindings.findChildViewById(rootView, id);
      if (tvPrePage == null) {
        break missingId;
      }

      id = R.id.tvPreTrack;
      TextView tvPreTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvPreTrack == null) {
        break missingId;
      }

      id = R.id.vpTrack;
      ViewPager vpTrack = ViewBindings.findChildViewById(rootView, id);
      if (vpTrack == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ViewSearchTrackMapBottomBinding((LinearLayout) rootView, llPreNextPage, lyBottom,
          tvNextPage, tvNextTrack, tvPrePage, tvPreTrack, vpTrack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
