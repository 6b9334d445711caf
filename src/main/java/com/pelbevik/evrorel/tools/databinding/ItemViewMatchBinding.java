/*
 * Binds the item_view_match layout, whose root is a MatchListItemView. The one-argument inflate
 * passes a null parent and false to the three-argument one. That overload inflates and hands the
 * root to bind, which null-checks and casts it, so lyItem and rootView hold the same view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.MatchListItemView;

public final class ItemViewMatchBinding implements ViewBinding {
  @NonNull
  private final MatchListItemView rootView;

  @NonNull
  public final MatchListItemView lyItem;

  private ItemViewMatchBinding(@NonNull MatchListItemView rootView,
      @NonNull MatchListItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public MatchListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_match, parent, false);
    // Attaching is done by hand after inflating. A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMatchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException.
    MatchListItemView lyItem = (MatchListItemView) rootView;

    return new ItemViewMatchBinding((MatchListItemView) rootView, lyItem);
  }
}
