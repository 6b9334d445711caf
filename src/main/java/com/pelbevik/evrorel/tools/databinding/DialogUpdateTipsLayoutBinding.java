/*
 * Binds the dialog_update_tips_layout layout to public fields. Its LinearLayout root holds a close
 * ImageButton, a LinearLayout, two ShapeButtons and a content TextView. Both inflate overloads end
 * in bind, which fetches the five children in a fixed order. It either builds the binding or
 * throws a NullPointerException naming the first missing id. The binding is built only after every
 * lookup succeeds, so every field of a returned binding refers to a view in the inflated tree.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogUpdateTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final LinearLayout lyStartDown;

  @NonNull
  public final ShapeButton tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ShapeButton tvFullUpgrade;

  private DialogUpdateTipsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibClose, @NonNull LinearLayout lyStartDown,
      @NonNull ShapeButton tvCancel, @NonNull TextView tvContent,
      @NonNull ShapeButton tvFullUpgrade) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.lyStartDown = lyStartDown;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvFullUpgrade = tvFullUpgrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the only attachment is the addView below, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_update_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateTipsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so the exception below names the exact view that failed;
    // for example, a layout missing tvContent passes ibClose, lyStartDown and tvCancel and reports
    // tvContent.
    missingId: {
      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.lyStartDown;
      LinearLayout lyStartDown = ViewBindings.findChildViewById(rootView, id);
      if (lyStartDown == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      // The generic result of findChildViewById is cast to ShapeButton at this assignment, so a
      // view of another type under this id throws ClassCastException instead of taking the
      // missing-id path.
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

      // The root is cast to LinearLayout only after all five children are found.
      return new DialogUpdateTipsLayoutBinding((LinearLayout) rootView, ibClose, lyStartDown,
          tvCancel, tvContent, tvFullUpgrade);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
