/*
 * Holds typed references to the views of layout_track_item_view2, whose root must be a
 * RelativeLayout. inflate creates the layout, adds it to a parent when asked and hands the root to
 * bind. bind finds eight required children by id, reuses the root itself as rlTrackItemView, and
 * throws if any child is missing. getRoot and rlTrackItemView therefore return the same object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

/**
 * A view binding for a layout file
 */
public final class LayoutTrackItemView2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTrackCount;

  @NonNull
  public final AutoLoadImageView ivItemPic;

  @NonNull
  public final RelativeLayout rlTrackContainer;

  /**
   * Same instance as rootView; it is taken from the cast root rather than looked up by id.
   */
  @NonNull
  public final RelativeLayout rlTrackItemView;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvTrackCount;

  @NonNull
  public final TextView tvTrackEmpty;

  @NonNull
  public final TextView tvType1;

  @NonNull
  public final TextView tvType2;

  @NonNull
  public final TextView tvType3;

  private LayoutTrackItemView2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flTrackCount, @NonNull AutoLoadImageView ivItemPic,
      @NonNull RelativeLayout rlTrackContainer, @NonNull RelativeLayout rlTrackItemView,
      @NonNull TextView tvItemName, @NonNull TextView tvTrackCount, @NonNull TextView tvTrackEmpty,
      @NonNull TextView tvType1, @NonNull TextView tvType2, @NonNull TextView tvType3) {
    this.rootView = rootView;
    this.flTrackCount = flTrackCount;
    this.ivItemPic = ivItemPic;
    this.rlTrackContainer = rlTrackContainer;
    this.rlTrackItemView = rlTrackItemView;
    this.tvItemName = tvItemName;
    this.tvTrackCount = tvTrackCount;
    this.tvTrackEmpty = tvTrackEmpty;
    this.tvType1 = tvType1;
    this.tvType2 = tvType2;
    this.tvType3 = tvType3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout attributes are not resolved against a container and the
   * root stays detached.
   */
  @NonNull
  public static LayoutTrackItemView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrackItemView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent, while attaching is left to the flag below.
    View root = inflater.inflate(R.layout.layout_track_item_view2, parent, false);
    // parent must be non-null when this flag is true, since addView is called on it directly; the
    // root is added before binding, so the returned views are already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrackItemView2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first missing view. The id variable then still
    // holds that view's id, which the code after the block turns into a resource name for the
    // exception message.
    missingId: {
      id = R.id.flTrackCount;
      FrameLayout flTrackCount = ViewBindings.findChildViewById(rootView, id);
      if (flTrackCount == null) {
        break missingId;
      }

      id = R.id.ivItemPic;
      AutoLoadImageView ivItemPic = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPic == null) {
        break missingId;
      }

      id = R.id.rlTrackContainer;
      RelativeLayout rlTrackContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTrackContainer == null) {
        break missingId;
      }

      // This cast runs before the later lookups, so a root that is not a RelativeLayout fails with
      // ClassCastException even when tvItemName and the other text views are present.
      RelativeLayout rlTrackItemView = (RelativeLayout) rootView;

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvTrackCount;
      TextView tvTrackCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackCount == null) {
        break missingId;
      }

      id = R.id.tvTrackEmpty;
      TextView tvTrackEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackEmpty == null) {
        break missingId;
      }

      id = R.id.tvType1;
      TextView tvType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvType1 == null) {
        break missingId;
      }

      id = R.id.tvType2;
      TextView tvType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvType2 == null) {
        break missingId;
      }

      id = R.id.tvType3;
      TextView tvType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvType3 == null) {
        break missingId;
      }

      // The root is cast again here and passed twice: once as rootView and once through
      // rlTrackItemView.
      return new LayoutTrackItemView2Binding((RelativeLayout) rootView, flTrackCount, ivItemPic,
          rlTrackContainer, rlTrackItemView, tvItemName, tvTrackCount, tvTrackEmpty, tvType1,
          tvType2, tvType3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
