/*
 * Binds the dynamic-list layout, whose root is a UserDynamicView that is also exposed as
 * lvListView. No child lookup is made, so bind never reports a missing id; it only checks for null
 * and casts.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicView;

public final class MyDynamicListViewBinding implements ViewBinding {
  @NonNull
  private final UserDynamicView rootView;

  @NonNull
  public final UserDynamicView lvListView;

  private MyDynamicListViewBinding(@NonNull UserDynamicView rootView,
      @NonNull UserDynamicView lvListView) {
    this.rootView = rootView;
    this.lvListView = lvListView;
  }

  @Override
  @NonNull
  public UserDynamicView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDynamicListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDynamicListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_dynamic_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDynamicListViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check the binding would hold null. The check
    // makes a null root fail with the message "rootView" instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a UserDynamicView. rootView and
    // lvListView then hold the same object.
    UserDynamicView lvListView = (UserDynamicView) rootView;

    return new MyDynamicListViewBinding((UserDynamicView) rootView, lvListView);
  }
}
