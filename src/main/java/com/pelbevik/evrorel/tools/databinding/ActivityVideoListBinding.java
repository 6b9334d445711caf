/*
 * Wraps the activity_video_list layout in one object with typed references to its RelativeLayout
 * root and to a pull-to-refresh layout, a RecyclerView, a TitleBar and a no-data TextView. The
 * inflate overloads inflate the layout detached, optionally add it to a parent, and then call
 * bind. bind resolves each child by id and throws, naming the first missing one, if any lookup
 * fails. The root is stored twice: once privately for getRoot and once as the public
 * rootContainer.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityVideoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootRelativeLayout;

  @NonNull
  public final EvrorelPtrLayout ptrLayout;

  /**
   * This is the same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNoData;

  private ActivityVideoListBinding(@NonNull RelativeLayout rootView,
      @NonNull EvrorelPtrLayout ptrLayout, @NonNull RelativeLayout rootContainer,
      @NonNull RecyclerView rvVideo, @NonNull TitleBar titleBar, @NonNull TextView tvNoData) {
    this.rootRelativeLayout = rootView;
    this.ptrLayout = ptrLayout;
    this.rootContainer = rootContainer;
    this.rvVideo = rvVideo;
    this.titleBar = titleBar;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootRelativeLayout;
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false gives bind the layout root itself. If attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is ptrLayout, rvVideo, titleBar, tvNoData; the first null stops the search, and
   * its id is the one reported.
   */
  @NonNull
  public static ActivityVideoListBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ptrLayout;
      EvrorelPtrLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      // rootContainer is taken from rootView by cast rather than looked up, so no id check guards
      // it, and id still holds R.id.ptrLayout at this point.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.rvVideo;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // rootView is cast twice, for the root field and for rootContainer, so both fields refer to
      // one RelativeLayout.
      return new ActivityVideoListBinding((RelativeLayout) rootView, ptrLayout, rootContainer,
          rvVideo, titleBar, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
