/*
 * Binds listitem_import_track_item, a layout with a RelativeLayout root, to typed fields. inflate
 * builds the layout and calls bind. bind resolves ivArrow (a CheckBox), ly1, tvName, tvSize and
 * tvType by ID and uses the root itself as lyClick; it throws a NullPointerException naming the
 * first ID that is not found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ListitemImportTrackItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as CheckBox, so the view with this ID in the layout must be a CheckBox or a subclass
   * of it; otherwise the typed lookup fails with ClassCastException.
   */
  @NonNull
  public final CheckBox ivArrow;

  @NonNull
  public final RelativeLayout ly1;

  /**
   * Same object that getRoot returns, not a child view.
   */
  @NonNull
  public final RelativeLayout lyClick;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvType;

  private ListitemImportTrackItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox ivArrow, @NonNull RelativeLayout ly1, @NonNull RelativeLayout lyClick,
      @NonNull TextView tvName, @NonNull TextView tvSize, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ly1 = ly1;
    this.lyClick = lyClick;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemImportTrackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemImportTrackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only contributes layout params; the addView
    // below attaches the view on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_import_track_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemImportTrackItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivArrow;
      CheckBox ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ly1;
      RelativeLayout ly1 = ViewBindings.findChildViewById(rootView, id);
      if (ly1 == null) {
        break missingId;
      }

      // Taken from the root between the ly1 and tvName lookups; if the root is not a
      // RelativeLayout, this cast throws ClassCastException before tvName is searched.
      RelativeLayout lyClick = (RelativeLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all five lookups have found their views.
      return new ListitemImportTrackItemBinding((RelativeLayout) rootView, ivArrow, ly1, lyClick,
          tvName, tvSize, tvType);
    }
    // For example, if tvSize is missing, tvName has already been found, id holds R.id.tvSize, and
    // the thrown message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
