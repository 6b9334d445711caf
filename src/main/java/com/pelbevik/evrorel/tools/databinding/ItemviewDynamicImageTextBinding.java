/*
 * Binds a dynamic item layout of image, text and video content that is inflated straight into a
 * caller's container instead of getting a detached root of its own. inflate adds the layout's
 * views to parent and then binds parent itself, so rootView and getRoot return that container.
 * bind looks up eleven required child views in a fixed order and either returns a binding holding
 * all of them or throws, naming the first one it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicTextImageVideo;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.DynamicTitleView;

public final class ItemviewDynamicImageTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DynamicTextImageVideo dtivContent;

  @NonNull
  public final LinearLayout lyData;

  @NonNull
  public final View lyListGap;

  @NonNull
  public final PraiseAndCommentView praiseCommentPart;

  @NonNull
  public final LinearLayout rlImage;

  @NonNull
  public final TextView tvDynamicDelete;

  @NonNull
  public final PositionView tvPosition;

  @NonNull
  public final DynamicTitleView tvTextView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUploadStatus;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  private ItemviewDynamicImageTextBinding(@NonNull View rootView,
      @NonNull DynamicTextImageVideo dtivContent, @NonNull LinearLayout lyData,
      @NonNull View lyListGap, @NonNull PraiseAndCommentView praiseCommentPart,
      @NonNull LinearLayout rlImage, @NonNull TextView tvDynamicDelete,
      @NonNull PositionView tvPosition, @NonNull DynamicTitleView tvTextView,
      @NonNull TextView tvTitle, @NonNull TextView tvUploadStatus,
      @NonNull UserInfoHeadView userInfoPart) {
    this.rootView = rootView;
    this.dtivContent = dtivContent;
    this.lyData = lyData;
    this.lyListGap = lyListGap;
    this.praiseCommentPart = praiseCommentPart;
    this.rlImage = rlImage;
    this.tvDynamicDelete = tvDynamicDelete;
    this.tvPosition = tvPosition;
    this.tvTextView = tvTextView;
    this.tvTitle = tvTitle;
    this.tvUploadStatus = tvUploadStatus;
    this.userInfoPart = userInfoPart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag: the views are always added to parent, so a parent is
   * required, and the explicit check fails at once with the argument name.
   */
  @NonNull
  public static ItemviewDynamicImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the layout's views end up inside
    // parent; the returned view is unused because parent is bound directly below.
    inflater.inflate(R.layout.itemview_dynamic_image_text, parent);
    return bind(parent);
  }

  /**
   * rootView is kept uncast, so any View can serve as the root, but every required id must be
   * found among its descendants or the call throws.
   */
  @NonNull
  public static ItemviewDynamicImageTextBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // id is set before each lookup, so when a lookup returns null and the block is left, id
    // already names that view; for example, if dtivContent is found but lyData is not, id is
    // R.id.lyData at the throw and the remaining nine lookups never run.
    missingId: {
      id = R.id.dtivContent;
      DynamicTextImageVideo dtivContent = ViewBindings.findChildViewById(rootView, R.id.dtivContent);
      if (dtivContent == null) {
        break missingId;
      }

      id = R.id.lyData;
      LinearLayout lyData = ViewBindings.findChildViewById(rootView, R.id.lyData);
      if (lyData == null) {
        break missingId;
      }

      id = R.id.lyListGap;
      View lyListGap = ViewBindings.findChildViewById(rootView, R.id.lyListGap);
      if (lyListGap == null) {
        break missingId;
      }

      id = R.id.praiseCommentPart;
      PraiseAndCommentView praiseCommentPart = ViewBindings.findChildViewById(rootView, R.id.praiseCommentPart);
      if (praiseCommentPart == null) {
        break missingId;
      }

      id = R.id.rlImage;
      LinearLayout rlImage = ViewBindings.findChildViewById(rootView, R.id.rlImage);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tvDynamicDelete;
      TextView tvDynamicDelete = ViewBindings.findChildViewById(rootView, R.id.tvDynamicDelete);
      if (tvDynamicDelete == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      PositionView tvPosition = ViewBindings.findChildViewById(rootView, R.id.tvPosition);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvTextView;
      DynamicTitleView tvTextView = ViewBindings.findChildViewById(rootView, R.id.tvTextView);
      if (tvTextView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUploadStatus;
      TextView tvUploadStatus = ViewBindings.findChildViewById(rootView, R.id.tvUploadStatus);
      if (tvUploadStatus == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means none of the eleven views was
      // null, so every field of the binding is filled.
      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, R.id.userInfoPart);
      if (userInfoPart == null) {
        break missingId;
      }

      return new ItemviewDynamicImageTextBinding(rootView, dtivContent, lyData, lyListGap,
          praiseCommentPart, rlImage, tvDynamicDelete, tvPosition, tvTextView, tvTitle,
          tvUploadStatus, userInfoPart);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // which layout id was absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
