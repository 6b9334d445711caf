/*
 * Binds the activity_show_tips_guide layout to typed fields. inflate builds the view tree from
 * that layout and passes its root to bind. bind finds six required children: a FancyButton, an
 * ImageView, two RelativeLayouts, a TextView and a ViewPager. It then wraps them together with the
 * RelativeLayout root. The ids are checked in a fixed order and the search stops at the first one
 * absent, so the NullPointerException names only that id.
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
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityShowTipsGuideBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; this is the view a caller attaches or sets as
   * content.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnknow;

  @NonNull
  public final ImageView ivCarousel;

  @NonNull
  public final RelativeLayout lyContent;

  @NonNull
  public final RelativeLayout rlView;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ViewPager viewPager;

  private ActivityShowTipsGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnknow, @NonNull ImageView ivCarousel,
      @NonNull RelativeLayout lyContent, @NonNull RelativeLayout rlView, @NonNull TextView tvTip,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnknow = btnknow;
    this.ivCarousel = ivCarousel;
    this.lyContent = lyContent;
    this.rlView = rlView;
    this.tvTip = tvTip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowTipsGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowTipsGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because attachment is done below and only when
    // asked. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_show_tips_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowTipsGuideBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Each step sets id before searching, so id always holds the lookup that failed. For
      // example, if ivCarousel and tvTip are both absent, the block exits at ivCarousel and the
      // message names only that id.
      id = R.id.btnknow;
      FancyButton btnknow = ViewBindings.findChildViewById(rootView, id);
      if (btnknow == null) {
        break missingId;
      }

      id = R.id.ivCarousel;
      ImageView ivCarousel = ViewBindings.findChildViewById(rootView, id);
      if (ivCarousel == null) {
        break missingId;
      }

      id = R.id.lyContent;
      RelativeLayout lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.rlView;
      RelativeLayout rlView = ViewBindings.findChildViewById(rootView, id);
      if (rlView == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six children are found. A root of
      // another type throws ClassCastException here rather than NullPointerException.
      return new ActivityShowTipsGuideBinding((RelativeLayout) rootView, btnknow, ivCarousel,
          lyContent, rlView, tvTip, viewPager);
    }
    // Turns the numeric id of the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
