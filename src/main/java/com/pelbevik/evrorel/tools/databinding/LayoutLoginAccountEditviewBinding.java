/*
 * Binds the layout_login_account_editview layout, whose RelativeLayout root holds an EditText, an
 * ImageButton and a TextView. inflate builds the tree, optionally attaches it, and calls bind.
 * bind looks up etPhoneNum, ibClear and tvCountryCode in that order and returns a binding only
 * when all three exist. Otherwise it throws a NullPointerException with the resource name of the
 * first one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class LayoutLoginAccountEditviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final ImageButton ibClear;

  @NonNull
  public final TextView tvCountryCode;

  private LayoutLoginAccountEditviewBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etPhoneNum, @NonNull ImageButton ibClear,
      @NonNull TextView tvCountryCode) {
    this.rootView = rootView;
    this.etPhoneNum = etPhoneNum;
    this.ibClear = ibClear;
    this.tvCountryCode = tvCountryCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginAccountEditviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated without a parent, so the root's layout_ attributes are not applied and
    // nothing attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginAccountEditviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that bind receives the inflated root. When
    // attachToParent is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_login_account_editview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginAccountEditviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw after this block; a complete set returns from inside it.
    missingId: {
      id = R.id.etPhoneNum;
      EditText etPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.ibClear;
      ImageButton ibClear = ViewBindings.findChildViewById(rootView, id);
      if (ibClear == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutLoginAccountEditviewBinding((RelativeLayout) rootView, etPhoneNum, ibClear,
          tvCountryCode);
    }
    // If etPhoneNum is found but ibClear is not, id is R.id.ibClear here, and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
