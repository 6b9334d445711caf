/*
 * Binds the view_add_water_mark layout, a FrameLayout root with a single TextView, tvAddWaterMark,
 * reachable through inflate or bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewAddWaterMarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAddWaterMark;

  private ViewAddWaterMarkBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvAddWaterMark) {
    this.rootView = rootView;
    this.tvAddWaterMark = tvAddWaterMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddWaterMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root only picks up the parent's layout params. It is added
    // to parent below just when attachToParent is true, and that case needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_add_water_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddWaterMarkBinding bind(@NonNull View rootView) {
    int id;
    // If tvAddWaterMark is missing, control breaks out of the block with id still set to its ID
    // and reaches the throw below, whose message carries that ID's resource name.
    missingId: {
      id = R.id.tvAddWaterMark;
      TextView tvAddWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWaterMark == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a FrameLayout.
      return new ViewAddWaterMarkBinding((FrameLayout) rootView, tvAddWaterMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
