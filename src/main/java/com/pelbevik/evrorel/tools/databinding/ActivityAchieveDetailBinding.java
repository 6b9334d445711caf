/*
 * Inflates or wraps the activity_achieve_detail layout and stores fourteen of its child views in
 * final fields, so callers can reach them without repeated lookups. Both inflate overloads end in
 * bind, and bind is the only place that checks the tree. The private constructor only stores what
 * bind found. bind looks the children up in a fixed order and fails on the first one that is
 * absent, so a binding object either has every field non-null or is never created. getRoot returns
 * the RelativeLayout at the top of the tree.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.progresss.SpinView;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ActivityAchieveDetailBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as RelativeLayout rather than the plain View the
   * interface declares.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * Each public field below is final and holds the child that bind found under the matching R.id.
   * None can be null, because bind throws before constructing when any lookup fails.
   */
  @NonNull
  public final RoundAngleFrameLayout achieveLightUpPart;

  @NonNull
  public final AutoLoadImageView ivAchieveImage;

  @NonNull
  public final LinearLayout llAchieveDetail;

  @NonNull
  public final SpinView pgAchieve;

  @NonNull
  public final AppCompatRatingBar rbAchieveStar;

  @NonNull
  public final RelativeLayout rlAchieveView;

  @NonNull
  public final RecyclerView rvAchieveAward;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAchieveAwardTitle;

  @NonNull
  public final TextView tvAchieveContent;

  @NonNull
  public final TextView tvAchieveLightUp;

  @NonNull
  public final TextView tvAchieveStarTitle;

  @NonNull
  public final TextView tvAchieveTime;

  @NonNull
  public final TextView tvAchieveValue;

  /**
   * Only bind calls this, after every lookup has succeeded. It stores the references as given and
   * makes no checks of its own.
   */
  private ActivityAchieveDetailBinding(@NonNull RelativeLayout root,
      @NonNull RoundAngleFrameLayout achieveLightUpPart, @NonNull AutoLoadImageView ivAchieveImage,
      @NonNull LinearLayout llAchieveDetail, @NonNull SpinView pgAchieve,
      @NonNull AppCompatRatingBar rbAchieveStar, @NonNull RelativeLayout rlAchieveView,
      @NonNull RecyclerView rvAchieveAward, @NonNull TitleBar titleBar,
      @NonNull TextView tvAchieveAwardTitle, @NonNull TextView tvAchieveContent,
      @NonNull TextView tvAchieveLightUp, @NonNull TextView tvAchieveStarTitle,
      @NonNull TextView tvAchieveTime, @NonNull TextView tvAchieveValue) {
    this.root = root;
    this.achieveLightUpPart = achieveLightUpPart;
    this.ivAchieveImage = ivAchieveImage;
    this.llAchieveDetail = llAchieveDetail;
    this.pgAchieve = pgAchieve;
    this.rbAchieveStar = rbAchieveStar;
    this.rlAchieveView = rlAchieveView;
    this.rvAchieveAward = rvAchieveAward;
    this.titleBar = titleBar;
    this.tvAchieveAwardTitle = tvAchieveAwardTitle;
    this.tvAchieveContent = tvAchieveContent;
    this.tvAchieveLightUp = tvAchieveLightUp;
    this.tvAchieveStarTitle = tvAchieveStarTitle;
    this.tvAchieveTime = tvAchieveTime;
    this.tvAchieveValue = tvAchieveValue;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout. This holds because bind cast the
   * root to that type when building this object.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the new root gets no LayoutParams from a container and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static ActivityAchieveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAchieveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams that suit that container, and the false
    // flag keeps it detached for now. With true, inflate would return parent instead of the new
    // view, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_achieve_detail, parent, false);
    // A true attachToParent requires a non-null parent. The single-argument overload always passes
    // false, so its null parent is never touched.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree, not only one from inflate. findChildViewById searches the
   * descendants of rootView, so each id must sit below the root, not on it.
   */
  @NonNull
  public static ActivityAchieveDetailBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookups run in this fixed order. If both achieveLightUpPart and titleBar were absent, the
      // error would name only achieveLightUpPart, since the break happens at the first failure.
      id = R.id.achieveLightUpPart;
      RoundAngleFrameLayout achieveLightUpPart = ViewBindings.findChildViewById(rootView, id);
      if (achieveLightUpPart == null) {
        break missingId;
      }

      id = R.id.ivAchieveImage;
      AutoLoadImageView ivAchieveImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAchieveImage == null) {
        break missingId;
      }

      id = R.id.llAchieveDetail;
      LinearLayout llAchieveDetail = ViewBindings.findChildViewById(rootView, id);
      if (llAchieveDetail == null) {
        break missingId;
      }

      id = R.id.pgAchieve;
      SpinView pgAchieve = ViewBindings.findChildViewById(rootView, id);
      if (pgAchieve == null) {
        break missingId;
      }

      id = R.id.rbAchieveStar;
      AppCompatRatingBar rbAchieveStar = ViewBindings.findChildViewById(rootView, id);
      if (rbAchieveStar == null) {
        break missingId;
      }

      id = R.id.rlAchieveView;
      RelativeLayout rlAchieveView = ViewBindings.findChildViewById(rootView, id);
      if (rlAchieveView == null) {
        break missingId;
      }

      id = R.id.rvAchieveAward;
      RecyclerView rvAchieveAward = ViewBindings.findChildViewById(rootView, id);
      if (rvAchieveAward == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAchieveAwardTitle;
      TextView tvAchieveAwardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveAwardTitle == null) {
        break missingId;
      }

      id = R.id.tvAchieveContent;
      TextView tvAchieveContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveContent == null) {
        break missingId;
      }

      id = R.id.tvAchieveLightUp;
      TextView tvAchieveLightUp = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveLightUp == null) {
        break missingId;
      }

      id = R.id.tvAchieveStarTitle;
      TextView tvAchieveStarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveStarTitle == null) {
        break missingId;
      }

      id = R.id.tvAchieveTime;
      TextView tvAchieveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveTime == null) {
        break missingId;
      }

      id = R.id.tvAchieveValue;
      TextView tvAchieveValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveValue == null) {
        break missingId;
      }

      // If the layout's top element is not a RelativeLayout, the cast throws ClassCastException
      // rather than the missing-view error, even when all fourteen children were found.
      return new ActivityAchieveDetailBinding((RelativeLayout) rootView, achieveLightUpPart,
          ivAchieveImage, llAchieveDetail, pgAchieve, rbAchieveStar, rlAchieveView, rvAchieveAward,
          titleBar, tvAchieveAwardTitle, tvAchieveContent, tvAchieveLightUp, tvAchieveStarTitle,
          tvAchieveTime, tvAchieveValue);
    }
    // This is reached only through a break, so id still holds the lookup that failed.
    // getResourceName turns it into the package:type/entry form, so the message points to the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
