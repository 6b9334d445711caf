/*
 * Gives typed access to the views of the view_create_outing_label layout: a RelativeLayout root
 * holding two ImageViews, a nested RelativeLayout, a TextView and a plain View. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up the five children by id
 * and throws if any is absent, so a binding it returns never has a null field.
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

public final class ViewCreateOutingLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final RelativeLayout llContains;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final View vLine;

  /**
   * Private, so an instance exists only after bind has found every child.
   */
  private ViewCreateOutingLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivLabel,
      @NonNull RelativeLayout llContains, @NonNull TextView tvLabel, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivLabel = ivLabel;
    this.llContains = llContains;
    this.tvLabel = tvLabel;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateOutingLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the XML root's
    // layout_ attributes are not applied, and the view is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreateOutingLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without adding the view. The
    // addView below runs only when asked, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_create_outing_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreateOutingLabelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so the first absent id is the one reported: if both tvLabel and
      // vLine are missing, the message names tvLabel.
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivLabel;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.ll_contains;
      RelativeLayout llContains = ViewBindings.findChildViewById(rootView, id);
      if (llContains == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ViewCreateOutingLabelBinding((RelativeLayout) rootView, ivDelete, ivLabel,
          llContains, tvLabel, vLine);
    }
    // getResourceName turns the int id into its package:id/name form for the message, for example
    // ending in id/ivLabel when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
