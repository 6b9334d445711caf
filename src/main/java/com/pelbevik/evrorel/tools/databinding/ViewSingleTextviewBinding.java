/*
 * Binds the view_single_textview layout, whose root is itself a TextView. bind null-checks the
 * view and uses it both as the root and as tvText, so the two fields always refer to the same
 * object.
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

public final class ViewSingleTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvText;

  private ViewSingleTextviewBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSingleTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and is added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_single_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingleTextviewBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null would pass both casts and be
    // stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvText = (TextView) rootView;

    return new ViewSingleTextviewBinding((TextView) rootView, tvText);
  }
}
