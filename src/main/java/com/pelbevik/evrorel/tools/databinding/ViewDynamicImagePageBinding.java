/*
 * Inflates view_dynamic_image_page and exposes its single required child, the AutoLoadImageView
 * ivImage, next to the RelativeLayout root. inflate always goes through bind, which either returns
 * a binding with both references set or throws naming the missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewDynamicImagePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivImage;

  /**
   * Reached only from bind, after ivImage was found.
   */
  private ViewDynamicImagePageBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicImagePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDynamicImagePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching happens below, and with attachToParent
    // true it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_dynamic_image_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicImagePageBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      id = R.id.ivImage;
      // Only views below rootView are searched, so ivImage can never be the root itself.
      AutoLoadImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout root is not a RelativeLayout.
      return new ViewDynamicImagePageBinding((RelativeLayout) rootView, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
