/*
 * Binds the view_add_beidou_contact_content layout: a LinearLayout root with an EditText for a
 * nickname and a TextView for a phone number. inflate builds the layout and hands it to bind, and
 * bind can also wrap an existing tree. bind looks up both children in order and throws, naming the
 * id it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewAddBeidouContactContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtInputNickname;

  @NonNull
  public final TextView tvPhoneNum;

  private ViewAddBeidouContactContentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtInputNickname, @NonNull TextView tvPhoneNum) {
    this.rootView = rootView;
    this.edtInputNickname = edtInputNickname;
    this.tvPhoneNum = tvPhoneNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddBeidouContactContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddBeidouContactContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives matching layout params; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_add_beidou_contact_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddBeidouContactContentBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // If edt_input_nickname is missing, the break happens before tv_phone_num is searched, so only
    // the first missing id is reported.
    missingId: {
      id = R.id.edt_input_nickname;
      EditText edtInputNickname = ViewBindings.findChildViewById(rootView, id);
      if (edtInputNickname == null) {
        break missingId;
      }

      id = R.id.tv_phone_num;
      TextView tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new ViewAddBeidouContactContentBinding((LinearLayout) rootView, edtInputNickname,
          tvPhoneNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
