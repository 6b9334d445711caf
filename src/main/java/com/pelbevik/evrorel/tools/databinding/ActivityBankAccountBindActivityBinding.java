/*
 * Binds the activity_bank_account_bind_activity layout to typed references for its sixteen child
 * views and its FrameLayout root. inflate creates the tree from the layout and hands the root to
 * bind. bind checks the views one by one and builds the binding only when none is missing. A
 * missing view ends binding with a NullPointerException that names the first absent id. A root
 * that is not a FrameLayout fails at the cast.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ActivityBankAccountBindActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout, which matches the cast made in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field refers to the view found under the root by the layout id of the same name,
   * and is final once the constructor has run.
   */
  @NonNull
  public final FancyButtonGreenRound btnNext;

  @NonNull
  public final FancyButtonGreenRound btnSubmit;

  @NonNull
  public final CheckBox cbWechatPay;

  @NonNull
  public final EditText etAccout;

  @NonNull
  public final EditText etSubbranch;

  @NonNull
  public final LinearLayout ly1;

  @NonNull
  public final LinearLayout ly2;

  @NonNull
  public final LinearLayout lyAccount;

  @NonNull
  public final LinearLayout lyBankArea;

  @NonNull
  public final LinearLayout lyBankType;

  @NonNull
  public final LinearLayout lyName;

  @NonNull
  public final LinearLayout lySubbranch;

  @NonNull
  public final TextView tvBankArea;

  @NonNull
  public final TextView tvBankType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUserProtocol;

  /**
   * Reached only from bind, after each of the sixteen views has been found.
   */
  private ActivityBankAccountBindActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FancyButtonGreenRound btnNext, @NonNull FancyButtonGreenRound btnSubmit,
      @NonNull CheckBox cbWechatPay, @NonNull EditText etAccout, @NonNull EditText etSubbranch,
      @NonNull LinearLayout ly1, @NonNull LinearLayout ly2, @NonNull LinearLayout lyAccount,
      @NonNull LinearLayout lyBankArea, @NonNull LinearLayout lyBankType, @NonNull LinearLayout lyName,
      @NonNull LinearLayout lySubbranch, @NonNull TextView tvBankArea, @NonNull TextView tvBankType,
      @NonNull TextView tvName, @NonNull TextView tvUserProtocol) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSubmit = btnSubmit;
    this.cbWechatPay = cbWechatPay;
    this.etAccout = etAccout;
    this.etSubbranch = etSubbranch;
    this.ly1 = ly1;
    this.ly2 = ly2;
    this.lyAccount = lyAccount;
    this.lyBankArea = lyBankArea;
    this.lyBankType = lyBankType;
    this.lyName = lyName;
    this.lySubbranch = lySubbranch;
    this.tvBankArea = tvBankArea;
    this.tvBankType = tvBankType;
    this.tvName = tvName;
    this.tvUserProtocol = tvUserProtocol;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankAccountBindActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankAccountBindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching is done by hand below, so inflate
    // returns the new view and not the parent.
    View root = inflater.inflate(R.layout.activity_bank_account_bind_activity, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // If bind throws here, the view stays attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBankAccountBindActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Leaving this labeled block by break is the only way to reach the throw that follows it.
    missingId: {
      id = R.id.btnNext;
      // Lookups run in field order. For example, if btnSubmit and tvName are both missing, the
      // message names btnSubmit because its check comes first.
      FancyButtonGreenRound btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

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
      // The local name etAccout matches the layout id R.id.etAccout exactly; renaming it in the
      // layout changes both this id and the public field.
      EditText etAccout = ViewBindings.findChildViewById(rootView, id);
      if (etAccout == null) {
        break missingId;
      }

      id = R.id.etSubbranch;
      EditText etSubbranch = ViewBindings.findChildViewById(rootView, id);
      if (etSubbranch == null) {
        break missingId;
      }

      id = R.id.ly1;
      LinearLayout ly1 = ViewBindings.findChildViewById(rootView, id);
      if (ly1 == null) {
        break missingId;
      }

      id = R.id.ly2;
      LinearLayout ly2 = ViewBindings.findChildViewById(rootView, id);
      if (ly2 == null) {
        break missingId;
      }

      id = R.id.lyAccount;
      LinearLayout lyAccount = ViewBindings.findChildViewById(rootView, id);
      if (lyAccount == null) {
        break missingId;
      }

      id = R.id.lyBankArea;
      LinearLayout lyBankArea = ViewBindings.findChildViewById(rootView, id);
      if (lyBankArea == null) {
        break missingId;
      }

      id = R.id.lyBankType;
      LinearLayout lyBankType = ViewBindings.findChildViewById(rootView, id);
      if (lyBankType == null) {
        break missingId;
      }

      id = R.id.lyName;
      LinearLayout lyName = ViewBindings.findChildViewById(rootView, id);
      if (lyName == null) {
        break missingId;
      }

      id = R.id.lySubbranch;
      LinearLayout lySubbranch = ViewBindings.findChildViewById(rootView, id);
      if (lySubbranch == null) {
        break missingId;
      }

      id = R.id.tvBankArea;
      TextView tvBankArea = ViewBindings.findChildViewById(rootView, id);
      if (tvBankArea == null) {
        break missingId;
      }

      id = R.id.tvBankType;
      TextView tvBankType = ViewBindings.findChildViewById(rootView, id);
      if (tvBankType == null) {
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

      // The cast throws ClassCastException when the layout root is not a FrameLayout. It is
      // attempted only once all lookups have returned views.
      return new ActivityBankAccountBindActivityBinding((FrameLayout) rootView, btnNext, btnSubmit,
          cbWechatPay, etAccout, etSubbranch, ly1, ly2, lyAccount, lyBankArea, lyBankType, lyName,
          lySubbranch, tvBankArea, tvBankType, tvName, tvUserProtocol);
    }
    // id still holds the value set just before the failed lookup, so the resource name identifies
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
