/*
 * Binds the view_attach_file_of_interest_point layout to fields for two image views, a caption
 * text view and a sync-status text view. inflate adds the layout's views into a required parent
 * and binds that parent, so getRoot returns the parent rather than a layout view. bind looks up
 * ivFull, ivMid, tvMidText and tvSyncStatus in that order. It throws a NullPointerException with
 * the resource name of the first one that is absent, so every field of a returned binding is
 * non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewAttachFileOfInterestPointBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final ImageView ivMid;

  @NonNull
  public final TextView tvMidText;

  @NonNull
  public final TextView tvSyncStatus;

  private ViewAttachFileOfInterestPointBinding(@NonNull View rootView, @NonNull ImageView ivFull,
      @NonNull ImageView ivMid, @NonNull TextView tvMidText, @NonNull TextView tvSyncStatus) {
    this.rootView = rootView;
    this.ivFull = ivFull;
    this.ivMid = ivMid;
    this.tvMidText = tvMidText;
    this.tvSyncStatus = tvSyncStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAttachFileOfInterestPointBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflation, with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the inflated views to it, which is why the next line binds
    // parent and not a fresh root.
    inflater.inflate(R.layout.view_attach_file_of_interest_point, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAttachFileOfInterestPointBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivFull;
      ImageView ivFull = ViewBindings.findChildViewById(rootView, id);
      if (ivFull == null) {
        break missingId;
      }

      id = R.id.ivMid;
      ImageView ivMid = ViewBindings.findChildViewById(rootView, id);
      if (ivMid == null) {
        break missingId;
      }

      id = R.id.tvMidText;
      TextView tvMidText = ViewBindings.findChildViewById(rootView, id);
      if (tvMidText == null) {
        break missingId;
      }

      id = R.id.tvSyncStatus;
      TextView tvSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncStatus == null) {
        break missingId;
      }

      return new ViewAttachFileOfInterestPointBinding(rootView, ivFull, ivMid, tvMidText,
          tvSyncStatus);
    }
    // Only a break reaches here; id is the last id assigned. Example: with ivFull, ivMid and
    // tvMidText present but tvSyncStatus missing, the message names the tvSyncStatus resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
