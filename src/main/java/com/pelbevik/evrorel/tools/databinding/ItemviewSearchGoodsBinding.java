/*
 * Wraps the search goods item layout, whose root element is a GlobalSearchGoodsDataView that
 * serves as the only bound view. inflate builds the tree from R.layout.itemview_search_goods and
 * hands it to bind. bind rejects null and casts the root for both fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchGoodsDataView;

public final class ItemviewSearchGoodsBinding implements ViewBinding {
  /**
   * Holds the same instance as vSearchGoods, so getRoot() and vSearchGoods are interchangeable.
   */
  @NonNull
  private final GlobalSearchGoodsDataView rootView;

  @NonNull
  public final GlobalSearchGoodsDataView vSearchGoods;

  private ItemviewSearchGoodsBinding(@NonNull GlobalSearchGoodsDataView rootView,
      @NonNull GlobalSearchGoodsDataView vSearchGoods) {
    this.rootView = rootView;
    this.vSearchGoods = vSearchGoods;
  }

  @Override
  @NonNull
  public GlobalSearchGoodsDataView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSearchGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSearchGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the inflater returns the new view unattached, and the branch below attaches
    // it when requested. That branch needs parent to be non-null.
    View root = inflater.inflate(R.layout.itemview_search_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSearchGoodsBinding bind(@NonNull View rootView) {
    // No child lookup happens, so there is no missing-ID path. The only check is for null, and a
    // wrong view type surfaces as ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GlobalSearchGoodsDataView vSearchGoods = (GlobalSearchGoodsDataView) rootView;

    return new ItemviewSearchGoodsBinding((GlobalSearchGoodsDataView) rootView, vSearchGoods);
  }
}
