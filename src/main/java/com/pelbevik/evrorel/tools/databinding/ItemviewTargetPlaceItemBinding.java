/*
 * Binds the itemview_target_place_item layout: a RoundAngleFrameLayout root holding an
 * AutoLoadImageView, two TextViews and a ShapeTextView. The inflate overloads inflate without
 * attaching, optionally add the root to the parent, and pass it to bind. bind searches for
 * alivPic, tvPlaceName, tvTitle and vLine in that order. The first one missing stops the search
 * and is named in the thrown NullPointerException, so ids after it are never checked.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeTextView;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewTargetPlaceItemBinding implements ViewBinding {
  @NonNull
  private final RoundAngleFrameLayout rootView;

  @NonNull
  public final AutoLoadImageView alivPic;

  @NonNull
  public final TextView tvPlaceName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShapeTextView vLine;

  private ItemviewTargetPlaceItemBinding(@NonNull RoundAngleFrameLayout rootView,
      @NonNull AutoLoadImageView alivPic, @NonNull TextView tvPlaceName, @NonNull TextView tvTitle,
      @NonNull ShapeTextView vLine) {
    this.rootView = rootView;
    this.alivPic = alivPic;
    this.tvPlaceName = tvPlaceName;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RoundAngleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTargetPlaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTargetPlaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the next step, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_target_place_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTargetPlaceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so each id must sit somewhere below the root.
      id = R.id.alivPic;
      AutoLoadImageView alivPic = ViewBindings.findChildViewById(rootView, id);
      if (alivPic == null) {
        break missingId;
      }

      id = R.id.tvPlaceName;
      TextView tvPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // If alivPic, tvPlaceName and tvTitle were all found but vLine is not, id now holds
      // R.id.vLine and that name is reported.
      id = R.id.vLine;
      ShapeTextView vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RoundAngleFrameLayout, otherwise
      // ClassCastException is thrown.
      return new ItemviewTargetPlaceItemBinding((RoundAngleFrameLayout) rootView, alivPic,
          tvPlaceName, tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
