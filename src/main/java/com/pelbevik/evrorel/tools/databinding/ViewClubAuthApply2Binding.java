/*
 * Holds typed references to the views of the view_club_auth_apply2 layout, whose root is a
 * ScrollView containing three text inputs, six LinearLayout rows and six TextViews. Both inflate
 * overloads end in bind, which looks up every required child by id. It either returns a filled
 * binding or throws a NullPointerException naming the first id it could not find. Callers reach
 * the widgets through the public final fields and the scrolling container through getRoot. The
 * private constructor sets the fields once, and nothing reassigns them.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewClubAuthApply2Binding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which narrows the
   * return type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText edtBusinessCertificateCode;

  @NonNull
  public final EditText edtBusinessLicenseCode;

  @NonNull
  public final EditText edtCompanyName;

  @NonNull
  public final LinearLayout llBusinessLicenseCodeExpiry;

  @NonNull
  public final LinearLayout llInsuranceExpiry;

  @NonNull
  public final LinearLayout llOtherSupplementFile;

  @NonNull
  public final LinearLayout llUploadBusinessLicensePic;

  @NonNull
  public final LinearLayout llUploadInsuranceLicensePic;

  @NonNull
  public final LinearLayout llUploadTravelLicensePic;

  @NonNull
  public final TextView tvBusinessLicenseCodeExpiry;

  @NonNull
  public final TextView tvHaveFiles;

  @NonNull
  public final TextView tvInsuranceExpiry;

  @NonNull
  public final TextView tvUploadBusinessLicensePic;

  @NonNull
  public final TextView tvUploadInsuranceLicensePic;

  @NonNull
  public final TextView tvUploadTravelLicensePic;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so each field is non-null
   * for the life of the binding.
   */
  private ViewClubAuthApply2Binding(@NonNull ScrollView rootView,
      @NonNull EditText edtBusinessCertificateCode, @NonNull EditText edtBusinessLicenseCode,
      @NonNull EditText edtCompanyName, @NonNull LinearLayout llBusinessLicenseCodeExpiry,
      @NonNull LinearLayout llInsuranceExpiry, @NonNull LinearLayout llOtherSupplementFile,
      @NonNull LinearLayout llUploadBusinessLicensePic,
      @NonNull LinearLayout llUploadInsuranceLicensePic,
      @NonNull LinearLayout llUploadTravelLicensePic,
      @NonNull TextView tvBusinessLicenseCodeExpiry, @NonNull TextView tvHaveFiles,
      @NonNull TextView tvInsuranceExpiry, @NonNull TextView tvUploadBusinessLicensePic,
      @NonNull TextView tvUploadInsuranceLicensePic, @NonNull TextView tvUploadTravelLicensePic) {
    this.rootView = rootView;
    this.edtBusinessCertificateCode = edtBusinessCertificateCode;
    this.edtBusinessLicenseCode = edtBusinessLicenseCode;
    this.edtCompanyName = edtCompanyName;
    this.llBusinessLicenseCodeExpiry = llBusinessLicenseCodeExpiry;
    this.llInsuranceExpiry = llInsuranceExpiry;
    this.llOtherSupplementFile = llOtherSupplementFile;
    this.llUploadBusinessLicensePic = llUploadBusinessLicensePic;
    this.llUploadInsuranceLicensePic = llUploadInsuranceLicensePic;
    this.llUploadTravelLicensePic = llUploadTravelLicensePic;
    this.tvBusinessLicenseCodeExpiry = tvBusinessLicenseCodeExpiry;
    this.tvHaveFiles = tvHaveFiles;
    this.tvInsuranceExpiry = tvInsuranceExpiry;
    this.tvUploadBusinessLicensePic = tvUploadBusinessLicensePic;
    this.tvUploadInsuranceLicensePic = tvUploadInsuranceLicensePic;
    this.tvUploadTravelLicensePic = tvUploadTravelLicensePic;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static ViewClubAuthApply2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClubAuthApply2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToParent to false lets LayoutInflater build layout
    // parameters from the parent's type without adding the view yet; the explicit addView below
    // then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_club_auth_apply2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the layout's own root rather than on the parent, so the lookups search only the
    // inflated tree.
    return bind(root);
  }

  /**
   * Expects rootView to be the ScrollView root of this layout; any other view type fails at the
   * cast when the binding is built.
   */
  @NonNull
  public static ViewClubAuthApply2Binding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a check breaks out of the labeled block it still
    // holds the id that was missing.
    int id;
    // Each lookup that returns null breaks out of this block, skipping the constructor call and
    // falling through to the error path. The checks run in declaration order, so if both
    // edtCompanyName and tvHaveFiles are absent, only edtCompanyName is reported.
    missingId: {
      id = R.id.edtBusinessCertificateCode;
      EditText edtBusinessCertificateCode = ViewBindings.findChildViewById(rootView, id);
      if (edtBusinessCertificateCode == null) {
        break missingId;
      }

      id = R.id.edtBusinessLicenseCode;
      EditText edtBusinessLicenseCode = ViewBindings.findChildViewById(rootView, id);
      if (edtBusinessLicenseCode == null) {
        break missingId;
      }

      id = R.id.edtCompanyName;
      EditText edtCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (edtCompanyName == null) {
        break missingId;
      }

      id = R.id.llBusinessLicenseCodeExpiry;
      LinearLayout llBusinessLicenseCodeExpiry = ViewBindings.findChildViewById(rootView, id);
      if (llBusinessLicenseCodeExpiry == null) {
        break missingId;
      }

      id = R.id.llInsuranceExpiry;
      LinearLayout llInsuranceExpiry = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceExpiry == null) {
        break missingId;
      }

      id = R.id.llOtherSupplementFile;
      LinearLayout llOtherSupplementFile = ViewBindings.findChildViewById(rootView, id);
      if (llOtherSupplementFile == null) {
        break missingId;
      }

      id = R.id.llUploadBusinessLicensePic;
      LinearLayout llUploadBusinessLicensePic = ViewBindings.findChildViewById(rootView, id);
      if (llUploadBusinessLicensePic == null) {
        break missingId;
      }

      id = R.id.llUploadInsuranceLicensePic;
      LinearLayout llUploadInsuranceLicensePic = ViewBindings.findChildViewById(rootView, id);
      if (llUploadInsuranceLicensePic == null) {
        break missingId;
      }

      id = R.id.llUploadTravelLicensePic;
      LinearLayout llUploadTravelLicensePic = ViewBindings.findChildViewById(rootView, id);
      if (llUploadTravelLicensePic == null) {
        break missingId;
      }

      id = R.id.tvBusinessLicenseCodeExpiry;
      TextView tvBusinessLicenseCodeExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessLicenseCodeExpiry == null) {
        break missingId;
      }

      id = R.id.tvHaveFiles;
      TextView tvHaveFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveFiles == null) {
        break missingId;
      }

      id = R.id.tvInsuranceExpiry;
      TextView tvInsuranceExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceExpiry == null) {
        break missingId;
      }

      id = R.id.tvUploadBusinessLicensePic;
      TextView tvUploadBusinessLicensePic = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadBusinessLicensePic == null) {
        break missingId;
      }

      id = R.id.tvUploadInsuranceLicensePic;
      TextView tvUploadInsuranceLicensePic = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadInsuranceLicensePic == null) {
        break missingId;
      }

      id = R.id.tvUploadTravelLicensePic;
      TextView tvUploadTravelLicensePic = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTravelLicensePic == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view; the cast relies on the layout's
      // root being a ScrollView.
      return new ViewClubAuthApply2Binding((ScrollView) rootView, edtBusinessCertificateCode,
          edtBusinessLicenseCode, edtCompanyName, llBusinessLicenseCodeExpiry, llInsuranceExpiry,
          llOtherSupplementFile, llUploadBusinessLicensePic, llUploadInsuranceLicensePic,
          llUploadTravelLicensePic, tvBusinessLicenseCodeExpiry, tvHaveFiles, tvInsuranceExpiry,
          tvUploadBusinessLicensePic, tvUploadInsuranceLicensePic, tvUploadTravelLicensePic);
    }
    // Turns the numeric id left by the failed check into its resource name, so the exception
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception makes a layout mismatch fail at bind time rather than later, when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
