/*
 * Binds the itemview_paragraph_list layout: a LinearLayout root with two required TextViews,
 * tvIndex and tvInfo. inflate builds the tree and passes it to bind, which looks up tvIndex then
 * tvInfo under the root. It returns a binding only when both exist, so callers can use the fields
 * without null checks.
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

public final class ItemviewParagraphListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvInfo;

  private ItemviewParagraphListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIndex,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.tvIndex = tvIndex;
    this.tvInfo = tvInfo;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewParagraphListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewParagraphListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the call returns the layout root rather than the parent. addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_paragraph_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewParagraphListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // Only reached once tvIndex is found, so if both are absent the message names tvIndex. If
      // only tvInfo is absent, id is R.id.tvInfo when the block breaks.
      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new ItemviewParagraphListBinding((LinearLayout) rootView, tvIndex, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
