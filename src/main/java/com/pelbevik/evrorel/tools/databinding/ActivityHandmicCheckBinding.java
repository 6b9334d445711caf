/*
 * Binds a LinearLayout-rooted screen with three text views, exposed as final public fields so
 * callers reach them without their own lookups. The inflate overloads create the view tree and
 * delegate to bind, which finds each child by id in a fixed order and throws if any is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityHandmicCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBluetoothData;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvResult;

  private ActivityHandmicCheckBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBluetoothData, @NonNull TextView tvClear, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.tvBluetoothData = tvBluetoothData;
    this.tvClear = tvClear;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandmicCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached with no parent layout params, and attaching it is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandmicCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the layout root rather than the parent;
    // attachToParent true with a null parent throws NullPointerException on the next line.
    View root = inflater.inflate(R.layout.activity_handmic_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandmicCheckBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.tvBluetoothData;
      // If tvBluetoothData is found but tvClear is not, the break leaves id at R.id.tvClear, so
      // the thrown message names tvClear and tvResult is never looked up.
      TextView tvBluetoothData = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothData == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ActivityHandmicCheckBinding((LinearLayout) rootView, tvBluetoothData, tvClear,
          tvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
