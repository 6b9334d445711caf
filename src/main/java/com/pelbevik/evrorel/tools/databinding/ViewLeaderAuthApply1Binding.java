/*
 * Wraps an inflated view_leader_auth_apply1 layout whose root is a ScrollView, and holds typed
 * references to seventeen child views plus a nested ViewNickNameCheckBinding for the view under id
 * nncv. Both inflate overloads end in bind, which resolves ids in a fixed order and hands the nncv
 * subtree to ViewNickNameCheckBinding.bind before going on. It builds the instance only after
 * every lookup succeeds, and it throws at the first missing id with that id's name. All fields are
 * final and set once, so an instance reflects a single inflated tree.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.AvatarSetView;

public final class ViewLeaderAuthApply1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AvatarSetView asv;

  @NonNull
  public final FlexboxLayout flGoodArea;

  @NonNull
  public final FlexboxLayout flGoodType;

  @NonNull
  public final ImageView ivAddGoodArea;

  @NonNull
  public final LinearLayout llGoodArea;

  /**
   * Typed as FrameLayout, so code that changes it or its children must use FrameLayout methods and
   * layout params.
   */
  @NonNull
  public final FrameLayout llGoodType;

  /**
   * Holds the nested binding built from the view under id nncv rather than the view itself, so
   * that subtree's children are reached through this object.
   */
  @NonNull
  public final ViewNickNameCheckBinding nncv;

  @NonNull
  public final TextView tvLeaderStyleContext;

  @NonNull
  public final TextView tvLiveCity;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvSelfIntroduceContext;

  @NonNull
  public final TextView tvShowTips;

  @NonNull
  public final TextView tvTitleGoodType;

  @NonNull
  public final TextView tvTitleLeaderStyleContext;

  @NonNull
  public final TextView tvTitleLiveCity;

  @NonNull
  public final TextView tvTitleSelfIntroduce;

  /**
   * vGap1 and vGap2 are plain View references, so only base View operations apply to them without
   * a cast.
   */
  @NonNull
  public final View vGap1;

  @NonNull
  public final View vGap2;

  /**
   * Only assigns fields; bind has already resolved every view and built the nested nncv binding
   * before this runs.
   */
  private ViewLeaderAuthApply1Binding(@NonNull ScrollView rootView, @NonNull AvatarSetView asv,
      @NonNull FlexboxLayout flGoodArea, @NonNull FlexboxLayout flGoodType,
      @NonNull ImageView ivAddGoodArea, @NonNull LinearLayout llGoodArea,
      @NonNull FrameLayout llGoodType, @NonNull ViewNickNameCheckBinding nncv,
      @NonNull TextView tvLeaderStyleContext, @NonNull TextView tvLiveCity, @NonNull TextView tvPoint,
      @NonNull TextView tvSelfIntroduceContext, @NonNull TextView tvShowTips,
      @NonNull TextView tvTitleGoodType, @NonNull TextView tvTitleLeaderStyleContext,
      @NonNull TextView tvTitleLiveCity, @NonNull TextView tvTitleSelfIntroduce, @NonNull View vGap1,
      @NonNull View vGap2) {
    this.rootView = rootView;
    this.asv = asv;
    this.flGoodArea = flGoodArea;
    this.flGoodType = flGoodType;
    this.ivAddGoodArea = ivAddGoodArea;
    this.llGoodArea = llGoodArea;
    this.llGoodType = llGoodType;
    this.nncv = nncv;
    this.tvLeaderStyleContext = tvLeaderStyleContext;
    this.tvLiveCity = tvLiveCity;
    this.tvPoint = tvPoint;
    this.tvSelfIntroduceContext = tvSelfIntroduceContext;
    this.tvShowTips = tvShowTips;
    this.tvTitleGoodType = tvTitleGoodType;
    this.tvTitleLeaderStyleContext = tvTitleLeaderStyleContext;
    this.tvTitleLiveCity = tvTitleLiveCity;
    this.tvTitleSelfIntroduce = tvTitleSelfIntroduce;
    this.vGap1 = vGap1;
    this.vGap2 = vGap2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLeaderAuthApply1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLeaderAuthApply1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching happens separately
    // below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_leader_auth_apply1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLeaderAuthApply1Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // As in the sibling bindings, id is set before each search, so if asv and flGoodArea resolve
    // but flGoodType does not, the exception names flGoodType.
    missingId: {
      id = R.id.asv;
      AvatarSetView asv = ViewBindings.findChildViewById(rootView, id);
      if (asv == null) {
        break missingId;
      }

      id = R.id.flGoodArea;
      FlexboxLayout flGoodArea = ViewBindings.findChildViewById(rootView, id);
      if (flGoodArea == null) {
        break missingId;
      }

      id = R.id.flGoodType;
      FlexboxLayout flGoodType = ViewBindings.findChildViewById(rootView, id);
      if (flGoodType == null) {
        break missingId;
      }

      id = R.id.ivAddGoodArea;
      ImageView ivAddGoodArea = ViewBindings.findChildViewById(rootView, id);
      if (ivAddGoodArea == null) {
        break missingId;
      }

      id = R.id.llGoodArea;
      LinearLayout llGoodArea = ViewBindings.findChildViewById(rootView, id);
      if (llGoodArea == null) {
        break missingId;
      }

      id = R.id.llGoodType;
      FrameLayout llGoodType = ViewBindings.findChildViewById(rootView, id);
      if (llGoodType == null) {
        break missingId;
      }

      id = R.id.nncv;
      // Found as a plain View and then bound separately; if ViewNickNameCheckBinding.bind throws,
      // that happens before any of the lookups after it run.
      View nncv = ViewBindings.findChildViewById(rootView, id);
      if (nncv == null) {
        break missingId;
      }
      ViewNickNameCheckBinding binding_nncv = ViewNickNameCheckBinding.bind(nncv);

      // Lookups continue against the outer root, and the order of the steps below decides which id
      // is reported when several are missing.
      id = R.id.tvLeaderStyleContext;
      TextView tvLeaderStyleContext = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderStyleContext == null) {
        break missingId;
      }

      id = R.id.tvLiveCity;
      TextView tvLiveCity = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveCity == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvSelfIntroduceContext;
      TextView tvSelfIntroduceContext = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfIntroduceContext == null) {
        break missingId;
      }

      id = R.id.tvShowTips;
      TextView tvShowTips = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTips == null) {
        break missingId;
      }

      id = R.id.tvTitleGoodType;
      TextView tvTitleGoodType = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGoodType == null) {
        break missingId;
      }

      id = R.id.tvTitleLeaderStyleContext;
      TextView tvTitleLeaderStyleContext = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeaderStyleContext == null) {
        break missingId;
      }

      id = R.id.tvTitleLiveCity;
      TextView tvTitleLiveCity = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLiveCity == null) {
        break missingId;
      }

      id = R.id.tvTitleSelfIntroduce;
      TextView tvTitleSelfIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSelfIntroduce == null) {
        break missingId;
      }

      id = R.id.vGap1;
      View vGap1 = ViewBindings.findChildViewById(rootView, id);
      if (vGap1 == null) {
        break missingId;
      }

      id = R.id.vGap2;
      View vGap2 = ViewBindings.findChildViewById(rootView, id);
      if (vGap2 == null) {
        break missingId;
      }

      // Passes binding_nncv rather than the raw nncv view, and the ScrollView cast is the only
      // check on the root's own type.
      return new ViewLeaderAuthApply1Binding((ScrollView) rootView, asv, flGoodArea, flGoodType,
          ivAddGoodArea, llGoodArea, llGoodType, binding_nncv, tvLeaderStyleContext, tvLiveCity,
          tvPoint, tvSelfIntroduceContext, tvShowTips, tvTitleGoodType, tvTitleLeaderStyleContext,
          tvTitleLiveCity, tvTitleSelfIntroduce, vGap1, vGap2);
    }
    // Converts the id of the first missing view into its resource name so the message identifies
    // it, for example one ending in id/vGap2 if that was the last lookup and it failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
