/*
 * Binds the outing cover-pictures dialog layout, a LinearLayout with a title bar, tab layout,
 * spacer view and view pager, to typed fields. The inflate methods create the tree and pass its
 * root to bind. bind resolves four children by ID and builds the binding. If one is missing, it
 * throws a NullPointerException naming the first missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogOutingCoverPicturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabView;

  /**
   * Declared as the custom TitleBar widget; the layout element with this ID must be that class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TitleBar titleBar;

  /**
   * Typed only as View, so bind requires an element with this ID but places no constraint on its
   * class.
   */
  @NonNull
  public final View vGap;

  @NonNull
  public final ViewPager viewPager;

  private DialogOutingCoverPicturesBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabView, @NonNull TitleBar titleBar, @NonNull View vGap,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabView = tabView;
    this.titleBar = titleBar;
    this.vGap = vGap;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOutingCoverPicturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment; the caller must add getRoot() to its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOutingCoverPicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the root LinearLayout itself, which bind needs; attaching is done
    // below only when asked.
    View root = inflater.inflate(R.layout.dialog_outing_cover_pictures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOutingCoverPicturesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the missing ID in id for the message after the
    // block.
    missingId: {
      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All four views were found; the cast fails if the layout root is not a LinearLayout.
      return new DialogOutingCoverPicturesBinding((LinearLayout) rootView, tabView, titleBar, vGap,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
