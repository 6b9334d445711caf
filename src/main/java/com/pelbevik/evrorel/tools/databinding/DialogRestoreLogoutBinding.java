/*
 * Gives typed access to the dialog_restore_logout layout: three ShapeButtons, the RelativeLayout
 * rlRecovery, six TextViews and a divider View. inflate builds the root and passes it to bind.
 * bind finds all eleven children by id in field order, then calls the private constructor. If any
 * child is absent, bind throws instead of returning a partly filled binding.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogRestoreLogoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButton btnConfirmRecovery;

  @NonNull
  public final ShapeButton btnCreateNewAccount;

  @NonNull
  public final ShapeButton btnReturn;

  /**
   * A nested container found by id, unlike rootView, which is the root cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlRecovery;

  @NonNull
  public final TextView tvBanTip;

  @NonNull
  public final TextView tvCreateAccountTip;

  @NonNull
  public final TextView tvCreateTip;

  @NonNull
  public final TextView tvTimeTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  private DialogRestoreLogoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton btnConfirmRecovery, @NonNull ShapeButton btnCreateNewAccount,
      @NonNull ShapeButton btnReturn, @NonNull RelativeLayout rlRecovery,
      @NonNull TextView tvBanTip, @NonNull TextView tvCreateAccountTip,
      @NonNull TextView tvCreateTip, @NonNull TextView tvTimeTip, @NonNull TextView tvTip,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnConfirmRecovery = btnConfirmRecovery;
    this.btnCreateNewAccount = btnCreateNewAccount;
    this.btnReturn = btnReturn;
    this.rlRecovery = rlRecovery;
    this.tvBanTip = tvBanTip;
    this.tvCreateAccountTip = tvCreateAccountTip;
    this.tvCreateTip = tvCreateTip;
    this.tvTimeTip = tvTimeTip;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRestoreLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRestoreLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root that bind needs. Attaching
    // is done by hand, which throws NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.dialog_restore_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRestoreLogoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnConfirmRecovery;
      ShapeButton btnConfirmRecovery = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmRecovery == null) {
        break missingId;
      }

      id = R.id.btnCreateNewAccount;
      ShapeButton btnCreateNewAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNewAccount == null) {
        break missingId;
      }

      id = R.id.btnReturn;
      ShapeButton btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.rlRecovery;
      RelativeLayout rlRecovery = ViewBindings.findChildViewById(rootView, id);
      if (rlRecovery == null) {
        break missingId;
      }

      id = R.id.tvBanTip;
      TextView tvBanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBanTip == null) {
        break missingId;
      }

      id = R.id.tvCreateAccountTip;
      TextView tvCreateAccountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAccountTip == null) {
        break missingId;
      }

      id = R.id.tvCreateTip;
      TextView tvCreateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTip == null) {
        break missingId;
      }

      id = R.id.tvTimeTip;
      TextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTip == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Runs only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new DialogRestoreLogoutBinding((RelativeLayout) rootView, btnConfirmRecovery,
          btnCreateNewAccount, btnReturn, rlRecovery, tvBanTip, tvCreateAccountTip, tvCreateTip,
          tvTimeTip, tvTip, tvTitle, vLine);
    }
    // getResourceName maps the id left by the failed step to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
