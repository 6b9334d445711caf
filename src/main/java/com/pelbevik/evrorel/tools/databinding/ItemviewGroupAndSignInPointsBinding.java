/*
 * Gives typed access to the group item with its sign-in point list: a RelativeLayout root holding
 * an ImageView, a group layout, a RecyclerView and a name text view. bind finds the four children
 * by ID in a labeled block and throws at the first absent one. The root itself is cast only when
 * all are found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewGroupAndSignInPointsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnContraction;

  @NonNull
  public final RelativeLayout rlGroup;

  @NonNull
  public final RecyclerView rvSignInPointList;

  @NonNull
  public final TextView tvGroupName;

  private ItemviewGroupAndSignInPointsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnContraction, @NonNull RelativeLayout rlGroup,
      @NonNull RecyclerView rvSignInPointList, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.btnContraction = btnContraction;
    this.rlGroup = rlGroup;
    this.rvSignInPointList = rvSignInPointList;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewGroupAndSignInPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewGroupAndSignInPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the item is returned; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.itemview_group_and_sign_in_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewGroupAndSignInPointsBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found, for the error message.
    int id;
    missingId: {
      // id tracks the current lookup so the throw below can name it: if rvSignInPointList is
      // missing, btnContraction and rlGroup were found, tvGroupName is skipped and the message
      // ends with rvSignInPointList's resource name.
      id = R.id.btnContraction;
      ImageView btnContraction = ViewBindings.findChildViewById(rootView, id);
      if (btnContraction == null) {
        break missingId;
      }

      id = R.id.rlGroup;
      RelativeLayout rlGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlGroup == null) {
        break missingId;
      }

      id = R.id.rvSignInPointList;
      RecyclerView rvSignInPointList = ViewBindings.findChildViewById(rootView, id);
      if (rvSignInPointList == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // The root cast happens last, so a root of another type throws ClassCastException only after
      // all four children are found.
      return new ItemviewGroupAndSignInPointsBinding((RelativeLayout) rootView, btnContraction,
          rlGroup, rvSignInPointList, tvGroupName);
    }
    // Only reached by a break; the block returns on success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
