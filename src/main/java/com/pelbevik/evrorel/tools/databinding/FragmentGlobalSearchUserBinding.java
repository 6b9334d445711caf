/*
 * Binds the RelativeLayout root of R.layout.fragment_global_search_user to the SearchUserView
 * found under it with ID lySearchUser. The view tree flows from inflate into bind, which is also
 * the entry point for a view inflated elsewhere. The binding holds both references in final fields
 * and adds no state of its own.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.search.SearchUserView;

public final class FragmentGlobalSearchUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchUserView lySearchUser;

  private FragmentGlobalSearchUserBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchUserView lySearchUser) {
    this.rootView = rootView;
    this.lySearchUser = lySearchUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_global_search_user, parent, false);
    // Attaching by hand after inflating keeps the returned root equal to the layout root rather
    // than the parent, which inflate would return if told to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalSearchUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      SearchUserView lySearchUser = ViewBindings.findChildViewById(rootView, R.id.lySearchUser);
      if (lySearchUser == null) {
        id = R.id.lySearchUser;
        break missingId;
      }
      return new FragmentGlobalSearchUserBinding((RelativeLayout) rootView, lySearchUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
