/*
 * Inflates or wraps the itemview_supplement_files layout and gives typed access to its
 * RelativeLayout root, the ibDelete ImageButton and the imageview AutoLoadImageView. Both inflate
 * overloads create the tree detached and then call bind, so bind is the one place where children
 * are looked up and the root is cast. bind checks the children in a fixed order and throws a
 * NullPointerException naming the first missing id, so a binding is only ever built with every
 * field non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewSupplementFilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageButton ibDelete;

  @NonNull
  public final AutoLoadImageView imageview;

  private ItemviewSupplementFilesBinding(@NonNull RelativeLayout root,
      @NonNull ImageButton ibDelete, @NonNull AutoLoadImageView imageview) {
    this.root = root;
    this.ibDelete = ibDelete;
    this.imageview = imageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewSupplementFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root comes back unattached and its XML layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSupplementFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below; parent is still
    // passed so layout params are generated for it. A true attachToParent therefore needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.itemview_supplement_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSupplementFilesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ibDelete;
      ImageButton ibDelete = ViewBindings.findChildViewById(rootView, id);
      if (ibDelete == null) {
        break missingId;
      }

      id = R.id.imageview;
      AutoLoadImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemviewSupplementFilesBinding((RelativeLayout) rootView, ibDelete, imageview);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
