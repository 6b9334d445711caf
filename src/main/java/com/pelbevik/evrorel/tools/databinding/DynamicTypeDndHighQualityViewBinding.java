/*
 * Holds the two TextViews of the dynamic_type_dnd_high_quality_view layout, which inflate adds
 * directly into a required parent. That parent becomes the root passed to bind. bind resolves
 * tvType and then tvWonderful, and throws if either id is absent beneath the root.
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

public final class DynamicTypeDndHighQualityViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvWonderful;

  private DynamicTypeDndHighQualityViewBinding(@NonNull View rootView, @NonNull TextView tvType,
      @NonNull TextView tvWonderful) {
    this.rootView = rootView;
    this.tvType = tvType;
    this.tvWonderful = tvWonderful;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicTypeDndHighQualityViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a NullPointerException whose message is "parent",
    // because the layout is always attached into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.dynamic_type_dnd_high_quality_view, parent);
    // Binds against parent, since the inflated views now live inside it.
    return bind(parent);
  }

  @NonNull
  public static DynamicTypeDndHighQualityViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvWonderful;
      TextView tvWonderful = ViewBindings.findChildViewById(rootView, id);
      if (tvWonderful == null) {
        break missingId;
      }

      return new DynamicTypeDndHighQualityViewBinding(rootView, tvType, tvWonderful);
    }
    // Example: if tvType is found and tvWonderful is not, id holds R.id.tvWonderful, and its full
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
