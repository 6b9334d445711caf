/*
 * Binds the activity_sport_record_optimum_share layout: its RelativeLayout root plus seven child
 * views. The two inflate overloads end in bind. bind resolves each id in turn and builds an
 * instance only when all are present, so each public field is non-null. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivitySportRecordOptimumShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ShapeButton sbChangeOne;

  @NonNull
  public final ShapeButton sbOptionalPhoto;

  @NonNull
  public final ShapeButton sbSaveToPhone;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments must arrive in this order from bind. Because ivLeft and ivRight share a type, as do
   * the three ShapeButtons, a swap would compile silently.
   */
  private ActivitySportRecordOptimumShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull ShapeButton sbChangeOne,
      @NonNull ShapeButton sbOptionalPhoto, @NonNull ShapeButton sbSaveToPhone,
      @NonNull TitleBar titleBar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.sbChangeOne = sbChangeOne;
    this.sbOptionalPhoto = sbOptionalPhoto;
    this.sbSaveToPhone = sbSaveToPhone;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportRecordOptimumShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportRecordOptimumShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so it returns the layout root itself, with LayoutParams taken
    // from parent. Attaching is left to addView below.
    View root = inflater.inflate(R.layout.activity_sport_record_optimum_share, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportRecordOptimumShareBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here, and id still holds the failing id for the message below. The
    // return inside is reached only when all seven lookups succeed.
    missingId: {
      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.sbChangeOne;
      ShapeButton sbChangeOne = ViewBindings.findChildViewById(rootView, id);
      if (sbChangeOne == null) {
        break missingId;
      }

      id = R.id.sbOptionalPhoto;
      ShapeButton sbOptionalPhoto = ViewBindings.findChildViewById(rootView, id);
      if (sbOptionalPhoto == null) {
        break missingId;
      }

      id = R.id.sbSaveToPhone;
      ShapeButton sbSaveToPhone = ViewBindings.findChildViewById(rootView, id);
      if (sbSaveToPhone == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout, or it throws ClassCastException.
      return new ActivitySportRecordOptimumShareBinding((RelativeLayout) rootView, ivLeft, ivRight,
          sbChangeOne, sbOptionalPhoto, sbSaveToPhone, titleBar, viewPager);
    }
    // For example, a missing viewPager gives a resource name ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
