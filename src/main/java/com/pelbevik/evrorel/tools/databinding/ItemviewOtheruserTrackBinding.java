/*
 * Binds the itemview_otheruser_track layout, whose root is itself an OtherUserTrackItemView with
 * no child lookups. rootView and vOtherUserTrackItem refer to the same object, so getRoot and the
 * public field are interchangeable.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.OtherUserTrackItemView;

public final class ItemviewOtheruserTrackBinding implements ViewBinding {
  @NonNull
  private final OtherUserTrackItemView rootView;

  @NonNull
  public final OtherUserTrackItemView vOtherUserTrackItem;

  private ItemviewOtheruserTrackBinding(@NonNull OtherUserTrackItemView rootView,
      @NonNull OtherUserTrackItemView vOtherUserTrackItem) {
    this.rootView = rootView;
    this.vOtherUserTrackItem = vOtherUserTrackItem;
  }

  @Override
  @NonNull
  public OtherUserTrackItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewOtheruserTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static ItemviewOtheruserTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_otheruser_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOtheruserTrackBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, and casting null succeeds in Java. Without this check a
    // null view would yield a binding whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other view type throws ClassCastException. The same cast result backs both fields.
    OtherUserTrackItemView vOtherUserTrackItem = (OtherUserTrackItemView) rootView;

    return new ItemviewOtheruserTrackBinding((OtherUserTrackItemView) rootView,
        vOtherUserTrackItem);
  }
}
