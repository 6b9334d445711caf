/*
 * Binds a scroll item whose layout is inflated straight into a caller-supplied parent, so that
 * parent itself becomes the binding's root. inflate adds the layout's views to the parent and then
 * binds against the parent. bind looks up the framed container, the height-fitting image and the
 * description text, failing on the first one absent.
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
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.ImageViewHeightFit;

public final class ItemviewActivityScrollBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundAngleFrameLayout flScroll;

  @NonNull
  public final ImageViewHeightFit ivScroll;

  @NonNull
  public final TextView tvDesc;

  private ItemviewActivityScrollBinding(@NonNull View rootView,
      @NonNull RoundAngleFrameLayout flScroll, @NonNull ImageViewHeightFit ivScroll,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.flScroll = flScroll;
    this.ivScroll = ivScroll;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewActivityScrollBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why there is no
    // attachToParent flag and why parent, not a freshly inflated view, is bound next.
    inflater.inflate(R.layout.itemview_activity_scroll, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemviewActivityScrollBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.flScroll;
      RoundAngleFrameLayout flScroll = ViewBindings.findChildViewById(rootView, id);
      if (flScroll == null) {
        break missingId;
      }

      id = R.id.ivScroll;
      ImageViewHeightFit ivScroll = ViewBindings.findChildViewById(rootView, id);
      if (ivScroll == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ItemviewActivityScrollBinding(rootView, flScroll, ivScroll, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
