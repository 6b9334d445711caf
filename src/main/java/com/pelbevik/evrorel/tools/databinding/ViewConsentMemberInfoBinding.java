/*
 * Collects typed references to the consent member info layout: a LinearLayout root, two
 * FancyButton buttons, a RelativeLayout, a RecyclerView and a TextView. Creation always goes
 * through bind, either directly or via the inflate overloads, and bind checks each required child
 * in turn before building the binding. The root view doubles as the llContainer field, so the
 * binding exposes the same LinearLayout through both getRoot and llContainer.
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

public final class ViewConsentMemberInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FancyButton btnCullingMembers;

  @NonNull
  public final FancyButton btnSetRoles;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvBaseInfo;

  private ViewConsentMemberInfoBinding(@NonNull LinearLayout root,
      @NonNull FancyButton btnCullingMembers, @NonNull FancyButton btnSetRoles,
      @NonNull LinearLayout llContainer, @NonNull RelativeLayout rlButton,
      @NonNull RecyclerView rvOptions, @NonNull TextView tvBaseInfo) {
    this.root = root;
    this.btnCullingMembers = btnCullingMembers;
    this.btnSetRoles = btnSetRoles;
    this.llContainer = llContainer;
    this.rlButton = rlButton;
    this.rvOptions = rvOptions;
    this.tvBaseInfo = tvBaseInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewConsentMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller is responsible for adding getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConsentMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets it provide layout parameters for the root. The
    // root is attached below only on request, and only a non-null parent can accept it.
    View root = inflater.inflate(R.layout.view_consent_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConsentMemberInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCullingMembers;
      FancyButton btnCullingMembers = ViewBindings.findChildViewById(rootView, id);
      if (btnCullingMembers == null) {
        break missingId;
      }

      id = R.id.btnSetRoles;
      FancyButton btnSetRoles = ViewBindings.findChildViewById(rootView, id);
      if (btnSetRoles == null) {
        break missingId;
      }

      // llContainer is the root itself, so it is taken by casting rootView instead of by a child
      // lookup, and no missing-id check applies to it. A root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups run.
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

      return new ViewConsentMemberInfoBinding((LinearLayout) rootView, btnCullingMembers,
          btnSetRoles, llContainer, rlButton, rvOptions, tvBaseInfo);
    }
    // Only the five looked-up children can reach this point, since llContainer never sets id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
