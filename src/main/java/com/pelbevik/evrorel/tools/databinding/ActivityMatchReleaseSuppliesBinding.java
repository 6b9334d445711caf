/*
 * Wraps the activity_match_release_supplies layout in typed fields: a background
 * AutoLoadImageView, an EvrorelPtrLayout named swipeRefresh, a ViewPager, status and count texts,
 * and bottom and content containers. inflate produces the layout and passes the root to bind. bind
 * locates nine children by id, exits to a single throw on the first miss, and only then casts the
 * root to RelativeLayout. Fields are final, so a binding points at one tree for its lifetime.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ActivityMatchReleaseSuppliesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final AutoLoadImageView ivBackground;

  /**
   * Declared as LinearLayout, so the view under this id must be one.
   */
  @NonNull
  public final LinearLayout rlBottomBtn;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final EvrorelPtrLayout swipeRefresh;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvReSign;

  @NonNull
  public final TextView tvSuppliesStatus;

  @NonNull
  public final TextView tvUnopenedIssue;

  @NonNull
  public final ViewPager vpSupplies;

  private ActivityMatchReleaseSuppliesBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AutoLoadImageView ivBackground, @NonNull LinearLayout rlBottomBtn,
      @NonNull RelativeLayout rlContent, @NonNull EvrorelPtrLayout swipeRefresh,
      @NonNull TextView tvNumber, @NonNull TextView tvReSign, @NonNull TextView tvSuppliesStatus,
      @NonNull TextView tvUnopenedIssue, @NonNull ViewPager vpSupplies) {
    this.rootLayout = rootLayout;
    this.ivBackground = ivBackground;
    this.rlBottomBtn = rlBottomBtn;
    this.rlContent = rlContent;
    this.swipeRefresh = swipeRefresh;
    this.tvNumber = tvNumber;
    this.tvReSign = tvReSign;
    this.tvSuppliesStatus = tvSuppliesStatus;
    this.tvUnopenedIssue = tvUnopenedIssue;
    this.vpSupplies = vpSupplies;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMatchReleaseSuppliesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent; attaching getRoot is the caller's job.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchReleaseSuppliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout params. addView below attaches the
    // view when asked, and parent must be non-null then.
    View root = inflater.inflate(R.layout.activity_match_release_supplies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchReleaseSuppliesBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below either fills a local or breaks to the throw after this block, leaving id
    // at the failing id.
    missingId: {
      id = R.id.ivBackground;
      // findChildViewById scans rootView's descendants, not rootView itself, and yields null on no
      // match; the assignment casts the result to AutoLoadImageView.
      AutoLoadImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.rlBottomBtn;
      LinearLayout rlBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomBtn == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // A view of a class other than EvrorelPtrLayout under swipeRefresh fails the cast with
      // ClassCastException, not with the missing-view error.
      EvrorelPtrLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvReSign;
      TextView tvReSign = ViewBindings.findChildViewById(rootView, id);
      if (tvReSign == null) {
        break missingId;
      }

      id = R.id.tvSuppliesStatus;
      TextView tvSuppliesStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSuppliesStatus == null) {
        break missingId;
      }

      id = R.id.tvUnopenedIssue;
      TextView tvUnopenedIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvUnopenedIssue == null) {
        break missingId;
      }

      id = R.id.vpSupplies;
      ViewPager vpSupplies = ViewBindings.findChildViewById(rootView, id);
      if (vpSupplies == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; four of them are TextViews, so
      // swapping two of those would still compile.
      return new ActivityMatchReleaseSuppliesBinding((RelativeLayout) rootView, ivBackground,
          rlBottomBtn, rlContent, swipeRefresh, tvNumber, tvReSign, tvSuppliesStatus,
          tvUnopenedIssue, vpSupplies);
    }
    // Example: lacking tvReSign, the break leaves id at R.id.tvReSign, giving a message ending in
    // package:id/tvReSign.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
