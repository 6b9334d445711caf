/*
 * Binds view_dynamic_title, whose views are inflated straight into a parent supplied by the
 * caller, and exposes the AutoLinkTextView tvText found below it. There is no parentless inflate,
 * and the binding's root is the parent itself.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ViewDynamicTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoLinkTextView tvText;

  private ViewDynamicTitleBinding(@NonNull View rootView, @NonNull AutoLinkTextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. bind therefore receives
    // parent and searches below it for tvText.
    inflater.inflate(R.layout.view_dynamic_title, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDynamicTitleBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      id = R.id.tvText;
      AutoLinkTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView stays a plain View, so no cast can fail here.
      return new ViewDynamicTitleBinding(rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
