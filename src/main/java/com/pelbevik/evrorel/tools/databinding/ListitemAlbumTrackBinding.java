/*
 * Binds the album track list item to one final field per view. The item is a LinearLayout with a
 * thumbnail, a more icon, seven text views and a plain divider view. inflate creates the layout
 * and passes its root to bind, which runs ten id lookups in a fixed order and stops at the first
 * that returns null. An instance is built only when all ten succeed. Otherwise the failing id is
 * turned into its resource name and thrown in a NullPointerException.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ListitemAlbumTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final AutoLoadImageView ivThumb;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvPraiseNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTrackMark;

  @NonNull
  public final TextView tvTrackName;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View vLine;

  private ListitemAlbumTrackBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMore,
      @NonNull AutoLoadImageView ivThumb, @NonNull TextView tvCreator,
      @NonNull TextView tvDistance, @NonNull TextView tvPraiseNum, @NonNull TextView tvTime,
      @NonNull TextView tvTrackMark, @NonNull TextView tvTrackName, @NonNull TextView tvType,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.ivThumb = ivThumb;
    this.tvCreator = tvCreator;
    this.tvDistance = tvDistance;
    this.tvPraiseNum = tvPraiseNum;
    this.tvTime = tvTime;
    this.tvTrackMark = tvTrackMark;
    this.tvTrackName = tvTrackName;
    this.tvType = tvType;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAlbumTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAlbumTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params that fit parent without
    // being added to it. The addView below does the adding only when asked, and it needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.listitem_album_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAlbumTrackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first and breaks out on null, so control skips the return and reaches
    // the resource-name step with id naming the missing view. For example, if tvTime alone is
    // absent, the five lookups before it pass, the sixth breaks, and the message names tvTime,
    // while tvTrackMark onward are never searched.
    missingId: {
      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      AutoLoadImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvCreator;
      TextView tvCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvCreator == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvPraiseNum;
      TextView tvPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseNum == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTrackMark;
      TextView tvTrackMark = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackMark == null) {
        break missingId;
      }

      id = R.id.tvTrackName;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ListitemAlbumTrackBinding((LinearLayout) rootView, ivMore, ivThumb, tvCreator,
          tvDistance, tvPraiseNum, tvTime, tvTrackMark, tvTrackName, tvType, vLine);
    }
    // getResourceName gives the full package:type/name string for the id, so the message does not
    // show a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
