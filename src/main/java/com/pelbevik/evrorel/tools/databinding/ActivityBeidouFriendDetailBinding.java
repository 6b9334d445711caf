/*
 * Keeps direct references to the views of the friend-detail layout: a LinearLayout root, a
 * FancyButtonOrangeRound and two TextViews. Both inflate overloads feed the new tree to bind,
 * which needs all three children and otherwise throws, naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonOrangeRound;

public final class ActivityBeidouFriendDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButtonOrangeRound btnDelete;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhoneNum;

  /**
   * Private; bind supplies every argument only after its null check.
   */
  private ActivityBeidouFriendDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButtonOrangeRound btnDelete, @NonNull TextView tvNickname,
      @NonNull TextView tvPhoneNum) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.tvNickname = tvNickname;
    this.tvPhoneNum = tvPhoneNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeidouFriendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no parent layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeidouFriendDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout's own root, the view bind needs,
    // instead of parent.
    View root = inflater.inflate(R.layout.activity_beidou_friend_detail, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since the root is added to it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeidouFriendDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Lookups go btn_delete, tv_nickname, tv_phone_num; if both text views are absent, only
      // tv_nickname is reported.
      id = R.id.btn_delete;
      FancyButtonOrangeRound btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_phone_num;
      TextView tvPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNum == null) {
        break missingId;
      }

      // The root is cast only after all three lookups, so a missing child is reported before a
      // root of the wrong type would fail the cast.
      return new ActivityBeidouFriendDetailBinding((LinearLayout) rootView, btnDelete, tvNickname,
          tvPhoneNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
