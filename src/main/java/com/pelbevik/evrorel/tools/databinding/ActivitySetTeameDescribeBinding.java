/*
 * Binds the activity_set_teame_describe layout, a LinearLayout root holding an EditText etText and
 * a TextView tvRemainder. Both inflate overloads funnel into bind, which requires both IDs to be
 * present below the root and otherwise throws a NullPointerException naming the missing one.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivitySetTeameDescribeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final TextView tvRemainder;

  private ActivitySetTeameDescribeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etText, @NonNull TextView tvRemainder) {
    this.rootView = rootView;
    this.etText = etText;
    this.tvRemainder = tvRemainder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetTeameDescribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetTeameDescribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than parent;
    // attaching, when asked, happens through addView instead.
    View root = inflater.inflate(R.layout.activity_set_teame_describe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetTeameDescribeBinding bind(@NonNull View rootView) {
    int id;
    // etText is looked up first, so if both views are missing the error names etText and never
    // reaches the tvRemainder check.
    missingId: {
      id = R.id.etText;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.tvRemainder;
      TextView tvRemainder = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainder == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root is a LinearLayout, otherwise a
      // ClassCastException follows.
      return new ActivitySetTeameDescribeBinding((LinearLayout) rootView, etText, tvRemainder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
