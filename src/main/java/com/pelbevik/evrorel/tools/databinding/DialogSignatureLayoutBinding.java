/*
 * Binds the dialog_signature_layout layout, whose RelativeLayout root holds two buttons, a
 * LinearLayout and three views of the app's own classes. Inflate produces the tree and passes it
 * to bind. Bind requires all six children, checked in a fixed order, and fails on the first one
 * absent. The resulting object keeps final references into that one tree, with getRoot returning
 * its root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SignatureToolsView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class DialogSignatureLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnSignAgain;

  /**
   * Typed as AutoLoadImageView, so the layout must declare that class for this id; a plain
   * ImageView there would fail the lookup with a ClassCastException.
   */
  @NonNull
  public final AutoLoadImageView ivSign;

  @NonNull
  public final LinearLayout llBottomBtn;

  /**
   * Bound with the exact class SignatureToolsView, so any behaviour a caller uses comes from that
   * class and not from a platform view.
   */
  @NonNull
  public final SignatureToolsView signatureView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so bind is the only route to an instance, and its null checks are the only guard for
   * these arguments.
   */
  private DialogSignatureLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnConfirm, @NonNull Button btnSignAgain, @NonNull AutoLoadImageView ivSign,
      @NonNull LinearLayout llBottomBtn, @NonNull SignatureToolsView signatureView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnSignAgain = btnSignAgain;
    this.ivSign = ivSign;
    this.llBottomBtn = llBottomBtn;
    this.signatureView = signatureView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies the root's layout params only; the root is returned unattached
    // from this call.
    View root = inflater.inflate(R.layout.dialog_signature_layout, parent, false);
    // Attaching requires a non-null parent. The root is attached before bind runs, so a bind
    // failure leaves it already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignatureLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still set to the view that could not be found. If
    // signatureView is missing, btnConfirm, btnSignAgain, ivSign and llBottomBtn have passed, and
    // titleBar is never looked up.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnSignAgain;
      Button btnSignAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnSignAgain == null) {
        break missingId;
      }

      id = R.id.ivSign;
      AutoLoadImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.llBottomBtn;
      LinearLayout llBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBtn == null) {
        break missingId;
      }

      id = R.id.signatureView;
      // The lookup searches the children of rootView and their descendants, never rootView itself,
      // so the root cannot satisfy any of these ids.
      SignatureToolsView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // All six children are present here. The cast demands a RelativeLayout root, or it throws
      // ClassCastException.
      return new DialogSignatureLayoutBinding((RelativeLayout) rootView, btnConfirm, btnSignAgain,
          ivSign, llBottomBtn, signatureView, titleBar);
    }
    // Converts the id into its resource name so the message shows which view is missing; an id
    // these resources do not hold makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
