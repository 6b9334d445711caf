/*
 * Binds the itemview_line_attrations_add layout, a RelativeLayout holding a TextView, to typed
 * fields. Its root serves as both the binding root and the rlAddAttrtations field, so only one
 * child has to be looked up. The inflate overloads call bind after inflating, and bind throws if
 * that child is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewLineAttrationsAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAddAttrtations;

  @NonNull
  public final RelativeLayout rlAddAttrtations;

  private ItemviewLineAttrationsAddBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAddAttrtations, @NonNull RelativeLayout rlAddAttrtations) {
    this.rootView = rootView;
    this.btnAddAttrtations = btnAddAttrtations;
    this.rlAddAttrtations = rlAddAttrtations;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewLineAttrationsAddBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and never attaches, so the caller must add the returned root
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewLineAttrationsAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; addView below does the
    // actual attaching.
    View root = inflater.inflate(R.layout.itemview_line_attrations_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewLineAttrationsAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAddAttrtations;
      TextView btnAddAttrtations = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAttrtations == null) {
        break missingId;
      }

      // The root layout itself is the rlAddAttrtations view.
      RelativeLayout rlAddAttrtations = (RelativeLayout) rootView;

      // rootView and rlAddAttrtations are the same object, so changes made through either field
      // act on the one view. The cast also requires the inflated root to be a RelativeLayout.
      return new ItemviewLineAttrationsAddBinding((RelativeLayout) rootView, btnAddAttrtations,
          rlAddAttrtations);
    }
    // This is reached only when btnAddAttrtations is absent, since that is the single lookup able
    // to break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
