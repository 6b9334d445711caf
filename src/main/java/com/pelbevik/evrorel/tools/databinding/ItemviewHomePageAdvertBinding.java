/*
 * Inflates an advert item layout straight into a parent supplied by the caller, then binds three
 * views found beneath that parent. The parent becomes the binding's root, and no view of the
 * layout stands as a separate root. bind fails with the resource name of the first view it cannot
 * find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicTextImageVideo;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ItemviewHomePageAdvertBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final DynamicTextImageVideo dtivContent;

  @NonNull
  public final AutoLinkTextView mTextView;

  @NonNull
  public final TextView tvType;

  private ItemviewHomePageAdvertBinding(@NonNull View root,
      @NonNull DynamicTextImageVideo dtivContent, @NonNull AutoLinkTextView mTextView,
      @NonNull TextView tvType) {
    this.root = root;
    this.dtivContent = dtivContent;
    this.mTextView = mTextView;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewHomePageAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Turns a null parent into a NullPointerException that names the argument, before any
    // inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent adds the inflated views to parent at once,
    // which is why this method has no attach flag.
    inflater.inflate(R.layout.itemview_home_page_advert, parent);
    // Binds against parent rather than the inflated result, so parent becomes getRoot() and the
    // three views are searched for beneath it.
    return bind(parent);
  }

  @NonNull
  public static ItemviewHomePageAdvertBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // For example, if dtivContent and mTextView are found but tvType is not, the break leaves id
    // as R.id.tvType and the message names that view.
    missingId: {
      id = R.id.dtivContent;
      DynamicTextImageVideo dtivContent = ViewBindings.findChildViewById(rootView, id);
      if (dtivContent == null) {
        break missingId;
      }

      id = R.id.mTextView;
      AutoLinkTextView mTextView = ViewBindings.findChildViewById(rootView, id);
      if (mTextView == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is kept as a plain View without a cast, so any view type works as the root
      // provided the three views lie beneath it.
      return new ItemviewHomePageAdvertBinding(rootView, dtivContent, mTextView, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
