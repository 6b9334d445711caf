/*
 * Binds itemview_forum_article_reward_and_commenttitle, a LinearLayout root with ten required
 * descendants: a linked-article container, a recommended-reading block, four TextViews, three
 * ForumNewsItemView slots and a plain View. inflate loads the layout, optionally adds it to a
 * parent, and passes the root to bind. bind looks up every descendant in a fixed order and either
 * returns a binding with all fields set or throws, naming the first id it could not find. Callers
 * read the public fields directly.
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
import com.pelbevik.evrorel.tools.ui.views.ForumNewsItemView;

public final class ItemviewForumArticleRewardAndCommenttitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lyLinkedArticles;

  @NonNull
  public final RelativeLayout rlRecommendedReading;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvRecommendedReading;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * The three recommended items are separate fields rather than a list, so code that fills them
   * addresses each slot by name.
   */
  @NonNull
  public final ForumNewsItemView vRecommended1;

  @NonNull
  public final ForumNewsItemView vRecommended2;

  @NonNull
  public final ForumNewsItemView vRecommended3;

  /**
   * Declared as plain View, so any view type carrying this id is accepted and no cast is applied
   * to it.
   */
  @NonNull
  public final View vRecommendedLine;

  private ItemviewForumArticleRewardAndCommenttitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lyLinkedArticles, @NonNull RelativeLayout rlRecommendedReading,
      @NonNull TextView tvCommentNum, @NonNull TextView tvCommentTitle,
      @NonNull TextView tvRecommendedReading, @NonNull TextView tvUpdateTime,
      @NonNull ForumNewsItemView vRecommended1, @NonNull ForumNewsItemView vRecommended2,
      @NonNull ForumNewsItemView vRecommended3, @NonNull View vRecommendedLine) {
    this.rootView = rootView;
    this.lyLinkedArticles = lyLinkedArticles;
    this.rlRecommendedReading = rlRecommendedReading;
    this.tvCommentNum = tvCommentNum;
    this.tvCommentTitle = tvCommentTitle;
    this.tvRecommendedReading = tvRecommendedReading;
    this.tvUpdateTime = tvUpdateTime;
    this.vRecommended1 = vRecommended1;
    this.vRecommended2 = vRecommended2;
    this.vRecommended3 = vRecommended3;
    this.vRecommendedLine = vRecommendedLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewForumArticleRewardAndCommenttitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewForumArticleRewardAndCommenttitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the new LinearLayout root itself, which bind
    // needs; the parent is still used for layout params.
    View root = inflater.inflate(R.layout.itemview_forum_article_reward_and_commenttitle, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewForumArticleRewardAndCommenttitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a break occurs id identifies that lookup.
    // For example, if the first five are found but tvUpdateTime is missing, the later
    // ForumNewsItemView lookups never run and the message names tvUpdateTime.
    missingId: {
      id = R.id.lyLinkedArticles;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so
      // these ids must sit below the root.
      LinearLayout lyLinkedArticles = ViewBindings.findChildViewById(rootView, id);
      if (lyLinkedArticles == null) {
        break missingId;
      }

      id = R.id.rlRecommendedReading;
      RelativeLayout rlRecommendedReading = ViewBindings.findChildViewById(rootView, id);
      if (rlRecommendedReading == null) {
        break missingId;
      }

      id = R.id.tvCommentNum;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tvCommentTitle;
      TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvRecommendedReading;
      TextView tvRecommendedReading = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendedReading == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.vRecommended1;
      ForumNewsItemView vRecommended1 = ViewBindings.findChildViewById(rootView, id);
      if (vRecommended1 == null) {
        break missingId;
      }

      id = R.id.vRecommended2;
      ForumNewsItemView vRecommended2 = ViewBindings.findChildViewById(rootView, id);
      if (vRecommended2 == null) {
        break missingId;
      }

      id = R.id.vRecommended3;
      ForumNewsItemView vRecommended3 = ViewBindings.findChildViewById(rootView, id);
      if (vRecommended3 == null) {
        break missingId;
      }

      id = R.id.vRecommendedLine;
      // This is the last lookup; reaching the constructor means all ten children were found.
      View vRecommendedLine = ViewBindings.findChildViewById(rootView, id);
      if (vRecommendedLine == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a missing child is reported as
      // NullPointerException before a wrong root type could raise ClassCastException.
      return new ItemviewForumArticleRewardAndCommenttitleBinding((LinearLayout) rootView,
          lyLinkedArticles, rlRecommendedReading, tvCommentNum, tvCommentTitle, tvRecommendedReading,
          tvUpdateTime, vRecommended1, vRecommended2, vRecommended3, vRecommendedLine);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
