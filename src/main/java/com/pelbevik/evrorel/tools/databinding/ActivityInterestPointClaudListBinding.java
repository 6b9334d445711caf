/*
 * Gives typed access to the views of the activity_interest_point_claud_list layout, whose root is
 * a RelativeLayout. Both inflate overloads inflate that layout and pass the result to bind. bind
 * finds the five required child views by id, one after another, and builds the binding only when
 * all five are present; otherwise it reports the first missing id. All fields are final and set
 * once, by the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.InterestPointClaudListView;

public final class ActivityInterestPointClaudListBinding implements ViewBinding {
  /**
   * Stored as a RelativeLayout because bind casts the root to that type. It is exposed only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout lyList;

  @NonNull
  public final LinearLayout lyMultipleMenu;

  /**
   * A custom list view type. bind resolves it as the third lookup, after lyList and
   * lyMultipleMenu.
   */
  @NonNull
  public final InterestPointClaudListView mListView;

  @NonNull
  public final LinearLayout vDelete;

  @NonNull
  public final LinearLayout vDownload;

  /**
   * Private, so every instance comes from bind, with all five views resolved.
   */
  private ActivityInterestPointClaudListBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout lyList, @NonNull LinearLayout lyMultipleMenu,
      @NonNull InterestPointClaudListView mListView, @NonNull LinearLayout vDelete,
      @NonNull LinearLayout vDownload) {
    this.root = root;
    this.lyList = lyList;
    this.lyMultipleMenu = lyMultipleMenu;
    this.mListView = mListView;
    this.vDelete = vDelete;
    this.vDownload = vDownload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInterestPointClaudListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterestPointClaudListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, so the tree is added to parent only by the
    // explicit addView below, and only when attachToParent is true. In that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_interest_point_claud_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterestPointClaudListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A failed lookup breaks out with id holding that lookup's id. For example, a missing vDelete
    // exits with id = R.id.vDelete, after lyList, lyMultipleMenu and mListView have been found,
    // and vDownload is never looked up.
    missingId: {
      id = R.id.lyList;
      RelativeLayout lyList = ViewBindings.findChildViewById(rootView, id);
      if (lyList == null) {
        break missingId;
      }

      id = R.id.lyMultipleMenu;
      LinearLayout lyMultipleMenu = ViewBindings.findChildViewById(rootView, id);
      if (lyMultipleMenu == null) {
        break missingId;
      }

      id = R.id.mListView;
      InterestPointClaudListView mListView = ViewBindings.findChildViewById(rootView, id);
      if (mListView == null) {
        break missingId;
      }

      id = R.id.vDelete;
      LinearLayout vDelete = ViewBindings.findChildViewById(rootView, id);
      if (vDelete == null) {
        break missingId;
      }

      id = R.id.vDownload;
      LinearLayout vDownload = ViewBindings.findChildViewById(rootView, id);
      if (vDownload == null) {
        break missingId;
      }

      return new ActivityInterestPointClaudListBinding((RelativeLayout) rootView, lyList,
          lyMultipleMenu, mListView, vDelete, vDownload);
    }
    // The failing id is turned into its package:type/entry resource name. It is thrown as a
    // NullPointerException because the fields are declared non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
