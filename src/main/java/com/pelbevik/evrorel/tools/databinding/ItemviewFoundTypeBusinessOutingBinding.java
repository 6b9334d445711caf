/*
 * Binds the business outing item layout, a LinearLayout root holding a gallery view and a tab
 * title view. inflate builds the layout detached, attaches it when asked, and hands it to bind.
 * bind looks up the gallery first and the title second, and throws with the resource name of the
 * first one it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView;
import com.pelbevik.evrorel.tools.ui.views.horizontal.FoundBusiOutingGalleryView;

public final class ItemviewFoundTypeBusinessOutingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FoundBusiOutingGalleryView fbogv;

  @NonNull
  public final TabTitleView ttvTitle;

  private ItemviewFoundTypeBusinessOutingBinding(@NonNull LinearLayout rootView,
      @NonNull FoundBusiOutingGalleryView fbogv, @NonNull TabTitleView ttvTitle) {
    this.rootView = rootView;
    this.fbogv = fbogv;
    this.ttvTitle = ttvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFoundTypeBusinessOutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewFoundTypeBusinessOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView below attaches the item when attachToParent is
    // true, and fails with a NullPointerException if parent is null then.
    View root = inflater.inflate(R.layout.itemview_found_type_business_outing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewFoundTypeBusinessOutingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    missingId: {
      id = R.id.fbogv;
      FoundBusiOutingGalleryView fbogv = ViewBindings.findChildViewById(rootView, id);
      if (fbogv == null) {
        break missingId;
      }

      // Reached only when the gallery was found, so a message naming ttvTitle means the gallery
      // lookup succeeded.
      id = R.id.ttvTitle;
      TabTitleView ttvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttvTitle == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; any other type throws ClassCastException even after
      // both children were found.
      return new ItemviewFoundTypeBusinessOutingBinding((LinearLayout) rootView, fbogv, ttvTitle);
    }
    // id holds whichever of the two lookups failed, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
