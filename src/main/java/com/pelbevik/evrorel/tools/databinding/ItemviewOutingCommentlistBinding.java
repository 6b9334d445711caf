/*
 * Wraps the itemview_outing_commentlist layout, whose root view is itself an
 * OutingCommentItemView. bind does no id lookups, and both fields refer to that one view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.OutingCommentItemView;

public final class ItemviewOutingCommentlistBinding implements ViewBinding {
  @NonNull
  private final OutingCommentItemView rootView;

  @NonNull
  public final OutingCommentItemView vCommentItemView;

  private ItemviewOutingCommentlistBinding(@NonNull OutingCommentItemView rootView,
      @NonNull OutingCommentItemView vCommentItemView) {
    this.rootView = rootView;
    this.vCommentItemView = vCommentItemView;
  }

  @Override
  @NonNull
  public OutingCommentItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewOutingCommentlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewOutingCommentlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_outing_commentlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOutingCommentlistBinding bind(@NonNull View rootView) {
    // Checked by hand because casting null succeeds, so without this check a null root would reach
    // the constructor instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the bound view, so vCommentItemView and getRoot() return the same object. A
    // layout whose root is another type fails here with ClassCastException.
    OutingCommentItemView vCommentItemView = (OutingCommentItemView) rootView;

    return new ItemviewOutingCommentlistBinding((OutingCommentItemView) rootView, vCommentItemView);
  }
}
