/*
 * Binds the activity_share_sign_in_photo layout, a FrameLayout root holding an image view that
 * loads its own picture and a title bar, to typed fields. inflate creates the tree and calls bind,
 * which finds both children by id and either returns an instance holding them or throws, naming
 * the first one that is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ActivityShareSignInPhotoBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Must be an AutoLoadImageView in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AutoLoadImageView ivSharePic;

  @NonNull
  public final TitleBar titleBar;

  private ActivityShareSignInPhotoBinding(@NonNull FrameLayout rootView,
      @NonNull AutoLoadImageView ivSharePic, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.ivSharePic = ivSharePic;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareSignInPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareSignInPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the LayoutParams; attaching happens below, and only when attachToParent
    // is true with a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_sign_in_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareSignInPhotoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // Only two checks run. If ivSharePic is missing, id stays R.id.ivSharePic and titleBar is
    // never looked up.
    missingId: {
      id = R.id.ivSharePic;
      AutoLoadImageView ivSharePic = ViewBindings.findChildViewById(rootView, id);
      if (ivSharePic == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new ActivityShareSignInPhotoBinding((FrameLayout) rootView, ivSharePic, titleBar);
    }
    // Builds the error text from the first missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
