/*
 * Binds the itemview_route_association layout, whose RelativeLayout root doubles as clDatas and
 * contains one required text view, tvName. bind therefore performs a single ID lookup. It throws
 * NullPointerException with tvName's resource name when that view is absent.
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

public final class ItemviewRouteAssociationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout clDatas;

  @NonNull
  public final TextView tvName;

  private ItemviewRouteAssociationBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout clDatas, @NonNull TextView tvName) {
    this.root = root;
    this.clDatas = clDatas;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewRouteAssociationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewRouteAssociationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.itemview_route_association, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewRouteAssociationBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The block still breaks out to the shared error path, but only the tvName lookup can reach
    // it.
    missingId: {
      // clDatas is the root cast to RelativeLayout rather than a found child. It is set before id
      // is first assigned, so it never needs an ID for the error message.
      RelativeLayout clDatas = (RelativeLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemviewRouteAssociationBinding((RelativeLayout) rootView, clDatas, tvName);
    }
    // id is definitely assigned here, because the only break comes after the tvName assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
