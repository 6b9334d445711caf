/*
 * Holds typed references to the views of the listitem_tracks_my_search layout, whose root is a
 * RelativeLayout, so callers reach the image, the two linear layouts and the seven text views
 * without doing their own lookups. Construction runs inflate, then bind, then the private
 * constructor: inflate creates the view tree, bind looks up every child id in a fixed order and
 * fails on the first one absent, and the constructor only stores what bind found. Each instance is
 * immutable after that and shares no state with others.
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
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ListitemTracksMySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AutoLoadImageView iv1;

  @NonNull
  public final ImageView ivTrackOfficial;

  @NonNull
  public final LinearLayout ly1;

  @NonNull
  public final LinearLayout lyMidText;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvHisPointNum;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvTrackType;

  @NonNull
  public final TextView tvUploader;

  /**
   * Private, so bind is the only way in; it receives views already checked as non-null and stores
   * them unchanged.
   */
  private ListitemTracksMySearchBinding(@NonNull RelativeLayout root,
      @NonNull AutoLoadImageView iv1, @NonNull ImageView ivTrackOfficial,
      @NonNull LinearLayout ly1, @NonNull LinearLayout lyMidText, @NonNull TextView tvClock,
      @NonNull TextView tvHisPointNum, @NonNull TextView tvMileage, @NonNull TextView tvName,
      @NonNull TextView tvPraise, @NonNull TextView tvTrackType, @NonNull TextView tvUploader) {
    this.root = root;
    this.iv1 = iv1;
    this.ivTrackOfficial = ivTrackOfficial;
    this.ly1 = ly1;
    this.lyMidText = lyMidText;
    this.tvClock = tvClock;
    this.tvHisPointNum = tvHisPointNum;
    this.tvMileage = tvMileage;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvTrackType = tvTrackType;
    this.tvUploader = tvUploader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemTracksMySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, which leaves the root
    // without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTracksMySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build layout params for the root;
    // attaching is left to the next step, so the returned view and the view handed to bind is the
    // item root itself, not the parent.
    View root = inflater.inflate(R.layout.listitem_tracks_my_search, parent, false);
    if (attachToParent) {
      // Reached with attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTracksMySearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, when a break leaves the block, it still holds the
      // failing id; for example, if iv1 and ivTrackOfficial are found but ly1 is not, the message
      // names ly1 and the remaining eight lookups never run.
      id = R.id.iv1;
      AutoLoadImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.ivTrackOfficial;
      ImageView ivTrackOfficial = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackOfficial == null) {
        break missingId;
      }

      id = R.id.ly1;
      LinearLayout ly1 = ViewBindings.findChildViewById(rootView, id);
      if (ly1 == null) {
        break missingId;
      }

      id = R.id.lyMidText;
      LinearLayout lyMidText = ViewBindings.findChildViewById(rootView, id);
      if (lyMidText == null) {
        break missingId;
      }

      id = R.id.tvClock;
      TextView tvClock = ViewBindings.findChildViewById(rootView, id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tvHisPointNum;
      TextView tvHisPointNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHisPointNum == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPraise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tvTrackType;
      TextView tvTrackType = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackType == null) {
        break missingId;
      }

      id = R.id.tvUploader;
      TextView tvUploader = ViewBindings.findChildViewById(rootView, id);
      if (tvUploader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, and it runs only
      // after all eleven lookups have passed.
      return new ListitemTracksMySearchBinding((RelativeLayout) rootView, iv1, ivTrackOfficial, ly1,
          lyMidText, tvClock, tvHisPointNum, tvMileage, tvName, tvPraise, tvTrackType, tvUploader);
    }
    // Only reached by a break; getResourceName turns the numeric id into its full resource name
    // for the message, and throws Resources.NotFoundException instead if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
