/*
 * Binds the view_common_his_point_name_create layout to typed references for its five children,
 * including a ViewPager and a PageScroolIndexView. The inflate overloads create the root detached,
 * optionally attach it to a parent, and hand it to bind. bind resolves each child by id, casts the
 * root to LinearLayout and builds the instance through the private constructor. Because the
 * constructor is private, every instance comes from bind with all fields non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;

public final class ViewCommonHisPointNameCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivManage;

  @NonNull
  public final LinearLayout llManage;

  @NonNull
  public final ViewPager mViewPager;

  @NonNull
  public final PageScroolIndexView pageIndex;

  @NonNull
  public final TextView tvCommonNameTitle;

  private ViewCommonHisPointNameCreateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivManage, @NonNull LinearLayout llManage, @NonNull ViewPager mViewPager,
      @NonNull PageScroolIndexView pageIndex, @NonNull TextView tvCommonNameTitle) {
    this.rootView = rootView;
    this.ivManage = ivManage;
    this.llManage = llManage;
    this.mViewPager = mViewPager;
    this.pageIndex = pageIndex;
    this.tvCommonNameTitle = tvCommonNameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonHisPointNameCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and no attachment. The returned root is not in any
    // hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonHisPointNameCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always returns the layout's own root, which is what bind must
    // receive. Attaching here would make the returned view the parent instead.
    View root = inflater.inflate(R.layout.view_common_his_point_name_create, parent, false);
    // A null parent with attachToParent true reaches addView on null and throws there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonHisPointNameCreateBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // For example, if the ViewPager is absent, ivManage and llManage are found, id becomes
    // R.id.mViewPager, and that lookup returns null. The error then names mViewPager, and
    // pageIndex and tvCommonNameTitle are never looked up.
    missingId: {
      id = R.id.ivManage;
      ImageView ivManage = ViewBindings.findChildViewById(rootView, id);
      if (ivManage == null) {
        break missingId;
      }

      id = R.id.llManage;
      LinearLayout llManage = ViewBindings.findChildViewById(rootView, id);
      if (llManage == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.pageIndex;
      PageScroolIndexView pageIndex = ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.tvCommonNameTitle;
      TextView tvCommonNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonNameTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. A non-LinearLayout root with all
      // children present fails with ClassCastException.
      return new ViewCommonHisPointNameCreateBinding((LinearLayout) rootView, ivManage, llManage,
          mViewPager, pageIndex, tvCommonNameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
