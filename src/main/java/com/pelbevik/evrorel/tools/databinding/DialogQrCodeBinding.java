/*
 * Binds the fourteen child views of the dialog_qr_code layout to typed fields of a
 * RelativeLayout-rooted object. The views are a mix of Buttons, ImageViews, TextViews,
 * LinearLayouts, a RelativeLayout and a CircleAvatarImageView. Both the personal_part and
 * team_part containers must be present for bind to succeed. inflate produces the tree and
 * delegates to bind, which checks the ids one at a time in field order. bind then either returns a
 * fully populated instance or throws, naming the first id it did not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class DialogQrCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Typed as ImageView, so it offers no Button API; the lookup below must find an ImageView or a
   * subclass.
   */
  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final Button btnSaveQRCode;

  @NonNull
  public final Button btnShareQRCode;

  @NonNull
  public final ImageView ivQRCode;

  /**
   * The lookup fails with ClassCastException if the view found at this id is not a
   * CircleAvatarImageView.
   */
  @NonNull
  public final CircleAvatarImageView ivTeamIcon;

  @NonNull
  public final ImageView ivUserSex;

  @NonNull
  public final LinearLayout lyContent;

  @NonNull
  public final LinearLayout personalPart;

  @NonNull
  public final RelativeLayout rlTeamInfo;

  @NonNull
  public final LinearLayout teamPart;

  @NonNull
  public final TextView tvTeamCaptain;

  @NonNull
  public final TextView tvTeamId;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvUserNickName;

  /**
   * Private; reached only from bind, after all fourteen lookups have returned non-null views.
   */
  private DialogQrCodeBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView btnCancel,
      @NonNull Button btnSaveQRCode, @NonNull Button btnShareQRCode, @NonNull ImageView ivQRCode,
      @NonNull CircleAvatarImageView ivTeamIcon, @NonNull ImageView ivUserSex,
      @NonNull LinearLayout lyContent, @NonNull LinearLayout personalPart,
      @NonNull RelativeLayout rlTeamInfo, @NonNull LinearLayout teamPart,
      @NonNull TextView tvTeamCaptain, @NonNull TextView tvTeamId, @NonNull TextView tvTeamName,
      @NonNull TextView tvUserNickName) {
    this.rootLayout = rootLayout;
    this.btnCancel = btnCancel;
    this.btnSaveQRCode = btnSaveQRCode;
    this.btnShareQRCode = btnShareQRCode;
    this.ivQRCode = ivQRCode;
    this.ivTeamIcon = ivTeamIcon;
    this.ivUserSex = ivUserSex;
    this.lyContent = lyContent;
    this.personalPart = personalPart;
    this.rlTeamInfo = rlTeamInfo;
    this.teamPart = teamPart;
    this.tvTeamCaptain = tvTeamCaptain;
    this.tvTeamId = tvTeamId;
    this.tvTeamName = tvTeamName;
    this.tvUserNickName = tvUserNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_qr_code, parent, false);
    // A true attachToParent requires a non-null parent; the root is added only after inflation, so
    // bind always receives the inflated root and not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // If btnSaveQRCode is missing, btnCancel is found and discarded, id holds R.id.btnSaveQRCode,
    // and the remaining twelve ids are never looked up.
    missingId: {
      id = R.id.btnCancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSaveQRCode;
      Button btnSaveQRCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveQRCode == null) {
        break missingId;
      }

      id = R.id.btnShareQRCode;
      Button btnShareQRCode = ViewBindings.findChildViewById(rootView, id);
      if (btnShareQRCode == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.ivTeamIcon;
      CircleAvatarImageView ivTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_sex;
      // The id here is the underscored iv_user_sex, unlike the camel-case field; a rename in the
      // layout must be matched here. personal_part and team_part follow the same pattern.
      ImageView ivUserSex = ViewBindings.findChildViewById(rootView, id);
      if (ivUserSex == null) {
        break missingId;
      }

      id = R.id.lyContent;
      LinearLayout lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.personal_part;
      LinearLayout personalPart = ViewBindings.findChildViewById(rootView, id);
      if (personalPart == null) {
        break missingId;
      }

      id = R.id.rlTeamInfo;
      RelativeLayout rlTeamInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlTeamInfo == null) {
        break missingId;
      }

      id = R.id.team_part;
      LinearLayout teamPart = ViewBindings.findChildViewById(rootView, id);
      if (teamPart == null) {
        break missingId;
      }

      id = R.id.tvTeamCaptain;
      TextView tvTeamCaptain = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamCaptain == null) {
        break missingId;
      }

      id = R.id.tvTeamId;
      TextView tvTeamId = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamId == null) {
        break missingId;
      }

      id = R.id.tvTeamName;
      TextView tvTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamName == null) {
        break missingId;
      }

      id = R.id.tvUserNickName;
      TextView tvUserNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The argument order mirrors the constructor, and the
      // compiler cannot catch swaps between arguments of the same type, such as the TextViews,
      // LinearLayouts or ImageViews.
      return new DialogQrCodeBinding((RelativeLayout) rootView, btnCancel, btnSaveQRCode,
          btnShareQRCode, ivQRCode, ivTeamIcon, ivUserSex, lyContent, personalPart, rlTeamInfo,
          teamPart, tvTeamCaptain, tvTeamId, tvTeamName, tvUserNickName);
    }
    // getResourceName turns the failing id into its package:type/entry form, so the message names
    // the view's layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
