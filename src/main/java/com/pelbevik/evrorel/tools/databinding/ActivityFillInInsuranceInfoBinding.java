/*
 * Binds the activity_fill_in_insurance_info layout, whose root is a LinearLayout, to seventeen
 * typed child views: six EditTexts, four LinearLayouts, one CheckBox and six TextViews. Both
 * inflate overloads funnel into bind once the tree exists. bind looks the children up in the same
 * order as the constructor's parameters and either returns a complete binding or throws, never a
 * partial one. The binding keeps no other state, and getRoot exposes the root so the caller can
 * show or attach it.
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

public final class ActivityFillInInsuranceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final EditText etEmergencyContactName;

  @NonNull
  public final EditText etEmergencyContactPhone;

  @NonNull
  public final EditText etInsuranceNum;

  @NonNull
  public final EditText etInsuranceType;

  @NonNull
  public final EditText etOutingMessage;

  @NonNull
  public final EditText etParticipantName;

  @NonNull
  public final LinearLayout llFillInBtn;

  @NonNull
  public final LinearLayout llFillInData;

  @NonNull
  public final LinearLayout llFillInDataTipBtn;

  @NonNull
  public final LinearLayout lyContactWay;

  @NonNull
  public final CheckBox swbReadStatement;

  @NonNull
  public final TextView tvAlreadySubmitInfo;

  @NonNull
  public final TextView tvBindingPhone;

  @NonNull
  public final TextView tvExistingInsurance;

  @NonNull
  public final TextView tvFillInData;

  @NonNull
  public final TextView tvFillInData1;

  @NonNull
  public final TextView tvParticipantPhone;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityFillInInsuranceInfoBinding(@NonNull LinearLayout rootLayout,
      @NonNull EditText etEmergencyContactName, @NonNull EditText etEmergencyContactPhone,
      @NonNull EditText etInsuranceNum, @NonNull EditText etInsuranceType,
      @NonNull EditText etOutingMessage, @NonNull EditText etParticipantName,
      @NonNull LinearLayout llFillInBtn, @NonNull LinearLayout llFillInData,
      @NonNull LinearLayout llFillInDataTipBtn, @NonNull LinearLayout lyContactWay,
      @NonNull CheckBox swbReadStatement, @NonNull TextView tvAlreadySubmitInfo,
      @NonNull TextView tvBindingPhone, @NonNull TextView tvExistingInsurance,
      @NonNull TextView tvFillInData, @NonNull TextView tvFillInData1,
      @NonNull TextView tvParticipantPhone) {
    this.rootLayout = rootLayout;
    this.etEmergencyContactName = etEmergencyContactName;
    this.etEmergencyContactPhone = etEmergencyContactPhone;
    this.etInsuranceNum = etInsuranceNum;
    this.etInsuranceType = etInsuranceType;
    this.etOutingMessage = etOutingMessage;
    this.etParticipantName = etParticipantName;
    this.llFillInBtn = llFillInBtn;
    this.llFillInData = llFillInData;
    this.llFillInDataTipBtn = llFillInDataTipBtn;
    this.lyContactWay = lyContactWay;
    this.swbReadStatement = swbReadStatement;
    this.tvAlreadySubmitInfo = tvAlreadySubmitInfo;
    this.tvBindingPhone = tvBindingPhone;
    this.tvExistingInsurance = tvExistingInsurance;
    this.tvFillInData = tvFillInData;
    this.tvFillInData1 = tvFillInData1;
    this.tvParticipantPhone = tvParticipantPhone;
  }

  /**
   * Returns the same object that was passed to bind as rootView, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFillInInsuranceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the attach branch below is skipped and the null
    // parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFillInInsuranceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its type shape the root's layout parameters. Passing false keeps the
    // returned view as the layout root, which bind needs in order to search beneath it and cast
    // it.
    View root = inflater.inflate(R.layout.activity_fill_in_insurance_info, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent. With attachToParent true and parent null, this line
      // fails with a NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFillInInsuranceInfoBinding bind(@NonNull View rootView) {
    int id;
    // Seventeen lookups follow, one per field. The first null breaks out, so later IDs go
    // unchecked and only one missing view is reported per call, even if several are absent.
    missingId: {
      id = R.id.etEmergencyContactName;
      EditText etEmergencyContactName = ViewBindings.findChildViewById(rootView, id);
      if (etEmergencyContactName == null) {
        break missingId;
      }

      id = R.id.etEmergencyContactPhone;
      EditText etEmergencyContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (etEmergencyContactPhone == null) {
        break missingId;
      }

      id = R.id.etInsuranceNum;
      EditText etInsuranceNum = ViewBindings.findChildViewById(rootView, id);
      if (etInsuranceNum == null) {
        break missingId;
      }

      id = R.id.etInsuranceType;
      EditText etInsuranceType = ViewBindings.findChildViewById(rootView, id);
      if (etInsuranceType == null) {
        break missingId;
      }

      id = R.id.etOutingMessage;
      EditText etOutingMessage = ViewBindings.findChildViewById(rootView, id);
      if (etOutingMessage == null) {
        break missingId;
      }

      id = R.id.etParticipantName;
      EditText etParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (etParticipantName == null) {
        break missingId;
      }

      // The lookups now move to container views. They are checked exactly like the inputs, so an
      // absent container fails the whole bind.
      id = R.id.llFillInBtn;
      LinearLayout llFillInBtn = ViewBindings.findChildViewById(rootView, id);
      if (llFillInBtn == null) {
        break missingId;
      }

      id = R.id.llFillInData;
      LinearLayout llFillInData = ViewBindings.findChildViewById(rootView, id);
      if (llFillInData == null) {
        break missingId;
      }

      id = R.id.llFillInDataTipBtn;
      LinearLayout llFillInDataTipBtn = ViewBindings.findChildViewById(rootView, id);
      if (llFillInDataTipBtn == null) {
        break missingId;
      }

      id = R.id.lyContactWay;
      LinearLayout lyContactWay = ViewBindings.findChildViewById(rootView, id);
      if (lyContactWay == null) {
        break missingId;
      }

      id = R.id.swbReadStatement;
      CheckBox swbReadStatement = ViewBindings.findChildViewById(rootView, id);
      if (swbReadStatement == null) {
        break missingId;
      }

      // For the text views, bind only confirms that each exists; it neither reads nor sets their
      // text.
      id = R.id.tvAlreadySubmitInfo;
      TextView tvAlreadySubmitInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadySubmitInfo == null) {
        break missingId;
      }

      id = R.id.tvBindingPhone;
      TextView tvBindingPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvBindingPhone == null) {
        break missingId;
      }

      id = R.id.tvExistingInsurance;
      TextView tvExistingInsurance = ViewBindings.findChildViewById(rootView, id);
      if (tvExistingInsurance == null) {
        break missingId;
      }

      id = R.id.tvFillInData;
      TextView tvFillInData = ViewBindings.findChildViewById(rootView, id);
      if (tvFillInData == null) {
        break missingId;
      }

      id = R.id.tvFillInData1;
      TextView tvFillInData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFillInData1 == null) {
        break missingId;
      }

      // After this last check every local is non-null, so the constructor call below receives all
      // seventeen views.
      id = R.id.tvParticipantPhone;
      TextView tvParticipantPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantPhone == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several neighbours share a
      // type (six EditTexts in a row), so a swap would still compile but wire fields to the wrong
      // views.
      return new ActivityFillInInsuranceInfoBinding((LinearLayout) rootView, etEmergencyContactName,
          etEmergencyContactPhone, etInsuranceNum, etInsuranceType, etOutingMessage,
          etParticipantName, llFillInBtn, llFillInData, llFillInDataTipBtn, lyContactWay,
          swbReadStatement, tvAlreadySubmitInfo, tvBindingPhone, tvExistingInsurance, tvFillInData,
          tvFillInData1, tvParticipantPhone);
    }
    // Reached only via break, with id holding the first ID whose lookup returned null. For
    // example, if the first three views were found, id is R.id.etInsuranceType, and its resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
