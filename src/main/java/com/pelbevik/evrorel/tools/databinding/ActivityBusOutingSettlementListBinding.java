/*
 * Inflates or wraps a view tree whose root must be a RelativeLayout, and keeps references to four
 * views found beneath that root. Both inflate overloads build the tree and pass it to bind, and
 * bind can also be called alone on an existing tree. bind looks up each view in a fixed order and
 * stops at the first absent one, throwing NullPointerException with that view's resource name. As
 * a result, a returned binding has every reference set.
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

public final class ActivityBusOutingSettlementListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnOutingName;

  @NonNull
  public final ImageView ivOutingName;

  @NonNull
  public final ImageView ivReturnTop;

  @NonNull
  public final RecyclerView rvListView;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a view.
   */
  private ActivityBusOutingSettlementListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnOutingName, @NonNull ImageView ivOutingName,
      @NonNull ImageView ivReturnTop, @NonNull RecyclerView rvListView) {
    this.rootView = rootView;
    this.btnOutingName = btnOutingName;
    this.ivOutingName = ivOutingName;
    this.ivReturnTop = ivReturnTop;
    this.rvListView = rvListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusOutingSettlementListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's own
    // layout attributes are dropped. Use the other overload when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusOutingSettlementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because inflating with attach set would return the parent instead of the
    // new root, and bind needs the root. Parent is still passed so the layout params fit it. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_bus_outing_settlement_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusOutingSettlementListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnOutingName;
      TextView btnOutingName = ViewBindings.findChildViewById(rootView, id);
      if (btnOutingName == null) {
        break missingId;
      }

      id = R.id.ivOutingName;
      ImageView ivOutingName = ViewBindings.findChildViewById(rootView, id);
      if (ivOutingName == null) {
        break missingId;
      }

      id = R.id.ivReturnTop;
      ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnTop == null) {
        break missingId;
      }

      id = R.id.rvListView;
      RecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      // This cast runs only after all four lookups succeed. A root of another type then throws
      // ClassCastException rather than the missing-view error.
      return new ActivityBusOutingSettlementListBinding((RelativeLayout) rootView, btnOutingName,
          ivOutingName, ivReturnTop, rvListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
