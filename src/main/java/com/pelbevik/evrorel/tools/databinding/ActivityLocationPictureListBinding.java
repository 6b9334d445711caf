/*
 * Wraps the activity_location_picture_list layout, whose root is a SlidingUpPanelLayout holding a
 * back button, a top bar, text labels, a date label, a pager and two picture views. Both inflate
 * overloads end in bind, which searches for ten child ids in a fixed order and throws a
 * NullPointerException naming the first one absent. The sliding panel is not searched for: it is
 * the root itself, so getRoot and spSlidePanel return the same object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.adapter.HackyViewPager;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.CheckOriginalImageView;
import com.pelbevik.evrorel.tools.ui.widget.DateLabelView;
import com.pelbevik.evrorel.tools.ui.widget.locationpictures.LocationPictureMoreDataView;
import com.pelbevik.evrorel.tools.ui.widget.slidingup.SlidingUpPanelLayout;

public final class ActivityLocationPictureListBinding implements ViewBinding {
  /**
   * Same instance as spSlidePanel, since bind passes the root view for both.
   */
  @NonNull
  private final SlidingUpPanelLayout rootLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlPicViewTop;

  /**
   * Set to rootView rather than found by id, so no lookup failure can ever name this view.
   */
  @NonNull
  public final SlidingUpPanelLayout spSlidePanel;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvPicNum;

  @NonNull
  public final TextView tvPicPos;

  @NonNull
  public final DateLabelView tvTime;

  @NonNull
  public final CheckOriginalImageView vCheckOriginalImage;

  @NonNull
  public final LocationPictureMoreDataView vPicMoreData;

  @NonNull
  public final HackyViewPager vpLocationPic;

  private ActivityLocationPictureListBinding(@NonNull SlidingUpPanelLayout rootLayout,
      @NonNull ImageView ivBack, @NonNull RelativeLayout rlPicViewTop,
      @NonNull SlidingUpPanelLayout spSlidePanel, @NonNull TextView tvDesc,
      @NonNull TextView tvDetails, @NonNull TextView tvPicNum, @NonNull TextView tvPicPos,
      @NonNull DateLabelView tvTime, @NonNull CheckOriginalImageView vCheckOriginalImage,
      @NonNull LocationPictureMoreDataView vPicMoreData, @NonNull HackyViewPager vpLocationPic) {
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.rlPicViewTop = rlPicViewTop;
    this.spSlidePanel = spSlidePanel;
    this.tvDesc = tvDesc;
    this.tvDetails = tvDetails;
    this.tvPicNum = tvPicNum;
    this.tvPicPos = tvPicPos;
    this.tvTime = tvTime;
    this.vCheckOriginalImage = vCheckOriginalImage;
    this.vPicMoreData = vPicMoreData;
    this.vpLocationPic = vpLocationPic;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityLocationPictureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPictureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is handed to the inflater only for layout params; the root is attached by the addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_location_picture_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPictureListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlPicViewTop;
      RelativeLayout rlPicViewTop = ViewBindings.findChildViewById(rootView, id);
      if (rlPicViewTop == null) {
        break missingId;
      }

      // findChildViewById searches the root's children, not the root, so the panel is taken by
      // casting rootView; the cast throws ClassCastException if the root element is not a
      // SlidingUpPanelLayout.
      SlidingUpPanelLayout spSlidePanel = (SlidingUpPanelLayout) rootView;

      // Lookups continue in field order; if tvDesc and tvTime were both missing, the message would
      // name tvDesc.
      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvPicNum;
      TextView tvPicNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPicNum == null) {
        break missingId;
      }

      id = R.id.tvPicPos;
      TextView tvPicPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPicPos == null) {
        break missingId;
      }

      id = R.id.tvTime;
      DateLabelView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vCheckOriginalImage;
      CheckOriginalImageView vCheckOriginalImage = ViewBindings.findChildViewById(rootView, id);
      if (vCheckOriginalImage == null) {
        break missingId;
      }

      id = R.id.vPicMoreData;
      LocationPictureMoreDataView vPicMoreData = ViewBindings.findChildViewById(rootView, id);
      if (vPicMoreData == null) {
        break missingId;
      }

      id = R.id.vpLocationPic;
      HackyViewPager vpLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (vpLocationPic == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; both casts yield the same object, and a
      // failure of the earlier cast means this line is never reached.
      return new ActivityLocationPictureListBinding((SlidingUpPanelLayout) rootView, ivBack,
          rlPicViewTop, spSlidePanel, tvDesc, tvDetails, tvPicNum, tvPicPos, tvTime,
          vCheckOriginalImage, vPicMoreData, vpLocationPic);
    }
    // id still holds the failed lookup, which getResourceName renders as package:type/entry text,
    // such as one ending in id/tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
