/*
 * Binds the activity_my_interest_points layout to eleven typed child views: ivFilterTipClose,
 * llBtns, an InterestPointTypeChoose, a TabLayout, tvFilterTip, four ShapeButtons, the plain view
 * vGap and a DecoratorViewPager. inflate produces the view tree and passes its root to bind. bind
 * checks the ids one at a time, ordered by id name, and builds the binding only after all eleven
 * are found. Callers keep the returned object and reach views through its final fields and
 * getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.InterestPointTypeChoose;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;

public final class ActivityMyInterestPointsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFilterTipClose;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final InterestPointTypeChoose lyInterestType;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView tvFilterTip;

  @NonNull
  public final ShapeButton vAddFolder;

  @NonNull
  public final ShapeButton vAddInterestPoint;

  @NonNull
  public final ShapeButton vAdministration;

  @NonNull
  public final View vGap;

  @NonNull
  public final ShapeButton vImportInterest;

  @NonNull
  public final DecoratorViewPager viewPager;

  /**
   * Reached only from bind, after every argument has passed its null check. The argument order
   * must match the call at the end of bind, because several parameters share the ShapeButton type
   * and a swap would still compile.
   */
  private ActivityMyInterestPointsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFilterTipClose, @NonNull LinearLayout llBtns,
      @NonNull InterestPointTypeChoose lyInterestType, @NonNull TabLayout tabView,
      @NonNull TextView tvFilterTip, @NonNull ShapeButton vAddFolder,
      @NonNull ShapeButton vAddInterestPoint, @NonNull ShapeButton vAdministration,
      @NonNull View vGap, @NonNull ShapeButton vImportInterest,
      @NonNull DecoratorViewPager viewPager) {
    this.rootView = rootView;
    this.ivFilterTipClose = ivFilterTipClose;
    this.llBtns = llBtns;
    this.lyInterestType = lyInterestType;
    this.tabView = tabView;
    this.tvFilterTip = tvFilterTip;
    this.vAddFolder = vAddFolder;
    this.vAddInterestPoint = vAddInterestPoint;
    this.vAdministration = vAdministration;
    this.vGap = vGap;
    this.vImportInterest = vImportInterest;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyInterestPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInterestPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only. The root is added at most once, by the
    // branch below, and attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_my_interest_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyInterestPointsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookup order decides which id is reported. If tvFilterTip and viewPager are both absent,
    // the exception names tvFilterTip, because it is checked first.
    missingId: {
      id = R.id.ivFilterTipClose;
      ImageView ivFilterTipClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterTipClose == null) {
        break missingId;
      }

      id = R.id.llBtns;
      LinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.lyInterestType;
      InterestPointTypeChoose lyInterestType = ViewBindings.findChildViewById(rootView, id);
      if (lyInterestType == null) {
        break missingId;
      }

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tvFilterTip;
      TextView tvFilterTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTip == null) {
        break missingId;
      }

      id = R.id.vAddFolder;
      ShapeButton vAddFolder = ViewBindings.findChildViewById(rootView, id);
      if (vAddFolder == null) {
        break missingId;
      }

      id = R.id.vAddInterestPoint;
      ShapeButton vAddInterestPoint = ViewBindings.findChildViewById(rootView, id);
      if (vAddInterestPoint == null) {
        break missingId;
      }

      id = R.id.vAdministration;
      ShapeButton vAdministration = ViewBindings.findChildViewById(rootView, id);
      if (vAdministration == null) {
        break missingId;
      }

      // vGap is declared as a plain View, so any view class carrying this id satisfies the lookup,
      // and its field offers no type-specific methods.
      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      id = R.id.vImportInterest;
      ShapeButton vImportInterest = ViewBindings.findChildViewById(rootView, id);
      if (vImportInterest == null) {
        break missingId;
      }

      id = R.id.viewPager;
      DecoratorViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's top view is
      // another class, even though all eleven children were found.
      return new ActivityMyInterestPointsBinding((RelativeLayout) rootView, ivFilterTipClose,
          llBtns, lyInterestType, tabView, tvFilterTip, vAddFolder, vAddInterestPoint,
          vAdministration, vGap, vImportInterest, viewPager);
    }
    // getResourceName returns a name of the form package:id/entry, so the message ends in
    // something like id/vAddFolder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
