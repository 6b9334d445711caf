/*
 * Binds the eight views of the view_praise_comment layout: a praise label, a comment view, two
 * nested layouts and four text labels. There is no detached inflate. The layout's views are
 * inflated straight into the given parent, and bind then searches that parent, which becomes the
 * root. All eight ids are required and resolved in a fixed order, and the first one not found ends
 * the bind with a NullPointerException that names it.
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
import com.pelbevik.evrorel.tools.ui.views.CommentView;
import com.pelbevik.evrorel.tools.ui.views.PraiseLabelView;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicTypeAndHighQuality;

public final class ViewPraiseCommentBinding implements ViewBinding {
  /**
   * This is kept as a plain View because it is whatever view was passed to bind, normally the
   * parent given to inflate, so getRoot returns it without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PraiseLabelView btnPraise;

  @NonNull
  public final CommentView llComment;

  @NonNull
  public final LinearLayout lyPraiseAndShare;

  @NonNull
  public final DynamicTypeAndHighQuality lyTypeAndHighQuality;

  @NonNull
  public final TextView tvBrowseNum;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvNewsNickname;

  @NonNull
  public final TextView tvShopNum;

  private ViewPraiseCommentBinding(@NonNull View rootView, @NonNull PraiseLabelView btnPraise,
      @NonNull CommentView llComment, @NonNull LinearLayout lyPraiseAndShare,
      @NonNull DynamicTypeAndHighQuality lyTypeAndHighQuality, @NonNull TextView tvBrowseNum,
      @NonNull TextView tvCommentNum, @NonNull TextView tvNewsNickname,
      @NonNull TextView tvShopNum) {
    this.rootView = rootView;
    this.btnPraise = btnPraise;
    this.llComment = llComment;
    this.lyPraiseAndShare = lyPraiseAndShare;
    this.lyTypeAndHighQuality = lyTypeAndHighQuality;
    this.tvBrowseNum = tvBrowseNum;
    this.tvCommentNum = tvCommentNum;
    this.tvNewsNickname = tvNewsNickname;
    this.tvShopNum = tvShopNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPraiseCommentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null parent fail
    // at once with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_praise_comment, parent);
    // Lookups start from parent, so any child of parent carrying one of these ids can be matched,
    // not only the views just inflated.
    return bind(parent);
  }

  @NonNull
  public static ViewPraiseCommentBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in field order, btnPraise first and tvShopNum last. id always holds the id
    // being searched, so the break leaves the missing one behind.
    missingId: {
      id = R.id.btnPraise;
      PraiseLabelView btnPraise = ViewBindings.findChildViewById(rootView, id);
      if (btnPraise == null) {
        break missingId;
      }

      id = R.id.llComment;
      CommentView llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.lyPraiseAndShare;
      LinearLayout lyPraiseAndShare = ViewBindings.findChildViewById(rootView, id);
      if (lyPraiseAndShare == null) {
        break missingId;
      }

      id = R.id.lyTypeAndHighQuality;
      DynamicTypeAndHighQuality lyTypeAndHighQuality = ViewBindings.findChildViewById(rootView, id);
      if (lyTypeAndHighQuality == null) {
        break missingId;
      }

      id = R.id.tvBrowseNum;
      TextView tvBrowseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseNum == null) {
        break missingId;
      }

      id = R.id.tvCommentNum;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tvNewsNickname;
      TextView tvNewsNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsNickname == null) {
        break missingId;
      }

      id = R.id.tvShopNum;
      TextView tvShopNum = ViewBindings.findChildViewById(rootView, id);
      if (tvShopNum == null) {
        break missingId;
      }

      return new ViewPraiseCommentBinding(rootView, btnPraise, llComment, lyPraiseAndShare,
          lyTypeAndHighQuality, tvBrowseNum, tvCommentNum, tvNewsNickname, tvShopNum);
    }
    // For example, a layout lacking tvBrowseNum gets past the first four lookups and then reports
    // a name like package:id/tvBrowseNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
