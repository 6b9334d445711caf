/*
 * Binds itemview_forum_article_line, a layout whose whole content is one MapLineListItemView, so
 * the root and the single data field are the same view. inflate loads the layout and delegates to
 * bind, which only checks and casts the root and does no child lookups.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.MapLineListItemView;

public final class ItemviewForumArticleLineBinding implements ViewBinding {
  @NonNull
  private final MapLineListItemView rootView;

  @NonNull
  public final MapLineListItemView vData;

  private ItemviewForumArticleLineBinding(@NonNull MapLineListItemView rootView,
      @NonNull MapLineListItemView vData) {
    this.rootView = rootView;
    this.vData = vData;
  }

  @Override
  @NonNull
  public MapLineListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewForumArticleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewForumArticleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_forum_article_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewForumArticleLineBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored in both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    MapLineListItemView vData = (MapLineListItemView) rootView;

    // rootView and vData are one object, so anything set through vData also changes what getRoot
    // returns.
    return new ItemviewForumArticleLineBinding((MapLineListItemView) rootView, vData);
  }
}
