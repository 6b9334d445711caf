/*
 * Binds the itemview_line_attrations_selected layout, rooted in a RelativeLayout, to an ImageView
 * and a TextView child. The inflate overloads produce the view tree and delegate to bind. bind
 * resolves both children by ID, in that order, and throws before building the binding if either is
 * absent.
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

public final class ItemviewLineAttrationsSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvAttrationsName;

  private ItemviewLineAttrationsSelectedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelect, @NonNull TextView tvAttrationsName) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvAttrationsName = tvAttrationsName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewLineAttrationsSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewLineAttrationsSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater apply the root's layout params without attaching; attaching
    // happens below only on request.
    View root = inflater.inflate(R.layout.itemview_line_attrations_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewLineAttrationsSelectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSelect;
      // ivSelect is looked up first, so if both children are missing the error names ivSelect
      // rather than tvAttrationsName.
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvAttrationsName;
      TextView tvAttrationsName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttrationsName == null) {
        break missingId;
      }

      // Both lookups have succeeded at this point. The cast requires the bound root to be a
      // RelativeLayout.
      return new ItemviewLineAttrationsSelectedBinding((RelativeLayout) rootView, ivSelect,
          tvAttrationsName);
    }
    // getResourceName converts the numeric ID left in id into its readable resource name, so the
    // message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
