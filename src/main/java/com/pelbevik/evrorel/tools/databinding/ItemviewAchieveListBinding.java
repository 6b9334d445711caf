/*
 * Binds the achievement list layout: a RelativeLayout root holding one RecyclerView under id
 * rvAchieveItemList. inflate builds the layout and passes the root to bind, which looks up the
 * list. bind throws a NullPointerException naming the id if the list is absent, and otherwise
 * returns a binding holding both references.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewAchieveListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvAchieveItemList;

  /**
   * Private; bind creates instances only once the RecyclerView is found.
   */
  private ItemviewAchieveListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvAchieveItemList) {
    this.rootView = rootView;
    this.rvAchieveItemList = rvAchieveItemList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewAchieveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewAchieveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflated root is returned; the parent only provides layout params.
    View root = inflater.inflate(R.layout.itemview_achieve_list, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewAchieveListBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rvAchieveItemList;
      // Returns null when no view with this id exists under the root; a view of another class with
      // this id throws ClassCastException at this assignment.
      RecyclerView rvAchieveItemList = ViewBindings.findChildViewById(rootView, id);
      if (rvAchieveItemList == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast fails.
      return new ItemviewAchieveListBinding((RelativeLayout) rootView, rvAchieveItemList);
    }
    // Only one id is looked up, so the message always names rvAchieveItemList when it is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
