/*
 * Binds the item from R.layout.itemview_new_user_gift, a LinearLayout root holding an image view
 * and a RatioLayout. inflate builds the tree and passes it to bind, which looks up both children
 * by id and builds the binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RatioLayout;

public final class ItemviewNewUserGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNewUsrGift;

  /**
   * Refers to the root LinearLayout itself, not a separate child.
   */
  @NonNull
  public final LinearLayout llNewUsrGift;

  @NonNull
  public final RatioLayout rlNewUsrGift;

  private ItemviewNewUserGiftBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNewUsrGift, @NonNull LinearLayout llNewUsrGift,
      @NonNull RatioLayout rlNewUsrGift) {
    this.rootView = rootView;
    this.ivNewUsrGift = ivNewUsrGift;
    this.llNewUsrGift = llNewUsrGift;
    this.rlNewUsrGift = rlNewUsrGift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewNewUserGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewNewUserGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_new_user_gift, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewNewUserGiftBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id.
    int id;
    // If ivNewUsrGift is found but rlNewUsrGift is not, id ends as R.id.rlNewUsrGift and the
    // message names that view.
    missingId: {
      id = R.id.ivNewUsrGift;
      ImageView ivNewUsrGift = ViewBindings.findChildViewById(rootView, id);
      if (ivNewUsrGift == null) {
        break missingId;
      }

      // Taken by casting the root, not by lookup, so it sets no id; a root of another type throws
      // ClassCastException, not the missing-view message.
      LinearLayout llNewUsrGift = (LinearLayout) rootView;

      id = R.id.rlNewUsrGift;
      RatioLayout rlNewUsrGift = ViewBindings.findChildViewById(rootView, id);
      if (rlNewUsrGift == null) {
        break missingId;
      }

      return new ItemviewNewUserGiftBinding((LinearLayout) rootView, ivNewUsrGift, llNewUsrGift,
          rlNewUsrGift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
