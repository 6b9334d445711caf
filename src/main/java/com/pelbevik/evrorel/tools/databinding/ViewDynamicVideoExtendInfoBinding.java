/*
 * Inflates view_dynamic_video_extend_info and exposes a close ImageView and a
 * DynamicCommentPraiseCollectListView. It also exposes the RelativeLayout root twice, once through
 * getRoot and once as lyRoot. bind looks up the two children in order and takes lyRoot from the
 * root itself, so a missing child throws before any binding is built.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.video.dynamic.DynamicCommentPraiseCollectListView;

public final class ViewDynamicVideoExtendInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final DynamicCommentPraiseCollectListView lvCommentPraiseCollect;

  /**
   * Always the same object as rootView, since bind fills it by casting the root.
   */
  @NonNull
  public final RelativeLayout lyRoot;

  private ViewDynamicVideoExtendInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull DynamicCommentPraiseCollectListView lvCommentPraiseCollect,
      @NonNull RelativeLayout lyRoot) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.lvCommentPraiseCollect = lvCommentPraiseCollect;
    this.lyRoot = lyRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicVideoExtendInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDynamicVideoExtendInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only lends layout params. Attaching happens below, and with attachToParent true
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_dynamic_video_extend_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicVideoExtendInfoBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      id = R.id.btnClose;
      // Checked before lvCommentPraiseCollect, so if both are missing the message names btnClose.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.lvCommentPraiseCollect;
      DynamicCommentPraiseCollectListView lvCommentPraiseCollect = ViewBindings.findChildViewById(rootView, id);
      if (lvCommentPraiseCollect == null) {
        break missingId;
      }

      // lyRoot is the root itself, which findChildViewById would not return because it searches
      // only below rootView. Casting instead of looking it up leaves lyRoot no missing-id case.
      RelativeLayout lyRoot = (RelativeLayout) rootView;

      return new ViewDynamicVideoExtendInfoBinding((RelativeLayout) rootView, btnClose,
          lvCommentPraiseCollect, lyRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
