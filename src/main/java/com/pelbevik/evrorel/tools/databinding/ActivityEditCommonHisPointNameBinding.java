/*
 * Gives typed access to the views of one layout. The inflate overloads load the layout and pass
 * the root to bind, which finds five required child views by id in a fixed order. It builds the
 * holder only when every one of them is present. A missing view stops the search at that point and
 * raises a NullPointerException carrying that view's resource name. The root is cast to
 * LinearLayout and returned by getRoot.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.CommonHisPointNameView;

public final class ActivityEditCommonHisPointNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnAddName;

  @NonNull
  public final EditText etName;

  @NonNull
  public final CommonHisPointNameView lyCommonHisPointName;

  @NonNull
  public final TextView tvNameNum;

  /**
   * This field is typed only as View, so any widget class under this id is accepted.
   */
  @NonNull
  public final View vLine;

  private ActivityEditCommonHisPointNameBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnAddName, @NonNull EditText etName,
      @NonNull CommonHisPointNameView lyCommonHisPointName, @NonNull TextView tvNameNum,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.btnAddName = btnAddName;
    this.etName = etName;
    this.lyCommonHisPointName = lyCommonHisPointName;
    this.tvNameNum = tvNameNum;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCommonHisPointNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCommonHisPointNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_common_his_point_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCommonHisPointNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one is
      // reported. For example, btnAddName is checked before etName.
      id = R.id.btnAddName;
      ShapeButton btnAddName = ViewBindings.findChildViewById(rootView, id);
      if (btnAddName == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.lyCommonHisPointName;
      CommonHisPointNameView lyCommonHisPointName = ViewBindings.findChildViewById(rootView, id);
      if (lyCommonHisPointName == null) {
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

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout. It runs
      // only after every child lookup has succeeded.
      return new ActivityEditCommonHisPointNameBinding((LinearLayout) rootView, btnAddName, etName,
          lyCommonHisPointName, tvNameNum, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
