/*
 * Binds the view_loc_pic_guide layout, whose root is a RelativeLayout, to its two TextView
 * children tvIgnore and tvView. inflate builds the tree and passes it to bind. bind looks up
 * tvIgnore and then tvView and constructs the binding only when both are found. Otherwise it
 * throws a NullPointerException naming the first missing id.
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

public final class ViewLocPicGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvView;

  /**
   * Private, so a binding can only come from bind, whose lookups make every field non-null.
   */
  private ViewLocPicGuideBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvIgnore,
      @NonNull TextView tvView) {
    this.rootView = rootView;
    this.tvIgnore = tvIgnore;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocPicGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocPicGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below. parent is used here for layout params, and
    // it must not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_loc_pic_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocPicGuideBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tvIgnore;
      // findChildViewById returns null when no child with this id is found, and that null leads to
      // the break below.
      TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tvView;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout.
      return new ViewLocPicGuideBinding((RelativeLayout) rootView, tvIgnore, tvView);
    }
    // If both children are missing, only tvIgnore is reported, because the block exits at the
    // first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
