/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so the parent
 * serves as the root. The only inflate method requires that parent. It inflates into the parent
 * and then runs bind over it. bind looks up ivType, tabTitle, tvModuleName and tvTypeAll in that
 * order and throws, naming the first one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class ViewTabTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TabLayout tabTitle;

  @NonNull
  public final TextView tvModuleName;

  @NonNull
  public final TextView tvTypeAll;

  private ViewTabTitleBinding(@NonNull View rootView, @NonNull ImageView ivType,
      @NonNull TabLayout tabTitle, @NonNull TextView tvModuleName, @NonNull TextView tvTypeAll) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.tabTitle = tabTitle;
    this.tvModuleName = tvModuleName;
    this.tvTypeAll = tvTypeAll;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime, so a null parent is rejected here before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent when parent is non-null,
    // which the check above guarantees.
    inflater.inflate(R.layout.view_tab_title, parent);
    // The parent is bound as the root, so lookups run over everything under parent, including
    // views it held before inflation. The first match for each id is the one bound.
    return bind(parent);
  }

  @NonNull
  public static ViewTabTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tabTitle;
      TabLayout tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.tvModuleName;
      TextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      id = R.id.tvTypeAll;
      TextView tvTypeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeAll == null) {
        break missingId;
      }

      // The root is kept as a plain View without a cast, because the parent can be any ViewGroup.
      return new ViewTabTitleBinding(rootView, ivType, tabTitle, tvModuleName, tvTypeAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
