/*
 * Binds the item_view_outing_event_scroll layout, whose root is an OutingEventItemView. inflate
 * passes the root to bind, which throws NullPointerException for null and casts it otherwise, so
 * rootView and lyItem refer to one view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.OutingEventItemView;

public final class ItemViewOutingEventScrollBinding implements ViewBinding {
  @NonNull
  private final OutingEventItemView rootView;

  /**
   * Same object as rootView. No child lookup is made because the layout root is the item view.
   */
  @NonNull
  public final OutingEventItemView lyItem;

  private ItemViewOutingEventScrollBinding(@NonNull OutingEventItemView rootView,
      @NonNull OutingEventItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public OutingEventItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewOutingEventScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewOutingEventScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so parent only contributes layout params. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_view_outing_event_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewOutingEventScrollBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    OutingEventItemView lyItem = (OutingEventItemView) rootView;

    return new ItemViewOutingEventScrollBinding((OutingEventItemView) rootView, lyItem);
  }
}
