/*
 * Gives typed access to the views of the dialog_guide_authenticationa layout, so callers need no
 * findViewById calls or casts. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up every required child by id and hands them all to the private constructor; it
 * can also be called directly on a tree inflated elsewhere. The binding holds only final
 * references to those views and keeps no other state. If any required child is absent, no binding
 * is made and a NullPointerException names the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogGuideAuthenticationaBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, the method the ViewBinding interface requires.
   * Because it is typed RelativeLayout, bind casts the root and fails with a ClassCastException if
   * the layout's root is another class.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout btnAuthen;

  @NonNull
  public final RelativeLayout btnAuthenClub;

  @NonNull
  public final ConstraintLayout clPrompt;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as a plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View ivGap;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView leaderTitle;

  @NonNull
  public final TextView tvAuthenClub;

  @NonNull
  public final TextView tvAuthenLeader;

  @NonNull
  public final TextView tvClubTips1;

  @NonNull
  public final TextView tvClubTips2;

  @NonNull
  public final TextView tvClubTips3;

  @NonNull
  public final TextView tvClubTips4;

  /**
   * Despite its prefix this field is an ImageView, so text setters are not available on it.
   */
  @NonNull
  public final ImageView tvClubTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTips3;

  @NonNull
  public final TextView tvTips4;

  @NonNull
  public final TextView tvTips5;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBg;

  /**
   * Private, so instances only come from bind, which checks every argument for null before calling
   * it.
   */
  private DialogGuideAuthenticationaBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout btnAuthen, @NonNull RelativeLayout btnAuthenClub,
      @NonNull ConstraintLayout clPrompt, @NonNull ImageView ivBack, @NonNull ImageView ivClose,
      @NonNull View ivGap, @NonNull ImageView ivRole, @NonNull ImageView ivTop,
      @NonNull ImageView leaderTitle, @NonNull TextView tvAuthenClub,
      @NonNull TextView tvAuthenLeader, @NonNull TextView tvClubTips1,
      @NonNull TextView tvClubTips2, @NonNull TextView tvClubTips3, @NonNull TextView tvClubTips4,
      @NonNull ImageView tvClubTitle, @NonNull TextView tvContent, @NonNull TextView tvTips1,
      @NonNull TextView tvTips2, @NonNull TextView tvTips3, @NonNull TextView tvTips4,
      @NonNull TextView tvTips5, @NonNull TextView tvTitle, @NonNull View vBg) {
    this.root = root;
    this.btnAuthen = btnAuthen;
    this.btnAuthenClub = btnAuthenClub;
    this.clPrompt = clPrompt;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivGap = ivGap;
    this.ivRole = ivRole;
    this.ivTop = ivTop;
    this.leaderTitle = leaderTitle;
    this.tvAuthenClub = tvAuthenClub;
    this.tvAuthenLeader = tvAuthenLeader;
    this.tvClubTips1 = tvClubTips1;
    this.tvClubTips2 = tvClubTips2;
    this.tvClubTips3 = tvClubTips3;
    this.tvClubTips4 = tvClubTips4;
    this.tvClubTitle = tvClubTitle;
    this.tvContent = tvContent;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTips3 = tvTips3;
    this.tvTips4 = tvTips4;
    this.tvTips5 = tvTips5;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  /**
   * Returns the same RelativeLayout given to the constructor; every other field is a view found
   * inside this root, so this is the view to hand to a dialog or a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogGuideAuthenticationaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideAuthenticationaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and bind
    // needs that root for its cast; parent is still used to build layout params for the root.
    View root = inflater.inflate(R.layout.dialog_guide_authenticationa, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DialogGuideAuthenticationaBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the lookup that failed.
    // Checks run in the listed order, so if btnAuthen and vBg are both missing, only btnAuthen is
    // reported.
    missingId: {
      id = R.id.btnAuthen;
      // findChildViewById looks for a view with this id below rootView and returns null when none
      // matches.
      RelativeLayout btnAuthen = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthen == null) {
        break missingId;
      }

      id = R.id.btnAuthenClub;
      RelativeLayout btnAuthenClub = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthenClub == null) {
        break missingId;
      }

      id = R.id.clPrompt;
      ConstraintLayout clPrompt = ViewBindings.findChildViewById(rootView, id);
      if (clPrompt == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivGap;
      View ivGap = ViewBindings.findChildViewById(rootView, id);
      if (ivGap == null) {
        break missingId;
      }

      id = R.id.ivRole;
      ImageView ivRole = ViewBindings.findChildViewById(rootView, id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.leaderTitle;
      ImageView leaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (leaderTitle == null) {
        break missingId;
      }

      id = R.id.tvAuthenClub;
      TextView tvAuthenClub = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthenClub == null) {
        break missingId;
      }

      id = R.id.tvAuthenLeader;
      TextView tvAuthenLeader = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthenLeader == null) {
        break missingId;
      }

      id = R.id.tvClubTips1;
      TextView tvClubTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvClubTips1 == null) {
        break missingId;
      }

      id = R.id.tvClubTips2;
      TextView tvClubTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvClubTips2 == null) {
        break missingId;
      }

      id = R.id.tvClubTips3;
      TextView tvClubTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvClubTips3 == null) {
        break missingId;
      }

      id = R.id.tvClubTips4;
      TextView tvClubTips4 = ViewBindings.findChildViewById(rootView, id);
      if (tvClubTips4 == null) {
        break missingId;
      }

      id = R.id.tvClubTitle;
      ImageView tvClubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClubTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tvTips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tvTips3;
      TextView tvTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips3 == null) {
        break missingId;
      }

      id = R.id.tvTips4;
      TextView tvTips4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips4 == null) {
        break missingId;
      }

      id = R.id.tvTips5;
      TextView tvTips5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips5 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Reached only when all lookups succeed, so every constructor argument is non-null here.
      return new DialogGuideAuthenticationaBinding((RelativeLayout) rootView, btnAuthen,
          btnAuthenClub, clPrompt, ivBack, ivClose, ivGap, ivRole, ivTop, leaderTitle, tvAuthenClub,
          tvAuthenLeader, tvClubTips1, tvClubTips2, tvClubTips3, tvClubTips4, tvClubTitle,
          tvContent, tvTips1, tvTips2, tvTips3, tvTips4, tvTips5, tvTitle, vBg);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
