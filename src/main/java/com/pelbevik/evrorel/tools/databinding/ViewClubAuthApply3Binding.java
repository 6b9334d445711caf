/*
 * Binds the view_club_auth_apply3 layout, a ScrollView holding a checkbox, text inputs, title and
 * upload labels, and a nested phone-verification section. The inflate overloads create the view
 * tree and hand its root to bind. bind finds each required child by id and wraps the pvv child in
 * its own binding. It then builds the instance or throws a NullPointerException naming the first
 * missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewClubAuthApply3Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbGuideRule;

  @NonNull
  public final EditText edtIdCardNum;

  @NonNull
  public final EditText edtRealName;

  /**
   * Held as a nested binding rather than a raw View, so callers reach the phone-verification
   * widgets through pvv's own fields.
   */
  @NonNull
  public final ViewPhoneVerificationBinding pvv;

  /**
   * Typed EditText despite its label-style name, so the contact information here is editable text.
   */
  @NonNull
  public final EditText tvContactInfo;

  @NonNull
  public final TextView tvTitleContactInfo;

  @NonNull
  public final TextView tvTitleIdCardNum;

  @NonNull
  public final TextView tvTitleRealName;

  @NonNull
  public final TextView tvTitleUploadCertPic;

  @NonNull
  public final TextView tvUploadCertPic;

  private ViewClubAuthApply3Binding(@NonNull ScrollView rootView, @NonNull CheckBox cbGuideRule,
      @NonNull EditText edtIdCardNum, @NonNull EditText edtRealName,
      @NonNull ViewPhoneVerificationBinding pvv, @NonNull EditText tvContactInfo,
      @NonNull TextView tvTitleContactInfo, @NonNull TextView tvTitleIdCardNum,
      @NonNull TextView tvTitleRealName, @NonNull TextView tvTitleUploadCertPic,
      @NonNull TextView tvUploadCertPic) {
    this.rootView = rootView;
    this.cbGuideRule = cbGuideRule;
    this.edtIdCardNum = edtIdCardNum;
    this.edtRealName = edtRealName;
    this.pvv = pvv;
    this.tvContactInfo = tvContactInfo;
    this.tvTitleContactInfo = tvTitleContactInfo;
    this.tvTitleIdCardNum = tvTitleIdCardNum;
    this.tvTitleRealName = tvTitleRealName;
    this.tvTitleUploadCertPic = tvTitleUploadCertPic;
    this.tvUploadCertPic = tvUploadCertPic;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClubAuthApply3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClubAuthApply3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout parameters, then attaches manually when
    // attachToParent is true; that case requires a non-null parent.
    View root = inflater.inflate(R.layout.view_club_auth_apply3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClubAuthApply3Binding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block with id still set to that view's id,
    // skipping the constructor and reaching the exception below.
    missingId: {
      id = R.id.cbGuideRule;
      CheckBox cbGuideRule = ViewBindings.findChildViewById(rootView, id);
      if (cbGuideRule == null) {
        break missingId;
      }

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
      // Looked up as a plain View because only its presence is checked here; its children are
      // resolved by the nested bind call below.
      View pvv = ViewBindings.findChildViewById(rootView, id);
      if (pvv == null) {
        break missingId;
      }
      // Binding pvv happens before the later lookups, so if that call throws, the ids from
      // tvContactInfo onward are never checked.
      ViewPhoneVerificationBinding binding_pvv = ViewPhoneVerificationBinding.bind(pvv);

      id = R.id.tvContactInfo;
      EditText tvContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvContactInfo == null) {
        break missingId;
      }

      id = R.id.tvTitleContactInfo;
      TextView tvTitleContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContactInfo == null) {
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

      return new ViewClubAuthApply3Binding((ScrollView) rootView, cbGuideRule, edtIdCardNum,
          edtRealName, binding_pvv, tvContactInfo, tvTitleContactInfo, tvTitleIdCardNum,
          tvTitleRealName, tvTitleUploadCertPic, tvUploadCertPic);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
