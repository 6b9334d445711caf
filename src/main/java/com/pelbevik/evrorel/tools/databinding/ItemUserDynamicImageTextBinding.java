/*
 * Binds a LinearLayout row whose only looked-up child is the text view tvDynamicUploadStatus.
 * inflate produces the view and optionally attaches it, and bind checks that the child exists
 * before wrapping both root and child in the binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemUserDynamicImageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvDynamicUploadStatus;

  private ItemUserDynamicImageTextBinding(@NonNull LinearLayout root,
      @NonNull TextView tvDynamicUploadStatus) {
    this.root = root;
    this.tvDynamicUploadStatus = tvDynamicUploadStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserDynamicImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDynamicImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by an explicit addView rather than by the inflater, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_dynamic_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDynamicImageTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // With one lookup the block has one failure exit: a null result breaks to the error, which
    // then names the resource for tvDynamicUploadStatus.
    missingId: {
      id = R.id.tvDynamicUploadStatus;
      TextView tvDynamicUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicUploadStatus == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new ItemUserDynamicImageTextBinding((LinearLayout) rootView, tvDynamicUploadStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
