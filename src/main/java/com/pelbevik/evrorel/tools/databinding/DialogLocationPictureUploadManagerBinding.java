/*
 * Binds R.layout.dialog_location_picture_upload_manager, a RelativeLayout with state, delete and
 * cancel texts and a divider view, to final fields. inflate builds the tree and always hands it to
 * bind. bind reuses the root as rlContainer, then searches for the four children in order. It
 * builds the holder only if each is present and otherwise throws naming the first missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogLocationPictureUploadManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvState;

  /**
   * Typed as a plain View, so any view type with this ID in the layout binds successfully.
   */
  @NonNull
  public final View vline;

  private DialogLocationPictureUploadManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContainer, @NonNull TextView tvCancel, @NonNull TextView tvDelete,
      @NonNull TextView tvState, @NonNull View vline) {
    this.rootView = rootView;
    this.rlContainer = rlContainer;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvState = tvState;
    this.vline = vline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationPictureUploadManagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationPictureUploadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; the upload-manager root is returned
    // and attached explicitly, so attachToParent = true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_location_picture_upload_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationPictureUploadManagerBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a break happens it holds the ID of the view just
    // searched for.
    int id;
    missingId: {
      // No lookup: the root itself is the container. This cast runs first, so a root that is not a
      // RelativeLayout fails before any child is searched.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.vline;
      View vline = ViewBindings.findChildViewById(rootView, id);
      if (vline == null) {
        break missingId;
      }

      // Reached only after tvCancel, tvDelete, tvState and vline are all found. For example, a
      // layout missing only tvState stops at that check, and the message names tvState.
      return new DialogLocationPictureUploadManagerBinding((RelativeLayout) rootView, rlContainer,
          tvCancel, tvDelete, tvState, vline);
    }
    // getResourceName gives the readable name of the recorded ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
