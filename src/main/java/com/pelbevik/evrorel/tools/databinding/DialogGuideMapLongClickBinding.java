/*
 * Binds the dialog_guide_map_long_click layout. inflate builds the tree and bind checks the single
 * required child, ivPic. The binding it returns holds the same LinearLayout in both its root and
 * vAppNavigation fields. A missing ivPic raises a NullPointerException naming that id.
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

public final class DialogGuideMapLongClickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivPic;

  /**
   * The same object as root, so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout vAppNavigation;

  private DialogGuideMapLongClickBinding(@NonNull LinearLayout root, @NonNull ImageView ivPic,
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
  public static DialogGuideMapLongClickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideMapLongClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view stays the layout root that bind casts; parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_guide_map_long_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideMapLongClickBinding bind(@NonNull View rootView) {
    // With only one required child there is no labeled block, and the failure path is written
    // inline.
    int id = R.id.ivPic;
    ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
    if (ivPic == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root layout doubles as the vAppNavigation view.
    LinearLayout vAppNavigation = (LinearLayout) rootView;

    // Both LinearLayout arguments are the same cast rootView, which throws a ClassCastException if
    // the root is another class.
    return new DialogGuideMapLongClickBinding((LinearLayout) rootView, ivPic, vAppNavigation);
  }
}
