/*
 * Binds a track search-result layout whose RelativeLayout root holds a CircleAvatarImageView, an
 * AutoLoadImageView, an ImageView, two LinearLayouts and six text views, one of them a
 * SpannableStringTextView. The inflate overloads build the layout and hand its root to bind. bind
 * resolves eleven children by ID in field order and reuses the root itself as rlTrackData. Any
 * absent child stops the lookups and raises a NullPointerException naming that ID, so a returned
 * binding has all twelve public view fields set.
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
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewGlobalSearchTrackDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleAvatarImageView ivPhoto;

  @NonNull
  public final AutoLoadImageView ivTrackCover;

  @NonNull
  public final ImageView ivTrackOfficial;

  @NonNull
  public final LinearLayout llTrackData;

  @NonNull
  public final LinearLayout ly1;

  /**
   * Refers to the same object as rootView, not to a child, so changes made through either field
   * affect one view.
   */
  @NonNull
  public final RelativeLayout rlTrackData;

  @NonNull
  public final TextView tvHisPointNum;

  @NonNull
  public final TextView tvTrackClock;

  @NonNull
  public final TextView tvTrackMileage;

  @NonNull
  public final SpannableStringTextView tvTrackName;

  @NonNull
  public final TextView tvTrackType;

  @NonNull
  public final TextView tvTrackUploader;

  private ViewGlobalSearchTrackDataBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleAvatarImageView ivPhoto, @NonNull AutoLoadImageView ivTrackCover,
      @NonNull ImageView ivTrackOfficial, @NonNull LinearLayout llTrackData,
      @NonNull LinearLayout ly1, @NonNull RelativeLayout rlTrackData, @NonNull TextView tvHisPointNum,
      @NonNull TextView tvTrackClock, @NonNull TextView tvTrackMileage,
      @NonNull SpannableStringTextView tvTrackName, @NonNull TextView tvTrackType,
      @NonNull TextView tvTrackUploader) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivTrackCover = ivTrackCover;
    this.ivTrackOfficial = ivTrackOfficial;
    this.llTrackData = llTrackData;
    this.ly1 = ly1;
    this.rlTrackData = rlTrackData;
    this.tvHisPointNum = tvHisPointNum;
    this.tvTrackClock = tvTrackClock;
    this.tvTrackMileage = tvTrackMileage;
    this.tvTrackName = tvTrackName;
    this.tvTrackType = tvTrackType;
    this.tvTrackUploader = tvTrackUploader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGlobalSearchTrackDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGlobalSearchTrackDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so a parent, if present, only provides layout params; the
    // addView below does the attaching and throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.view_global_search_track_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGlobalSearchTrackDataBinding bind(@NonNull View rootView) {
    // The lookups run in field order, and id always holds the one in progress so the failure path
    // can name it.
    int id;
    missingId: {
      id = R.id.ivPhoto;
      CircleAvatarImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivTrackCover;
      AutoLoadImageView ivTrackCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackCover == null) {
        break missingId;
      }

      id = R.id.ivTrackOfficial;
      ImageView ivTrackOfficial = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackOfficial == null) {
        break missingId;
      }

      id = R.id.llTrackData;
      LinearLayout llTrackData = ViewBindings.findChildViewById(rootView, id);
      if (llTrackData == null) {
        break missingId;
      }

      id = R.id.ly1;
      LinearLayout ly1 = ViewBindings.findChildViewById(rootView, id);
      if (ly1 == null) {
        break missingId;
      }

      // The root layout itself is the rlTrackData view.
      RelativeLayout rlTrackData = (RelativeLayout) rootView;

      // rlTrackData needs no lookup or null check because it is the root itself, so the next ID
      // checked after ly1 is tvHisPointNum.
      id = R.id.tvHisPointNum;
      TextView tvHisPointNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHisPointNum == null) {
        break missingId;
      }

      id = R.id.tvTrackClock;
      TextView tvTrackClock = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackClock == null) {
        break missingId;
      }

      id = R.id.tvTrackMileage;
      TextView tvTrackMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackMileage == null) {
        break missingId;
      }

      id = R.id.tvTrackName;
      SpannableStringTextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      id = R.id.tvTrackType;
      TextView tvTrackType = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackType == null) {
        break missingId;
      }

      id = R.id.tvTrackUploader;
      TextView tvTrackUploader = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackUploader == null) {
        break missingId;
      }

      // The root was already cast once after the ly1 lookup, so a root that is not a
      // RelativeLayout throws ClassCastException there, before tvHisPointNum is searched; by this
      // point the cast is known to succeed.
      return new ViewGlobalSearchTrackDataBinding((RelativeLayout) rootView, ivPhoto, ivTrackCover,
          ivTrackOfficial, llTrackData, ly1, rlTrackData, tvHisPointNum, tvTrackClock,
          tvTrackMileage, tvTrackName, tvTrackType, tvTrackUploader);
    }
    // Example: if tvTrackName is absent, the ten earlier lookups have succeeded, tvTrackType and
    // tvTrackUploader are skipped, and the message carries the full resource name of tvTrackName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
