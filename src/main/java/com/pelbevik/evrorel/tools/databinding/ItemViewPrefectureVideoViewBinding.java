/*
 * Binds the item_view_prefecture_video_view layout: a RelativeLayout root holding a
 * PrefectureVideoListView with id lyItem. Both inflate overloads end in bind, which must find that
 * child by id. It then wraps the child with the cast root, and otherwise throws a
 * NullPointerException that names the missing id.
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
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureVideoListView;

public final class ItemViewPrefectureVideoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PrefectureVideoListView lyItem;

  private ItemViewPrefectureVideoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull PrefectureVideoListView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPrefectureVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPrefectureVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only shapes layout params. The addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_prefecture_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPrefectureVideoViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and ends in the exception below.
    int id;
    missingId: {
      id = R.id.lyItem;
      PrefectureVideoListView lyItem = ViewBindings.findChildViewById(rootView, id);
      if (lyItem == null) {
        break missingId;
      }

      // The root is cast only here, after the child is found. A root that is not a RelativeLayout
      // throws ClassCastException.
      return new ItemViewPrefectureVideoViewBinding((RelativeLayout) rootView, lyItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
