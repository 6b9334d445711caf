/*
 * Binds the itemview_zan_user layout: a FrameLayout root holding one ZanUserItemView found by id.
 * inflate creates the root detached, optionally adds it to a parent, and passes it to bind. bind
 * either returns a binding with both references set or throws.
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
import com.pelbevik.evrorel.tools.list.itemview.ZanUserItemView;

public final class ItemviewZanUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ZanUserItemView vZanUser;

  private ItemviewZanUserBinding(@NonNull FrameLayout rootView, @NonNull ZanUserItemView vZanUser) {
    this.rootView = rootView;
    this.vZanUser = vZanUser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewZanUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewZanUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call never attaches, so parent.addView below is the only attachment. It needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_zan_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewZanUserBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // With a single lookup, the only id that can be reported is vZanUser.
    missingId: {
      id = R.id.vZanUser;
      ZanUserItemView vZanUser = ViewBindings.findChildViewById(rootView, id);
      if (vZanUser == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemviewZanUserBinding((FrameLayout) rootView, vZanUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
