/*
 * Inflates a layout whose root is itself a HomePageAdvertItemView and binds that root as the only
 * view. Nothing is looked up by id: the same object is returned by getRoot and held in lyTitle. A
 * root of any other type fails with ClassCastException in bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.homepage.HomePageAdvertItemView;

public final class ItemviewHomePageAdvertGeneralBinding implements ViewBinding {
  @NonNull
  private final HomePageAdvertItemView root;

  @NonNull
  public final HomePageAdvertItemView lyTitle;

  private ItemviewHomePageAdvertGeneralBinding(@NonNull HomePageAdvertItemView root,
      @NonNull HomePageAdvertItemView lyTitle) {
    this.root = root;
    this.lyTitle = lyTitle;
  }

  @Override
  @NonNull
  public HomePageAdvertItemView getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewHomePageAdvertGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHomePageAdvertGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_home_page_advert_general, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or parent.addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHomePageAdvertGeneralBinding bind(@NonNull View rootView) {
    // Names the argument in the exception, so a null root fails here and not at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // lyTitle is the root itself, not a child, so lyTitle == getRoot() always holds.
    HomePageAdvertItemView lyTitle = (HomePageAdvertItemView) rootView;

    return new ItemviewHomePageAdvertGeneralBinding((HomePageAdvertItemView) rootView, lyTitle);
  }
}
