/*
 * Binds R.layout.dialog_location_picture_more, which has the same three required children as the
 * picture-list dialog: a cancel image, an EvrorelRecyclerView and a count text, under a
 * LinearLayout root. inflate produces the tree and passes it to bind. bind checks each child in
 * order and either returns a complete holder or throws naming the first absent ID.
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

public final class DialogLocationPictureMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final EvrorelRecyclerView rvListView;

  @NonNull
  public final TextView tvLocationPicNum;

  private DialogLocationPictureMoreBinding(@NonNull LinearLayout rootView,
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
  public static DialogLocationPictureMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationPictureMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as this dialog's root
    // while giving it the parent's layout params. The manual addView below needs a non-null parent
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_location_picture_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationPictureMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its own ID into id only on failure, then breaks out to the shared error
    // path. A successful run never reads id.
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

      // Searched last, so a missing ivCancel or rvListView is reported before this view is
      // checked.
      TextView tvLocationPicNum = ViewBindings.findChildViewById(rootView, R.id.tvLocationPicNum);
      if (tvLocationPicNum == null) {
        id = R.id.tvLocationPicNum;
        break missingId;
      }

      // All three children exist at this point; the LinearLayout cast fails with
      // ClassCastException if the layout root has another type.
      return new DialogLocationPictureMoreBinding((LinearLayout) rootView, ivCancel, rvListView,
          tvLocationPicNum);
    }
    // Turns the saved ID into its resource name so the exception says which required view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
