/*
 * Binds the itemview_space_expansion layout: a RelativeLayout root, a ShapeButton and two
 * TextViews. Inflation goes through bind, which checks the three child ids in a fixed order and
 * stops at the first one it cannot find. The root is exposed twice, through getRoot() and through
 * rlDatas, and both refer to one view object.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ItemviewSpaceExpansionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final ShapeButton sbExpandImmediately;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSize;

  private ItemviewSpaceExpansionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlDatas, @NonNull ShapeButton sbExpandImmediately,
      @NonNull TextView tvPrice, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.rlDatas = rlDatas;
    this.sbExpandImmediately = sbExpandImmediately;
    this.tvPrice = tvPrice;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSpaceExpansionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSpaceExpansionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_space_expansion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSpaceExpansionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // rlDatas needs no lookup because it is the root itself; this cast throws ClassCastException
      // before any child search if the root is not a RelativeLayout.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.sbExpandImmediately;
      // The result is assigned to a ShapeButton, so a view with this id but of another class fails
      // with ClassCastException instead of taking the break.
      ShapeButton sbExpandImmediately = ViewBindings.findChildViewById(rootView, id);
      if (sbExpandImmediately == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      return new ItemviewSpaceExpansionBinding((RelativeLayout) rootView, rlDatas,
          sbExpandImmediately, tvPrice, tvSize);
    }
    // For example, a layout without tvPrice gives a message ending in "id/tvPrice", because
    // getResourceName returns the package, type and entry name; in that case tvSize is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
