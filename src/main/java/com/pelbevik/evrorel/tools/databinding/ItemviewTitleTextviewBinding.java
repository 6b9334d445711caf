/*
 * Binds the itemview_title_textview layout, whose root is one TextView. Both inflate overloads end
 * in bind, which checks for null and uses the root as tvTitle, so tvTitle and getRoot() return the
 * same view.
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

public final class ItemviewTitleTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  private ItemviewTitleTextviewBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTitleTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTitleTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_title_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTitleTextviewBinding bind(@NonNull View rootView) {
    // Null is rejected with the message "rootView" even though the parameter is annotated NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup happens here; the root view itself becomes tvTitle, and a root of any other type
    // throws ClassCastException.
    TextView tvTitle = (TextView) rootView;

    return new ItemviewTitleTextviewBinding((TextView) rootView, tvTitle);
  }
}
