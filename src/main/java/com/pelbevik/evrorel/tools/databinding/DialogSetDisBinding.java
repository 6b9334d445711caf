/*
 * Gives typed access to the three required child views of the dialog_set_dis layout: a SeekView
 * and two TextViews under a LinearLayout root. Inflation through either overload ends in bind.
 * bind checks disSeekView, ledDis and tvUnit in that order and throws on the first one it cannot
 * find.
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
import com.pelbevik.evrorel.tools.ui.widget.SeekView;

public final class DialogSetDisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekView disSeekView;

  @NonNull
  public final TextView ledDis;

  @NonNull
  public final TextView tvUnit;

  /**
   * Only bind calls this constructor, passing the two TextViews in this order. Swapping ledDis and
   * tvUnit would still compile but would wire each field to the wrong view.
   */
  private DialogSetDisBinding(@NonNull LinearLayout rootView, @NonNull SeekView disSeekView,
      @NonNull TextView ledDis, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.disSeekView = disSeekView;
    this.ledDis = ledDis;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetDisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetDisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root LayoutParams from parent. The later addView
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_set_dis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetDisBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if disSeekView is present but ledDis is missing, id holds R.id.ledDis at the
    // break, and tvUnit is never looked up.
    missingId: {
      id = R.id.disSeekView;
      SeekView disSeekView = ViewBindings.findChildViewById(rootView, id);
      if (disSeekView == null) {
        break missingId;
      }

      id = R.id.ledDis;
      TextView ledDis = ViewBindings.findChildViewById(rootView, id);
      if (ledDis == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, or it throws here after
      // all three lookups have succeeded.
      return new DialogSetDisBinding((LinearLayout) rootView, disSeekView, ledDis, tvUnit);
    }
    // getResourceName gives the failing id a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
