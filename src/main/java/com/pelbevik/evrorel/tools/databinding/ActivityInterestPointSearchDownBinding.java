/*
 * Gives typed access to the activity_interest_point_search_down layout, whose RelativeLayout root
 * holds one required list view. The inflate overloads build the tree and pass it to bind. bind
 * either stores the found list view with the root, or throws an exception naming its id.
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
import com.pelbevik.evrorel.tools.ui.widget.InterestPointClaudListView;

/**
 * 兴趣点搜索下载界面
 */
public final class ActivityInterestPointSearchDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final InterestPointClaudListView mListView;

  /**
   * Private, so bind, which creates an instance only after the lookup finds mListView, is the only
   * way an instance is made.
   */
  private ActivityInterestPointSearchDownBinding(@NonNull RelativeLayout root,
      @NonNull InterestPointClaudListView mListView) {
    this.root = root;
    this.mListView = mListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInterestPointSearchDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterestPointSearchDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater. When attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_interest_point_search_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterestPointSearchDownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // With a single lookup, breaking out always leaves id at R.id.mListView. So that is the only
    // name the error can report.
    missingId: {
      id = R.id.mListView;
      InterestPointClaudListView mListView = ViewBindings.findChildViewById(rootView, id);
      if (mListView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new ActivityInterestPointSearchDownBinding((RelativeLayout) rootView, mListView);
    }
    // The numeric id is converted to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
