/*
 * Binds the itemview_invite_gift layout: a LinearLayout root with one ImageView. inflate creates
 * the view and passes it to bind, which requires ivInviteGift and throws if it is absent, so a
 * built binding never holds a null image view.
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

public final class ItemviewInviteGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInviteGift;

  private ItemviewInviteGiftBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivInviteGift) {
    this.rootView = rootView;
    this.ivInviteGift = ivInviteGift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewInviteGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewInviteGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over for layout params, with attachment left to addView; attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.itemview_invite_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewInviteGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ivInviteGift;
      ImageView ivInviteGift = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteGift == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the lookup, so a missing image is reported before a wrong
      // root type would be.
      return new ItemviewInviteGiftBinding((LinearLayout) rootView, ivInviteGift);
    }
    // There is only one lookup, so the message always names the ivInviteGift entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
