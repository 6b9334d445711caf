/*
 * Holds the inflated search-user row, whose single view is the root SearchUserItemView exposed as
 * vSearchUser. inflate builds the view, optionally attaches it, and passes it to bind, which does
 * the only validation.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.SearchUserItemView;

public final class ItemviewSearchUserBinding implements ViewBinding {
  @NonNull
  private final SearchUserItemView rootView;

  @NonNull
  public final SearchUserItemView vSearchUser;

  private ItemviewSearchUserBinding(@NonNull SearchUserItemView rootView,
      @NonNull SearchUserItemView vSearchUser) {
    this.rootView = rootView;
    this.vSearchUser = vSearchUser;
  }

  @Override
  @NonNull
  public SearchUserItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the view is attached below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSearchUserBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime. This check turns a null argument into an
    // NPE that names rootView, instead of letting the cast below pass null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SearchUserItemView vSearchUser = (SearchUserItemView) rootView;

    return new ItemviewSearchUserBinding((SearchUserItemView) rootView, vSearchUser);
  }
}
