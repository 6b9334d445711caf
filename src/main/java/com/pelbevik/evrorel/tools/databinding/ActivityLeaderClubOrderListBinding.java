/*
 * Wraps the activity_leader_club_order_list layout in a holder that exposes its LinearLayout root
 * and a nested binding for the inTopTab child. The inflate overloads build the view tree and
 * always finish in bind. bind is the one place where the child is looked up and checked. A layout
 * without inTopTab makes bind throw, so a returned instance always carries both fields.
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

public final class ActivityLeaderClubOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutViewpagerWithTopTabBinding inTopTab;

  private ActivityLeaderClubOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutViewpagerWithTopTabBinding inTopTab) {
    this.rootView = rootView;
    this.inTopTab = inTopTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaderClubOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaderClubOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attach false lets it supply layout params without adding
    // the view; the view is added only when attachToParent is true, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_leader_club_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaderClubOrderListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // Record the id first, so a failed lookup leaves the missing id in place for the error
      // message.
      id = R.id.inTopTab;
      View inTopTab = ViewBindings.findChildViewById(rootView, id);
      if (inTopTab == null) {
        break missingId;
      }
      LayoutViewpagerWithTopTabBinding binding_inTopTab = LayoutViewpagerWithTopTabBinding.bind(inTopTab);

      // The cast fails with ClassCastException when the root is not a LinearLayout.
      return new ActivityLeaderClubOrderListBinding((LinearLayout) rootView, binding_inTopTab);
    }
    // Resolves the numeric id to its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
