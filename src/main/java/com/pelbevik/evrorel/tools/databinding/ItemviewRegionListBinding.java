/*
 * Binds the itemview_region_list layout. Inflation goes through bind, which finds the arrow image
 * and the name text by ID and reuses the root RelativeLayout as rlRegion. It then builds the
 * binding or throws, naming the first absent ID. Lookups run in field order, so ivArrow is
 * reported before tvName when both are absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewRegionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout rlRegion;

  @NonNull
  public final TextView tvName;

  private ItemviewRegionListBinding(@NonNull RelativeLayout root, @NonNull ImageView ivArrow,
      @NonNull RelativeLayout rlRegion, @NonNull TextView tvName) {
    this.root = root;
    this.ivArrow = ivArrow;
    this.rlRegion = rlRegion;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewRegionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewRegionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as the item root. It
    // is added afterwards only when requested, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.itemview_region_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewRegionListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // rlRegion is the root view, not a child, so it cannot be missing and has no entry in the ID
      // check.
      RelativeLayout rlRegion = (RelativeLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemviewRegionListBinding((RelativeLayout) rootView, ivArrow, rlRegion, tvName);
    }
    // Turns the numeric ID held at the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
