/*
 * Ties the travel article history list layout to typed fields for a title LinearLayout and a
 * RecyclerView. inflate produces the tree, and bind resolves both children by id, title first. It
 * builds the holder only when both exist and otherwise throws with the first missing id's name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityTravelArticleHistoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rlHistoryList;

  private ActivityTravelArticleHistoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llTitle, @NonNull RecyclerView rlHistoryList) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.rlHistoryList = rlHistoryList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTravelArticleHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTravelArticleHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent only shapes layout params, and
    // attaching happens solely through the addView call below.
    View root = inflater.inflate(R.layout.activity_travel_article_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTravelArticleHistoryListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rlHistoryList;
      RecyclerView rlHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rlHistoryList == null) {
        break missingId;
      }

      return new ActivityTravelArticleHistoryListBinding((RelativeLayout) rootView, llTitle,
          rlHistoryList);
    }
    // Example: with llTitle found but rlHistoryList absent, id still holds R.id.rlHistoryList, and
    // the thrown message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
