/*
 * Wraps the itemview_video_speed layout, whose root view is itself the single AppCompatTextView.
 * No child lookup by id is needed, and bind only casts the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewVideoSpeedBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvSpeed;

  private ItemviewVideoSpeedBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvSpeed) {
    this.rootView = rootView;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewVideoSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewVideoSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached afterwards only when asked. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_video_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewVideoSpeedBinding bind(@NonNull View rootView) {
    // With no ids to resolve, this null check takes the place of the missing-view error the other
    // bind methods raise.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and tvSpeed are the same object. A root of any other type throws ClassCastException
    // here rather than a missing-id error.
    AppCompatTextView tvSpeed = (AppCompatTextView) rootView;

    return new ItemviewVideoSpeedBinding((AppCompatTextView) rootView, tvSpeed);
  }
}
