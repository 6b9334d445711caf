/*
 * Wraps the distance-filter popup layout and exposes its RelativeLayout container and four
 * TextViews as final fields, so callers reach these views without looking them up again. Both
 * inflate overloads build the view tree and pass it to bind. bind finds each child by id in a
 * fixed order and returns a binding only when every child was found; otherwise it throws. The
 * fields are set once in the private constructor and never change afterwards.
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

public final class PopupDistanceFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout rlDistanceFilter;

  @NonNull
  public final TextView tvDistance1;

  @NonNull
  public final TextView tvDistance2;

  @NonNull
  public final TextView tvDistance3;

  @NonNull
  public final TextView tvDistance4;

  private PopupDistanceFilterBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout rlDistanceFilter, @NonNull TextView tvDistance1,
      @NonNull TextView tvDistance2, @NonNull TextView tvDistance3,
      @NonNull TextView tvDistance4) {
    this.root = root;
    this.rlDistanceFilter = rlDistanceFilter;
    this.tvDistance1 = tvDistance1;
    this.tvDistance2 = tvDistance2;
    this.tvDistance3 = tvDistance3;
    this.tvDistance4 = tvDistance4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupDistanceFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, and the tree stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDistanceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false so that parent can still supply layout parameters,
    // and it is added afterwards only on request; passing true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_distance_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDistanceFilterBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to one shared error path. id always
    // holds the id tried last, so the first absent view in this order is the one reported.
    missingId: {
      id = R.id.rlDistanceFilter;
      RelativeLayout rlDistanceFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlDistanceFilter == null) {
        break missingId;
      }

      id = R.id.tvDistance1;
      TextView tvDistance1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance1 == null) {
        break missingId;
      }

      id = R.id.tvDistance2;
      TextView tvDistance2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance2 == null) {
        break missingId;
      }

      id = R.id.tvDistance3;
      TextView tvDistance3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance3 == null) {
        break missingId;
      }

      id = R.id.tvDistance4;
      TextView tvDistance4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance4 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the root is not a RelativeLayout, even after
      // every child was found.
      return new PopupDistanceFilterBinding((RelativeLayout) rootView, rlDistanceFilter,
          tvDistance1, tvDistance2, tvDistance3, tvDistance4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
