/*
 * Binds the activity_look_number_cloth layout to typed fields: a RelativeLayout root holding two
 * ImageViews and a BigImageViewSupportGif. Both inflate overloads end in bind. bind finds each
 * child by id and casts the root. It then returns a binding whose fields are all non-null, or
 * throws an exception naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.bigimage.BigImageViewSupportGif;

public final class ActivityLookNumberClothBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final BigImageViewSupportGif picView;

  private ActivityLookNumberClothBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnSave, @NonNull ImageView btnShare,
      @NonNull BigImageViewSupportGif picView) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.picView = picView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLookNumberClothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookNumberClothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand keeps root as the inflated layout itself.
    // With true, LayoutInflater would return the parent instead, and bind would then search and
    // cast the wrong view. When attachToParent is true, parent must not be null, or addView is
    // called on null.
    View root = inflater.inflate(R.layout.activity_look_number_cloth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLookNumberClothBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSave;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.picView;
      BigImageViewSupportGif picView = ViewBindings.findChildViewById(rootView, id);
      if (picView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout. Any other root type fails here with
      // ClassCastException, after every child was found and before getRoot could be used.
      return new ActivityLookNumberClothBinding((RelativeLayout) rootView, btnSave, btnShare,
          picView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
