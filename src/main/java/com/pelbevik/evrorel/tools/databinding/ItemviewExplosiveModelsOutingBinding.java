/*
 * Binds the itemview_explosive_models_outing layout, whose content is inflated directly into a
 * required parent that then serves as the binding's root. inflate rejects a null parent, inflates
 * into it, and passes the parent to bind. bind resolves ten children by id, from alivPic through
 * tvTitle in field order, and throws a NullPointerException naming the first id it cannot find.
 * The root is kept as a plain View with no cast, so any container holding all ten children can be
 * bound.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;

public final class ItemviewExplosiveModelsOutingBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent view, so getRoot returns that container rather than
   * a view belonging to this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView alivPic;

  @NonNull
  public final RoundAngleFrameLayout cvPic;

  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final TextView tvBriefInfo;

  @NonNull
  public final TextView tvCurPrice;

  @NonNull
  public final TextView tvFarious;

  @NonNull
  public final TextView tvMustBeSetOut;

  @NonNull
  public final TextView tvPromotionalTip;

  @NonNull
  public final TextView tvRemainPos;

  @NonNull
  public final TextView tvTitle;

  private ItemviewExplosiveModelsOutingBinding(@NonNull View rootView, @NonNull ImageView alivPic,
      @NonNull RoundAngleFrameLayout cvPic, @NonNull RelativeLayout rlDatas,
      @NonNull TextView tvBriefInfo, @NonNull TextView tvCurPrice, @NonNull TextView tvFarious,
      @NonNull TextView tvMustBeSetOut, @NonNull TextView tvPromotionalTip,
      @NonNull TextView tvRemainPos, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.alivPic = alivPic;
    this.cvPic = cvPic;
    this.rlDatas = rlDatas;
    this.tvBriefInfo = tvBriefInfo;
    this.tvCurPrice = tvCurPrice;
    this.tvFarious = tvFarious;
    this.tvMustBeSetOut = tvMustBeSetOut;
    this.tvPromotionalTip = tvPromotionalTip;
    this.tvRemainPos = tvRemainPos;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewExplosiveModelsOutingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent; bind must run after this so that its lookups can find
    // them.
    inflater.inflate(R.layout.itemview_explosive_models_outing, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemviewExplosiveModelsOutingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Only the path where all ten lookups succeed reaches the return, and a break carries id to
    // the throw. For example, a missing tvCurPrice means alivPic through tvBriefInfo were found,
    // and the message names R.id.tvCurPrice.
    missingId: {
      id = R.id.alivPic;
      ImageView alivPic = ViewBindings.findChildViewById(rootView, id);
      if (alivPic == null) {
        break missingId;
      }

      id = R.id.cvPic;
      RoundAngleFrameLayout cvPic = ViewBindings.findChildViewById(rootView, id);
      if (cvPic == null) {
        break missingId;
      }

      id = R.id.rlDatas;
      RelativeLayout rlDatas = ViewBindings.findChildViewById(rootView, id);
      if (rlDatas == null) {
        break missingId;
      }

      id = R.id.tvBriefInfo;
      TextView tvBriefInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBriefInfo == null) {
        break missingId;
      }

      id = R.id.tvCurPrice;
      TextView tvCurPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurPrice == null) {
        break missingId;
      }

      id = R.id.tvFarious;
      TextView tvFarious = ViewBindings.findChildViewById(rootView, id);
      if (tvFarious == null) {
        break missingId;
      }

      id = R.id.tvMustBeSetOut;
      TextView tvMustBeSetOut = ViewBindings.findChildViewById(rootView, id);
      if (tvMustBeSetOut == null) {
        break missingId;
      }

      id = R.id.tvPromotionalTip;
      TextView tvPromotionalTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionalTip == null) {
        break missingId;
      }

      id = R.id.tvRemainPos;
      TextView tvRemainPos = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainPos == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; rootView is not cast, so its static
      // type stays View.
      return new ItemviewExplosiveModelsOutingBinding(rootView, alivPic, cvPic, rlDatas, tvBriefInfo,
          tvCurPrice, tvFarious, tvMustBeSetOut, tvPromotionalTip, tvRemainPos, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
