/*
 * Wraps the outing_appraise_textview_show2 layout, whose root is itself a TextView with no child
 * views to look up. Both inflate overloads end in bind, which checks the root for null, casts it
 * and stores it as the only field.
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

public final class OutingAppraiseTextviewShow2Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private OutingAppraiseTextviewShow2Binding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OutingAppraiseTextviewShow2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutingAppraiseTextviewShow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.outing_appraise_textview_show2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutingAppraiseTextviewShow2Binding bind(@NonNull View rootView) {
    // With no children to search, the root is the only reference bind checks before wrapping it; a
    // null root throws here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Succeeds only when the root view is a TextView; any other view type fails the cast.
    return new OutingAppraiseTextviewShow2Binding((TextView) rootView);
  }
}
