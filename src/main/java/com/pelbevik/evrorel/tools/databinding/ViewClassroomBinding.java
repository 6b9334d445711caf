/*
 * Holds typed references to the seven required child views of the classroom layout, whose root
 * must be a LinearLayout. Callers either use inflate, which inflates the layout and hands the root
 * to bind, or call bind directly on a view they already have. bind looks up each child by id and
 * either builds the binding or throws an exception naming the first missing id. All fields are
 * final and are set once in the private constructor.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.loadingview.LoadingView;
import com.obrira.progressbutton.MasterLayout;

public final class ViewClassroomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MasterLayout btnDownloadCtrl;

  @NonNull
  public final LoadingView pbLoading;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView tvWarn;

  @NonNull
  public final TextView tvZipSize;

  @NonNull
  public final View vGap;

  @NonNull
  public final ViewPager viewPager;

  private ViewClassroomBinding(@NonNull LinearLayout rootView, @NonNull MasterLayout btnDownloadCtrl,
      @NonNull LoadingView pbLoading, @NonNull TabLayout tabView, @NonNull TextView tvWarn,
      @NonNull TextView tvZipSize, @NonNull View vGap, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnDownloadCtrl = btnDownloadCtrl;
    this.pbLoading = pbLoading;
    this.tabView = tabView;
    this.tvWarn = tvWarn;
    this.tvZipSize = tvZipSize;
    this.vGap = vGap;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no container layout params;
   * the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static ViewClassroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClassroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply the root's layout params, while
    // attaching is left to attachToParent; if that flag is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_classroom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClassroomBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first child view that is missing.
    missingId: {
      // id is set before each lookup so that, when several views are absent, the exception names
      // the first one in this order; for example, with both tvWarn and vGap missing, the message
      // names tvWarn.
      id = R.id.btnDownloadCtrl;
      MasterLayout btnDownloadCtrl = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadCtrl == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      LoadingView pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      id = R.id.tvZipSize;
      TextView tvZipSize = ViewBindings.findChildViewById(rootView, id);
      if (tvZipSize == null) {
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

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ViewClassroomBinding((LinearLayout) rootView, btnDownloadCtrl, pbLoading,
          tabView, tvWarn, tvZipSize, vGap, viewPager);
    }
    // Resolves the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
