/*
 * Gives typed access to the post search item: a CardView root holding an image, an avatar, a
 * picture container and three text views. inflate builds the layout and passes it to bind, which
 * looks each child up by ID and stops at the first one absent. Fields are set only in the private
 * constructor, which only bind calls after every lookup succeeds, so a binding holds every view or
 * is never made.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ItemviewGlobalSearchPostBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The root itself, cast in bind, not a child found by ID.
   */
  @NonNull
  public final CardView cvPic;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  @NonNull
  public final RelativeLayout rlPic;

  @NonNull
  public final TextView tvBrowseNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  private ItemviewGlobalSearchPostBinding(@NonNull CardView rootView, @NonNull CardView cvPic,
      @NonNull AutoLoadImageView ivPic, @NonNull CircleAvatarImageView ivUserPic,
      @NonNull RelativeLayout rlPic, @NonNull TextView tvBrowseNum, @NonNull TextView tvTitle,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.cvPic = cvPic;
    this.ivPic = ivPic;
    this.ivUserPic = ivUserPic;
    this.rlPic = rlPic;
    this.tvBrowseNum = tvBrowseNum;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewGlobalSearchPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewGlobalSearchPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the item itself is returned; when attachToParent is true the parent
    // must not be null, as addView is called on it.
    View root = inflater.inflate(R.layout.itemview_global_search_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewGlobalSearchPostBinding bind(@NonNull View rootView) {
    // A root that is not a CardView makes this cast throw ClassCastException before any child is
    // searched for.
    CardView cvPic = (CardView) rootView;
    // Lookups run in field order under the root; a missing view throws a NullPointerException
    // whose message ends with that ID's resource name, so the first absent view is the one
    // reported.
    AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, R.id.ivPic);
    if (ivPic == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.ivPic)));
    }
    CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, R.id.ivUserPic);
    if (ivUserPic == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.ivUserPic)));
    }
    RelativeLayout rlPic = ViewBindings.findChildViewById(rootView, R.id.rlPic);
    if (rlPic == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.rlPic)));
    }
    // tvBrowseNum, tvTitle and tvUserName follow the same check; their order only decides which
    // name is reported when several are absent.
    TextView tvBrowseNum = ViewBindings.findChildViewById(rootView, R.id.tvBrowseNum);
    if (tvBrowseNum == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tvBrowseNum)));
    }
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tvTitle)));
    }
    TextView tvUserName = ViewBindings.findChildViewById(rootView, R.id.tvUserName);
    if (tvUserName == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tvUserName)));
    }

    // rootView and cvPic are passed as the same card, so getRoot() and cvPic return one object.
    return new ItemviewGlobalSearchPostBinding((CardView) rootView, cvPic, ivPic, ivUserPic, rlPic,
        tvBrowseNum, tvTitle, tvUserName);
  }
}
