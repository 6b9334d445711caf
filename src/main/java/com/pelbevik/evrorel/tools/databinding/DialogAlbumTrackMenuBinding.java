/*
 * Binds the dialog_album_track_menu layout: a LinearLayout root with a delete text and an
 * edit-mark text. inflate creates the root and passes it to bind, which looks up both ids in turn
 * and builds the holder only if neither is missing.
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

public final class DialogAlbumTrackMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEditMark;

  /**
   * Private; bind calls it only after both TextViews are found.
   */
  private DialogAlbumTrackMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDelete,
      @NonNull TextView tvEditMark) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvEditMark = tvEditMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlbumTrackMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlbumTrackMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root; a requested attach is done
    // with addView and fails if parent is null.
    View root = inflater.inflate(R.layout.dialog_album_track_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlbumTrackMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEditMark;
      TextView tvEditMark = ViewBindings.findChildViewById(rootView, id);
      if (tvEditMark == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException when bind is given a root of another
      // type, even if both children were found.
      return new DialogAlbumTrackMenuBinding((LinearLayout) rootView, tvDelete, tvEditMark);
    }
    // Only the first missing id is reported: a missing tvDelete ends the block before tvEditMark
    // is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
