/*
 * Binds the listitem_search_track row, whose root is a LinearLayout. It holds nineteen required
 * children: a CheckBox, four image views, a RelativeLayout, eleven TextViews, a
 * SpannableStringTextView and a plain View. inflate creates the view and passes it to bind, which
 * looks up every child by id in a fixed order and only then calls the constructor. If any lookup
 * returns null, binding stops at that point and a NullPointerException reports the resource name
 * of the missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class ListitemSearchTrackBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; bind casts the inflated view to this LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivStartEndDistance;

  @NonNull
  public final ImageView ivTrackLabel;

  @NonNull
  public final AutoLoadImageView ivTrackThumbnail;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  /**
   * Declared as a RelativeLayout. The lookup's result is cast to the declared type on assignment,
   * so the view with this id must be a RelativeLayout or bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llStartEndDistance;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvEndDistance;

  @NonNull
  public final TextView tvHisNum;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStartDistance;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as SpannableStringTextView, so the layout must use that class for this id, not a plain
   * TextView.
   */
  @NonNull
  public final SpannableStringTextView tvTrackName;

  @NonNull
  public final TextView tvTrackOfficial;

  @NonNull
  public final TextView tvUserName;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vLine1;

  /**
   * Arguments are positional and many share the TextView or ImageView type, so the order here must
   * match the call in bind exactly. A swap would still compile but would bind the wrong views.
   */
  private ListitemSearchTrackBinding(@NonNull LinearLayout rootLayout, @NonNull CheckBox cbSelect,
      @NonNull ImageView ivStartEndDistance, @NonNull ImageView ivTrackLabel,
      @NonNull AutoLoadImageView ivTrackThumbnail, @NonNull CircleAvatarImageView ivUserPic,
      @NonNull RelativeLayout llStartEndDistance, @NonNull TextView tvDate,
      @NonNull TextView tvDistance, @NonNull TextView tvEnd, @NonNull TextView tvEndDistance,
      @NonNull TextView tvHisNum, @NonNull TextView tvMileage, @NonNull TextView tvStart,
      @NonNull TextView tvStartDistance, @NonNull TextView tvTime,
      @NonNull SpannableStringTextView tvTrackName, @NonNull TextView tvTrackOfficial,
      @NonNull TextView tvUserName, @NonNull View vLine1) {
    this.rootLayout = rootLayout;
    this.cbSelect = cbSelect;
    this.ivStartEndDistance = ivStartEndDistance;
    this.ivTrackLabel = ivTrackLabel;
    this.ivTrackThumbnail = ivTrackThumbnail;
    this.ivUserPic = ivUserPic;
    this.llStartEndDistance = llStartEndDistance;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvEnd = tvEnd;
    this.tvEndDistance = tvEndDistance;
    this.tvHisNum = tvHisNum;
    this.tvMileage = tvMileage;
    this.tvStart = tvStart;
    this.tvStartDistance = tvStartDistance;
    this.tvTime = tvTime;
    this.tvTrackName = tvTrackName;
    this.tvTrackOfficial = tvTrackOfficial;
    this.tvUserName = tvUserName;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * No parent is given, so the root's layout parameters are not resolved against a container and
   * the row is not attached.
   */
  @NonNull
  public static ListitemSearchTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only for layout parameters. Attaching happens below on
   * request and then needs a non-null parent.
   */
  @NonNull
  public static ListitemSearchTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_search_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the nineteen lookups records its id before searching, so a break reports the right
   * one. Example: if tvEnd is absent, the first eight views through tvDistance are found, the
   * ninth lookup returns null, id remains R.id.tvEnd, and the views already found are discarded.
   */
  @NonNull
  public static ListitemSearchTrackBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.ivStartEndDistance;
      ImageView ivStartEndDistance = ViewBindings.findChildViewById(rootView, id);
      if (ivStartEndDistance == null) {
        break missingId;
      }

      id = R.id.ivTrackLabel;
      ImageView ivTrackLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackLabel == null) {
        break missingId;
      }

      id = R.id.ivTrackThumbnail;
      AutoLoadImageView ivTrackThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackThumbnail == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.llStartEndDistance;
      RelativeLayout llStartEndDistance = ViewBindings.findChildViewById(rootView, id);
      if (llStartEndDistance == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvEndDistance;
      TextView tvEndDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDistance == null) {
        break missingId;
      }

      id = R.id.tvHisNum;
      TextView tvHisNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHisNum == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvStartDistance;
      TextView tvStartDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDistance == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTrackName;
      SpannableStringTextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      id = R.id.tvTrackOfficial;
      TextView tvTrackOfficial = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackOfficial == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      // Reached only after all nineteen checks pass; a root that is not a LinearLayout fails the
      // cast here.
      return new ListitemSearchTrackBinding((LinearLayout) rootView, cbSelect, ivStartEndDistance,
          ivTrackLabel, ivTrackThumbnail, ivUserPic, llStartEndDistance, tvDate, tvDistance, tvEnd,
          tvEndDistance, tvHisNum, tvMileage, tvStart, tvStartDistance, tvTime, tvTrackName,
          tvTrackOfficial, tvUserName, vLine1);
    }
    // getResourceName converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
