/*
 * Binds the views of the dialog_safety_guardian_tip layout to typed fields, so callers can reach
 * the two images, the inner tip container, the got-it button and the two texts without looking
 * them up. Both inflate overloads end in bind. bind looks up each required child by id and builds
 * the instance only when all six are found; otherwise it throws. getRoot returns the
 * RelativeLayout that was inflated or passed to bind.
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

public final class DialogSafetyGuardianTipBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlTip;

  @NonNull
  public final ShapeButton sbGotIt;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTitle;

  private DialogSafetyGuardianTipBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView ivBackground, @NonNull ImageView ivClose, @NonNull RelativeLayout rlTip,
      @NonNull ShapeButton sbGotIt, @NonNull TextView tvDescribe, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.rlTip = rlTip;
    this.sbGotIt = sbGotIt;
    this.tvDescribe = tvDescribe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogSafetyGuardianTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without any parent, so the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSafetyGuardianTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params; the
    // view is then added by hand, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_safety_guardian_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSafetyGuardianTipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this labeled block leaves id naming the
    // first missing view; with ivBackground present and ivClose absent, id holds R.id.ivClose when
    // the exception below is built.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rlTip;
      RelativeLayout rlTip = ViewBindings.findChildViewById(rootView, id);
      if (rlTip == null) {
        break missingId;
      }

      id = R.id.sbGotIt;
      ShapeButton sbGotIt = ViewBindings.findChildViewById(rootView, id);
      if (sbGotIt == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSafetyGuardianTipBinding((RelativeLayout) rootView, ivBackground, ivClose,
          rlTip, sbGotIt, tvDescribe, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
