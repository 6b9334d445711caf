/*
 * Binds R.layout.activity_outing_sign_up_info, a RelativeLayout root with two ShapeButtons and a
 * RecyclerView. Either inflate overload builds the tree and hands it to bind, which finds the
 * three children by id in the order btnAddSignUp, btnConfirm, rvSignUpInfoList. A binding is
 * returned only when all three exist; otherwise a NullPointerException names the first missing
 * one.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ActivityOutingSignUpInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ShapeButton btnAddSignUp;

  @NonNull
  public final ShapeButton btnConfirm;

  @NonNull
  public final RecyclerView rvSignUpInfoList;

  private ActivityOutingSignUpInfoBinding(@NonNull RelativeLayout root,
      @NonNull ShapeButton btnAddSignUp, @NonNull ShapeButton btnConfirm,
      @NonNull RecyclerView rvSignUpInfoList) {
    this.root = root;
    this.btnAddSignUp = btnAddSignUp;
    this.btnConfirm = btnConfirm;
    this.rvSignUpInfoList = rvSignUpInfoList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOutingSignUpInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutingSignUpInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call yields the layout's own root. When attachToParent is true
    // that root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_outing_sign_up_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutingSignUpInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so the failure path can name the view.
    missingId: {
      id = R.id.btnAddSignUp;
      ShapeButton btnAddSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSignUp == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      ShapeButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rvSignUpInfoList;
      RecyclerView rvSignUpInfoList = ViewBindings.findChildViewById(rootView, id);
      if (rvSignUpInfoList == null) {
        break missingId;
      }

      return new ActivityOutingSignUpInfoBinding((RelativeLayout) rootView, btnAddSignUp, btnConfirm,
          rvSignUpInfoList);
    }
    // Example: if btnAddSignUp is found but btnConfirm is not, id equals R.id.btnConfirm and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
