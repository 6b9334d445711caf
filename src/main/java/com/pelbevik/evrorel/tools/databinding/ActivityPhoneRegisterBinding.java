/*
 * Connects the views of the phone registration layout to typed fields so callers can reach each
 * widget without looking it up by id. Callers get an instance from inflate, which builds
 * R.layout.activity_phone_register and passes its root to bind, or they call bind directly on a
 * view tree that already exists. bind looks up each required child in a fixed order. It either
 * returns a binding holding all of them or throws on the first one that is absent, so a returned
 * instance never holds a null view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.LoginPhonoView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

/**
 * Every field is final and set once in the private constructor, so the views a binding refers to
 * stay fixed for its lifetime; inflating the layout again needs a new binding.
 */
public final class ActivityPhoneRegisterBinding implements ViewBinding {
  /**
   * Outer LinearLayout of the layout; bind casts the view it is given to this type, so a root of
   * another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FancyButtonGreenRound btnSend;

  @NonNull
  public final FancyButtonGreenRound btnSendCode;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final CheckBox cbPassword;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etNewPassword1;

  @NonNull
  public final EditText etNewPassword2;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final EditText etUserNameFindPassword;

  /**
   * Despite its et prefix this field is typed TextView, and bind fills it from the id
   * etUserName_title, so the field name and the layout id differ.
   */
  @NonNull
  public final TextView etUserNameTitle;

  @NonNull
  public final FancyButtonGreenRound fbConfirm;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final LoginPhonoView lpvPhone;

  @NonNull
  public final LinearLayout lyAgreement;

  @NonNull
  public final LinearLayout lyCode;

  @NonNull
  public final LinearLayout lyNewAccount;

  @NonNull
  public final LinearLayout lyNewPassword;

  @NonNull
  public final LinearLayout lyPhone;

  @NonNull
  public final TextView tvCode;

  /**
   * Filled from the id tv_phone_tip1, and tvPhoneTip3 likewise from tv_phone_tip3, so searching
   * the layout for the field name will not find these views.
   */
  @NonNull
  public final TextView tvPhoneTip1;

  @NonNull
  public final TextView tvPhoneTip3;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipUserName;

  /**
   * Private, so instances only come from bind, which passes each argument only after checking it
   * is not null.
   */
  private ActivityPhoneRegisterBinding(@NonNull LinearLayout root,
      @NonNull FancyButtonGreenRound btnSend, @NonNull FancyButtonGreenRound btnSendCode,
      @NonNull CheckBox cbAgreement, @NonNull CheckBox cbPassword, @NonNull EditText etCode,
      @NonNull EditText etNewPassword, @NonNull EditText etNewPassword1,
      @NonNull EditText etNewPassword2, @NonNull EditText etUserName,
      @NonNull EditText etUserNameFindPassword, @NonNull TextView etUserNameTitle,
      @NonNull FancyButtonGreenRound fbConfirm, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout llUserName, @NonNull LoginPhonoView lpvPhone,
      @NonNull LinearLayout lyAgreement, @NonNull LinearLayout lyCode,
      @NonNull LinearLayout lyNewAccount, @NonNull LinearLayout lyNewPassword,
      @NonNull LinearLayout lyPhone, @NonNull TextView tvCode, @NonNull TextView tvPhoneTip1,
      @NonNull TextView tvPhoneTip3, @NonNull TextView tvTip, @NonNull TextView tvTipUserName) {
    this.root = root;
    this.btnSend = btnSend;
    this.btnSendCode = btnSendCode;
    this.cbAgreement = cbAgreement;
    this.cbPassword = cbPassword;
    this.etCode = etCode;
    this.etNewPassword = etNewPassword;
    this.etNewPassword1 = etNewPassword1;
    this.etNewPassword2 = etNewPassword2;
    this.etUserName = etUserName;
    this.etUserNameFindPassword = etUserNameFindPassword;
    this.etUserNameTitle = etUserNameTitle;
    this.fbConfirm = fbConfirm;
    this.llPassword = llPassword;
    this.llUserName = llUserName;
    this.lpvPhone = lpvPhone;
    this.lyAgreement = lyAgreement;
    this.lyCode = lyCode;
    this.lyNewAccount = lyNewAccount;
    this.lyNewPassword = lyNewPassword;
    this.lyPhone = lyPhone;
    this.tvCode = tvCode;
    this.tvPhoneTip1 = tvPhoneTip1;
    this.tvPhoneTip3 = tvPhoneTip3;
    this.tvTip = tvTip;
    this.tvTipUserName = tvTipUserName;
  }

