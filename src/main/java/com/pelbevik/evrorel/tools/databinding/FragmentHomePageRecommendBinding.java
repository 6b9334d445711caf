/*
 * Holds typed references to the fragment_home_page_recommend layout: a FeedListView, a
 * HomePageSearchView and the RelativeLayout root. The root is exposed both through getRoot and as
 * rlRoot. inflate builds the layout detached, optionally adds it to the parent, then calls bind.
 * bind checks the two children in order and throws, naming the first absent one.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.homepage.FeedListView;
import com.pelbevik.evrorel.tools.ui.views.homepage.HomePageSearchView;

public final class FragmentHomePageRecommendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FeedListView lvHomePage;

  /**
   * Same object as the private root, set by bind from the root itself rather than found by lookup.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final HomePageSearchView vHomePageSearchView;

  private FragmentHomePageRecommendBinding(@NonNull RelativeLayout rootView,
      @NonNull FeedListView lvHomePage, @NonNull RelativeLayout rlRoot,
      @NonNull HomePageSearchView vHomePageSearchView) {
    this.rootView = rootView;
    this.lvHomePage = lvHomePage;
    this.rlRoot = rlRoot;
    this.vHomePageSearchView = vHomePageSearchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; the parent, when non-null, still
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_home_page_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lvHomePage;
      FeedListView lvHomePage = ViewBindings.findChildViewById(rootView, id);
      if (lvHomePage == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own id could not be found
      // that way; the root is cast instead, which throws ClassCastException if it is not a
      // RelativeLayout.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.vHomePageSearchView;
      HomePageSearchView vHomePageSearchView = ViewBindings.findChildViewById(rootView, id);
      if (vHomePageSearchView == null) {
        break missingId;
      }

      return new FragmentHomePageRecommendBinding((RelativeLayout) rootView, lvHomePage, rlRoot,
          vHomePageSearchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
