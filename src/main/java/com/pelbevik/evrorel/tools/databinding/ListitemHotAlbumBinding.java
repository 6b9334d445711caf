/*
 * Binds listitem_hot_album, a layout with a RelativeLayout root and nine required descendants, to
 * public fields. inflate creates the view tree and calls bind. bind looks up each descendant by ID
 * in declaration order and builds the binding only if all nine are present. Otherwise it reports
 * the first missing one through a NullPointerException whose message carries the resource name.
 * Every field here comes from a real child lookup; none of them refers to the root.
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
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ListitemHotAlbumBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; callers get the child views through the public fields instead.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleAvatarImageView ivAccount;

  @NonNull
  public final AutoLoadImageView ivCover;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llAlbumName;

  @NonNull
  public final SpannableStringTextView tvAlbumName;

  @NonNull
  public final TextView tvAlbumTrackNum;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvPublic;

  private ListitemHotAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleAvatarImageView ivAccount, @NonNull AutoLoadImageView ivCover,
      @NonNull LinearLayout llAccount, @NonNull LinearLayout llAlbumName,
      @NonNull SpannableStringTextView tvAlbumName, @NonNull TextView tvAlbumTrackNum,
      @NonNull TextView tvCreator, @NonNull TextView tvLikeNum, @NonNull TextView tvPublic) {
    this.rootView = rootView;
    this.ivAccount = ivAccount;
    this.ivCover = ivCover;
    this.llAccount = llAccount;
    this.llAlbumName = llAlbumName;
    this.tvAlbumName = tvAlbumName;
    this.tvAlbumTrackNum = tvAlbumTrackNum;
    this.tvCreator = tvCreator;
    this.tvLikeNum = tvLikeNum;
    this.tvPublic = tvPublic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHotAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates the layout detached from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHotAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies the parent's layout params to the root
    // without adding it; the addView below attaches it only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.listitem_hot_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHotAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The nine lookups run in order from ivAccount through tvPublic, and this order decides which
    // ID is reported when several are absent. For example, if both ivCover and tvLikeNum are
    // missing, the break after ivCover leaves id as R.id.ivCover, and tvLikeNum is never searched.
    missingId: {
      id = R.id.ivAccount;
      CircleAvatarImageView ivAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivAccount == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.llAccount;
      LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.llAlbumName;
      LinearLayout llAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumName == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      SpannableStringTextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tvAlbumTrackNum;
      TextView tvAlbumTrackNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTrackNum == null) {
        break missingId;
      }

      id = R.id.tvCreator;
      TextView tvCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvCreator == null) {
        break missingId;
      }

      id = R.id.tvLikeNum;
      TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tvPublic;
      TextView tvPublic = ViewBindings.findChildViewById(rootView, id);
      if (tvPublic == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a root that is some other
      // ViewGroup shows up here as a ClassCastException.
      return new ListitemHotAlbumBinding((RelativeLayout) rootView, ivAccount, ivCover, llAccount,
          llAlbumName, tvAlbumName, tvAlbumTrackNum, tvCreator, tvLikeNum, tvPublic);
    }
    // Resolves the ID through the root's Resources into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
