/*
 * Binds the news layout: a LinearLayout root with a news list, a go-home TextView and a search
 * CompoundIconTextView under it. inflate builds the tree without attaching it, adds it to the
 * parent on request, and passes its root to bind. bind looks up the three children in a fixed
 * order, and when one is absent it throws a NullPointerException naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.aakira.compoundicontextview.CompoundIconTextView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class ActivityForumNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EvrorelRecyclerView rvNews;

  @NonNull
  public final TextView tvGotoHome;

  @NonNull
  public final CompoundIconTextView tvSearch;

  private ActivityForumNewsBinding(@NonNull LinearLayout rootView,
      @NonNull EvrorelRecyclerView rvNews, @NonNull TextView tvGotoHome,
      @NonNull CompoundIconTextView tvSearch) {
    this.rootView = rootView;
    this.rvNews = rvNews;
    this.tvGotoHome = tvGotoHome;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the layout root, not the parent. That root is what bind
    // needs to search and to cast.
    View root = inflater.inflate(R.layout.activity_forum_news, parent, false);
    // attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumNewsBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the most recent lookup. For example, if rvNews and tvGotoHome are found but
    // tvSearch is not, the break leaves id as R.id.tvSearch for the message below.
    missingId: {
      id = R.id.rvNews;
      EvrorelRecyclerView rvNews = ViewBindings.findChildViewById(rootView, id);
      if (rvNews == null) {
        break missingId;
      }

      id = R.id.tvGotoHome;
      TextView tvGotoHome = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoHome == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      CompoundIconTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityForumNewsBinding((LinearLayout) rootView, rvNews, tvGotoHome, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
