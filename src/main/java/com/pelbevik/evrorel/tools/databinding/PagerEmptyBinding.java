/*
 * Wraps the pager_empty layout, giving typed access to two text views inside a LinearLayout root.
 * inflate creates the view hierarchy and hands it to bind. bind finds both children by ID and
 * throws, naming the ID, if either cannot be found. getRoot returns the same root that bind
 * received.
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

public final class PagerEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmptyBtn;

  @NonNull
  public final TextView tvEmptyTips;

  private PagerEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmptyBtn,
      @NonNull TextView tvEmptyTips) {
    this.rootView = rootView;
    this.tvEmptyBtn = tvEmptyBtn;
    this.tvEmptyTips = tvEmptyTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params while
    // returning the new root. The optional addView call then performs the attachment.
    View root = inflater.inflate(R.layout.pager_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerEmptyBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tv_empty_btn;
      // Children are resolved in declaration order, so if both views are absent the error names
      // tv_empty_btn, the first one tried.
      TextView tvEmptyBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyBtn == null) {
        break missingId;
      }

      id = R.id.tv_empty_tips;
      TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      // Both views were found, so the binding can be built; the root must be a LinearLayout or the
      // cast throws.
      return new PagerEmptyBinding((LinearLayout) rootView, tvEmptyBtn, tvEmptyTips);
    }
    // id names the lookup that failed; getResourceName turns it into a readable resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
