/*
 * Inflates view_dynamic_upload_status and exposes its TextView tvDynamicUploadStatus under a
 * RelativeLayout root. Both inflate overloads end in bind, so the status view is checked before
 * any binding exists.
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

public final class ViewDynamicUploadStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDynamicUploadStatus;

  /**
   * Private; its only caller is bind, once the lookup has succeeded.
   */
  private ViewDynamicUploadStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDynamicUploadStatus) {
    this.rootView = rootView;
    this.tvDynamicUploadStatus = tvDynamicUploadStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicUploadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so nothing is attached and no parent supplies
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDynamicUploadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, while parent still supplies layout params. addView
    // below attaches only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_dynamic_upload_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicUploadStatusBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      id = R.id.tvDynamicUploadStatus;
      // Searched among rootView's descendants. If it is absent, control leaves the block with id
      // still holding this id.
      TextView tvDynamicUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicUploadStatus == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the root is not a RelativeLayout.
      return new ViewDynamicUploadStatusBinding((RelativeLayout) rootView, tvDynamicUploadStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
