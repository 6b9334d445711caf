/*
 * Wraps the activity_location_pic_view layout: a title bar, a pager, an original-image check view,
 * a bottom LinearLayout and four ViewStubs, all under a RelativeLayout root. Both inflate
 * overloads end in bind, which looks up the eight children in a fixed order and throws a
 * NullPointerException naming the first one absent. The stubs are held as ViewStub, so they are
 * bound in their uninflated state, and the final fields keep referring to the stub objects after
 * any of them is inflated.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.adapter.HackyViewPager;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.CheckOriginalImageView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityLocationPicViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * A ViewStub removes itself from its parent when inflated, so running bind on a tree where this
   * stub was already inflated would no longer find a ViewStub under this id.
   */
  @NonNull
  public final ViewStub lyPicSourceData;

  @NonNull
  public final ViewStub lyPicTypeData;

  @NonNull
  public final ViewStub lyPicUserData;

  @NonNull
  public final LinearLayout lyPicViewButtom;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final CheckOriginalImageView vCheckOriginalImage;

  @NonNull
  public final ViewStub vPosLockState;

  @NonNull
  public final HackyViewPager vpLocationPic;

  private ActivityLocationPicViewBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ViewStub lyPicSourceData, @NonNull ViewStub lyPicTypeData,
      @NonNull ViewStub lyPicUserData, @NonNull LinearLayout lyPicViewButtom,
      @NonNull TitleBar titleBar, @NonNull CheckOriginalImageView vCheckOriginalImage,
      @NonNull ViewStub vPosLockState, @NonNull HackyViewPager vpLocationPic) {
    this.rootLayout = rootLayout;
    this.lyPicSourceData = lyPicSourceData;
    this.lyPicTypeData = lyPicTypeData;
    this.lyPicUserData = lyPicUserData;
    this.lyPicViewButtom = lyPicViewButtom;
    this.titleBar = titleBar;
    this.vCheckOriginalImage = vCheckOriginalImage;
    this.vPosLockState = vPosLockState;
    this.vpLocationPic = vpLocationPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityLocationPicViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; the addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_location_pic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPicViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so with lyPicTypeData and titleBar both missing, the message
      // names lyPicTypeData.
      id = R.id.lyPicSourceData;
      ViewStub lyPicSourceData = ViewBindings.findChildViewById(rootView, id);
      if (lyPicSourceData == null) {
        break missingId;
      }

      id = R.id.lyPicTypeData;
      ViewStub lyPicTypeData = ViewBindings.findChildViewById(rootView, id);
      if (lyPicTypeData == null) {
        break missingId;
      }

      id = R.id.lyPicUserData;
      ViewStub lyPicUserData = ViewBindings.findChildViewById(rootView, id);
      if (lyPicUserData == null) {
        break missingId;
      }

      id = R.id.lyPicViewButtom;
      LinearLayout lyPicViewButtom = ViewBindings.findChildViewById(rootView, id);
      if (lyPicViewButtom == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vCheckOriginalImage;
      CheckOriginalImageView vCheckOriginalImage = ViewBindings.findChildViewById(rootView, id);
      if (vCheckOriginalImage == null) {
        break missingId;
      }

      id = R.id.vPosLockState;
      // vPosLockState is checked after titleBar and vCheckOriginalImage, so its absence is
      // reported only when all earlier views are present.
      ViewStub vPosLockState = ViewBindings.findChildViewById(rootView, id);
      if (vPosLockState == null) {
        break missingId;
      }

      id = R.id.vpLocationPic;
      HackyViewPager vpLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (vpLocationPic == null) {
        break missingId;
      }

      // The cast requires the root element to be a RelativeLayout; otherwise ClassCastException is
      // thrown in place of the missing-view message.
      return new ActivityLocationPicViewBinding((RelativeLayout) rootView, lyPicSourceData,
          lyPicTypeData, lyPicUserData, lyPicViewButtom, titleBar, vCheckOriginalImage,
          vPosLockState, vpLocationPic);
    }
    // id holds the lookup that failed, which getResourceName turns into package:type/entry text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
