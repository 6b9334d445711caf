/*
 * Holds the views of the fragment_common_ranking_list layout: its LinearLayout root, a
 * RankingListItemView bound as rlivBottom and an EvrorelRecyclerView bound as rvContent. Either
 * inflate overload builds the tree and delegates to bind, which resolves both ids against the root
 * and throws if either is absent, so holders of a binding can use both fields without null checks.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.activity.rankinglist.RankingListItemView;

public final class FragmentCommonRankingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RankingListItemView rlivBottom;

  @NonNull
  public final EvrorelRecyclerView rvContent;

  /**
   * Private, so bind is the only way to build an instance and every field has passed its null
   * check.
   */
  private FragmentCommonRankingListBinding(@NonNull LinearLayout rootLayout,
      @NonNull RankingListItemView rlivBottom, @NonNull EvrorelRecyclerView rvContent) {
    this.rootLayout = rootLayout;
    this.rlivBottom = rlivBottom;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentCommonRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are produced for the root at inflation; it gets them
    // only when it is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_common_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonRankingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rlivBottom;
      RankingListItemView rlivBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlivBottom == null) {
        break missingId;
      }

      id = R.id.rvContent;
      EvrorelRecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      return new FragmentCommonRankingListBinding((LinearLayout) rootView, rlivBottom, rvContent);
    }
    // id names the first view not found; with rlivBottom present and rvContent absent the message
    // carries rvContent's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
