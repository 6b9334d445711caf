/*
 * Binds the dialog_guide_map_zoom layout. inflate builds the tree and bind checks its single
 * required child, ivPic. The binding it returns uses the same LinearLayout for both root and
 * vAppNavigation. A missing ivPic raises a NullPointerException naming that id.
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

public final class DialogGuideMapZoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivPic;

  /**
   * The same object as root, so either reference changes the same view.
   */
  @NonNull
  public final LinearLayout vAppNavigation;

  private DialogGuideMapZoomBinding(@NonNull LinearLayout root, @NonNull ImageView ivPic,
      @NonNull LinearLayout vAppNavigation) {
    this.root = root;
    this.ivPic = ivPic;
    this.vAppNavigation = vAppNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogGuideMapZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideMapZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_guide_map_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideMapZoomBinding bind(@NonNull View rootView) {
    // There is only one required child, so the missing-view check is done inline rather than in a
    // labeled block.
    int id = R.id.ivPic;
    ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
    if (ivPic == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root layout doubles as the vAppNavigation view.
    LinearLayout vAppNavigation = (LinearLayout) rootView;

    // Casts rootView once for each LinearLayout argument; a root of another class throws a
    // ClassCastException.
    return new DialogGuideMapZoomBinding((LinearLayout) rootView, ivPic, vAppNavigation);
  }
}
