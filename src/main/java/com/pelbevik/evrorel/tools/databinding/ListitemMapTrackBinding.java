/*
 * Ties the listitem_map_track layout, whose root is a LinearLayout, to an object whose fields
 * point at each of its children. These are the selection checkbox, detail button, track label and
 * thumbnail, user avatar, data container, and text views for date, distance, count, mileage, time,
 * track name, official tag and user name. No public field refers to the root, so it is reached
 * only through getRoot(). inflate() turns the layout resource into a view tree and passes it to
 * bind(). bind() resolves each child by ID, stops with an exception at the first absent one, and
 * otherwise builds the binding in one step through the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ListitemMapTrackBinding implements ViewBinding {
  /**
   * Returned by getRoot(); its type is LinearLayout because bind() casts the passed view to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnToTrackDetail;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivTrackLabel;

  @NonNull
  public final ImageFilterView ivTrackThumbnail;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  @NonNull
  public final ShapeRelativeLayout srlData;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvHisNum;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final SpannableStringTextView tvTrackName;

  @NonNull
  public final TextView tvTrackOfficial;

  @NonNull
  public final TextView tvUserName;

  /**
   * Every argument is a view already found by bind(), so each public field is non-null for the
   * life of the binding.
   */
  private ListitemMapTrackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnToTrackDetail, @NonNull CheckBox cbSelect,
      @NonNull ImageView ivTrackLabel, @NonNull ImageFilterView ivTrackThumbnail,
      @NonNull CircleAvatarImageView ivUserPic, @NonNull ShapeRelativeLayout srlData,
      @NonNull TextView tvDate, @NonNull TextView tvDistance, @NonNull TextView tvHisNum,
      @NonNull TextView tvMileage, @NonNull TextView tvTime,
      @NonNull SpannableStringTextView tvTrackName, @NonNull TextView tvTrackOfficial,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnToTrackDetail = btnToTrackDetail;
    this.cbSelect = cbSelect;
    this.ivTrackLabel = ivTrackLabel;
    this.ivTrackThumbnail = ivTrackThumbnail;
    this.ivUserPic = ivUserPic;
    this.srlData = srlData;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvHisNum = tvHisNum;
    this.tvMileage = tvMileage;
    this.tvTime = tvTime;
    this.tvTrackName = tvTrackName;
    this.tvTrackOfficial = tvTrackOfficial;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment; the root's layout_ attributes then have no
   * parent to produce layout params.
   */
  @NonNull
  public static ListitemMapTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMapTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the inflated root itself; parent is still
    // passed so the layout params fit its type.
    View root = inflater.inflate(R.layout.listitem_map_track, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException. The attach comes after inflation but before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMapTrackBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still holds the ID whose lookup
    // failed.
    int id;
    // Fourteen lookups run in declaration order, and the first null breaks out. For example, if
    // tvHisNum is found but tvMileage is missing, id is left at R.id.tvMileage, and tvTime through
    // tvUserName are skipped.
    missingId: {
      id = R.id.btnToTrackDetail;
      ImageView btnToTrackDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnToTrackDetail == null) {
        break missingId;
      }

      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.ivTrackLabel;
      ImageView ivTrackLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackLabel == null) {
        break missingId;
      }

      id = R.id.ivTrackThumbnail;
      ImageFilterView ivTrackThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackThumbnail == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.srlData;
      ShapeRelativeLayout srlData = ViewBindings.findChildViewById(rootView, id);
      if (srlData == null) {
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

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTrackName;
      // findChildViewById takes its return type from the variable it is assigned to. A view with
      // this ID but a different class therefore fails with ClassCastException rather than
      // returning null.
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

      // Cast of rootView: a root that is not a LinearLayout throws ClassCastException here, after
      // all lookups have passed.
      return new ListitemMapTrackBinding((LinearLayout) rootView, btnToTrackDetail, cbSelect,
          ivTrackLabel, ivTrackThumbnail, ivUserPic, srlData, tvDate, tvDistance, tvHisNum,
          tvMileage, tvTime, tvTrackName, tvTrackOfficial, tvUserName);
    }
    // The exception names the view by resource name, e.g. com.pelbevik.evrorel.tools:id/cbSelect, not
    // by its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding exists, so bind() never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
