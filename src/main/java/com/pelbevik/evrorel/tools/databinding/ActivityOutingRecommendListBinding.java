/*
 * Binds R.layout.activity_outing_recommend_list, a RelativeLayout root holding one
 * EvrorelRecyclerView. inflate creates the tree and calls bind, which looks up the list by id and
 * either returns the binding or throws a NullPointerException naming the missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class ActivityOutingRecommendListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final EvrorelRecyclerView rvOutingList;

  private ActivityOutingRecommendListBinding(@NonNull RelativeLayout root,
      @NonNull EvrorelRecyclerView rvOutingList) {
    this.root = root;
    this.rvOutingList = rvOutingList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOutingRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutingRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back. A true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_outing_recommend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutingRecommendListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvOutingList;
      EvrorelRecyclerView rvOutingList = ViewBindings.findChildViewById(rootView, id);
      if (rvOutingList == null) {
        break missingId;
      }

      // Reached only when the list was found. The root cast still throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityOutingRecommendListBinding((RelativeLayout) rootView, rvOutingList);
    }
    // id can only be R.id.rvOutingList here, since it is the single id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
