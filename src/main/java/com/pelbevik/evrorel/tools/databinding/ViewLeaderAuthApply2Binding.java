/*
 * Wraps an inflated view_leader_auth_apply2 layout and exposes its two EditText inputs, its text
 * views and a nested phone verification binding as typed fields. Both inflate overloads end in
 * bind. bind looks up each child by id and stops at the first one that is absent, throwing a
 * NullPointerException that names it. When every child is found, bind builds the binding through
 * the private constructor, so an instance only exists with all fields non-null and a
 * ConstraintLayout root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewLeaderAuthApply2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtIdCardNum;

  @NonNull
  public final EditText edtRealName;

  @NonNull
  public final ViewPhoneVerificationBinding pvv;

  @NonNull
  public final TextView tvShowTips;

  @NonNull
  public final TextView tvTitleIdCardNum;

  @NonNull
  public final TextView tvTitleRealName;

  @NonNull
  public final TextView tvTitleUploadCertPic;

  @NonNull
  public final TextView tvUploadCertPic;

  private ViewLeaderAuthApply2Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtIdCardNum, @NonNull EditText edtRealName,
      @NonNull ViewPhoneVerificationBinding pvv, @NonNull TextView tvShowTips,
      @NonNull TextView tvTitleIdCardNum, @NonNull TextView tvTitleRealName,
      @NonNull TextView tvTitleUploadCertPic, @NonNull TextView tvUploadCertPic) {
    this.rootView = rootView;
    this.edtIdCardNum = edtIdCardNum;
    this.edtRealName = edtRealName;
    this.pvv = pvv;
    this.tvShowTips = tvShowTips;
    this.tvTitleIdCardNum = tvTitleIdCardNum;
    this.tvTitleRealName = tvTitleRealName;
    this.tvTitleUploadCertPic = tvTitleUploadCertPic;
    this.tvUploadCertPic = tvUploadCertPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLeaderAuthApply2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLeaderAuthApply2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it, but the
    // inflater never attaches the view; the addView below does that, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_leader_auth_apply2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLeaderAuthApply2Binding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor call to the error path. id always
    // holds the last attempted id, so the error names the first missing view in lookup order.
    missingId: {
      id = R.id.edtIdCardNum;
      EditText edtIdCardNum = ViewBindings.findChildViewById(rootView, id);
      if (edtIdCardNum == null) {
        break missingId;
      }

      id = R.id.edtRealName;
      EditText edtRealName = ViewBindings.findChildViewById(rootView, id);
      if (edtRealName == null) {
        break missingId;
      }

      id = R.id.pvv;
      View pvv = ViewBindings.findChildViewById(rootView, id);
      if (pvv == null) {
        break missingId;
      }
      // The nested binding is built from the container view found above, so that container's own
      // children are checked by ViewPhoneVerificationBinding.bind rather than here.
      ViewPhoneVerificationBinding binding_pvv = ViewPhoneVerificationBinding.bind(pvv);

      id = R.id.tvShowTips;
      TextView tvShowTips = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTips == null) {
        break missingId;
      }

      id = R.id.tvTitleIdCardNum;
      TextView tvTitleIdCardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleIdCardNum == null) {
        break missingId;
      }

      id = R.id.tvTitleRealName;
      TextView tvTitleRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRealName == null) {
        break missingId;
      }

      id = R.id.tvTitleUploadCertPic;
      TextView tvTitleUploadCertPic = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUploadCertPic == null) {
        break missingId;
      }

      id = R.id.tvUploadCertPic;
      TextView tvUploadCertPic = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadCertPic == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type fails here
      // with ClassCastException rather than with the missing-view message.
      return new ViewLeaderAuthApply2Binding((ConstraintLayout) rootView, edtIdCardNum,
          edtRealName, binding_pvv, tvShowTips, tvTitleIdCardNum, tvTitleRealName,
          tvTitleUploadCertPic, tvUploadCertPic);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so a missing
    // edtRealName is reported by its full resource name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
