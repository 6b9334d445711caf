/*
 * Wraps the itemview_award layout, whose root is itself an AwardItemView, in a ViewBinding so
 * callers reach that view without a lookup. Both inflate overloads end in bind: the one-argument
 * form passes a null parent and false, and bind casts the inflated root. The same object fills the
 * private root returned by getRoot and the public vAwardItem field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.AwardItemView;

public final class ItemviewAwardBinding implements ViewBinding {
  @NonNull
  private final AwardItemView awardItemRoot;

  @NonNull
  public final AwardItemView vAwardItem;

  private ItemviewAwardBinding(@NonNull AwardItemView rootView,
      @NonNull AwardItemView vAwardItem) {
    this.awardItemRoot = rootView;
    this.vAwardItem = vAwardItem;
  }

  @Override
  @NonNull
  public AwardItemView getRoot() {
    return awardItemRoot;
  }

  @NonNull
  public static ItemviewAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params from it, but attaching stays
    // false here and is done by addView below when requested, so the view is not added twice.
    View root = inflater.inflate(R.layout.itemview_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewAwardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens because the root is the bound view; a root of another class fails
    // this cast with a ClassCastException.
    AwardItemView vAwardItem = (AwardItemView) rootView;

    return new ItemviewAwardBinding((AwardItemView) rootView, vAwardItem);
  }
}
