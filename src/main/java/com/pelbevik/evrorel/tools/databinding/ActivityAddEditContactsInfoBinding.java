/*
 * Inflates or wraps the activity_add_edit_contacts_info layout and stores its nine required
 * children in final fields. inflate creates the tree detached, adds it to the parent only on
 * request, and hands it to bind. bind resolves each child by id in a fixed order, then either
 * builds the binding with all fields set or throws with the first id it could not find. The top
 * view is a LinearLayout, returned by getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityAddEditContactsInfoBinding implements ViewBinding {
  /**
   * Private, so the only access is getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * All public fields are set once by the constructor from bind's results and stay non-null for
   * the life of the binding.
   */
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final Button btnVerificationPhone;

  @NonNull
  public final EditText etContactWay;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final LinearLayout lyContacts;

  @NonNull
  public final LinearLayout lyVerification;

  @NonNull
  public final TextView tvName;

  /**
   * Called only from bind. Three Button, three EditText and two LinearLayout parameters share
   * types, so a swapped argument would still compile and bind the wrong view; keep this order
   * matched to the call in bind.
   */
  private ActivityAddEditContactsInfoBinding(@NonNull LinearLayout root, @NonNull Button btnDelete,
      @NonNull Button btnSendCode, @NonNull Button btnVerificationPhone,
      @NonNull EditText etContactWay, @NonNull EditText etName,
      @NonNull EditText etVerificationCode, @NonNull LinearLayout lyContacts,
      @NonNull LinearLayout lyVerification, @NonNull TextView tvName) {
    this.root = root;
    this.btnDelete = btnDelete;
    this.btnSendCode = btnSendCode;
    this.btnVerificationPhone = btnVerificationPhone;
    this.etContactWay = etContactWay;
    this.etName = etName;
    this.etVerificationCode = etVerificationCode;
    this.lyContacts = lyContacts;
    this.lyVerification = lyVerification;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAddEditContactsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to be resolved against, so
    // its LayoutParams stay unset until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEditContactsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. With attachToRoot true, the inflater would return parent rather
    // than the new tree, and bind would then look for children under the wrong view.
    View root = inflater.inflate(R.layout.activity_add_edit_contacts_info, parent, false);
    // A true flag with a null parent fails at addView, so callers who want attachment must supply
    // the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEditContactsInfoBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // When several ids are absent, this order decides which one the error reports; the lookups
      // after the first failure never run.
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSendCode;
      Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.btnVerificationPhone;
      Button btnVerificationPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnVerificationPhone == null) {
        break missingId;
      }

      id = R.id.etContactWay;
      EditText etContactWay = ViewBindings.findChildViewById(rootView, id);
      if (etContactWay == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etVerificationCode;
      EditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.lyContacts;
      LinearLayout lyContacts = ViewBindings.findChildViewById(rootView, id);
      if (lyContacts == null) {
        break missingId;
      }

      id = R.id.lyVerification;
      LinearLayout lyVerification = ViewBindings.findChildViewById(rootView, id);
      if (lyVerification == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. Otherwise it throws
      // ClassCastException even though every child was found.
      return new ActivityAddEditContactsInfoBinding((LinearLayout) rootView, btnDelete, btnSendCode,
          btnVerificationPhone, etContactWay, etName, etVerificationCode, lyContacts,
          lyVerification, tvName);
    }
    // id here is always the one whose lookup returned null, because the only way out of the
    // labeled block without returning is a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
