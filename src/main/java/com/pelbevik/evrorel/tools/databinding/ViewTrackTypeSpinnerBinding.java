/*
 * Holds an ImageView and a TextView from a layout inflated directly into a parent the caller
 * supplies. inflate attaches the views and then binds on the parent, so the binding's root is the
 * parent container. bind looks up ivArrow before tvType and throws on the first one that is
 * missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewTrackTypeSpinnerBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvType;

  private ViewTrackTypeSpinnerBinding(@NonNull View root, @NonNull ImageView ivArrow,
      @NonNull TextView tvType) {
    this.root = root;
    this.ivArrow = ivArrow;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewTrackTypeSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because it receives the inflated views and serves as the root; a null
    // parent is rejected before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_track_type_spinner, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTrackTypeSpinnerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Both views were found; rootView is kept as given, with no cast, so any View type can be
      // the root.
      return new ViewTrackTypeSpinnerBinding(rootView, ivArrow, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
