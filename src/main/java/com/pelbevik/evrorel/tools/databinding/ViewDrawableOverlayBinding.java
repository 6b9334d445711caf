/*
 * Inflates the view_drawable_overlay layout and exposes its RelativeLayout root and one
 * MyImageViewDrawableOverlay child. Both inflate overloads end in bind, which throws with the
 * resource name if the overlay id is absent.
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
import com.pelbevik.evrorel.tools.ui.views.watermark.MyImageViewDrawableOverlay;

public final class ViewDrawableOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyImageViewDrawableOverlay drawableOverlay;

  private ViewDrawableOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull MyImageViewDrawableOverlay drawableOverlay) {
    this.rootView = rootView;
    this.drawableOverlay = drawableOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrawableOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDrawableOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the root detached while a non-null parent still supplies its layout
    // params. Adding the root is left to addView below, so a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.view_drawable_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrawableOverlayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.drawable_overlay;
      MyImageViewDrawableOverlay drawableOverlay = ViewBindings.findChildViewById(rootView, id);
      if (drawableOverlay == null) {
        break missingId;
      }

      // The cast runs only after the child lookup succeeds. A root that is not a RelativeLayout
      // therefore fails with ClassCastException rather than the missing-view message.
      return new ViewDrawableOverlayBinding((RelativeLayout) rootView, drawableOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
