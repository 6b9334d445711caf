/*
 * Wraps one inflated row, a RelativeLayout holding an arrow image and a text view, and hands out
 * typed references to them. Both inflate methods end in bind, and callers can also pass an
 * existing view to bind directly. bind checks each required child in turn and fails with the
 * resource name of the first one absent, so callers get either every reference or an exception.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewAchieveListTailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root view: bind casts the root instead of looking it up, so this is not a
   * separate child.
   */
  @NonNull
  public final RelativeLayout btnData;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvMore;

  private ItemviewAchieveListTailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnData, @NonNull ImageView ivArrow, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.btnData = btnData;
    this.ivArrow = ivArrow;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewAchieveListTailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewAchieveListTailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout parameters; attaching
    // happens below only when asked, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.itemview_achieve_list_tail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewAchieveListTailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      RelativeLayout btnData = (RelativeLayout) rootView;

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new ItemviewAchieveListTailBinding((RelativeLayout) rootView, btnData, ivArrow,
          tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
