/*
 * Binds the dialog_heat_map_overlay_base layout, a RelativeLayout root holding a background image,
 * a ShapeButton and three text views. inflate builds the tree and hands the root to bind. bind
 * looks up the five required children in order and builds the binding only if all are present;
 * otherwise it throws a NullPointerException naming the first missing id. The binding holds
 * nothing but final view references.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogHeatMapOverlayBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivBackground;

  /**
   * Typed as the app's ShapeButton, so the view with this id must be of that class or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ShapeButton sbConfirm;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvGotIt;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private DialogHeatMapOverlayBaseBinding(@NonNull RelativeLayout root,
      @NonNull ImageView ivBackground, @NonNull ShapeButton sbConfirm,
      @NonNull TextView tvDescribe, @NonNull TextView tvGotIt, @NonNull TextView tvTitle) {
    this.root = root;
    this.ivBackground = ivBackground;
    this.sbConfirm = sbConfirm;
    this.tvDescribe = tvDescribe;
    this.tvGotIt = tvGotIt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogHeatMapOverlayBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeatMapOverlayBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself; attaching is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_heat_map_overlay_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeatMapOverlayBaseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivBackground, sbConfirm, tvDescribe, tvGotIt, tvTitle, setting id
    // first each time. If sbConfirm and tvTitle are both missing, the break leaves id at
    // R.id.sbConfirm, so only that one is reported.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.sbConfirm;
      ShapeButton sbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sbConfirm == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvGotIt;
      TextView tvGotIt = ViewBindings.findChildViewById(rootView, id);
      if (tvGotIt == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast requires a RelativeLayout.
      return new DialogHeatMapOverlayBaseBinding((RelativeLayout) rootView, ivBackground, sbConfirm,
          tvDescribe, tvGotIt, tvTitle);
    }
    // getResourceName converts the id of the failed lookup into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
