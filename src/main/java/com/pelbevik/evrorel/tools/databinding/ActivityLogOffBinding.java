/*
 * Binds the views of the activity_log_off layout, whose root is a FrameLayout, to typed fields for
 * callers. The inflate overloads load the layout and pass its root to bind, which can also take a
 * root inflated elsewhere. bind looks up fourteen children by ID in a fixed order and returns a
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * ID it could not find. The binding holds no state beyond these final references.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.VerifyCodeEditor;

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null.
 */
public final class ActivityLogOffBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeButton btnCodeNext;

  @NonNull
  public final ShapeButton btnConfimLogOff;

  @NonNull
  public final ShapeButton btnGiveUp;

  @NonNull
  public final ShapeButton btnRequestLogOff;

  @NonNull
  public final Button btnEvrorelLogoutAgreement;

  /**
   * The field is typed TextView, so callers get only TextView methods from it.
   */
  @NonNull
  public final TextView btnVerificationCode;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final LinearLayout llAuthentication;

  @NonNull
  public final LinearLayout lyStep1;

  @NonNull
  public final LinearLayout lyStep2;

  @NonNull
  public final LinearLayout lyStep3;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvUnboundedTip;

  /**
   * Holds an app-defined widget. The lookup assignment casts to this class and throws
   * ClassCastException if the layout puts another view type at this ID.
   */
  @NonNull
  public final VerifyCodeEditor verifyCodeView;

  /**
   * Only bind calls this, after each view has been checked non-null.
   */
  private ActivityLogOffBinding(@NonNull FrameLayout rootView, @NonNull ShapeButton btnCodeNext,
      @NonNull ShapeButton btnConfimLogOff, @NonNull ShapeButton btnGiveUp,
      @NonNull ShapeButton btnRequestLogOff, @NonNull Button btnEvrorelLogoutAgreement,
      @NonNull TextView btnVerificationCode, @NonNull CheckBox cbAgree,
      @NonNull LinearLayout llAuthentication, @NonNull LinearLayout lyStep1,
      @NonNull LinearLayout lyStep2, @NonNull LinearLayout lyStep3, @NonNull TextView tvDesc,
      @NonNull TextView tvUnboundedTip, @NonNull VerifyCodeEditor verifyCodeView) {
    this.rootView = rootView;
    this.btnCodeNext = btnCodeNext;
    this.btnConfimLogOff = btnConfimLogOff;
    this.btnGiveUp = btnGiveUp;
    this.btnRequestLogOff = btnRequestLogOff;
    this.btnEvrorelLogoutAgreement = btnEvrorelLogoutAgreement;
    this.btnVerificationCode = btnVerificationCode;
    this.cbAgree = cbAgree;
    this.llAuthentication = llAuthentication;
    this.lyStep1 = lyStep1;
    this.lyStep2 = lyStep2;
    this.lyStep3 = lyStep3;
    this.tvDesc = tvDesc;
    this.tvUnboundedTip = tvUnboundedTip;
    this.verifyCodeView = verifyCodeView;
  }

  /**
   * Returns the root typed as FrameLayout rather than plain View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogOffBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the layout root. parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_log_off, parent, false);
    // With a true flag, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the root's descendants for each ID. Assigning a found view to a field of the wrong
   * type throws ClassCastException, as does a root that is not a FrameLayout.
   */
  @NonNull
  public static ActivityLogOffBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; id then holds its ID.
    int id;
    missingId: {
      id = R.id.btnCodeNext;
      // ShapeButton lookups come first. A missing one stops the search before any later view is
      // checked.
      ShapeButton btnCodeNext = ViewBindings.findChildViewById(rootView, id);
      if (btnCodeNext == null) {
        break missingId;
      }

      id = R.id.btnConfimLogOff;
      ShapeButton btnConfimLogOff = ViewBindings.findChildViewById(rootView, id);
      if (btnConfimLogOff == null) {
        break missingId;
      }

      id = R.id.btnGiveUp;
      ShapeButton btnGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (btnGiveUp == null) {
        break missingId;
      }

      id = R.id.btnRequestLogOff;
      ShapeButton btnRequestLogOff = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestLogOff == null) {
        break missingId;
      }

      id = R.id.btnEvrorelLogoutAgreement;
      Button btnEvrorelLogoutAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnEvrorelLogoutAgreement == null) {
        break missingId;
      }

      id = R.id.btnVerificationCode;
      TextView btnVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (btnVerificationCode == null) {
        break missingId;
      }

      id = R.id.cbAgree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.llAuthentication;
      LinearLayout llAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (llAuthentication == null) {
        break missingId;
      }

      id = R.id.lyStep1;
      LinearLayout lyStep1 = ViewBindings.findChildViewById(rootView, id);
      if (lyStep1 == null) {
        break missingId;
      }

      id = R.id.lyStep2;
      LinearLayout lyStep2 = ViewBindings.findChildViewById(rootView, id);
      if (lyStep2 == null) {
        break missingId;
      }

      id = R.id.lyStep3;
      LinearLayout lyStep3 = ViewBindings.findChildViewById(rootView, id);
      if (lyStep3 == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvUnboundedTip;
      TextView tvUnboundedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUnboundedTip == null) {
        break missingId;
      }

      id = R.id.verifyCodeView;
      VerifyCodeEditor verifyCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views. The root cast happens here, after
      // the lookups.
      return new ActivityLogOffBinding((FrameLayout) rootView, btnCodeNext, btnConfimLogOff,
          btnGiveUp, btnRequestLogOff, btnEvrorelLogoutAgreement, btnVerificationCode, cbAgree,
          llAuthentication, lyStep1, lyStep2, lyStep3, tvDesc, tvUnboundedTip, verifyCodeView);
    }
    // Reached only through a break. For example, if lyStep2 is absent, id still holds
    // R.id.lyStep2, and getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
