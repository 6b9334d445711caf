/*
 * Gives typed access to the offlinemap_child layout through the four views bind finds under its
 * LinearLayout root. Both inflate overloads create the tree and pass its root to bind. bind looks
 * up the children in field order, stops at the first absent one and reports it by resource name,
 * and otherwise returns a binding whose final fields never change afterwards.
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

public final class OfflinemapChildBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, typed to match the LinearLayout cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadProgressStatus;

  @NonNull
  public final ImageView downloadStatusImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameSize;

  private OfflinemapChildBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadProgressStatus, @NonNull ImageView downloadStatusImage,
      @NonNull TextView name, @NonNull TextView nameSize) {
    this.rootView = rootView;
    this.downloadProgressStatus = downloadProgressStatus;
    this.downloadStatusImage = downloadStatusImage;
    this.name = name;
    this.nameSize = nameSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflinemapChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller receives a detached root without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflinemapChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params but is never attached by the
    // inflater itself; the addView below is the only attach step, so the root is added once.
    View root = inflater.inflate(R.layout.offlinemap_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflinemapChildBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Each step stores its id before searching, so when the block is left early id still holds the
    // lookup that failed. For example, a layout lacking name but having download_progress_status
    // and download_status_image breaks out with id equal to R.id.name.
    missingId: {
      id = R.id.download_progress_status;
      TextView downloadProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressStatus == null) {
        break missingId;
      }

      id = R.id.download_status_image;
      ImageView downloadStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatusImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_size;
      TextView nameSize = ViewBindings.findChildViewById(rootView, id);
      if (nameSize == null) {
        break missingId;
      }

      // Construction happens only after all four children were found; a root that is not a
      // LinearLayout fails the cast here.
      return new OfflinemapChildBinding((LinearLayout) rootView, downloadProgressStatus,
          downloadStatusImage, name, nameSize);
    }
    // Reached only after a break, using the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
