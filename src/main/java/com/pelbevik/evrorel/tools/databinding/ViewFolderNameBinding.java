/*
 * Binds a folder name layout: a RelativeLayout root holding an inner RelativeLayout and three
 * TextViews. Either inflate overload creates the root and calls bind, which finds each child by id
 * in a fixed order and builds the binding only when all four exist.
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

public final class ViewFolderNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llFolder;

  @NonNull
  public final TextView tvFolder1;

  @NonNull
  public final TextView tvFolder2;

  @NonNull
  public final TextView tvFolder3;

  private ViewFolderNameBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llFolder, @NonNull TextView tvFolder1, @NonNull TextView tvFolder2,
      @NonNull TextView tvFolder3) {
    this.rootView = rootView;
    this.llFolder = llFolder;
    this.tvFolder1 = tvFolder1;
    this.tvFolder2 = tvFolder2;
    this.tvFolder3 = tvFolder3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFolderNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFolderNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. Attachment happens below only for attachToParent true,
    // which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_folder_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFolderNameBinding bind(@NonNull View rootView) {
    int id;
    // On a miss, the break carries the current id to the shared throw, so a missing tvFolder2 is
    // reported even when tvFolder3 is also absent.
    missingId: {
      id = R.id.llFolder;
      RelativeLayout llFolder = ViewBindings.findChildViewById(rootView, id);
      if (llFolder == null) {
        break missingId;
      }

      id = R.id.tvFolder1;
      TextView tvFolder1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFolder1 == null) {
        break missingId;
      }

      id = R.id.tvFolder2;
      TextView tvFolder2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFolder2 == null) {
        break missingId;
      }

      id = R.id.tvFolder3;
      TextView tvFolder3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFolder3 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ViewFolderNameBinding((RelativeLayout) rootView, llFolder, tvFolder1, tvFolder2,
          tvFolder3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
