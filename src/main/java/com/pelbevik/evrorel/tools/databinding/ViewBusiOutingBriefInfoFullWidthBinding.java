/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so the parent
 * itself serves as the root. inflate adds the layout to parent and then binds parent; bind can
 * also be called on any view that already contains these ids. bind looks up ten required children
 * in order, building a nested ViewCutOffBinding for the inCutOff child, and throws naming the
 * first id it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewBusiOutingBriefInfoFullWidthBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the layout was inflated into or bind was
   * given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoLoadImageView alivPic;

  @NonNull
  public final RoundAngleFrameLayout cvPic;

  /**
   * Nested binding for an included layout, built from the view found under R.id.inCutOff.
   */
  @NonNull
  public final ViewCutOffBinding inCutOff;

  @NonNull
  public final ImageView ivMiniProgram;

  @NonNull
  public final TextView tvBriefInfo;

  @NonNull
  public final TextView tvFarious;

  @NonNull
  public final TextView tvMinPrice;

  @NonNull
  public final TextView tvMustBeSetOut;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWannaCounts;

  private ViewBusiOutingBriefInfoFullWidthBinding(@NonNull View rootView,
      @NonNull AutoLoadImageView alivPic, @NonNull RoundAngleFrameLayout cvPic,
      @NonNull ViewCutOffBinding inCutOff, @NonNull ImageView ivMiniProgram,
      @NonNull TextView tvBriefInfo, @NonNull TextView tvFarious, @NonNull TextView tvMinPrice,
      @NonNull TextView tvMustBeSetOut, @NonNull TextView tvTitle, @NonNull TextView tvWannaCounts) {
    this.rootView = rootView;
    this.alivPic = alivPic;
    this.cvPic = cvPic;
    this.inCutOff = inCutOff;
    this.ivMiniProgram = ivMiniProgram;
    this.tvBriefInfo = tvBriefInfo;
    this.tvFarious = tvFarious;
    this.tvMinPrice = tvMinPrice;
    this.tvMustBeSetOut = tvMustBeSetOut;
    this.tvTitle = tvTitle;
    this.tvWannaCounts = tvWannaCounts;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is mandatory because the views are added into it and parent is then bound as the root;
   * a null parent throws NullPointerException with the message parent.
   */
  @NonNull
  public static ViewBusiOutingBriefInfoFullWidthBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views end up inside parent and
    // the returned view is not needed.
    inflater.inflate(R.layout.view_busi_outing_brief_info_full_width, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBusiOutingBriefInfoFullWidthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alivPic;
      AutoLoadImageView alivPic = ViewBindings.findChildViewById(rootView, id);
      if (alivPic == null) {
        break missingId;
      }

      id = R.id.cvPic;
      RoundAngleFrameLayout cvPic = ViewBindings.findChildViewById(rootView, id);
      if (cvPic == null) {
        break missingId;
      }

      id = R.id.inCutOff;
      // Looked up as a plain View because only its id is checked here; the typed fields come from
      // the nested binding.
      View inCutOff = ViewBindings.findChildViewById(rootView, id);
      if (inCutOff == null) {
        break missingId;
      }
      // Built right after this lookup and before the remaining checks, so the nested bind runs
      // even if a later id turns out to be missing.
      ViewCutOffBinding binding_inCutOff = ViewCutOffBinding.bind(inCutOff);

      id = R.id.ivMiniProgram;
      ImageView ivMiniProgram = ViewBindings.findChildViewById(rootView, id);
      if (ivMiniProgram == null) {
        break missingId;
      }

      id = R.id.tvBriefInfo;
      TextView tvBriefInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBriefInfo == null) {
        break missingId;
      }

      id = R.id.tvFarious;
      TextView tvFarious = ViewBindings.findChildViewById(rootView, id);
      if (tvFarious == null) {
        break missingId;
      }

      id = R.id.tvMinPrice;
      TextView tvMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMinPrice == null) {
        break missingId;
      }

      id = R.id.tvMustBeSetOut;
      TextView tvMustBeSetOut = ViewBindings.findChildViewById(rootView, id);
      if (tvMustBeSetOut == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWannaCounts;
      TextView tvWannaCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvWannaCounts == null) {
        break missingId;
      }

      return new ViewBusiOutingBriefInfoFullWidthBinding(rootView, alivPic, cvPic,
          binding_inCutOff, ivMiniProgram, tvBriefInfo, tvFarious, tvMinPrice, tvMustBeSetOut,
          tvTitle, tvWannaCounts);
    }
    // id holds the last id assigned before the break; e.g. a missing tvMinPrice leaves id at
    // R.id.tvMinPrice, because every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
