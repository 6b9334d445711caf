/*
 * Binds the item from R.layout.itemview_navigation, a RelativeLayout root holding a GifImageView
 * and a text view. inflate builds the tree and passes it to bind, which looks up both children by
 * id and builds the binding.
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

import pl.droidsonroids.gif.GifImageView;

public final class ItemviewNavigationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GifImageView ivData;

  /**
   * Refers to the root RelativeLayout itself, not a separate child.
   */
  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final TextView tvData;

  private ItemviewNavigationBinding(@NonNull RelativeLayout rootView, @NonNull GifImageView ivData,
      @NonNull RelativeLayout rlDatas, @NonNull TextView tvData) {
    this.rootView = rootView;
    this.ivData = ivData;
    this.rlDatas = rlDatas;
    this.tvData = tvData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_navigation, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewNavigationBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id.
    int id;
    // If ivData is found but tvData is not, id ends as R.id.tvData and the message names that
    // view.
    missingId: {
      id = R.id.ivData;
      GifImageView ivData = ViewBindings.findChildViewById(rootView, id);
      if (ivData == null) {
        break missingId;
      }

      // Taken by casting the root, not by lookup, so it sets no id.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      return new ItemviewNavigationBinding((RelativeLayout) rootView, ivData, rlDatas, tvData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
