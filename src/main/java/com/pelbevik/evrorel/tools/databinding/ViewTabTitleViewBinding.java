/*
 * Binds a layout whose root is itself a TabTitleView. That one view is exposed both as the root
 * and as lyTitle. Both inflate methods end in bind, which searches for no child ids. It only
 * rejects null and casts the root, so the sole failure cases are a null view or a root of another
 * type.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView;

public final class ViewTabTitleViewBinding implements ViewBinding {
  @NonNull
  private final TabTitleView rootView;

  @NonNull
  public final TabTitleView lyTitle;

  private ViewTabTitleViewBinding(@NonNull TabTitleView rootView, @NonNull TabTitleView lyTitle) {
    this.rootView = rootView;
    this.lyTitle = lyTitle;
  }

  @Override
  @NonNull
  public TabTitleView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. If attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.view_tab_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabTitleViewBinding bind(@NonNull View rootView) {
    // With no id lookups, this explicit check is what turns a null argument into a
    // NullPointerException that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is not a TabTitleView, this cast throws ClassCastException. Both fields end up
    // holding the same object.
    TabTitleView lyTitle = (TabTitleView) rootView;

    return new ViewTabTitleViewBinding((TabTitleView) rootView, lyTitle);
  }
}
