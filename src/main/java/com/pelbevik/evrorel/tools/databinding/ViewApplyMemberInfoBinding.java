/*
 * Binds the view_apply_member_info layout, a LinearLayout root with two FancyButtons, a
 * RelativeLayout, a RecyclerView and a TextView among its descendants. inflate builds the tree and
 * delegates to bind. bind collects the children by ID and returns a holder whose references stay
 * fixed for its lifetime. The root itself is also exposed as llContainer.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewApplyMemberInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnConsent;

  @NonNull
  public final FancyButton btnRefuse;

  /**
   * Same object as getRoot(), taken by cast in bind rather than looked up as a child.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvBaseInfo;

  private ViewApplyMemberInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnConsent, @NonNull FancyButton btnRefuse,
      @NonNull LinearLayout llContainer, @NonNull RelativeLayout rlButton,
      @NonNull RecyclerView rvOptions, @NonNull TextView tvBaseInfo) {
    this.rootView = rootView;
    this.btnConsent = btnConsent;
    this.btnRefuse = btnRefuse;
    this.llContainer = llContainer;
    this.rlButton = rlButton;
    this.rvOptions = rvOptions;
    this.tvBaseInfo = tvBaseInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewApplyMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewApplyMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root only takes the parent's layout params. It is added below
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_apply_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewApplyMemberInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is btnConsent, btnRefuse, rlButton, rvOptions, tvBaseInfo. The first absent one
    // ends the block with id pointing at it.
    missingId: {
      id = R.id.btnConsent;
      FancyButton btnConsent = ViewBindings.findChildViewById(rootView, id);
      if (btnConsent == null) {
        break missingId;
      }

      id = R.id.btnRefuse;
      FancyButton btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root that is not a LinearLayout throws
      // ClassCastException even if later children are missing.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.rlButton;
      RelativeLayout rlButton = ViewBindings.findChildViewById(rootView, id);
      if (rlButton == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tvBaseInfo;
      TextView tvBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseInfo == null) {
        break missingId;
      }

      // This second cast repeats the one above and cannot fail once that one has passed.
      return new ViewApplyMemberInfoBinding((LinearLayout) rootView, btnConsent, btnRefuse,
          llContainer, rlButton, rvOptions, tvBaseInfo);
    }
    // The message appends the resource name of the first missing child, of the form
    // package:id/rvOptions when the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
