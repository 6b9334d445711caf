/*
 * Gives typed access to the dialog_rounded_btn layout under a FrameLayout root: an ImageView, a
 * LinearLayout, a ProgressBar, four ShapeButtons and a TextView. inflate passes the inflated root
 * to bind. bind finds the eight children in field order and builds the binding through the private
 * constructor, so every instance bind returns has all eight references filled.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogRoundedBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout lyStartDown;

  @NonNull
  public final ProgressBar pbDownProgress;

  /**
   * Despite the tv prefix, this field and the three other upgrade and install fields are
   * ShapeButtons, not TextViews. Code that needs TextView methods must rely on ShapeButton's own
   * type.
   */
  @NonNull
  public final ShapeButton tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ShapeButton tvFullUpgrade;

  @NonNull
  public final ShapeButton tvIncrUpgrade;

  @NonNull
  public final ShapeButton tvInstall;

  private DialogRoundedBtnBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout lyStartDown, @NonNull ProgressBar pbDownProgress,
      @NonNull ShapeButton tvCancel, @NonNull TextView tvContent,
      @NonNull ShapeButton tvFullUpgrade, @NonNull ShapeButton tvIncrUpgrade,
      @NonNull ShapeButton tvInstall) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.lyStartDown = lyStartDown;
    this.pbDownProgress = pbDownProgress;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvFullUpgrade = tvFullUpgrade;
    this.tvIncrUpgrade = tvIncrUpgrade;
    this.tvInstall = tvInstall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoundedBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoundedBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, as bind expects. Manual attachment below
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_rounded_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoundedBtnBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lyStartDown;
      LinearLayout lyStartDown = ViewBindings.findChildViewById(rootView, id);
      if (lyStartDown == null) {
        break missingId;
      }

      id = R.id.pbDownProgress;
      ProgressBar pbDownProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbDownProgress == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      ShapeButton tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFullUpgrade;
      ShapeButton tvFullUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvFullUpgrade == null) {
        break missingId;
      }

      id = R.id.tvIncrUpgrade;
      ShapeButton tvIncrUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvIncrUpgrade == null) {
        break missingId;
      }

      id = R.id.tvInstall;
      ShapeButton tvInstall = ViewBindings.findChildViewById(rootView, id);
      if (tvInstall == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new DialogRoundedBtnBinding((FrameLayout) rootView, ivClose, lyStartDown,
          pbDownProgress, tvCancel, tvContent, tvFullUpgrade, tvIncrUpgrade, tvInstall);
    }
    // Converts the id of the failed lookup to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
