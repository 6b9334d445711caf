/*
 * Wraps the item_dynamic_loc_pic layout, whose root must be a UserDynamicLocPicItemView with no
 * separately bound children. inflate creates the view tree and routes it through bind, and getRoot
 * returns that same root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicLocPicItemView;

public final class ItemDynamicLocPicBinding implements ViewBinding {
  @NonNull
  private final UserDynamicLocPicItemView rootView;

  private ItemDynamicLocPicBinding(@NonNull UserDynamicLocPicItemView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ItemDynamicLocPicBinding bind(@NonNull View rootView) {
    if (rootView == null) {
          throw new NullPointerException("rootView");
        }
    
    // The argument is cast rather than searched, so a view of the wrong type fails with
    // ClassCastException.
    return new ItemDynamicLocPicBinding((UserDynamicLocPicItemView) rootView);
  }

  @NonNull
  public static ItemDynamicLocPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicLocPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and it is added separately below. A null parent
    // is therefore allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_dynamic_loc_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public UserDynamicLocPicItemView getRoot() {
    return rootView;
  }
}
