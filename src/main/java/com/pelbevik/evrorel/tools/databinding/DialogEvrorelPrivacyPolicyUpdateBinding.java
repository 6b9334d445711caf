/*
 * Binds nineteen views of the dialog_evrorel_privacy_policy_update layout, including two nested
 * RelativeLayouts, to final fields on its RelativeLayout root. Callers either inflate the layout
 * through one of the two inflate overloads or pass an existing tree to bind, and every path ends
 * in bind. bind checks each id in the order the fields are declared and returns a binding only
 * when all nineteen are present, so every field of a constructed binding is non-null. The binding
 * holds no other state, and its references never change after construction.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * Holds the views of dialog_evrorel_privacy_policy_update. Here tvAgree and tvClose are plain
 * Buttons, while the same ids are ShapeButtons in DialogEvrorelPrivacyPolicyBinding. Code typed to
 * one binding's fields does not fit the other.
 */
public final class DialogEvrorelPrivacyPolicyUpdateBinding implements ViewBinding {
  /**
   * The same object bind received, exposed through getRoot with its RelativeLayout type so callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClickPrivacyAgreement;

  @NonNull
  public final Button btnClickUserAgreement;

  /**
   * Found among the root's descendants, never the root itself, because findChildViewById only
   * searches below the view it is given.
   */
  @NonNull
  public final RelativeLayout rlPrivacyUpdate;

  @NonNull
  public final RelativeLayout rlUserAgreementUpdate;

  /**
   * A view whose class is Button or any subclass of it passes bind's cast under this id, and the
   * same holds for tvClose.
   */
  @NonNull
  public final Button tvAgree;

  @NonNull
  public final Button tvClose;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionTitle;

  @NonNull
  public final TextView tvHaveUpdate;

  @NonNull
  public final TextView tvPrivacyDescription;

  @NonNull
  public final TextView tvPrivacyDescriptionTitle;

  @NonNull
  public final TextView tvPrivacyUpdate;

  @NonNull
  public final TextView tvPrivacyUpdateTime;

  @NonNull
  public final TextView tvPrivacyUpdateTimeTitle;

  @NonNull
  public final TextView tvSeePrivacy;

  @NonNull
  public final TextView tvSeeUserAgreement;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvUpdateTimeTitle;

