/*
 * Holds typed references to the views of the listitem_tile_source1 layout, rooted at a
 * RelativeLayout. Views are either created by inflate or supplied to bind. bind resolves an image,
 * two text views and a plain View by ID, in declaration order, and throws on the first one it
 * cannot find.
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

public final class ListitemTileSource1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvBaiduFontWarn;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final View vLoadColor;

  private ListitemTileSource1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull TextView tvBaiduFontWarn, @NonNull TextView tvDescription,
      @NonNull View vLoadColor) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvBaiduFontWarn = tvBaiduFontWarn;
    this.tvDescription = tvDescription;
    this.vLoadColor = vLoadColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTileSource1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTileSource1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an explicit addView keeps attaching under this method's
    // control. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.listitem_tile_source1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTileSource1Binding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id set to that lookup's ID. Otherwise the block
    // returns, and the code after it never runs.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvBaiduFontWarn;
      TextView tvBaiduFontWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvBaiduFontWarn == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.vLoadColor;
      View vLoadColor = ViewBindings.findChildViewById(rootView, id);
      if (vLoadColor == null) {
        break missingId;
      }

      // Reached after all four lookups succeed. The root cast throws ClassCastException if bind is
      // given a view that is not a RelativeLayout.
      return new ListitemTileSource1Binding((RelativeLayout) rootView, ivArrow, tvBaiduFontWarn,
          tvDescription, vLoadColor);
    }
    // Builds the message from the resource name of the first missing ID, for example one ending in
    // id/ivArrow when the arrow image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
