/*
 * Keeps direct references to the views of the add-to-contact layout: a RelativeLayout root, an
 * EditText, a FancyButton, a LinearLayout, a second RelativeLayout and a TextView. Both inflate
 * overloads end in bind, which needs all five children to be present and throws otherwise. On
 * success the final public fields stay fixed for the binding's lifetime.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityBeidouAddToContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtInputPhoneCall;

  @NonNull
  public final FancyButton fbtnAdd;

  @NonNull
  public final LinearLayout llInputPhoneCall;

  @NonNull
  public final RelativeLayout rlPhoneContact;

  @NonNull
  public final TextView tvPhoneContact;

  private ActivityBeidouAddToContactBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtInputPhoneCall, @NonNull FancyButton fbtnAdd,
      @NonNull LinearLayout llInputPhoneCall, @NonNull RelativeLayout rlPhoneContact,
      @NonNull TextView tvPhoneContact) {
    this.rootView = rootView;
    this.edtInputPhoneCall = edtInputPhoneCall;
    this.fbtnAdd = fbtnAdd;
    this.llInputPhoneCall = llInputPhoneCall;
    this.rlPhoneContact = rlPhoneContact;
    this.tvPhoneContact = tvPhoneContact;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeidouAddToContactBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout gets no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeidouAddToContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflated root is returned rather than parent; parent only
    // lends layout parameters.
    View root = inflater.inflate(R.layout.activity_beidou_add_to_contact, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeidouAddToContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Checks run in constructor-parameter order, so when several views are absent, the exception
      // names edt_input_phone_call if it is among them.
      id = R.id.edt_input_phone_call;
      EditText edtInputPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (edtInputPhoneCall == null) {
        break missingId;
      }

      id = R.id.fbtn_add;
      FancyButton fbtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (fbtnAdd == null) {
        break missingId;
      }

      id = R.id.ll_input_phone_call;
      LinearLayout llInputPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (llInputPhoneCall == null) {
        break missingId;
      }

      id = R.id.rl_phone_contact;
      RelativeLayout rlPhoneContact = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneContact == null) {
        break missingId;
      }

      id = R.id.tv_phone_contact;
      TextView tvPhoneContact = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneContact == null) {
        break missingId;
      }

      // rlPhoneContact comes from a lookup, not from this cast, so it is a separate field from
      // rootView even though both are RelativeLayouts.
      return new ActivityBeidouAddToContactBinding((RelativeLayout) rootView, edtInputPhoneCall,
          fbtnAdd, llInputPhoneCall, rlPhoneContact, tvPhoneContact);
    }
    // The message carries the resource name, for example ending in id/fbtn_add when only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
