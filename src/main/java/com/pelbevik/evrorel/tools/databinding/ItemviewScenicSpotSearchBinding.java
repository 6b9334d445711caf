/*
 * Wraps the scenic spot search item layout, giving typed references to three text views: city,
 * create and name. inflate creates the tree from R.layout.itemview_scenic_spot_search and hands it
 * to bind. bind resolves tvCity, tvCreate and tvName in that order and stops at the first one that
 * is absent.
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

public final class ItemviewScenicSpotSearchBinding implements ViewBinding {
  /**
   * Top view of the item. It comes from the cast in bind, so the layout must have a RelativeLayout
   * as its root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvName;

  private ItemviewScenicSpotSearchBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvCity,
      @NonNull TextView tvCreate, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvCity = tvCity;
    this.tvCreate = tvCreate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewScenicSpotSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewScenicSpotSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag lets parent provide layout params without attaching, and the explicit addView
    // below does the attaching. With attachToParent true and a null parent, that call fails.
    View root = inflater.inflate(R.layout.itemview_scenic_spot_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewScenicSpotSearchBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if tvCity and tvCreate are found but tvName is not, id equals R.id.tvName when
    // the block breaks. The exception message therefore names tvName, not an earlier view.
    missingId: {
      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views. A root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new ItemviewScenicSpotSearchBinding((RelativeLayout) rootView, tvCity, tvCreate,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
