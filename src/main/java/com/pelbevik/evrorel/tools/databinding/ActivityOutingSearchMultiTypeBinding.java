/*
 * Binds R.layout.activity_outing_search_multi_type, a RelativeLayout root with a TitleBar and an
 * OutingSearchMultiTypeListView. The inflate overloads create the tree and delegate to bind, which
 * resolves both children by id, list first, and throws naming the first missing one.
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
import com.pelbevik.evrorel.tools.ui.views.OutingSearchMultiTypeListView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityOutingSearchMultiTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final OutingSearchMultiTypeListView lvOuting;

  @NonNull
  public final TitleBar titleBar;

  private ActivityOutingSearchMultiTypeBinding(@NonNull RelativeLayout root,
      @NonNull OutingSearchMultiTypeListView lvOuting, @NonNull TitleBar titleBar) {
    this.root = root;
    this.lvOuting = lvOuting;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOutingSearchMultiTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutingSearchMultiTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attachToRoot is false. addView runs
    // only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_outing_search_multi_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutingSearchMultiTypeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, and id then holds the id of the lookup that
    // failed.
    missingId: {
      id = R.id.lvOuting;
      OutingSearchMultiTypeListView lvOuting = ViewBindings.findChildViewById(rootView, id);
      if (lvOuting == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityOutingSearchMultiTypeBinding((RelativeLayout) rootView, lvOuting, titleBar);
    }
    // Example: if both views are absent, only lvOuting is reported, because its check runs first
    // and ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
