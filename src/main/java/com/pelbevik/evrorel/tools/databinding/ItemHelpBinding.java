/*
 * Binds a RelativeLayout-rooted layout with two required children: btnSkip, typed as a plain View,
 * and ivHelpBg, a SafeImageView. bind finds them in that order and throws on the first one that is
 * absent. inflate builds item_help and routes the root through bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.SafeImageView;

public final class ItemHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as View, so this field places no restriction on the widget type of the btnSkip view.
   */
  @NonNull
  public final View btnSkip;

  @NonNull
  public final SafeImageView ivHelpBg;

  private ItemHelpBinding(@NonNull RelativeLayout rootView, @NonNull View btnSkip,
      @NonNull SafeImageView ivHelpBg) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.ivHelpBg = ivHelpBg;
  }

  @NonNull
  public static ItemHelpBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the exception after the block names whichever view
    // was missing. For example, if btnSkip is found but ivHelpBg is not, the message names
    // ivHelpBg.
    missingId: {
      id = R.id.btnSkip;
      View btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ivHelpBg;
      SafeImageView ivHelpBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpBg == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after both children are found, so a wrong root type
      // throws ClassCastException only in that case.
      return new ItemHelpBinding((RelativeLayout) rootView, btnSkip, ivHelpBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params during inflation. The addView below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
