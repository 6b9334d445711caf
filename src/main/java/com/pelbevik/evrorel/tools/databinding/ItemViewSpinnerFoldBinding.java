/*
 * Binds the spinner fold item layout: a LinearLayout root holding two text views found by the ids
 * tv_item and tv_timer. inflate creates the layout and defers to bind, which looks up both
 * children in order and throws a NullPointerException naming the first one missing. Otherwise it
 * returns an instance with all three references fixed.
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

public final class ItemViewSpinnerFoldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvTimer;

  /**
   * Private; bind is the only path that creates instances, after both lookups succeed.
   */
  private ItemViewSpinnerFoldBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItem,
      @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.tvItem = tvItem;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSpinnerFoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSpinnerFoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params, but attaching is left to the next step so the inflated
    // root, not the parent, is returned.
    View root = inflater.inflate(R.layout.item_view_spinner_fold, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSpinnerFoldBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // Checked only after tv_item is found, so when both views are missing the message names
      // tv_item.
      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemViewSpinnerFoldBinding((LinearLayout) rootView, tvItem, tvTimer);
    }
    // Converts the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
