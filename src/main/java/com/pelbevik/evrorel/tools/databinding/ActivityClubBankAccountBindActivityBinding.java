/*
 * Binds the activity_club_bank_account_bind_activity layout: a ScrollView holding a form of text
 * inputs, row containers, a check box and a submit button. inflate creates the tree and passes its
 * root to bind, which looks up twelve required views in a fixed order and hands them to the
 * private constructor. If any is missing, bind throws with that view's resource name, so a binding
 * object, once made, has all twelve fields set. Reading and writing the inputs is left to callers
 * through the public fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

/**
 * Root of the layout. bind casts the passed view to ScrollView, so the layout's top element must
 * be one.
 */
public final class ActivityClubBankAccountBindActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FancyButtonGreenRound btnSubmit;

  @NonNull
  public final CheckBox cbWechatPay;

  @NonNull
  public final EditText etAccout;

  @NonNull
  public final EditText etBankArea;

  @NonNull
  public final EditText etBankType;

  @NonNull
  public final EditText etSubbranch;

  @NonNull
  public final LinearLayout lyAccount;

  @NonNull
  public final LinearLayout lyAccout;

  @NonNull
  public final LinearLayout lyBankArea;

  @NonNull
  public final LinearLayout lySubbranch;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUserProtocol;

  /**
   * Takes every view already resolved by bind. The argument order must match the call at the end
   * of bind, because several parameters share a type and a swapped pair would still compile.
   */
  private ActivityClubBankAccountBindActivityBinding(@NonNull ScrollView rootView,
      @NonNull FancyButtonGreenRound btnSubmit, @NonNull CheckBox cbWechatPay,
      @NonNull EditText etAccout, @NonNull EditText etBankArea, @NonNull EditText etBankType,
      @NonNull EditText etSubbranch, @NonNull LinearLayout lyAccount,
      @NonNull LinearLayout lyAccout, @NonNull LinearLayout lyBankArea,
      @NonNull LinearLayout lySubbranch, @NonNull TextView tvName,
      @NonNull TextView tvUserProtocol) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cbWechatPay = cbWechatPay;
    this.etAccout = etAccout;
    this.etBankArea = etBankArea;
    this.etBankType = etBankType;
    this.etSubbranch = etSubbranch;
    this.lyAccount = lyAccount;
    this.lyAccout = lyAccout;
    this.lyBankArea = lyBankArea;
    this.lySubbranch = lySubbranch;
    this.tvName = tvName;
    this.tvUserProtocol = tvUserProtocol;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubBankAccountBindActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates the tree without a parent; the result stays detached until the caller adds getRoot()
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubBankAccountBindActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than parent, which is the
    // view bind must search.
    View root = inflater.inflate(R.layout.activity_club_bank_account_bind_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubBankAccountBindActivityBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id holding the ID that failed, skipping the
    // return and reaching the throw below.
    missingId: {
      id = R.id.btnSubmit;
      FancyButtonGreenRound btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbWechatPay;
      CheckBox cbWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (cbWechatPay == null) {
        break missingId;
      }

      id = R.id.etAccout;
      EditText etAccout = ViewBindings.findChildViewById(rootView, id);
      if (etAccout == null) {
        break missingId;
      }

      id = R.id.etBankArea;
      EditText etBankArea = ViewBindings.findChildViewById(rootView, id);
      if (etBankArea == null) {
        break missingId;
      }

      id = R.id.etBankType;
      EditText etBankType = ViewBindings.findChildViewById(rootView, id);
      if (etBankType == null) {
        break missingId;
      }

      id = R.id.etSubbranch;
      EditText etSubbranch = ViewBindings.findChildViewById(rootView, id);
      if (etSubbranch == null) {
        break missingId;
      }

      id = R.id.lyAccount;
      LinearLayout lyAccount = ViewBindings.findChildViewById(rootView, id);
      if (lyAccount == null) {
        break missingId;
      }

      // Looked up separately from lyAccount just above; finding one does not satisfy the other.
      id = R.id.lyAccout;
      LinearLayout lyAccout = ViewBindings.findChildViewById(rootView, id);
      if (lyAccout == null) {
        break missingId;
      }

      id = R.id.lyBankArea;
      LinearLayout lyBankArea = ViewBindings.findChildViewById(rootView, id);
      if (lyBankArea == null) {
        break missingId;
      }

      id = R.id.lySubbranch;
      LinearLayout lySubbranch = ViewBindings.findChildViewById(rootView, id);
      if (lySubbranch == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUserProtocol;
      TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      // Reached only after all twelve lookups found a view; the argument order mirrors the
      // constructor's parameters.
      return new ActivityClubBankAccountBindActivityBinding((ScrollView) rootView, btnSubmit,
          cbWechatPay, etAccout, etBankArea, etBankType, etSubbranch, lyAccount, lyAccout,
          lyBankArea, lySubbranch, tvName, tvUserProtocol);
    }
    // For example, if etBankType is missing, the first four lookups pass and the fifth breaks with
    // id equal to R.id.etBankType. The exception message then ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
