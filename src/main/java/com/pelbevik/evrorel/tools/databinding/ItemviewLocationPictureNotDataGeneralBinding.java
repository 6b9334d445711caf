/*
 * Binds the itemview_location_picture_not_data_general layout, a LinearLayout root holding one
 * required TextView. bind looks that child up by id and either returns the binding or throws
 * naming the missing id; the inflate overloads feed their inflated view into bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewLocationPictureNotDataGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPromptContent;

  private ItemviewLocationPictureNotDataGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPromptContent) {
    this.rootView = rootView;
    this.tvPromptContent = tvPromptContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewLocationPictureNotDataGeneralBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewLocationPictureNotDataGeneralBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_location_picture_not_data_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewLocationPictureNotDataGeneralBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return to the shared error path, with
    // id still holding the id that was being searched for.
    missingId: {
      id = R.id.tvPromptContent;
      // findChildViewById searches only below the root, so the id set on the root view itself
      // would not satisfy this lookup.
      TextView tvPromptContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptContent == null) {
        break missingId;
      }

      return new ItemviewLocationPictureNotDataGeneralBinding((LinearLayout) rootView,
          tvPromptContent);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
