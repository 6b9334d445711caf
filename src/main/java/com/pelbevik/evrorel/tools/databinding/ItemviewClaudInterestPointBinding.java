/*
 * Binds a layout whose root is itself an InterestPointClaudItemView and looks up no children. The
 * binding's root and its one public field are therefore the same view. bind only checks for null
 * and casts.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.InterestPointClaudItemView;

public final class ItemviewClaudInterestPointBinding implements ViewBinding {
  @NonNull
  private final InterestPointClaudItemView rootView;

  @NonNull
  public final InterestPointClaudItemView vInterestPointClaud;

  private ItemviewClaudInterestPointBinding(@NonNull InterestPointClaudItemView rootView,
      @NonNull InterestPointClaudItemView vInterestPointClaud) {
    this.rootView = rootView;
    this.vInterestPointClaud = vInterestPointClaud;
  }

  @Override
  @NonNull
  public InterestPointClaudItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewClaudInterestPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewClaudInterestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; attachToParent true requires a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.itemview_claud_interest_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewClaudInterestPointBinding bind(@NonNull View rootView) {
    // There are no child lookups to fail, so this explicit null check is the only guard on the
    // input.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is of another type.
    InterestPointClaudItemView vInterestPointClaud = (InterestPointClaudItemView) rootView;

    // The same object is passed for both arguments, so getRoot() and vInterestPointClaud return
    // one view.
    return new ItemviewClaudInterestPointBinding(vInterestPointClaud, vInterestPointClaud);
  }
}
