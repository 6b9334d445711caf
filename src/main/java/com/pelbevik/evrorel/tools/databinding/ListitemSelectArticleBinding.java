/*
 * Binds the list-item layout listitem_select_article to typed references for its RelativeLayout
 * root and twelve child views. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds each child by id and throws at the first one it cannot find; if all are found,
 * it passes them to the private constructor. Because only bind calls that constructor, every
 * public field of an instance refers to a view that was found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ListitemSelectArticleBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot; typed RelativeLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView ivArticlePic;

  @NonNull
  public final UserPictureView ivUserPic;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final TextView tvArticleAuthor;

  /**
   * Typed ImageView, not TextView, so only ImageView methods are available on it.
   */
  @NonNull
  public final ImageView tvArticleBrowse;

  @NonNull
  public final TextView tvArticleBrowseNum;

  @NonNull
  public final TextView tvArticleContent;

  @NonNull
  public final TextView tvArticleTitle;

  @NonNull
  public final TextView tvArticleType;

  /**
   * Also typed ImageView, like tvArticleBrowse.
   */
  @NonNull
  public final ImageView tvArticleZan;

  @NonNull
  public final TextView tvArticleZanNum;

  /**
   * Private, so instances come only from bind, which has already rejected null lookups; the
   * constructor just stores the references.
   */
  private ListitemSelectArticleBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView ivArticlePic, @NonNull UserPictureView ivUserPic,
      @NonNull LinearLayout llData, @NonNull RelativeLayout rlImage,
      @NonNull TextView tvArticleAuthor, @NonNull ImageView tvArticleBrowse,
      @NonNull TextView tvArticleBrowseNum, @NonNull TextView tvArticleContent,
      @NonNull TextView tvArticleTitle, @NonNull TextView tvArticleType,
      @NonNull ImageView tvArticleZan, @NonNull TextView tvArticleZanNum) {
    this.rootView = rootView;
    this.ivArticlePic = ivArticlePic;
    this.ivUserPic = ivUserPic;
    this.llData = llData;
    this.rlImage = rlImage;
    this.tvArticleAuthor = tvArticleAuthor;
    this.tvArticleBrowse = tvArticleBrowse;
    this.tvArticleBrowseNum = tvArticleBrowseNum;
    this.tvArticleContent = tvArticleContent;
    this.tvArticleTitle = tvArticleTitle;
    this.tvArticleType = tvArticleType;
    this.tvArticleZan = tvArticleZan;
    this.tvArticleZanNum = tvArticleZanNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is not attached and gets no layout params from a container, so the
   * caller must add it later.
   */
  @NonNull
  public static ListitemSelectArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false even when attaching, because LayoutInflater would otherwise
   * return parent instead of the item root. parent is still passed so that the root's layout
   * params are built against it. When attachToParent is true, parent must be non-null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ListitemSelectArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_select_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected ids, such as a recycled item view, but the
   * root itself must be a RelativeLayout or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ListitemSelectArticleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, with id still naming
    // the view that was not found. The return inside the block is reached only when all twelve
    // lookups succeed.
    missingId: {
      id = R.id.ivArticlePic;
      AutoLoadImageView ivArticlePic = ViewBindings.findChildViewById(rootView, id);
      if (ivArticlePic == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      UserPictureView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.llData;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.rlImage;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tvArticleAuthor;
      TextView tvArticleAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleAuthor == null) {
        break missingId;
      }

      id = R.id.tvArticleBrowse;
      ImageView tvArticleBrowse = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleBrowse == null) {
        break missingId;
      }

      id = R.id.tvArticleBrowseNum;
      TextView tvArticleBrowseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleBrowseNum == null) {
        break missingId;
      }

      id = R.id.tvArticleContent;
      TextView tvArticleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleContent == null) {
        break missingId;
      }

      id = R.id.tvArticleTitle;
      TextView tvArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleTitle == null) {
        break missingId;
      }

      id = R.id.tvArticleType;
      TextView tvArticleType = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleType == null) {
        break missingId;
      }

      id = R.id.tvArticleZan;
      ImageView tvArticleZan = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleZan == null) {
        break missingId;
      }

      id = R.id.tvArticleZanNum;
      TextView tvArticleZanNum = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleZanNum == null) {
        break missingId;
      }

      return new ListitemSelectArticleBinding((RelativeLayout) rootView, ivArticlePic, ivUserPic,
          llData, rlImage, tvArticleAuthor, tvArticleBrowse, tvArticleBrowseNum, tvArticleContent,
          tvArticleTitle, tvArticleType, tvArticleZan, tvArticleZanNum);
    }
    // For example, if ivArticlePic is found but ivUserPic is not, id is R.id.ivUserPic and the
    // message ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
