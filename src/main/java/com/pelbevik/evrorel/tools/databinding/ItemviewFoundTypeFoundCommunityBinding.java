/*
 * Binds a layout made of a single FoundCommunityView root with no child lookups. The inflate
 * overloads build that view and delegate to bind, which rejects null and casts the view to the
 * root type.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.found.FoundCommunityView;

public final class ItemviewFoundTypeFoundCommunityBinding implements ViewBinding {
  @NonNull
  private final FoundCommunityView rootView;

  private ItemviewFoundTypeFoundCommunityBinding(@NonNull FoundCommunityView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FoundCommunityView getRoot() {
    return rootView;
  }

  /**
   * The cast means the view must be a FoundCommunityView, otherwise ClassCastException is thrown.
   * A null view fails first, with the message rootView.
   */
  @NonNull
  public static ItemviewFoundTypeFoundCommunityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewFoundTypeFoundCommunityBinding((FoundCommunityView) rootView);
  }

  @NonNull
  public static ItemviewFoundTypeFoundCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated without attaching and then added by hand, which needs a non-null parent
   * when attachToParent is true.
   */
  @NonNull
  public static ItemviewFoundTypeFoundCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_found_type_found_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
