/*
 * Wraps the itemview_dynamic_praise_user layout, a FrameLayout root holding one
 * DynamicPraiseOrCollectionUserItemView, and exposes both with their real types. The inflate
 * overloads build the tree and pass it to bind, which finds the single child and throws with the
 * child's resource name when it is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicPraiseOrCollectionUserItemView;

public final class ItemviewDynamicPraiseUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final DynamicPraiseOrCollectionUserItemView vDynamicPraiseUser;

  private ItemviewDynamicPraiseUserBinding(@NonNull FrameLayout root,
      @NonNull DynamicPraiseOrCollectionUserItemView vDynamicPraiseUser) {
    this.root = root;
    this.vDynamicPraiseUser = vDynamicPraiseUser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewDynamicPraiseUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, so the root gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicPraiseUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters here but is not attached to; the addView below
    // attaches only when asked and needs a non-null parent then.
    View root = inflater.inflate(R.layout.itemview_dynamic_praise_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicPraiseUserBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.vDynamicPraiseUser;
      DynamicPraiseOrCollectionUserItemView vDynamicPraiseUser = ViewBindings.findChildViewById(rootView, id);
      if (vDynamicPraiseUser == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout and throws ClassCastException for any other
      // root type.
      return new ItemviewDynamicPraiseUserBinding((FrameLayout) rootView, vDynamicPraiseUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
