/*
 * Inflates or wraps the text_view layout and holds its LinearLayout root together with the
 * required tvBloodType label. Inflation from either overload ends in bind, which returns a holder
 * once tvBloodType is found and otherwise throws a NullPointerException naming that ID.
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

public final class TextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBloodType;

  private TextViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBloodType) {
    this.rootView = rootView;
    this.tvBloodType = tvBloodType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachToParent true adds the root afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      TextView tvBloodType = ViewBindings.findChildViewById(rootView, R.id.tvBloodType);
      if (tvBloodType == null) {
        id = R.id.tvBloodType;
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout.
      return new TextViewBinding((LinearLayout) rootView, tvBloodType);
    }
    // The message gets the resolved resource name, for example <package>:id/tvBloodType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
