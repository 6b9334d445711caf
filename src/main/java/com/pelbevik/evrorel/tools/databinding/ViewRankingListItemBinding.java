/*
 * Wraps the view_ranking_list_item layout: a LinearLayout root holding a rank image, two text
 * views, a UserNameView and a UserPictureView. The inflate overloads produce the view tree and
 * pass it to bind. bind fetches each required child by ID in a set order and either returns the
 * full binding or throws a NullPointerException naming the first missing ID. The root itself is
 * exposed twice, through getRoot and as llBase.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

public final class ViewRankingListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRank;

  /**
   * Refers to the same object as rootView; bind sets both from the root.
   */
  @NonNull
  public final LinearLayout llBase;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final UserNameView unvUserName;

  @NonNull
  public final UserPictureView upvUserPic;

  private ViewRankingListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRank,
      @NonNull LinearLayout llBase, @NonNull TextView tvData, @NonNull TextView tvRank,
      @NonNull UserNameView unvUserName, @NonNull UserPictureView upvUserPic) {
    this.rootView = rootView;
    this.ivRank = ivRank;
    this.llBase = llBase;
    this.tvData = tvData;
    this.tvRank = tvRank;
    this.unvUserName = unvUserName;
    this.upvUserPic = upvUserPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRankingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRankingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens next, and only on request.
    View root = inflater.inflate(R.layout.view_ranking_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRankingListItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id holding the ID just tried, so the exception names exactly
    // that view; for example, a missing tvRank leaves id equal to R.id.tvRank after ivRank and
    // tvData were found.
    missingId: {
      id = R.id.ivRank;
      ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so llBase is not looked up; it is the
      // root cast to LinearLayout and cannot be missing.
      LinearLayout llBase = (LinearLayout) rootView;

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.unvUserName;
      UserNameView unvUserName = ViewBindings.findChildViewById(rootView, id);
      if (unvUserName == null) {
        break missingId;
      }

      id = R.id.upvUserPic;
      UserPictureView upvUserPic = ViewBindings.findChildViewById(rootView, id);
      if (upvUserPic == null) {
        break missingId;
      }

      // This is the same cast as llBase; a root of another type would already have thrown
      // ClassCastException at that earlier cast.
      return new ViewRankingListItemBinding((LinearLayout) rootView, ivRank, llBase, tvData, tvRank,
          unvUserName, upvUserPic);
    }
    // Converts the failing integer ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
