/*
 * Binds the view_user_dynamic_list layout, whose root is a UserDynamicListView, to its single
 * EvrorelRecyclerView child with id trv. The inflate overloads create the layout and pass the root
 * to bind. bind returns a binding only if trv is found beneath the root; otherwise it throws with
 * the missing id's name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicListView;

public final class ViewUserDynamicListBinding implements ViewBinding {
  /**
   * Typed as the custom root class, so getRoot gives callers a UserDynamicListView without a cast.
   */
  @NonNull
  private final UserDynamicListView rootView;

  @NonNull
  public final EvrorelRecyclerView trv;

  private ViewUserDynamicListBinding(@NonNull UserDynamicListView rootView,
      @NonNull EvrorelRecyclerView trv) {
    this.rootView = rootView;
    this.trv = trv;
  }

  @Override
  @NonNull
  public UserDynamicListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserDynamicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserDynamicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Passing attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.view_user_dynamic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserDynamicListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.trv;
      EvrorelRecyclerView trv = ViewBindings.findChildViewById(rootView, id);
      if (trv == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a UserDynamicListView, so bind suits only
      // this layout's root.
      return new ViewUserDynamicListBinding((UserDynamicListView) rootView, trv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
