/*
 * Binds the view_device_name layout, whose root is itself a TextView with no children to look up.
 * bind only checks for null and casts, and both rootView and text refer to that one TextView.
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

public final class ViewDeviceNameBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object that getRoot() returns.
   */
  @NonNull
  public final TextView text;

  private ViewDeviceNameBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceNameBinding bind(@NonNull View rootView) {
    // This is the only failure check, since there is no child lookup that could fail. A null root
    // throws here before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    TextView text = (TextView) rootView;

    return new ViewDeviceNameBinding((TextView) rootView, text);
  }
}
