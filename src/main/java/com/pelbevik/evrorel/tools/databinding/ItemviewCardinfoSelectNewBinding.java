/*
 * Binds the itemview_cardinfo_select_new layout, whose root is itself a single TextView. The
 * binding therefore holds that one view twice: as the root and as tvNewCard. The inflate overloads
 * build the view and pass it to bind, which does no id lookup.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewCardinfoSelectNewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvNewCard;

  private ItemviewCardinfoSelectNewBinding(@NonNull TextView rootView,
      @NonNull TextView tvNewCard) {
    this.rootView = rootView;
    this.tvNewCard = tvNewCard;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCardinfoSelectNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCardinfoSelectNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_cardinfo_select_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCardinfoSelectNewBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name as the message, before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the new-card text itself. A root of any other view type fails here with
    // ClassCastException.
    TextView tvNewCard = (TextView) rootView;

    return new ItemviewCardinfoSelectNewBinding((TextView) rootView, tvNewCard);
  }
}
