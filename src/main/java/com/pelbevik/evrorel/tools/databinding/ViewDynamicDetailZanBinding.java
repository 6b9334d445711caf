/*
 * Binds the view_dynamic_detail_zan layout. It exposes a LinearLayout root, five
 * CircleAvatarImageView fields, a RelativeLayout, an inner LinearLayout and a TextView. inflate
 * builds the root detached, adds it to a parent only when asked, and passes it to bind. bind looks
 * up the eight ids in order and returns a binding only when all of them exist; otherwise it
 * reports the first one missing. The field prefixes do not always match the widget types, so the
 * declared type is what tells a field's class.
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

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewDynamicDetailZanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five avatars are separate slots numbered 1 to 5. bind requires all five ids, so a layout
   * with fewer of them cannot be bound at all.
   */
  @NonNull
  public final CircleAvatarImageView civUserPic1;

  @NonNull
  public final CircleAvatarImageView civUserPic2;

  @NonNull
  public final CircleAvatarImageView civUserPic3;

  @NonNull
  public final CircleAvatarImageView civUserPic4;

  @NonNull
  public final CircleAvatarImageView civUserPic5;

  /**
   * Declared as RelativeLayout despite its ll prefix. Code that assigns it to a LinearLayout
   * variable will not compile.
   */
  @NonNull
  public final RelativeLayout llPraise;

  @NonNull
  public final LinearLayout llPraisePeople;

  @NonNull
  public final TextView tvPraiseNum;

  private ViewDynamicDetailZanBinding(@NonNull LinearLayout rootView,
      @NonNull CircleAvatarImageView civUserPic1, @NonNull CircleAvatarImageView civUserPic2,
      @NonNull CircleAvatarImageView civUserPic3, @NonNull CircleAvatarImageView civUserPic4,
      @NonNull CircleAvatarImageView civUserPic5, @NonNull RelativeLayout llPraise,
      @NonNull LinearLayout llPraisePeople, @NonNull TextView tvPraiseNum) {
    this.rootView = rootView;
    this.civUserPic1 = civUserPic1;
    this.civUserPic2 = civUserPic2;
    this.civUserPic3 = civUserPic3;
    this.civUserPic4 = civUserPic4;
    this.civUserPic5 = civUserPic5;
    this.llPraise = llPraise;
    this.llPraisePeople = llPraisePeople;
    this.tvPraiseNum = tvPraiseNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicDetailZanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent to generate params from, and the
    // view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDynamicDetailZanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, ready for the LinearLayout cast in
    // bind. The optional addView after this needs a non-null parent.
    View root = inflater.inflate(R.layout.view_dynamic_detail_zan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicDetailZanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The avatars are checked from 1 to 5 before the praise views. If civUserPic3 and
      // tvPraiseNum are both missing, the message names civUserPic3.
      id = R.id.civUserPic1;
      CircleAvatarImageView civUserPic1 = ViewBindings.findChildViewById(rootView, id);
      if (civUserPic1 == null) {
        break missingId;
      }

      id = R.id.civUserPic2;
      CircleAvatarImageView civUserPic2 = ViewBindings.findChildViewById(rootView, id);
      if (civUserPic2 == null) {
        break missingId;
      }

      id = R.id.civUserPic3;
      CircleAvatarImageView civUserPic3 = ViewBindings.findChildViewById(rootView, id);
      if (civUserPic3 == null) {
        break missingId;
      }

      id = R.id.civUserPic4;
      CircleAvatarImageView civUserPic4 = ViewBindings.findChildViewById(rootView, id);
      if (civUserPic4 == null) {
        break missingId;
      }

      id = R.id.civUserPic5;
      CircleAvatarImageView civUserPic5 = ViewBindings.findChildViewById(rootView, id);
      if (civUserPic5 == null) {
        break missingId;
      }

      id = R.id.llPraise;
      RelativeLayout llPraise = ViewBindings.findChildViewById(rootView, id);
      if (llPraise == null) {
        break missingId;
      }

      id = R.id.llPraisePeople;
      LinearLayout llPraisePeople = ViewBindings.findChildViewById(rootView, id);
      if (llPraisePeople == null) {
        break missingId;
      }

      id = R.id.tvPraiseNum;
      TextView tvPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseNum == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all eight lookups pass. A root of another type
      // therefore surfaces as ClassCastException instead of the missing-view exception.
      return new ViewDynamicDetailZanBinding((LinearLayout) rootView, civUserPic1, civUserPic2,
          civUserPic3, civUserPic4, civUserPic5, llPraise, llPraisePeople, tvPraiseNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
