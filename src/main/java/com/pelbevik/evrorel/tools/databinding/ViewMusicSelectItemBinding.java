/*
 * Binds the view_music_select_item layout, a LinearLayout root with a select image and a name
 * text. Inflating leads into bind, which either returns both children or throws for the first
 * absent one.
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

public final class ViewMusicSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMusicSelect;

  @NonNull
  public final TextView tvMusicName;

  private ViewMusicSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMusicSelect, @NonNull TextView tvMusicName) {
    this.rootView = rootView;
    this.ivMusicSelect = ivMusicSelect;
    this.tvMusicName = tvMusicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMusicSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller owns placing getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMusicSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the item's root; the parent is only used for layout
    // params. attachToParent true needs a non-null parent, otherwise addView throws.
    View root = inflater.inflate(R.layout.view_music_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMusicSelectItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.ivMusicSelect;
      ImageView ivMusicSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicSelect == null) {
        break missingId;
      }

      id = R.id.tvMusicName;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      // Casting the root ties this binding to a LinearLayout root; another root type throws
      // ClassCastException.
      return new ViewMusicSelectItemBinding((LinearLayout) rootView, ivMusicSelect, tvMusicName);
    }
    // If ivMusicSelect is missing, id is still R.id.ivMusicSelect and tvMusicName is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
