/*
 * Wraps R.layout.dialog_loc_pic_guide1 in a holder that exposes an image view and the root
 * LinearLayout. inflate builds the tree and always finishes through bind. bind requires an ivPic
 * child and reuses the root as vAppNavigation, so vAppNavigation and getRoot() refer to one
 * object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogLocPicGuide1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout vAppNavigation;

  private DialogLocPicGuide1Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivPic,
      @NonNull LinearLayout vAppNavigation) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.vAppNavigation = vAppNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocPicGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocPicGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so the root's layout params are computed from it. The returned
    // view is the guide root, and it is attached manually, so attachToParent = true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_loc_pic_guide1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocPicGuide1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivPic is the only searched child; if it is absent, id records R.id.ivPic for the error
      // below.
      ImageView ivPic = ViewBindings.findChildViewById(rootView, R.id.ivPic);
      if (ivPic == null) {
        id = R.id.ivPic;
        break missingId;
      }

      // No lookup: the root serves as vAppNavigation. The cast fails if the layout root is not a
      // LinearLayout.
      LinearLayout vAppNavigation = (LinearLayout) rootView;

      return new DialogLocPicGuide1Binding((LinearLayout) rootView, ivPic, vAppNavigation);
    }
    // The message names the missing view by its resource name, resolved from the id kept at the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
