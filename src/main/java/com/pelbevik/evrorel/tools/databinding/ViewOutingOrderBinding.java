/*
 * Binds the outing order layout by inflating it straight into a parent the caller supplies, then
 * looking up its five child views under that parent. Because the parent itself becomes the root,
 * getRoot returns the container passed to inflate rather than a new view. There is no inflate
 * overload without a parent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.DashLineView;
import com.pelbevik.evrorel.tools.ui.views.OrderBriefInfoView;
import com.pelbevik.evrorel.tools.ui.views.OutingOrderBtnView;

public final class ViewOutingOrderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final OrderBriefInfoView obiv;

  @NonNull
  public final OutingOrderBtnView oobvBtn;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final DashLineView vLine;

  private ViewOutingOrderBinding(@NonNull View rootView, @NonNull OrderBriefInfoView obiv,
      @NonNull OutingOrderBtnView oobvBtn, @NonNull TextView tvOrderId,
      @NonNull TextView tvOrderState, @NonNull DashLineView vLine) {
    this.rootView = rootView;
    this.obiv = obiv;
    this.oobvBtn = oobvBtn;
    this.tvOrderId = tvOrderId;
    this.tvOrderState = tvOrderState;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, with a message naming the argument, before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind below finds the
    // children under parent.
    inflater.inflate(R.layout.view_outing_order, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOutingOrderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names the missing view.
    int id;
    missingId: {
      id = R.id.obiv;
      // If rootView is not a ViewGroup, findChildViewById returns null, so the first id, obiv, is
      // the one reported.
      OrderBriefInfoView obiv = ViewBindings.findChildViewById(rootView, id);
      if (obiv == null) {
        break missingId;
      }

      id = R.id.oobvBtn;
      OutingOrderBtnView oobvBtn = ViewBindings.findChildViewById(rootView, id);
      if (oobvBtn == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvOrderState;
      TextView tvOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderState == null) {
        break missingId;
      }

      id = R.id.vLine;
      DashLineView vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // No cast here, so a root of any view type is accepted.
      return new ViewOutingOrderBinding(rootView, obiv, oobvBtn, tvOrderId, tvOrderState, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
