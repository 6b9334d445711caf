/*
 * Binds the itemview_sticker layout, whose root is a StickerItemView also exposed as vStickerItem.
 * The inflate overloads inflate the layout and call bind, which only checks for null and casts the
 * root, since no child lookups are needed.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.StickerItemView;

public final class ItemviewStickerBinding implements ViewBinding {
  @NonNull
  private final StickerItemView rootView;

  /**
   * The same object as the root; bind passes the cast root for both.
   */
  @NonNull
  public final StickerItemView vStickerItem;

  private ItemviewStickerBinding(@NonNull StickerItemView rootView,
      @NonNull StickerItemView vStickerItem) {
    this.rootView = rootView;
    this.vStickerItem = vStickerItem;
  }

  @Override
  @NonNull
  public StickerItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewStickerBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView for a null argument, so a null root
    // fails here rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a StickerItemView.
    StickerItemView vStickerItem = (StickerItemView) rootView;

    return new ItemviewStickerBinding((StickerItemView) rootView, vStickerItem);
  }
}
