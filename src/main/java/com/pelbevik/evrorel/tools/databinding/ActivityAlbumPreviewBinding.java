/*
 * Binds the album preview layout, whose root is a RelativeLayout, to typed fields for its title
 * bar, page and selection counters, confirm and back controls, and a HackyViewPager. inflate
 * builds the tree from R.layout.activity_album_preview and passes it to bind. bind resolves seven
 * children by id in order and throws a NullPointerException naming the first id it cannot find.
 * The root is held twice: as the private albumPreviewRoot that getRoot returns, and as the public
 * rootView field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.adapter.HackyViewPager;

public final class ActivityAlbumPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout albumPreviewRoot;

  @NonNull
  public final TextView cbSelectOriginalImage;

  @NonNull
  public final ImageView ivPhotoBack;

  @NonNull
  public final RelativeLayout rlTitleBar;

  /**
   * The same object as albumPreviewRoot. It is the root itself, not a child found by id, and gives
   * public access to the root under a plain field name.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * 确定按钮
   */
  @NonNull
  public final TextView tvConfirmPart;

  /**
   * 页码索引
   */
  @NonNull
  public final TextView tvPagerNum;

  /**
   * 已选数量
   */
  @NonNull
  public final TextView tvSelectNum;

  @NonNull
  public final HackyViewPager viewPager;

  /**
   * rootView and rootView2 receive the same RelativeLayout from bind; they are separate parameters
   * only so both fields get filled.
   */
  private ActivityAlbumPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cbSelectOriginalImage, @NonNull ImageView ivPhotoBack,
      @NonNull RelativeLayout rlTitleBar, @NonNull RelativeLayout rootView2,
      @NonNull TextView tvConfirmPart, @NonNull TextView tvPagerNum, @NonNull TextView tvSelectNum,
      @NonNull HackyViewPager viewPager) {
    this.albumPreviewRoot = rootView;
    this.cbSelectOriginalImage = cbSelectOriginalImage;
    this.ivPhotoBack = ivPhotoBack;
    this.rlTitleBar = rlTitleBar;
    this.rootView = rootView2;
    this.tvConfirmPart = tvConfirmPart;
    this.tvPagerNum = tvPagerNum;
    this.tvSelectNum = tvSelectNum;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return albumPreviewRoot;
  }

  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_album_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbSelectOriginalImage;
      TextView cbSelectOriginalImage = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectOriginalImage == null) {
        break missingId;
      }

      id = R.id.ivPhotoBack;
      ImageView ivPhotoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoBack == null) {
        break missingId;
      }

      // The id is written rl_title_bar while the field is rlTitleBar, so renaming the layout id
      // means changing this line, not just the field.
      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      // No lookup and no null check, because the root itself is reused. This step can never break
      // out to the error path, but the cast still needs a RelativeLayout root.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.tvConfirmPart;
      TextView tvConfirmPart = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPart == null) {
        break missingId;
      }

      id = R.id.tvPagerNum;
      TextView tvPagerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPagerNum == null) {
        break missingId;
      }

      id = R.id.tvSelectNum;
      TextView tvSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNum == null) {
        break missingId;
      }

      id = R.id.viewPager;
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityAlbumPreviewBinding((RelativeLayout) rootView, cbSelectOriginalImage,
          ivPhotoBack, rlTitleBar, rootView2, tvConfirmPart, tvPagerNum, tvSelectNum, viewPager);
    }
    // Reached only by a break, with id still holding the failed lookup. For example, a missing
    // viewPager makes the message end with "id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
