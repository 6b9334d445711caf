/*
 * Holds the views of the activity_identity_authentication layout, so code can reach its inputs,
 * buttons, status views and sub-layouts through fields. inflate turns the layout resource into a
 * view tree and passes its root to bind. bind resolves the twenty-two required views by id, one
 * after another. Only if every lookup succeeds does it call the private constructor, which stores
 * them all with the root. The references are final, so later changes to the tree are not reflected
 * in an existing holder.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.VerifyCodeEditor;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

/**
 * Layout resource file name: activity_identity_authentication.xml
 */
public final class ActivityIdentityAuthenticationBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the passed view, so the layout's top element
   * must be a RelativeLayout. Otherwise bind throws ClassCastException, but only after all child
   * lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Each public field below is final and non-null once bind returns, so callers can use them
   * without null checks.
   */
  @NonNull
  public final ShapeButton btnRecertification;

  @NonNull
  public final FancyButtonGreenRound btnSubmit;

  @NonNull
  public final CheckBox cbAgree;

  /**
   * bind assigns the found view to a TextView variable, so the element with this id must be a
   * TextView or a subclass. If it is not, the result of the generic lookup fails its cast with
   * ClassCastException.
   */
  @NonNull
  public final TextView etCertPic;

  @NonNull
  public final EditText etIdCard;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivCertPicArrow;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llNotAuthentication;

  @NonNull
  public final RelativeLayout lyCertPic;

  @NonNull
  public final RelativeLayout rlAgree;

  @NonNull
  public final RelativeLayout rlAuthentication;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCertPicTitle;

  @NonNull
  public final TextView tvIdCardTitle;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvRealNameInfo;

  @NonNull
  public final TextView tvRedTip;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUpdateInfo;

  @NonNull
  public final VerifyCodeEditor verifyCodeView;

  /**
   * Private. bind passes the parameters by position in the same order as the fields, so reordering
   * one side without the other would silently swap views of the same type. For example, tvTip and
   * tvStatus are both TextView.
   */
  private ActivityIdentityAuthenticationBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ShapeButton btnRecertification, @NonNull FancyButtonGreenRound btnSubmit,
      @NonNull CheckBox cbAgree, @NonNull TextView etCertPic, @NonNull EditText etIdCard,
      @NonNull EditText etName, @NonNull ImageView ivCertPicArrow, @NonNull ImageView ivStatus,
      @NonNull LinearLayout llNotAuthentication, @NonNull RelativeLayout lyCertPic,
      @NonNull RelativeLayout rlAgree, @NonNull RelativeLayout rlAuthentication,
      @NonNull TextView tvAgreement, @NonNull TextView tvCertPicTitle,
      @NonNull TextView tvIdCardTitle, @NonNull TextView tvNameTitle,
      @NonNull TextView tvRealNameInfo, @NonNull TextView tvRedTip, @NonNull TextView tvStatus,
      @NonNull TextView tvTip, @NonNull TextView tvUpdateInfo,
      @NonNull VerifyCodeEditor verifyCodeView) {
    this.rootLayout = rootLayout;
    this.btnRecertification = btnRecertification;
    this.btnSubmit = btnSubmit;
    this.cbAgree = cbAgree;
    this.etCertPic = etCertPic;
    this.etIdCard = etIdCard;
    this.etName = etName;
    this.ivCertPicArrow = ivCertPicArrow;
    this.ivStatus = ivStatus;
    this.llNotAuthentication = llNotAuthentication;
    this.lyCertPic = lyCertPic;
    this.rlAgree = rlAgree;
    this.rlAuthentication = rlAuthentication;
    this.tvAgreement = tvAgreement;
    this.tvCertPicTitle = tvCertPicTitle;
    this.tvIdCardTitle = tvIdCardTitle;
    this.tvNameTitle = tvNameTitle;
    this.tvRealNameInfo = tvRealNameInfo;
    this.tvRedTip = tvRedTip;
    this.tvStatus = tvStatus;
    this.tvTip = tvTip;
    this.tvUpdateInfo = tvUpdateInfo;
    this.verifyCodeView = verifyCodeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * No-parent form, equivalent to inflate(inflater, null, false). The root is left detached and
   * without layout parameters from a parent.
   */
  @NonNull
  public static ActivityIdentityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdentityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_identity_authentication, parent, false);
    // When attaching, parent must be non-null. The view is added after the parent's existing
    // children, using the layout parameters the inflater produced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdentityAuthenticationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Each failed lookup breaks out of the labelled block with id still set to the missing view,
    // so the code after the block knows which one to report. The return at the block's end is
    // reached only when all twenty-two lookups succeed.
    missingId: {
      // Lookups follow the field order, so the reported id is the first missing one in that order.
      // A layout lacking both cbAgree and tvTip reports only cbAgree.
      id = R.id.btnRecertification;
      ShapeButton btnRecertification = ViewBindings.findChildViewById(rootView, id);
      if (btnRecertification == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      FancyButtonGreenRound btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbAgree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.etCertPic;
      TextView etCertPic = ViewBindings.findChildViewById(rootView, id);
      if (etCertPic == null) {
        break missingId;
      }

      id = R.id.etIdCard;
      EditText etIdCard = ViewBindings.findChildViewById(rootView, id);
      if (etIdCard == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivCertPicArrow;
      ImageView ivCertPicArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCertPicArrow == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llNotAuthentication;
      LinearLayout llNotAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (llNotAuthentication == null) {
        break missingId;
      }

      id = R.id.lyCertPic;
      RelativeLayout lyCertPic = ViewBindings.findChildViewById(rootView, id);
      if (lyCertPic == null) {
        break missingId;
      }

      id = R.id.rlAgree;
      RelativeLayout rlAgree = ViewBindings.findChildViewById(rootView, id);
      if (rlAgree == null) {
        break missingId;
      }

      id = R.id.rlAuthentication;
      RelativeLayout rlAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (rlAuthentication == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvCertPicTitle;
      TextView tvCertPicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCertPicTitle == null) {
        break missingId;
      }

      id = R.id.tvIdCardTitle;
      TextView tvIdCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCardTitle == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tvRealNameInfo;
      TextView tvRealNameInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRealNameInfo == null) {
        break missingId;
      }

      id = R.id.tvRedTip;
      TextView tvRedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRedTip == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvUpdateInfo;
      TextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      id = R.id.verifyCodeView;
      VerifyCodeEditor verifyCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeView == null) {
        break missingId;
      }

      return new ActivityIdentityAuthenticationBinding((RelativeLayout) rootView,
          btnRecertification, btnSubmit, cbAgree, etCertPic, etIdCard, etName, ivCertPicArrow,
          ivStatus, llNotAuthentication, lyCertPic, rlAgree, rlAuthentication, tvAgreement,
          tvCertPicTitle, tvIdCardTitle, tvNameTitle, tvRealNameInfo, tvRedTip, tvStatus, tvTip,
          tvUpdateInfo, verifyCodeView);
    }
    // getResourceName gives the full name, for example package:id/verifyCodeView when that is the
    // missing view. A NullPointerException is thrown instead of returning a binding with null
    // fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
