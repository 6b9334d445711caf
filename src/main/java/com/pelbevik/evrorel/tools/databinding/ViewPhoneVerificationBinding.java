/*
 * Gives typed access to a phone number field, an auth code field, their titles, a state label and
 * a countdown button inside the view_phone_verification layout, whose root is a
 * PhoneVerificationView. inflate builds the layout detached, optionally adds it to a parent, then
 * hands the root to bind. bind looks up all six children by id in a fixed order. An absent child
 * aborts the bind with a NullPointerException naming the first missing id, so callers either get
 * every field non-null or no binding at all.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CountDownTimerButton;
import com.pelbevik.evrorel.tools.ui.views.PhoneVerificationView;

public final class ViewPhoneVerificationBinding implements ViewBinding {
  @NonNull
  private final PhoneVerificationView rootView;

  @NonNull
  public final CountDownTimerButton countDownTimerButton;

  @NonNull
  public final EditText edtPhoneCall;

  @NonNull
  public final EditText edtPhoneCallAuthCode;

  @NonNull
  public final TextView tvAuthCodeState;

  @NonNull
  public final TextView tvTitlePhoneCall;

  @NonNull
  public final TextView tvTitlePhoneCallAuthCode;

  private ViewPhoneVerificationBinding(@NonNull PhoneVerificationView rootView,
      @NonNull CountDownTimerButton countDownTimerButton, @NonNull EditText edtPhoneCall,
      @NonNull EditText edtPhoneCallAuthCode, @NonNull TextView tvAuthCodeState,
      @NonNull TextView tvTitlePhoneCall, @NonNull TextView tvTitlePhoneCallAuthCode) {
    this.rootView = rootView;
    this.countDownTimerButton = countDownTimerButton;
    this.edtPhoneCall = edtPhoneCall;
    this.edtPhoneCallAuthCode = edtPhoneCallAuthCode;
    this.tvAuthCodeState = tvAuthCodeState;
    this.tvTitlePhoneCall = tvTitlePhoneCall;
    this.tvTitlePhoneCallAuthCode = tvTitlePhoneCallAuthCode;
  }

  @Override
  @NonNull
  public PhoneVerificationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhoneVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The addView below does the attaching, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_phone_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhoneVerificationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block. Because id is assigned before each
    // search, it names the missing view when control reaches the throw.
    missingId: {
      id = R.id.countDownTimerButton;
      CountDownTimerButton countDownTimerButton = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimerButton == null) {
        break missingId;
      }

      id = R.id.edtPhoneCall;
      EditText edtPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneCall == null) {
        break missingId;
      }

      id = R.id.edtPhoneCallAuthCode;
      EditText edtPhoneCallAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneCallAuthCode == null) {
        break missingId;
      }

      id = R.id.tvAuthCodeState;
      TextView tvAuthCodeState = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCodeState == null) {
        break missingId;
      }

      id = R.id.tvTitlePhoneCall;
      TextView tvTitlePhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePhoneCall == null) {
        break missingId;
      }

      id = R.id.tvTitlePhoneCallAuthCode;
      TextView tvTitlePhoneCallAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePhoneCallAuthCode == null) {
        break missingId;
      }

      // The cast assumes rootView is a PhoneVerificationView. A root of any other type throws
      // ClassCastException here, and only after all six lookups have succeeded.
      return new ViewPhoneVerificationBinding((PhoneVerificationView) rootView,
          countDownTimerButton, edtPhoneCall, edtPhoneCallAuthCode, tvAuthCodeState,
          tvTitlePhoneCall, tvTitlePhoneCallAuthCode);
    }
    // getResourceName turns the int id into its readable package:type/entry name, which makes the
    // message point at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
