/*
 * Binds the spiner_item_layout layout to typed references for a CheckBox and two TextViews under a
 * RelativeLayout root, and exposes that root a second time as rlAddress. Both inflate methods end
 * in bind. bind resolves the three child ids in order and throws with the resource name of the
 * first one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class SpinerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  /**
   * The same object as rootView; no separate child view is looked up for it.
   */
  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private SpinerItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull RelativeLayout rlAddress, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.rlAddress = rlAddress;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The addView below attaches
    // the root and throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.spiner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinerItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cbCheck;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      // There is no lookup and no change to id here, so a missing tvName is reported as
      // R.id.tvName. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlAddress = (RelativeLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new SpinerItemLayoutBinding((RelativeLayout) rootView, cbCheck, rlAddress, tvName,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
