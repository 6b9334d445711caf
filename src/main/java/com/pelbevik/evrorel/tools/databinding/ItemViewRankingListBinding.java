/*
 * Binds the item_view_ranking_list layout, whose root is a RankingListItemView. The binding
 * exposes no child views and holds just the root: inflate hands it to bind, which null-checks and
 * casts it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.rankinglist.RankingListItemView;

public final class ItemViewRankingListBinding implements ViewBinding {
  @NonNull
  private final RankingListItemView rootView;

  private ItemViewRankingListBinding(@NonNull RankingListItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RankingListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params. Attaching is done explicitly next and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_view_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewRankingListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RankingListItemView throws ClassCastException.
    return new ItemViewRankingListBinding((RankingListItemView) rootView);
  }
}
