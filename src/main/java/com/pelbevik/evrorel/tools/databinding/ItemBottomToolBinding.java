/*
 * Wraps the item_bottom_tool layout, rooted in a RelativeLayout, and exposes a nested
 * RelativeLayout, an image and a text view as typed fields. The inflate overloads create the tree,
 * optionally attach it, then pass its root to bind. bind looks up the three children by id and
 * throws for the first one missing.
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

public final class ItemBottomToolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A container inside the root, distinct from rootView.
   */
  @NonNull
  public final RelativeLayout effectArea;

  @NonNull
  public final ImageView effectImage;

  @NonNull
  public final TextView noWaterMark;

  private ItemBottomToolBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout effectArea, @NonNull ImageView effectImage,
      @NonNull TextView noWaterMark) {
    this.rootView = rootView;
    this.effectArea = effectArea;
    this.effectImage = effectImage;
    this.noWaterMark = noWaterMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the branch below, so the return value is always the inflated root
    // rather than parent.
    View root = inflater.inflate(R.layout.item_bottom_tool, parent, false);
    // Expects a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomToolBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a view is absent the block exits with id naming it.
    // For example, a layout lacking noWaterMark gets past effect_area and effectImage and then
    // breaks with id equal to R.id.noWaterMark.
    missingId: {
      id = R.id.effect_area;
      RelativeLayout effectArea = ViewBindings.findChildViewById(rootView, id);
      if (effectArea == null) {
        break missingId;
      }

      id = R.id.effectImage;
      ImageView effectImage = ViewBindings.findChildViewById(rootView, id);
      if (effectImage == null) {
        break missingId;
      }

      id = R.id.noWaterMark;
      TextView noWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (noWaterMark == null) {
        break missingId;
      }

      // All three children were found; the root cast needs the layout root to be a RelativeLayout.
      return new ItemBottomToolBinding((RelativeLayout) rootView, effectArea, effectImage,
          noWaterMark);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
