/*
 * Binds a LinearLayout row holding an AutoLoadImageView, an ImageView and two TextViews: inflate
 * builds the tree from R.layout.view_service_location_pictures, and bind looks up the four
 * children by ID and stores them in final fields. A binding is built only when every lookup
 * succeeds; otherwise bind throws and names the first missing ID.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewServiceLocationPicturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an AutoLoadImageView in the layout, because bind's typed assignment throws
   * ClassCastException for any other class with this ID.
   */
  @NonNull
  public final AutoLoadImageView ivPicutre;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final TextView tvShowInMap;

  @NonNull
  public final TextView tvText;

  private ViewServiceLocationPicturesBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadImageView ivPicutre, @NonNull ImageView ivPlayBtn,
      @NonNull TextView tvShowInMap, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivPicutre = ivPicutre;
    this.ivPlayBtn = ivPlayBtn;
    this.tvShowInMap = tvShowInMap;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewServiceLocationPicturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewServiceLocationPicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so parent only lends layout params; attachToParent true
    // requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.view_service_location_pictures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewServiceLocationPicturesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on the first null, the break leaves id holding the
    // missing view for the exception message.
    missingId: {
      id = R.id.ivPicutre;
      AutoLoadImageView ivPicutre = ViewBindings.findChildViewById(rootView, id);
      if (ivPicutre == null) {
        break missingId;
      }

      id = R.id.ivPlayBtn;
      ImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.tvShowInMap;
      TextView tvShowInMap = ViewBindings.findChildViewById(rootView, id);
      if (tvShowInMap == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ViewServiceLocationPicturesBinding((LinearLayout) rootView, ivPicutre, ivPlayBtn,
          tvShowInMap, tvText);
    }
    // getResourceName gives the full resource name of the missing ID, which is appended to the
    // message of the NullPointerException thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
