/*
 * Binds the four required child views of a LinearLayout-rooted layout to final fields. inflate
 * loads the layout, optionally adds it to a parent, and then calls bind, which searches for each
 * child by id. The holder is built only when all four are found. Otherwise the first absent id is
 * reported by resource name in a NullPointerException.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityEditCostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCostContent;

  /**
   * This field is declared as RelativeLayout, so bind's assignment from the generic lookup throws
   * ClassCastException if the view with this id has another type.
   */
  @NonNull
  public final RelativeLayout rlCostUpdater;

  @NonNull
  public final TextView tvCostName;

  @NonNull
  public final TextView tvEditTime;

  private ActivityEditCostBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCostContent, @NonNull RelativeLayout rlCostUpdater,
      @NonNull TextView tvCostName, @NonNull TextView tvEditTime) {
    this.rootView = rootView;
    this.etCostContent = etCostContent;
    this.rlCostUpdater = rlCostUpdater;
    this.tvCostName = tvCostName;
    this.tvEditTime = tvEditTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the root is not attached here. When attachToParent is true,
    // the next step adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etCostContent;
      EditText etCostContent = ViewBindings.findChildViewById(rootView, id);
      if (etCostContent == null) {
        break missingId;
      }

      id = R.id.rlCostUpdater;
      RelativeLayout rlCostUpdater = ViewBindings.findChildViewById(rootView, id);
      if (rlCostUpdater == null) {
        break missingId;
      }

      id = R.id.tvCostName;
      TextView tvCostName = ViewBindings.findChildViewById(rootView, id);
      if (tvCostName == null) {
        break missingId;
      }

      id = R.id.tvEditTime;
      TextView tvEditTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTime == null) {
        break missingId;
      }

      return new ActivityEditCostBinding((LinearLayout) rootView, etCostContent, rlCostUpdater,
          tvCostName, tvEditTime);
    }
    // This line is reached only through a break, with id naming the view that was not found.
    // getResourceName turns that integer into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
