/*
 * Binds the dialog_share_qr_code_tile_source layout under a RelativeLayout root: bind collects
 * seven required children, including the ImageView ivQRCode, the two Buttons btnSaveQRCode and
 * btnShareQRCode, and btnCancel, which is typed as an ImageView rather than a Button. inflate
 * builds the tree and hands it to bind; any absent child stops construction with a
 * NullPointerException naming its ID.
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

public final class DialogShareQrCodeTileSourceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final Button btnSaveQRCode;

  @NonNull
  public final Button btnShareQRCode;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final LinearLayout lyContent;

  /**
   * rlShareData and lyContent are separate containers inside the root; each is required, so a
   * layout variant lacking either cannot be bound.
   */
  @NonNull
  public final RelativeLayout rlShareData;

  @NonNull
  public final TextView tvName;

  private DialogShareQrCodeTileSourceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCancel, @NonNull Button btnSaveQRCode, @NonNull Button btnShareQRCode,
      @NonNull ImageView ivQRCode, @NonNull LinearLayout lyContent,
      @NonNull RelativeLayout rlShareData, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSaveQRCode = btnSaveQRCode;
    this.btnShareQRCode = btnShareQRCode;
    this.ivQRCode = ivQRCode;
    this.lyContent = lyContent;
    this.rlShareData = rlShareData;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareQrCodeTileSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareQrCodeTileSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_qr_code_tile_source, parent, false);
    // Adding after inflation, rather than letting the inflater attach, keeps the view passed to
    // bind equal to the layout's own root instead of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareQrCodeTileSourceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookup order is btnCancel first and tvName last; with several views absent, the earliest in
    // that order is the one reported.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches below rootView by ID and returns null when nothing matches,
      // which is what triggers the break.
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

      id = R.id.lyContent;
      LinearLayout lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.rlShareData;
      RelativeLayout rlShareData = ViewBindings.findChildViewById(rootView, id);
      if (rlShareData == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast to RelativeLayout succeeds only if the layout's top element is a RelativeLayout;
      // otherwise bind throws ClassCastException after all lookups passed.
      return new DialogShareQrCodeTileSourceBinding((RelativeLayout) rootView, btnCancel,
          btnSaveQRCode, btnShareQRCode, ivQRCode, lyContent, rlShareData, tvName);
    }
    // getResourceName can itself throw Resources.NotFoundException if the ID has no name in the
    // app resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
