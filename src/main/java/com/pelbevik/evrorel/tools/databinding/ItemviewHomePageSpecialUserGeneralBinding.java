/*
 * Holds typed references to the views of the itemview_home_page_special_user_general layout: its
 * LinearLayout root, a HomePageSpecialUserScrollView and a TabTitleView. Both inflate overloads
 * build the layout and end in bind, and callers with an already inflated view can call bind
 * directly. bind looks up the two children by id in a fixed order and throws if either is absent,
 * so a built instance never holds a null view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView;
import com.pelbevik.evrorel.tools.ui.views.horizontal.HomePageSpecialUserScrollView;

public final class ItemviewHomePageSpecialUserGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HomePageSpecialUserScrollView hpsusv;

  @NonNull
  public final TabTitleView ttvTitle;

  private ItemviewHomePageSpecialUserGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull HomePageSpecialUserScrollView hpsusv, @NonNull TabTitleView ttvTitle) {
    this.rootView = rootView;
    this.hpsusv = hpsusv;
    this.ttvTitle = ttvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHomePageSpecialUserGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHomePageSpecialUserGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params for it; attachment is left
    // false here and done by addView below, so the flag alone decides it, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_home_page_special_user_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHomePageSpecialUserGeneralBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.hpsusv;
      HomePageSpecialUserScrollView hpsusv = ViewBindings.findChildViewById(rootView, id);
      if (hpsusv == null) {
        break missingId;
      }

      id = R.id.ttvTitle;
      TabTitleView ttvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttvTitle == null) {
        break missingId;
      }

      return new ItemviewHomePageSpecialUserGeneralBinding((LinearLayout) rootView, hpsusv,
          ttvTitle);
    }
    // Reached only through a break, with id still holding the lookup that failed; with hpsusv
    // found and ttvTitle absent, the message names the ttvTitle entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
