/*
 * Binds the item_view_recomment_video layout, whose root is a VideoListItemView. Inflation goes
 * through bind, which rejects a null root with NullPointerException and casts it, so rootView and
 * lyItem end up as the same view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.VideoListItemView;

public final class ItemViewRecommentVideoBinding implements ViewBinding {
  @NonNull
  private final VideoListItemView rootView;

  @NonNull
  public final VideoListItemView lyItem;

  private ItemViewRecommentVideoBinding(@NonNull VideoListItemView rootView,
      @NonNull VideoListItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public VideoListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewRecommentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewRecommentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only provides layout params. The explicit addView below needs
    // parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_recomment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewRecommentVideoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is some other view type.
    VideoListItemView lyItem = (VideoListItemView) rootView;

    return new ItemViewRecommentVideoBinding((VideoListItemView) rootView, lyItem);
  }
}
