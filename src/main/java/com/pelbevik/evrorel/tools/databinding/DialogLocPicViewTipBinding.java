/*
 * Wraps R.layout.dialog_loc_pic_view_tip, whose only exposed view is its RelativeLayout root. bind
 * does no child lookups, so binding can only fail for a null root or a root of another type.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class DialogLocPicViewTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout vPicViewTip;

  private DialogLocPicViewTipBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout vPicViewTip) {
    this.rootView = rootView;
    this.vPicViewTip = vPicViewTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocPicViewTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocPicViewTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the tip root is returned and attached by hand when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_loc_pic_view_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocPicViewTipBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, and no lookup touches rootView here. Without this check, a
    // null root would yield a holder whose fields are all null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same root object is exposed as vPicViewTip, so vPicViewTip and getRoot() are identical.
    RelativeLayout vPicViewTip = (RelativeLayout) rootView;

    return new DialogLocPicViewTipBinding((RelativeLayout) rootView, vPicViewTip);
  }
}
