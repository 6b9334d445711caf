/*
 * Inflates or wraps the text_view2 layout and exposes its LinearLayout root with the single
 * required tvBloodType label. Both inflate overloads route through bind, which either returns the
 * holder or throws a NullPointerException naming the missing ID.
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

public final class TextView2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBloodType;

  private TextView2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvBloodType) {
    this.rootView = rootView;
    this.tvBloodType = tvBloodType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.text_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextView2Binding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      TextView tvBloodType = ViewBindings.findChildViewById(rootView, R.id.tvBloodType);
      if (tvBloodType == null) {
        id = R.id.tvBloodType;
        break missingId;
      }
      // A root of any type other than LinearLayout throws ClassCastException here.
      return new TextView2Binding((LinearLayout) rootView, tvBloodType);
    }
    // Reached only when tvBloodType is absent, so the message names <package>:id/tvBloodType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