  /**
   * Returns the very view that bind received, so callers attach this object to the screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so LayoutInflater creates no layout parameters for the root and
   * nothing attaches it; the caller must do that.
   */
  @NonNull
  public static ActivityPhoneRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, because
    // LayoutInflater would otherwise return parent instead of the layout root. Passing parent
    // still lets the root get layout parameters generated by parent, and the root is added by hand
    // below.
    View root = inflater.inflate(R.layout.activity_phone_register, parent, false);
    // attachToParent true needs a non-null parent, since the next line calls addView on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws only once the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Returns a binding only if all 25 children are found under rootView, looked up in the same
   * order as the fields.
   */
  @NonNull
  public static ActivityPhoneRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every lookup either continues or breaks out of this block, so after the block id holds the
    // lookup that failed; if etCode and tvTip were both absent, id would be R.id.etCode and tvTip
    // would never be checked.
    missingId: {
      id = R.id.btnSend;
      // The result type is inferred from the variable, so a view with this id but of another class
      // throws ClassCastException rather than taking the missing-id path.
      FancyButtonGreenRound btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSendCode;
      FancyButtonGreenRound btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.cbAgreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.cbPassword;
      CheckBox cbPassword = ViewBindings.findChildViewById(rootView, id);
      if (cbPassword == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etNewPassword1;
      EditText etNewPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword1 == null) {
        break missingId;
      }

      id = R.id.etNewPassword2;
      EditText etNewPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword2 == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.etUserNameFindPassword;
      EditText etUserNameFindPassword = ViewBindings.findChildViewById(rootView, id);
      if (etUserNameFindPassword == null) {
        break missingId;
      }

      id = R.id.etUserName_title;
      TextView etUserNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (etUserNameTitle == null) {
        break missingId;
      }

      id = R.id.fbConfirm;
      FancyButtonGreenRound fbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fbConfirm == null) {
        break missingId;
      }

      id = R.id.llPassword;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.llUserName;
      LinearLayout llUserName = ViewBindings.findChildViewById(rootView, id);
      if (llUserName == null) {
        break missingId;
      }

      id = R.id.lpvPhone;
      LoginPhonoView lpvPhone = ViewBindings.findChildViewById(rootView, id);
      if (lpvPhone == null) {
        break missingId;
      }

      id = R.id.lyAgreement;
      LinearLayout lyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (lyAgreement == null) {
        break missingId;
      }

      id = R.id.lyCode;
      LinearLayout lyCode = ViewBindings.findChildViewById(rootView, id);
      if (lyCode == null) {
        break missingId;
      }

      id = R.id.lyNewAccount;
      LinearLayout lyNewAccount = ViewBindings.findChildViewById(rootView, id);
      if (lyNewAccount == null) {
        break missingId;
      }

      id = R.id.lyNewPassword;
      LinearLayout lyNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (lyNewPassword == null) {
        break missingId;
      }

      id = R.id.lyPhone;
      LinearLayout lyPhone = ViewBindings.findChildViewById(rootView, id);
      if (lyPhone == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_phone_tip1;
      TextView tvPhoneTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTip1 == null) {
        break missingId;
      }

      id = R.id.tv_phone_tip3;
      TextView tvPhoneTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTip3 == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTipUserName;
      TextView tvTipUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvTipUserName == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      return new ActivityPhoneRegisterBinding((LinearLayout) rootView, btnSend, btnSendCode,
          cbAgreement, cbPassword, etCode, etNewPassword, etNewPassword1, etNewPassword2, etUserName,
          etUserNameFindPassword, etUserNameTitle, fbConfirm, llPassword, llUserName, lpvPhone,
          lyAgreement, lyCode, lyNewAccount, lyNewPassword, lyPhone, tvCode, tvPhoneTip1,
          tvPhoneTip3, tvTip, tvTipUserName);
    }
    // getResourceName gives the full name in the form package:id/entry, so the message ends in
    // id/btnSend when that first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that wants to handle a missing view must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
