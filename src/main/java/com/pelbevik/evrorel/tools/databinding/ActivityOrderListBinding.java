/*
 * Turns the activity_order_list layout into an object with one final field per required child
 * view, rooted at a LinearLayout. Both inflate overloads end in bind. bind searches the inflated
 * tree by id and stops at the first view it cannot find; otherwise it returns a holder whose
 * fields never change afterward.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LayoutViewpagerWithTopTabBinding inTopTab;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView spTitle;

  @NonNull
  public final Toolbar titleBar;

  private ActivityOrderListBinding(@NonNull LinearLayout rootLayout,
      @NonNull LayoutViewpagerWithTopTabBinding inTopTab, @NonNull ImageView ivBack,
      @NonNull TextView spTitle, @NonNull Toolbar titleBar) {
    this.rootLayout = rootLayout;
    this.inTopTab = inTopTab;
    this.ivBack = ivBack;
    this.spTitle = spTitle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always happens detached, with the parent used only for layout parameters.
    // Attaching is done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so when several views are absent only the earliest, here
    // inTopTab before ivBack, is reported.
    missingId: {
      id = R.id.inTopTab;
      View inTopTab = ViewBindings.findChildViewById(rootView, id);
      if (inTopTab == null) {
        break missingId;
      }
      LayoutViewpagerWithTopTabBinding binding_inTopTab = LayoutViewpagerWithTopTabBinding.bind(inTopTab);

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.spTitle;
      TextView spTitle = ViewBindings.findChildViewById(rootView, id);
      if (spTitle == null) {
        break missingId;
      }

      id = R.id.titleBar;
      Toolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityOrderListBinding((LinearLayout) rootView, binding_inTopTab, ivBack,
          spTitle, titleBar);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
