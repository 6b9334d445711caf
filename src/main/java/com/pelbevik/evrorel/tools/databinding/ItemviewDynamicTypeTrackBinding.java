/*
 * Binds the track-type dynamic item layout to typed fields. inflate builds the view tree from
 * R.layout.itemview_dynamic_type_track without attaching it, adds it to the parent only when
 * asked, and passes the root to bind. bind looks up eleven child views by id and keeps them with
 * the RelativeLayout root. bind is the only caller of the private constructor, so every field of
 * an existing binding refers to a view that was found. Callers fill in the item through those
 * fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.TrackItemView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicTextImageVideo;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.DynamicTitleView;

public final class ItemviewDynamicTypeTrackBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final DynamicTextImageVideo dtivContent;

  @NonNull
  public final LinearLayout lyData;

  @NonNull
  public final PraiseAndCommentView praiseCommentPart;

  @NonNull
  public final LinearLayout rlImage;

  @NonNull
  public final TrackItemView tackItemView;

  @NonNull
  public final PositionView tvPosition;

  @NonNull
  public final DynamicTitleView tvTextView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrackDelete;

  @NonNull
  public final TextView tvTrackStatus;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  /**
   * Only stores references. All lookups and null checks happen in bind first, so nothing is
   * validated here.
   */
  private ItemviewDynamicTypeTrackBinding(@NonNull RelativeLayout rootView,
      @NonNull DynamicTextImageVideo dtivContent, @NonNull LinearLayout lyData,
      @NonNull PraiseAndCommentView praiseCommentPart, @NonNull LinearLayout rlImage,
      @NonNull TrackItemView tackItemView, @NonNull PositionView tvPosition,
      @NonNull DynamicTitleView tvTextView, @NonNull TextView tvTitle,
      @NonNull TextView tvTrackDelete, @NonNull TextView tvTrackStatus,
      @NonNull UserInfoHeadView userInfoPart) {
    this.root = rootView;
    this.dtivContent = dtivContent;
    this.lyData = lyData;
    this.praiseCommentPart = praiseCommentPart;
    this.rlImage = rlImage;
    this.tackItemView = tackItemView;
    this.tvPosition = tvPosition;
    this.tvTextView = tvTextView;
    this.tvTitle = tvTitle;
    this.tvTrackDelete = tvTrackDelete;
    this.tvTrackStatus = tvTrackStatus;
    this.userInfoPart = userInfoPart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewDynamicTypeTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are dropped until the view is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicTypeTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching lets parent supply layout params while still returning the
    // inflated root, which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.itemview_dynamic_type_track, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicTypeTrackBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and reaching the error
    // code below with id still set to the id just tried. Lookups run in field order, so if both
    // dtivContent and lyData are missing, dtivContent is named.
    missingId: {
      id = R.id.dtivContent;
      // findChildViewById returns null when no view has the id, which each check relies on. A view
      // of another class under the same id fails with ClassCastException at the assignment
      // instead.
      DynamicTextImageVideo dtivContent = ViewBindings.findChildViewById(rootView, id);
      if (dtivContent == null) {
        break missingId;
      }

      id = R.id.lyData;
      LinearLayout lyData = ViewBindings.findChildViewById(rootView, id);
      if (lyData == null) {
        break missingId;
      }

      id = R.id.praiseCommentPart;
      PraiseAndCommentView praiseCommentPart = ViewBindings.findChildViewById(rootView, id);
      if (praiseCommentPart == null) {
        break missingId;
      }

      id = R.id.rlImage;
      LinearLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tackItemView;
      TrackItemView tackItemView = ViewBindings.findChildViewById(rootView, id);
      if (tackItemView == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      PositionView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvTextView;
      DynamicTitleView tvTextView = ViewBindings.findChildViewById(rootView, id);
      if (tvTextView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTrackDelete;
      TextView tvTrackDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDelete == null) {
        break missingId;
      }

      id = R.id.tvTrackStatus;
      TextView tvTrackStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackStatus == null) {
        break missingId;
      }

      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPart == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new ItemviewDynamicTypeTrackBinding((RelativeLayout) rootView, dtivContent, lyData,
          praiseCommentPart, rlImage, tackItemView, tvPosition, tvTextView, tvTitle, tvTrackDelete,
          tvTrackStatus, userInfoPart);
    }
    // getResourceName gives the package:type/entry form. For example, a missing tvTitle produces a
    // message ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
