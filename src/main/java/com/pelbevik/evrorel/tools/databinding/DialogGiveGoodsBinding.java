/*
 * Binds the dialog_give_goods layout: a RelativeLayout root holding an ImageView and seven
 * TextViews, which are located by id and stored in final public fields. Callers either inflate the
 * layout through one of the two inflate methods or pass an existing tree to bind. Both paths end
 * in bind, whose lookups must all succeed before the private constructor runs. An absent id stops
 * the process with an exception carrying that id's resource name.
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

public final class DialogGiveGoodsBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the same object as the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvExpiration;

  @NonNull
  public final TextView tvLeaderTips;

  @NonNull
  public final TextView tvParValue;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUseExplain;

  /**
   * Stores references only, because all checks happened in bind before this call.
   */
  private DialogGiveGoodsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvApply, @NonNull TextView tvExpiration, @NonNull TextView tvLeaderTips,
      @NonNull TextView tvParValue, @NonNull TextView tvTips, @NonNull TextView tvType,
      @NonNull TextView tvUseExplain) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvApply = tvApply;
    this.tvExpiration = tvExpiration;
    this.tvLeaderTips = tvLeaderTips;
    this.tvParValue = tvParValue;
    this.tvTips = tvTips;
    this.tvType = tvType;
    this.tvUseExplain = tvUseExplain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiveGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and attaching nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiveGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root instead of parent, and bind needs
    // that root to search and cast.
    View root = inflater.inflate(R.layout.dialog_give_goods, parent, false);
    // With attachToParent true and parent null, addView here would throw, so callers that attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in field order, ivClose first and tvUseExplain last; a tree lacking only tvTips
   * fails on the sixth lookup, after five successful ones.
   */
  @NonNull
  public static DialogGiveGoodsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvExpiration;
      TextView tvExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiration == null) {
        break missingId;
      }

      id = R.id.tvLeaderTips;
      TextView tvLeaderTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderTips == null) {
        break missingId;
      }

      id = R.id.tvParValue;
      TextView tvParValue = ViewBindings.findChildViewById(rootView, id);
      if (tvParValue == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvUseExplain;
      TextView tvUseExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvUseExplain == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the cast then requires a
      // RelativeLayout root.
      return new DialogGiveGoodsBinding((RelativeLayout) rootView, ivClose, tvApply, tvExpiration,
          tvLeaderTips, tvParValue, tvTips, tvType, tvUseExplain);
    }
    // Converts the numeric id left by the break into a name such as package:id/tvTips for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
