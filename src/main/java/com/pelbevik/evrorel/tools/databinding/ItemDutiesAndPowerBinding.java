/*
 * Binds the item_duties_and_power layout, whose whole tree is a single TextView. bind checks the
 * root for null and casts it, then stores that same view as both rootView and tvDutiesAndPower.
 * The two fields therefore always point to one object. inflate creates the view and delegates to
 * bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ItemDutiesAndPowerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDutiesAndPower;

  private ItemDutiesAndPowerBinding(@NonNull TextView rootView,
      @NonNull TextView tvDutiesAndPower) {
    this.rootView = rootView;
    this.tvDutiesAndPower = tvDutiesAndPower;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDutiesAndPowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDutiesAndPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent still provides layout params. The addView below attaches
    // on request and requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_duties_and_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDutiesAndPowerBinding bind(@NonNull View rootView) {
    // The null check names rootView explicitly before the cast, since the annotation is not
    // enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the root itself rather than a looked-up child, so the layout's top view must be a
    // TextView or a ClassCastException follows.
    TextView tvDutiesAndPower = (TextView) rootView;

    return new ItemDutiesAndPowerBinding((TextView) rootView, tvDutiesAndPower);
  }
}
