/*
 * Turns the itemview_user_dynamic_list_track layout into an object that holds its root
 * LinearLayout and two child views as fields. Both inflate overloads end in bind. bind looks up
 * each child by id and fails fast with the missing id's resource name. It builds the instance
 * through the private constructor only after every lookup has succeeded.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.TrackItemView;

public final class ItemviewUserDynamicListTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flImgText;

  @NonNull
  public final TrackItemView lyTrackView;

  private ItemviewUserDynamicListTrackBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flImgText, @NonNull TrackItemView lyTrackView) {
    this.rootView = rootView;
    this.flImgText = flImgText;
    this.lyTrackView = lyTrackView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewUserDynamicListTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewUserDynamicListTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false here, parent supplies layout params without the view being added
    // to it. Adding happens just below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_user_dynamic_list_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewUserDynamicListTrackBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Leaving this block early skips the return. The lookups run in order, so if both children are
    // absent the error names flImgText.
    missingId: {
      id = R.id.flImgText;
      FrameLayout flImgText = ViewBindings.findChildViewById(rootView, id);
      if (flImgText == null) {
        break missingId;
      }

      id = R.id.lyTrackView;
      TrackItemView lyTrackView = ViewBindings.findChildViewById(rootView, id);
      if (lyTrackView == null) {
        break missingId;
      }

      return new ItemviewUserDynamicListTrackBinding((LinearLayout) rootView, flImgText,
          lyTrackView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
