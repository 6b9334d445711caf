/*
 * Binds the dialog_sport_type_new layout: two ShapeButtons, a LinearLayout and a
 * WrapHeightViewPager found below the root, plus lyType, which is the RelativeLayout root itself.
 * bind looks up the four children in order and throws for the first one missing. lyType needs no
 * lookup, so the root's own id is never checked.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.WrapHeightViewPager;

public final class DialogSportTypeNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButton btnTraffic;

  @NonNull
  public final ShapeButton btnWorkOut;

  @NonNull
  public final LinearLayout lyTable;

  /**
   * The same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final RelativeLayout lyType;

  @NonNull
  public final WrapHeightViewPager viewPager;

  private DialogSportTypeNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton btnTraffic, @NonNull ShapeButton btnWorkOut,
      @NonNull LinearLayout lyTable, @NonNull RelativeLayout lyType,
      @NonNull WrapHeightViewPager viewPager) {
    this.rootView = rootView;
    this.btnTraffic = btnTraffic;
    this.btnWorkOut = btnWorkOut;
    this.lyTable = lyTable;
    this.lyType = lyType;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSportTypeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root element produce no layout params until it is
    // added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSportTypeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_sport_type_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSportTypeNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnTraffic;
      ShapeButton btnTraffic = ViewBindings.findChildViewById(rootView, id);
      if (btnTraffic == null) {
        break missingId;
      }

      id = R.id.btnWorkOut;
      ShapeButton btnWorkOut = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkOut == null) {
        break missingId;
      }

      id = R.id.lyTable;
      LinearLayout lyTable = ViewBindings.findChildViewById(rootView, id);
      if (lyTable == null) {
        break missingId;
      }

      // The cast runs before viewPager is checked, so a root that is some other ViewGroup throws
      // ClassCastException here even if viewPager is also missing. A root that is no ViewGroup at
      // all never gets here: findChildViewById then finds nothing, and btnTraffic is reported
      // missing.
      RelativeLayout lyType = (RelativeLayout) rootView;

      id = R.id.viewPager;
      WrapHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DialogSportTypeNewBinding((RelativeLayout) rootView, btnTraffic, btnWorkOut,
          lyTable, lyType, viewPager);
    }
    // For example, btnTraffic and btnWorkOut found but lyTable absent leaves id at R.id.lyTable,
    // so the message ends in id/lyTable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
