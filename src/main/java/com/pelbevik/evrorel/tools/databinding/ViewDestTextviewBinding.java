/*
 * Gives typed access to the view_dest_textview layout, a RelativeLayout root holding an ImageView
 * and a TextView found by id. llContains is not looked up: bind reuses the root for it, so
 * getRoot() and llContains return one object. Construction happens only in bind, after both
 * lookups succeed.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewDestTextviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Same instance as rootView, so padding, listeners or visibility set on it apply to the whole
   * layout root.
   */
  @NonNull
  public final RelativeLayout llContains;

  @NonNull
  public final TextView tvLabel;

  private ViewDestTextviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDelete,
      @NonNull RelativeLayout llContains, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.llContains = llContains;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDestTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDestTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attach false, so the root gets parent layout params. It is
    // added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dest_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDestTextviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // The root layout itself is the llContains view.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      // Because llContains needs no lookup, only ivDelete and tvLabel can be reported missing. The
      // cast just above already threw ClassCastException if the root is not a RelativeLayout.
      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root goes in twice: once as the root itself and once, as rootView2, for llContains.
      return new ViewDestTextviewBinding((RelativeLayout) rootView, ivDelete, rootView2, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
