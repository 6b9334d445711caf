/*
 * Binds the views of the view_track_detail_map_top layout to typed, final fields, with a
 * RelativeLayout as the root. inflate creates the tree and passes it to bind, which finds twelve
 * child ids in a fixed order and passes them to the private constructor. A missing child makes
 * bind throw, so every public field of a returned instance holds a view. Most of the children are
 * TextViews, in value and title pairs such as tvTime and tvTimeTitle.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewTrackDetailMapTopBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot and by no other member.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final LinearLayout llTrackDetailPart;

  @NonNull
  public final RelativeLayout rlType;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvAltitudeTitle;

  @NonNull
  public final TextView tvMile;

  @NonNull
  public final TextView tvMileTitle;

  @NonNull
  public final TextView tvSude;

  @NonNull
  public final TextView tvSudeTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Only bind calls this; ten arguments are TextViews in a row, so the order here and at the call
   * in bind must stay matched, because a swapped pair would compile and only show up as text in
   * the wrong view.
   */
  private ViewTrackDetailMapTopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivType,
      @NonNull LinearLayout llTrackDetailPart, @NonNull RelativeLayout rlType,
      @NonNull TextView tvAltitude, @NonNull TextView tvAltitudeTitle, @NonNull TextView tvMile,
      @NonNull TextView tvMileTitle, @NonNull TextView tvSude, @NonNull TextView tvSudeTitle,
      @NonNull TextView tvTime, @NonNull TextView tvTimeTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.llTrackDetailPart = llTrackDetailPart;
    this.rlType = rlType;
    this.tvAltitude = tvAltitude;
    this.tvAltitudeTitle = tvAltitudeTitle;
    this.tvMile = tvMile;
    this.tvMileTitle = tvMileTitle;
    this.tvSude = tvSude;
    this.tvSudeTitle = tvSudeTitle;
    this.tvTime = tvTime;
    this.tvTimeTitle = tvTimeTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrackDetailMapTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrackDetailMapTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so inflate returns the new view and
    // not the parent; the manual addView then attaches it, and this needs a non-null parent.
    View root = inflater.inflate(R.layout.view_track_detail_map_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrackDetailMapTopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by name.
    int id;
    // The id variable is written before each lookup, so on break it names the child that came back
    // null; ivType is checked first and tvType last.
    missingId: {
      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.llTrackDetailPart;
      LinearLayout llTrackDetailPart = ViewBindings.findChildViewById(rootView, id);
      if (llTrackDetailPart == null) {
        break missingId;
      }

      id = R.id.rlType;
      RelativeLayout rlType = ViewBindings.findChildViewById(rootView, id);
      if (rlType == null) {
        break missingId;
      }

      id = R.id.tvAltitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tvAltitudeTitle;
      TextView tvAltitudeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudeTitle == null) {
        break missingId;
      }

      id = R.id.tvMile;
      TextView tvMile = ViewBindings.findChildViewById(rootView, id);
      if (tvMile == null) {
        break missingId;
      }

      id = R.id.tvMileTitle;
      TextView tvMileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMileTitle == null) {
        break missingId;
      }

      id = R.id.tvSude;
      TextView tvSude = ViewBindings.findChildViewById(rootView, id);
      if (tvSude == null) {
        break missingId;
      }

      id = R.id.tvSudeTitle;
      TextView tvSudeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSudeTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeTitle;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // All twelve lookups succeeded by this point; the cast assumes the layout's root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ViewTrackDetailMapTopBinding((RelativeLayout) rootView, ivType, llTrackDetailPart,
          rlType, tvAltitude, tvAltitudeTitle, tvMile, tvMileTitle, tvSude, tvSudeTitle, tvTime,
          tvTimeTitle, tvType);
    }
    // getResourceName converts the int to text such as "package:id/tvSude" for the exception
    // message; an NPE carries the failure, so callers that catch it can read the view name from
    // its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
