/*
 * Gives typed access to the views of the edit-or-add text screen layout. A caller either inflates
 * the layout through one of the inflate methods or wraps an already inflated root with bind. Both
 * paths end in bind, which looks up each required child by ID and then hands every view to the
 * private constructor. The resulting object keeps final references, so each view is resolved once
 * and then read directly through the public fields. If a looked-up child is absent, bind throws
 * instead of returning a partly filled binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CommonHisPointNameCreateView;

public final class ActivityEditOrAddTextHisPointBinding implements ViewBinding {
  /**
   * The inflated layout root; rlDatas refers to this same object, because bind assigns it from the
   * root rather than looking it up.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAccomplish;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etName;

  @NonNull
  public final CommonHisPointNameCreateView lyCommonHisPointName;

  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final TextView tvDescNum;

  @NonNull
  public final TextView tvNameNum;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  private ActivityEditOrAddTextHisPointBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAccomplish, @NonNull TextView btnCancel, @NonNull EditText etDesc,
      @NonNull EditText etName, @NonNull CommonHisPointNameCreateView lyCommonHisPointName,
      @NonNull RelativeLayout rlDatas, @NonNull TextView tvDescNum, @NonNull TextView tvNameNum,
      @NonNull View vLine, @NonNull View vLine1) {
    this.rootView = rootView;
    this.btnAccomplish = btnAccomplish;
    this.btnCancel = btnCancel;
    this.etDesc = etDesc;
    this.etName = etName;
    this.lyCommonHisPointName = lyCommonHisPointName;
    this.rlDatas = rlDatas;
    this.tvDescNum = tvDescNum;
    this.tvNameNum = tvNameNum;
    this.vLine = vLine;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditOrAddTextHisPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is not added to any
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditOrAddTextHisPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards lets parent supply layout
    // params while bind still receives the layout's own root. A true flag with a null parent
    // reaches parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_or_add_text_his_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditOrAddTextHisPointBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first view that was not found, in the order listed here.
    missingId: {
      id = R.id.btnAccomplish;
      TextView btnAccomplish = ViewBindings.findChildViewById(rootView, id);
      if (btnAccomplish == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.etDesc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.lyCommonHisPointName;
      CommonHisPointNameCreateView lyCommonHisPointName = ViewBindings.findChildViewById(rootView, id);
      if (lyCommonHisPointName == null) {
        break missingId;
      }

      // The root itself serves as rlDatas, so there is no lookup or null check; a root that is not
      // a RelativeLayout throws ClassCastException here.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.tvDescNum;
      TextView tvDescNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDescNum == null) {
        break missingId;
      }

      id = R.id.tvNameNum;
      TextView tvNameNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNameNum == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      return new ActivityEditOrAddTextHisPointBinding((RelativeLayout) rootView, btnAccomplish,
          btnCancel, etDesc, etName, lyCommonHisPointName, rlDatas, tvDescNum, tvNameNum, vLine,
          vLine1);
    }
    // getResourceName turns the numeric ID into its resource name for the message. For example, if
    // btnAccomplish and btnCancel exist but etDesc does not, id still holds R.id.etDesc and the
    // message ends with that view's name, whatever later views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
