/*
 * Holds typed references to the thirteen child views of the view_compaion_brief_info_full_width
 * layout: an image, its frame, three ImageViews, seven TextViews and a UserPictureView. inflate
 * adds the layout's views into the given parent and binds against that parent, so parent is the
 * root. bind may instead be called on any view that already contains all thirteen ids. bind checks
 * every id in a fixed order, and the private constructor is reached only when all of them resolve.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewCompaionBriefInfoFullWidthBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind accepts any container. After inflate it is the caller's
   * parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoLoadImageView alivPic;

  @NonNull
  public final RoundAngleFrameLayout cvPic;

  @NonNull
  public final ImageView ivAuthentication;

  @NonNull
  public final ImageView ivHaveTrack;

  @NonNull
  public final ImageView ivRecommendState;

  @NonNull
  public final TextView tvBriefInfo;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvLeaderName;

  @NonNull
  public final TextView tvSignedCounts;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final UserPictureView upvLeaderAvatar;

  /**
   * Private so the only way to get an instance is bind, which has already checked every argument
   * for null.
   */
  private ViewCompaionBriefInfoFullWidthBinding(@NonNull View rootView,
      @NonNull AutoLoadImageView alivPic, @NonNull RoundAngleFrameLayout cvPic,
      @NonNull ImageView ivAuthentication, @NonNull ImageView ivHaveTrack,
      @NonNull ImageView ivRecommendState, @NonNull TextView tvBriefInfo, @NonNull TextView tvCost,
      @NonNull TextView tvLeaderName, @NonNull TextView tvSignedCounts, @NonNull TextView tvState,
      @NonNull TextView tvTarget, @NonNull TextView tvTitle,
      @NonNull UserPictureView upvLeaderAvatar) {
    this.rootView = rootView;
    this.alivPic = alivPic;
    this.cvPic = cvPic;
    this.ivAuthentication = ivAuthentication;
    this.ivHaveTrack = ivHaveTrack;
    this.ivRecommendState = ivRecommendState;
    this.tvBriefInfo = tvBriefInfo;
    this.tvCost = tvCost;
    this.tvLeaderName = tvLeaderName;
    this.tvSignedCounts = tvSignedCounts;
    this.tvState = tvState;
    this.tvTarget = tvTarget;
    this.tvTitle = tvTitle;
    this.upvLeaderAvatar = upvLeaderAvatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCompaionBriefInfoFullWidthBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups stop at the first null, and id still holds that view's id. A layout missing both
    // tvCost and tvTitle reports only tvCost, which is seventh of the thirteen, while tvTitle is
    // twelfth and never reached.
    missingId: {
      id = R.id.alivPic;
      AutoLoadImageView alivPic = ViewBindings.findChildViewById(rootView, id);
      if (alivPic == null) {
        break missingId;
      }

      id = R.id.cvPic;
      RoundAngleFrameLayout cvPic = ViewBindings.findChildViewById(rootView, id);
      if (cvPic == null) {
        break missingId;
      }

      id = R.id.ivAuthentication;
      ImageView ivAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthentication == null) {
        break missingId;
      }

      id = R.id.ivHaveTrack;
      ImageView ivHaveTrack = ViewBindings.findChildViewById(rootView, id);
      if (ivHaveTrack == null) {
        break missingId;
      }

      id = R.id.ivRecommendState;
      ImageView ivRecommendState = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendState == null) {
        break missingId;
      }

      id = R.id.tvBriefInfo;
      TextView tvBriefInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBriefInfo == null) {
        break missingId;
      }

      id = R.id.tvCost;
      TextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvLeaderName;
      TextView tvLeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderName == null) {
        break missingId;
      }

      id = R.id.tvSignedCounts;
      TextView tvSignedCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvSignedCounts == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTarget;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.upvLeaderAvatar;
      UserPictureView upvLeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (upvLeaderAvatar == null) {
        break missingId;
      }

      // Unlike the LinearLayout-rooted bindings, no cast is needed here, so any container holding
      // the thirteen ids binds successfully.
      return new ViewCompaionBriefInfoFullWidthBinding(rootView, alivPic, cvPic, ivAuthentication,
          ivHaveTrack, ivRecommendState, tvBriefInfo, tvCost, tvLeaderName, tvSignedCounts, tvState,
          tvTarget, tvTitle, upvLeaderAvatar);
    }
    // The message is built from the id left over from the loop above. getResourceName expands it
    // to the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCompaionBriefInfoFullWidthBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time. This check turns it into an immediate
    // NullPointerException naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the inflated views to parent and returns
    // parent. bind is therefore run on parent, and the layout's views become its children.
    // Inflating twice into the same parent leaves two sets of these ids, and the lookups may then
    // return the first set.
    inflater.inflate(R.layout.view_compaion_brief_info_full_width, parent);
    return bind(parent);
  }
}
