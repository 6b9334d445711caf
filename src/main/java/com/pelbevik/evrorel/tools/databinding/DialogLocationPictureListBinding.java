/*
 * Binds R.layout.dialog_location_picture_list to a holder with a cancel image, an
 * EvrorelRecyclerView list and a picture-count text, all under a LinearLayout root. inflate builds
 * the tree and always finishes through bind. bind searches for the three children in order and
 * builds the holder once all are found. Otherwise it throws, naming the first one that is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class DialogLocationPictureListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final EvrorelRecyclerView rvListView;

  @NonNull
  public final TextView tvLocationPicNum;

  private DialogLocationPictureListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCancel, @NonNull EvrorelRecyclerView rvListView,
      @NonNull TextView tvLocationPicNum) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.rvListView = rvListView;
    this.tvLocationPicNum = tvLocationPicNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationPictureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationPictureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive the root's layout params; attaching is a separate explicit
    // step and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_location_picture_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationPictureListBinding bind(@NonNull View rootView) {
    int id;
    // Here id is set only inside each failure branch. Java's definite-assignment rule holds
    // because every break follows an assignment, and the success path returns without reading id.
    missingId: {
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, R.id.ivCancel);
      if (ivCancel == null) {
        id = R.id.ivCancel;
        break missingId;
      }

      EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, R.id.rvListView);
      if (rvListView == null) {
        id = R.id.rvListView;
        break missingId;
      }

      TextView tvLocationPicNum = ViewBindings.findChildViewById(rootView, R.id.tvLocationPicNum);
      if (tvLocationPicNum == null) {
        id = R.id.tvLocationPicNum;
        break missingId;
      }

      // Reached only when ivCancel, rvListView and tvLocationPicNum were all found. The cast
      // requires a LinearLayout as the layout root.
      return new DialogLocationPictureListBinding((LinearLayout) rootView, ivCancel, rvListView,
          tvLocationPicNum);
    }
    // The resource name of the missing ID goes into the exception text. If only rvListView is
    // absent, the message names rvListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
