/*
 * Gives typed access to a LinearLayout row containing a DynamicTitleView and an ImageViewWidthFit.
 * Inflation and binding form one path: inflate creates the root, optionally attaches it, and hands
 * it to bind. bind confirms both children exist before the private constructor runs, so no
 * instance has a null field.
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
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.DynamicTitleView;
import com.pelbevik.evrorel.tools.ui.widget.ImageViewWidthFit;

public final class ItemviewUserDynamicListSportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicTitleView dcwtjContent;

  @NonNull
  public final ImageViewWidthFit ivSport;

  private ItemviewUserDynamicListSportBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicTitleView dcwtjContent, @NonNull ImageViewWidthFit ivSport) {
    this.rootView = rootView;
    this.dcwtjContent = dcwtjContent;
    this.ivSport = ivSport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewUserDynamicListSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewUserDynamicListSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root that parent's layout params. The following
    // addView attaches only on request, and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.itemview_user_dynamic_list_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewUserDynamicListSportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Children are checked in the order dcwtjContent, ivSport, and id always holds the one being
    // checked, so the message names exactly the first absent view.
    missingId: {
      id = R.id.dcwtjContent;
      DynamicTitleView dcwtjContent = ViewBindings.findChildViewById(rootView, id);
      if (dcwtjContent == null) {
        break missingId;
      }

      id = R.id.ivSport;
      ImageViewWidthFit ivSport = ViewBindings.findChildViewById(rootView, id);
      if (ivSport == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new ItemviewUserDynamicListSportBinding((LinearLayout) rootView, dcwtjContent,
          ivSport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
