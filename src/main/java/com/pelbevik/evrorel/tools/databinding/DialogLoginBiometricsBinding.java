/*
 * Binds the dialog_login_biometrics layout, whose RelativeLayout root holds six required views.
 * inflate builds the view tree from the layout and passes its root to bind. bind finds each view
 * by id, and the private constructor keeps them in final fields. A missing view stops bind with a
 * NullPointerException that names its id.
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

public final class DialogLoginBiometricsBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the view it receives to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as the project's ShapeButton, so the view with this id in the layout must be that class
   * or a subclass.
   */
  @NonNull
  public final ShapeButton btnImmediatelyOpen;

  @NonNull
  public final TextView btnEvrorelAgreement;

  @NonNull
  public final ImageView ivFingerprint;

  @NonNull
  public final TextView tvFingerprintLogin;

  @NonNull
  public final TextView tvFingerprintLoginTip;

  /**
   * Only bind calls this, once all six lookups have succeeded, so every field is non-null.
   */
  private DialogLoginBiometricsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull ShapeButton btnImmediatelyOpen,
      @NonNull TextView btnEvrorelAgreement, @NonNull ImageView ivFingerprint,
      @NonNull TextView tvFingerprintLogin, @NonNull TextView tvFingerprintLoginTip) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnImmediatelyOpen = btnImmediatelyOpen;
    this.btnEvrorelAgreement = btnEvrorelAgreement;
    this.ivFingerprint = ivFingerprint;
    this.tvFingerprintLogin = tvFingerprintLogin;
    this.tvFingerprintLoginTip = tvFingerprintLoginTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBiometricsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBiometricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but not attached to here; when attachToParent is true, addView below
    // attaches the root, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_login_biometrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each view is cast to its field's type as it is found. btnClose must be an ImageView,
   * btnEvrorelAgreement a TextView and btnImmediatelyOpen a ShapeButton, whatever their btn prefix
   * suggests. Otherwise ClassCastException is thrown rather than the missing-view error.
   */
  @NonNull
  public static DialogLoginBiometricsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, btnClose is reported before
      // btnImmediatelyOpen and the rest.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnImmediatelyOpen;
      ShapeButton btnImmediatelyOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnImmediatelyOpen == null) {
        break missingId;
      }

      id = R.id.btnEvrorelAgreement;
      TextView btnEvrorelAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnEvrorelAgreement == null) {
        break missingId;
      }

      id = R.id.ivFingerprint;
      ImageView ivFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (ivFingerprint == null) {
        break missingId;
      }

      id = R.id.tvFingerprintLogin;
      TextView tvFingerprintLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvFingerprintLogin == null) {
        break missingId;
      }

      id = R.id.tvFingerprintLoginTip;
      TextView tvFingerprintLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFingerprintLoginTip == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new DialogLoginBiometricsBinding((RelativeLayout) rootView, btnClose,
          btnImmediatelyOpen, btnEvrorelAgreement, ivFingerprint, tvFingerprintLogin,
          tvFingerprintLoginTip);
    }
    // The id is the one whose lookup failed, shown by name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
