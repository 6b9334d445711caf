/*
 * Gives typed access to the views of the item_hispoint_base layout. Either inflate overload builds
 * the layout and passes its root to bind. bind looks up each required child by id and builds the
 * holder through the private constructor, and it can also be called on its own for a view inflated
 * elsewhere. The root must be a LinearLayout, and any missing child makes bind throw instead of
 * returning a partly filled holder.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.FoldTextView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ItemHispointBaseBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object is also exposed as lyData, because bind uses the cast
   * root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind does not look this up as a child: it is the root itself, so lyData and getRoot() are the
   * same view.
   */
  @NonNull
  public final LinearLayout lyData;

  @NonNull
  public final FrameLayout lyTypeView;

  @NonNull
  public final FoldTextView tvDescription;

  @NonNull
  public final AutoLinkTextView tvHisPointName;

  @NonNull
  public final TextView tvHisPointTime;

  @NonNull
  public final TextView tvMileageAndAltitude;

  private ItemHispointBaseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lyData,
      @NonNull FrameLayout lyTypeView, @NonNull FoldTextView tvDescription,
      @NonNull AutoLinkTextView tvHisPointName, @NonNull TextView tvHisPointTime,
      @NonNull TextView tvMileageAndAltitude) {
    this.rootView = rootView;
    this.lyData = lyData;
    this.lyTypeView = lyTypeView;
    this.tvDescription = tvDescription;
    this.tvHisPointName = tvHisPointName;
    this.tvHisPointTime = tvHisPointTime;
    this.tvMileageAndAltitude = tvMileageAndAltitude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHispointBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHispointBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent. A parent that is passed still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.item_hispoint_base, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHispointBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before a missing child is ever reported.
      LinearLayout lyData = (LinearLayout) rootView;

      // The checks run in this order, so if several views are missing only the first is reported.
      // For example, with both tvDescription and tvHisPointTime absent, the message names
      // tvDescription.
      id = R.id.lyTypeView;
      FrameLayout lyTypeView = ViewBindings.findChildViewById(rootView, id);
      if (lyTypeView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      FoldTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHisPointName;
      AutoLinkTextView tvHisPointName = ViewBindings.findChildViewById(rootView, id);
      if (tvHisPointName == null) {
        break missingId;
      }

      id = R.id.tvHisPointTime;
      TextView tvHisPointTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHisPointTime == null) {
        break missingId;
      }

      id = R.id.tvMileageAndAltitude;
      TextView tvMileageAndAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageAndAltitude == null) {
        break missingId;
      }

      return new ItemHispointBaseBinding((LinearLayout) rootView, lyData, lyTypeView, tvDescription,
          tvHisPointName, tvHisPointTime, tvMileageAndAltitude);
    }
    // Reached only through a break, when id holds the first missing view. getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
