/*
 * Binds the web news item layout, which has no root of its own: its views are inflated straight
 * into the given parent, and that parent becomes the binding's root. The binding exposes three
 * GIF-capable images, a right-side image, a row container, three icon text views and four plain
 * text views. inflate requires a non-null parent, inflates into it, and then calls bind on that
 * parent. bind looks up twelve children by id in declaration order and throws with the resource
 * name of the first one it cannot find.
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

import com.github.aakira.compoundicontextview.CompoundIconTextView;
import com.pelbevik.evrorel.tools.R;

import pl.droidsonroids.gif.GifImageView;

public final class ItemviewForumNewsWebBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is the container the layout was inflated into, or
   * whatever view is given to bind, rather than a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GifImageView iv31;

  @NonNull
  public final GifImageView iv32;

  @NonNull
  public final GifImageView iv33;

  @NonNull
  public final GifImageView ivRight;

  @NonNull
  public final LinearLayout ly3;

  @NonNull
  public final CompoundIconTextView tvBrowseNum;

  @NonNull
  public final CompoundIconTextView tvCommentNum;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final CompoundIconTextView tvLocation;

  @NonNull
  public final TextView tvMorePicNum;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTitle;

  private ItemviewForumNewsWebBinding(@NonNull View rootView, @NonNull GifImageView iv31,
      @NonNull GifImageView iv32, @NonNull GifImageView iv33, @NonNull GifImageView ivRight,
      @NonNull LinearLayout ly3, @NonNull CompoundIconTextView tvBrowseNum,
      @NonNull CompoundIconTextView tvCommentNum, @NonNull TextView tvData,
      @NonNull CompoundIconTextView tvLocation, @NonNull TextView tvMorePicNum,
      @NonNull TextView tvNickname, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iv31 = iv31;
    this.iv32 = iv32;
    this.iv33 = iv33;
    this.ivRight = ivRight;
    this.ly3 = ly3;
    this.tvBrowseNum = tvBrowseNum;
    this.tvCommentNum = tvCommentNum;
    this.tvData = tvData;
    this.tvLocation = tvLocation;
    this.tvMorePicNum = tvMorePicNum;
    this.tvNickname = tvNickname;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, since the inflated views need a container. The explicit
   * null check makes a missing parent fail with the message "parent" before anything is inflated.
   */
  @NonNull
  public static ItemviewForumNewsWebBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent immediately.
    inflater.inflate(R.layout.itemview_forum_news_web, parent);
    // bind receives the parent itself, so every lookup runs over all of parent's children,
    // including any it held before this call.
    return bind(parent);
  }

  @NonNull
  public static ItemviewForumNewsWebBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // Any lookup that returns null breaks out here, leaving id at the failing view's id; success
    // returns from inside the block.
    missingId: {
      id = R.id.iv31;
      GifImageView iv31 = ViewBindings.findChildViewById(rootView, id);
      if (iv31 == null) {
        break missingId;
      }

      id = R.id.iv32;
      GifImageView iv32 = ViewBindings.findChildViewById(rootView, id);
      if (iv32 == null) {
        break missingId;
      }

      id = R.id.iv33;
      GifImageView iv33 = ViewBindings.findChildViewById(rootView, id);
      if (iv33 == null) {
        break missingId;
      }

      id = R.id.ivRight;
      GifImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ly3;
      LinearLayout ly3 = ViewBindings.findChildViewById(rootView, id);
      if (ly3 == null) {
        break missingId;
      }

      id = R.id.tvBrowseNum;
      CompoundIconTextView tvBrowseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseNum == null) {
        break missingId;
      }

      id = R.id.tvCommentNum;
      CompoundIconTextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      CompoundIconTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMorePicNum;
      TextView tvMorePicNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMorePicNum == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so bind works for any View. For a view with no
      // children, every lookup returns null and the first one, iv31, is the one reported.
      return new ItemviewForumNewsWebBinding(rootView, iv31, iv32, iv33, ivRight, ly3, tvBrowseNum,
          tvCommentNum, tvData, tvLocation, tvMorePicNum, tvNickname, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
