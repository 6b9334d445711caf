/*
 * Inflates the general-recommend item layout and binds its LinearLayout root, a gallery view and a
 * title view. bind looks up the two child views by id, fbogv first and ttvTitle second, and fails
 * with a NullPointerException naming the first one it cannot find. Once built, the binding's
 * fields never change.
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
import com.pelbevik.evrorel.tools.ui.views.horizontal.HomePageGeneralRecommendGalleryView;

public final class ItemviewHomePageGeneralRecommendGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final HomePageGeneralRecommendGalleryView fbogv;

  @NonNull
  public final TabTitleView ttvTitle;

  private ItemviewHomePageGeneralRecommendGeneralBinding(@NonNull LinearLayout root,
      @NonNull HomePageGeneralRecommendGalleryView fbogv, @NonNull TabTitleView ttvTitle) {
    this.root = root;
    this.fbogv = fbogv;
    this.ttvTitle = ttvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewHomePageGeneralRecommendGeneralBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHomePageGeneralRecommendGeneralBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent without
    // adding it yet.
    View root = inflater.inflate(R.layout.itemview_home_page_general_recommend_general, parent, false);
    // A true attachToParent needs a non-null parent, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHomePageGeneralRecommendGeneralBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // For example, if fbogv is missing, the break comes before ttvTitle is searched for, and the
    // message names fbogv even when ttvTitle is missing too.
    missingId: {
      id = R.id.fbogv;
      HomePageGeneralRecommendGalleryView fbogv = ViewBindings.findChildViewById(rootView, id);
      if (fbogv == null) {
        break missingId;
      }

      id = R.id.ttvTitle;
      TabTitleView ttvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed, and it throws
      // ClassCastException if the layout root has another type.
      return new ItemviewHomePageGeneralRecommendGeneralBinding((LinearLayout) rootView, fbogv,
          ttvTitle);
    }
    // Converts the id left by the break into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
