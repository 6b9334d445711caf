/*
 * Binds the item_track_detail layout, a RelativeLayout root holding two ShapeButton views, to
 * typed fields. inflate builds the tree detached and passes it to bind. bind looks up both buttons
 * by ID and builds the holder through the private constructor.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ItemTrackDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ShapeButton tvLeft;

  @NonNull
  public final ShapeButton tvRight;

  private ItemTrackDetailBinding(@NonNull RelativeLayout root, @NonNull ShapeButton tvLeft,
      @NonNull ShapeButton tvRight) {
    this.root = root;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTrackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_track_detail, parent, false);
    // The view is added by addView here, not by the inflater, so a true attachToParent requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID name.
    int id;
    missingId: {
      // Both fields are typed ShapeButton, so a view of another class with this ID fails at the
      // assignment with ClassCastException.
      id = R.id.tvLeft;
      ShapeButton tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvRight;
      ShapeButton tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      return new ItemTrackDetailBinding((RelativeLayout) rootView, tvLeft, tvRight);
    }
    // id is tvLeft when the left button is absent, otherwise tvRight, and the thrown message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
