/*
 * Binds the match item layout, whose root is a RelativeLayout, to typed fields for a cover image
 * and five text views. inflate builds the layout detached, attaches it to parent only on request,
 * and passes it to bind. bind resolves the children one by one, records which id it is checking,
 * and throws with that id's resource name on the first one it cannot find. The root is exposed
 * both through getRoot and as the public rlDatas field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewForumMatchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView ivCover;

  /**
   * Same object as rootView: bind assigns the cast root to it rather than looking it up, so
   * changes made through rlDatas affect the whole item.
   */
  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEarlyBirdPrice;

  @NonNull
  public final TextView tvOutingCity;

  @NonNull
  public final TextView tvOutingName;

  @NonNull
  public final TextView tvState;

  private ItemviewForumMatchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView ivCover, @NonNull RelativeLayout rlDatas, @NonNull TextView tvDate,
      @NonNull TextView tvEarlyBirdPrice, @NonNull TextView tvOutingCity,
      @NonNull TextView tvOutingName, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.rlDatas = rlDatas;
    this.tvDate = tvDate;
    this.tvEarlyBirdPrice = tvEarlyBirdPrice;
    this.tvOutingCity = tvOutingCity;
    this.tvOutingName = tvOutingName;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewForumMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container until someone adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewForumMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_forum_match, parent, false);
    // parent is only dereferenced here. A null parent with attachToParent true therefore throws a
    // NullPointerException after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewForumMatchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageFilterView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The root is not searched for by id but cast directly, which also requires any view given
      // to bind to be a RelativeLayout; another type throws ClassCastException.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvEarlyBirdPrice;
      TextView tvEarlyBirdPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvEarlyBirdPrice == null) {
        break missingId;
      }

      id = R.id.tvOutingCity;
      TextView tvOutingCity = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingCity == null) {
        break missingId;
      }

      id = R.id.tvOutingName;
      TextView tvOutingName = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingName == null) {
        break missingId;
      }

      // The order of checks decides the error. If both tvOutingName and tvState are absent, the
      // message names tvOutingName, since checking stops at the first gap.
      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new ItemviewForumMatchBinding((RelativeLayout) rootView, ivCover, rlDatas, tvDate,
          tvEarlyBirdPrice, tvOutingCity, tvOutingName, tvState);
    }
    // Reached only through a break, with id still holding the last id tried. For example, if
    // tvDate is absent, id is R.id.tvDate and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
