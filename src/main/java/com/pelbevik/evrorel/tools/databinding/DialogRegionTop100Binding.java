/*
 * Gives typed access to the dialog_region_top_100 layout: an ImageView, a PageScroolIndexView, a
 * ShapeButton and a ViewPager. Both inflate overloads pass the inflated root to bind. bind
 * resolves the four children and hands them to the private constructor, so bind is the only way to
 * create an instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;

public final class DialogRegionTop100Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final PageScroolIndexView psvRegionTop;

  @NonNull
  public final ShapeButton sbView;

  @NonNull
  public final ViewPager vpRegionTop;

  private DialogRegionTop100Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull PageScroolIndexView psvRegionTop, @NonNull ShapeButton sbView,
      @NonNull ViewPager vpRegionTop) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.psvRegionTop = psvRegionTop;
    this.sbView = sbView;
    this.vpRegionTop = vpRegionTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegionTop100Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegionTop100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the root itself rather than the parent. Attaching
    // is done by hand below, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.dialog_region_top_100, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegionTop100Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.psvRegionTop;
      PageScroolIndexView psvRegionTop = ViewBindings.findChildViewById(rootView, id);
      if (psvRegionTop == null) {
        break missingId;
      }

      id = R.id.sbView;
      ShapeButton sbView = ViewBindings.findChildViewById(rootView, id);
      if (sbView == null) {
        break missingId;
      }

      id = R.id.vpRegionTop;
      ViewPager vpRegionTop = ViewBindings.findChildViewById(rootView, id);
      if (vpRegionTop == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root. Any other root type throws ClassCastException
      // here, even after all four children were found.
      return new DialogRegionTop100Binding((RelativeLayout) rootView, ivClose, psvRegionTop,
          sbView, vpRegionTop);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