  /**
   * Only bind calls this, and only after every argument has been checked for null.
   */
  private DialogEvrorelPrivacyPolicyUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnClickPrivacyAgreement, @NonNull Button btnClickUserAgreement,
      @NonNull RelativeLayout rlPrivacyUpdate, @NonNull RelativeLayout rlUserAgreementUpdate,
      @NonNull Button tvAgree, @NonNull Button tvClose, @NonNull TextView tvDescription,
      @NonNull TextView tvDescriptionTitle, @NonNull TextView tvHaveUpdate,
      @NonNull TextView tvPrivacyDescription, @NonNull TextView tvPrivacyDescriptionTitle,
      @NonNull TextView tvPrivacyUpdate, @NonNull TextView tvPrivacyUpdateTime,
      @NonNull TextView tvPrivacyUpdateTimeTitle, @NonNull TextView tvSeePrivacy,
      @NonNull TextView tvSeeUserAgreement, @NonNull TextView tvTitle,
      @NonNull TextView tvUpdateTime, @NonNull TextView tvUpdateTimeTitle) {
    this.rootView = rootView;
    this.btnClickPrivacyAgreement = btnClickPrivacyAgreement;
    this.btnClickUserAgreement = btnClickUserAgreement;
    this.rlPrivacyUpdate = rlPrivacyUpdate;
    this.rlUserAgreementUpdate = rlUserAgreementUpdate;
    this.tvAgree = tvAgree;
    this.tvClose = tvClose;
    this.tvDescription = tvDescription;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvHaveUpdate = tvHaveUpdate;
    this.tvPrivacyDescription = tvPrivacyDescription;
    this.tvPrivacyDescriptionTitle = tvPrivacyDescriptionTitle;
    this.tvPrivacyUpdate = tvPrivacyUpdate;
    this.tvPrivacyUpdateTime = tvPrivacyUpdateTime;
    this.tvPrivacyUpdateTimeTitle = tvPrivacyUpdateTimeTitle;
    this.tvSeePrivacy = tvSeePrivacy;
    this.tvSeeUserAgreement = tvSeeUserAgreement;
    this.tvTitle = tvTitle;
    this.tvUpdateTime = tvUpdateTime;
    this.tvUpdateTimeTitle = tvUpdateTimeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEvrorelPrivacyPolicyUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root element's layout_ attributes produce no layout params until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEvrorelPrivacyPolicyUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout params for the
    // root. A true attachToParent with a null parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_evrorel_privacy_policy_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception propagates while the root
    // stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static DialogEvrorelPrivacyPolicyUpdateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Nineteen lookups run top to bottom, and each sets id before searching. After a break, id
    // names the view that failed and no later id is checked.
    missingId: {
      id = R.id.btnClickPrivacyAgreement;
      // findChildViewById is generic, so this assignment is an unchecked cast. A view of another
      // class under this id throws ClassCastException on this line instead of the missing-view
      // error.
      Button btnClickPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnClickPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.btnClickUserAgreement;
      Button btnClickUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnClickUserAgreement == null) {
        break missingId;
      }

      id = R.id.rlPrivacyUpdate;
      RelativeLayout rlPrivacyUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyUpdate == null) {
        break missingId;
      }

      id = R.id.rlUserAgreementUpdate;
      RelativeLayout rlUserAgreementUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlUserAgreementUpdate == null) {
        break missingId;
      }

      // R.id values are shared across layouts, so this id also exists in
      // dialog_evrorel_privacy_policy. The search stays inside this root, though, and cannot reach
      // another dialog's views.
      id = R.id.tvAgree;
      Button tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvClose;
      Button tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDescriptionTitle;
      TextView tvDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tvHaveUpdate;
      TextView tvHaveUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveUpdate == null) {
        break missingId;
      }

      // These privacy lookups come after tvHaveUpdate, so a missing tvHaveUpdate leaves unknown
      // whether any of them exist.
      id = R.id.tvPrivacyDescription;
      TextView tvPrivacyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyDescription == null) {
        break missingId;
      }

      id = R.id.tvPrivacyDescriptionTitle;
      TextView tvPrivacyDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tvPrivacyUpdate;
      TextView tvPrivacyUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyUpdate == null) {
        break missingId;
      }

      id = R.id.tvPrivacyUpdateTime;
      TextView tvPrivacyUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyUpdateTime == null) {
        break missingId;
      }

      id = R.id.tvPrivacyUpdateTimeTitle;
      TextView tvPrivacyUpdateTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyUpdateTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvSeePrivacy;
      TextView tvSeePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvSeePrivacy == null) {
        break missingId;
      }

      id = R.id.tvSeeUserAgreement;
      TextView tvSeeUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeUserAgreement == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.tvUpdateTimeTitle;
      TextView tvUpdateTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTimeTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The root must then be a RelativeLayout,
      // or the cast throws ClassCastException.
      return new DialogEvrorelPrivacyPolicyUpdateBinding((RelativeLayout) rootView,
          btnClickPrivacyAgreement, btnClickUserAgreement, rlPrivacyUpdate, rlUserAgreementUpdate,
          tvAgree, tvClose, tvDescription, tvDescriptionTitle, tvHaveUpdate, tvPrivacyDescription,
          tvPrivacyDescriptionTitle, tvPrivacyUpdate, tvPrivacyUpdateTime,
          tvPrivacyUpdateTimeTitle, tvSeePrivacy, tvSeeUserAgreement, tvTitle, tvUpdateTime,
          tvUpdateTimeTitle);
    }
    // If the first eight views exist but tvHaveUpdate does not, id still holds R.id.tvHaveUpdate.
    // The message is then "Missing required view with ID: " followed by the package-qualified name
    // ending in id/tvHaveUpdate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
