/*
 * Turns the activity_fill_in_apply_info layout into a typed holder of nine child views under a
 * RelativeLayout root. Callers either inflate the layout through one of the two inflate methods or
 * pass an existing tree to bind. Both routes end in bind, which resolves every child by ID in a
 * fixed order and fails on the first one that is absent. The fields are final, so a binding
 * reflects the tree exactly as bind found it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityFillInApplyInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView btnBasicInfo;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox cbSaveToCommon;

  @NonNull
  public final EditText etParticipantName;

  @NonNull
  public final EditText etParticipantPhone;

  @NonNull
  public final LinearLayout lyContactWay;

  @NonNull
  public final RadioGroup rgGatherSites;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final CheckBox swbReadStatement;

  private ActivityFillInApplyInfoBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView btnBasicInfo, @NonNull Button btnNext, @NonNull CheckBox cbSaveToCommon,
      @NonNull EditText etParticipantName, @NonNull EditText etParticipantPhone,
      @NonNull LinearLayout lyContactWay, @NonNull RadioGroup rgGatherSites,
      @NonNull RecyclerView rvOptions, @NonNull CheckBox swbReadStatement) {
    this.rootLayout = rootLayout;
    this.btnBasicInfo = btnBasicInfo;
    this.btnNext = btnNext;
    this.cbSaveToCommon = cbSaveToCommon;
    this.etParticipantName = etParticipantName;
    this.etParticipantPhone = etParticipantPhone;
    this.lyContactWay = lyContactWay;
    this.rgGatherSites = rgGatherSites;
    this.rvOptions = rvOptions;
    this.swbReadStatement = swbReadStatement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFillInApplyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the inflated root takes no layout parameters from a container
    // and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFillInApplyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided by attachToParent below rather than by the inflater. That way bind
    // always receives the layout's own root, not the parent it was added to. If attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_fill_in_apply_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFillInApplyInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit. When every lookup succeeds, control falls through
    // to the constructor; any null jumps past it with id still set to the ID just searched.
    missingId: {
      id = R.id.btnBasicInfo;
      ImageView btnBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnBasicInfo == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cbSaveToCommon;
      CheckBox cbSaveToCommon = ViewBindings.findChildViewById(rootView, id);
      if (cbSaveToCommon == null) {
        break missingId;
      }

      id = R.id.etParticipantName;
      EditText etParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (etParticipantName == null) {
        break missingId;
      }

      id = R.id.etParticipantPhone;
      EditText etParticipantPhone = ViewBindings.findChildViewById(rootView, id);
      if (etParticipantPhone == null) {
        break missingId;
      }

      id = R.id.lyContactWay;
      LinearLayout lyContactWay = ViewBindings.findChildViewById(rootView, id);
      if (lyContactWay == null) {
        break missingId;
      }

      id = R.id.rgGatherSites;
      // findChildViewById infers its return type from the variable it is assigned to. A view of a
      // different class under this ID would therefore fail with a ClassCastException at this
      // assignment rather than return null.
      RadioGroup rgGatherSites = ViewBindings.findChildViewById(rootView, id);
      if (rgGatherSites == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.swbReadStatement;
      CheckBox swbReadStatement = ViewBindings.findChildViewById(rootView, id);
      if (swbReadStatement == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root must itself be a RelativeLayout or
      // this cast throws.
      return new ActivityFillInApplyInfoBinding((RelativeLayout) rootView, btnBasicInfo, btnNext,
          cbSaveToCommon, etParticipantName, etParticipantPhone, lyContactWay, rgGatherSites,
          rvOptions, swbReadStatement);
    }
    // getResourceName turns the numeric ID into a string of the form package:id/name. A missing
    // rvOptions, for example, yields a message ending in id/rvOptions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
