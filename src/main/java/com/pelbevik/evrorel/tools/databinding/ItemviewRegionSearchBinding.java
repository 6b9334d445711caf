/*
 * Binds the itemview_region_search layout, whose root is a LinearLayout holding two required text
 * views, tvContent and tvParent. Inflation hands the root to bind, which checks tvContent first
 * and then tvParent. bind throws NullPointerException naming the first one not found, and builds
 * the binding only when both resolve.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewRegionSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvParent;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ItemviewRegionSearchBinding(@NonNull LinearLayout root, @NonNull TextView tvContent,
      @NonNull TextView tvParent) {
    this.root = root;
    this.tvContent = tvContent;
    this.tvParent = tvParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewRegionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewRegionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_region_search, parent, false);
    // With attachToParent true, parent is required, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewRegionSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvParent;
      TextView tvParent = ViewBindings.findChildViewById(rootView, id);
      if (tvParent == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the layout root is not a LinearLayout, even
      // though both children were found.
      return new ItemviewRegionSearchBinding((LinearLayout) rootView, tvContent, tvParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
