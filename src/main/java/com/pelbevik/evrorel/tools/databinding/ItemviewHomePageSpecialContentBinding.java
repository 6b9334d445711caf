/*
 * Ties a home page special content item layout to its content view and user info header. inflate
 * places the layout's views inside the given parent and binds against that parent, so the parent
 * is the root. bind finds dtivContent and then userInfoPart. If either is absent, the lookup stops
 * and a NullPointerException names that ID; dtivContent is the one reported when both are absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicTextImageVideo;

public final class ItemviewHomePageSpecialContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DynamicTextImageVideo dtivContent;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  private ItemviewHomePageSpecialContentBinding(@NonNull View rootView,
      @NonNull DynamicTextImageVideo dtivContent, @NonNull UserInfoHeadView userInfoPart) {
    this.rootView = rootView;
    this.dtivContent = dtivContent;
    this.userInfoPart = userInfoPart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHomePageSpecialContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent here, so parent is what bind must search.
    inflater.inflate(R.layout.itemview_home_page_special_content, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemviewHomePageSpecialContentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.dtivContent;
      DynamicTextImageVideo dtivContent = ViewBindings.findChildViewById(rootView, id);
      if (dtivContent == null) {
        break missingId;
      }

      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPart == null) {
        break missingId;
      }

      // Both children were found. The root itself is never cast, so any View is accepted as root.
      return new ItemviewHomePageSpecialContentBinding(rootView, dtivContent, userInfoPart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
