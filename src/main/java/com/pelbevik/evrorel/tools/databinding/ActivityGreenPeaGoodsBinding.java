/*
 * Binds the activity_green_pea_goods layout, whose root is a RecyclerView and also the only bound
 * view, so getRoot and rvGreenPeaGoods return the same object. inflate creates the view, and bind
 * checks it for null and casts it; no child lookup takes place.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ActivityGreenPeaGoodsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  @NonNull
  public final RecyclerView rvGreenPeaGoods;

  private ActivityGreenPeaGoodsBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView rvGreenPeaGoods) {
    this.root = root;
    this.rvGreenPeaGoods = rvGreenPeaGoods;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGreenPeaGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGreenPeaGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_green_pea_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGreenPeaGoodsBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what keeps a null rootView from
    // producing a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView rvGreenPeaGoods = (RecyclerView) rootView;

    return new ActivityGreenPeaGoodsBinding((RecyclerView) rootView, rvGreenPeaGoods);
  }
}
