/*
 * Gives typed access to the 14 required child views of the activity_scenic_spot_list layout, held
 * in final fields beside a private RelativeLayout root. inflate builds the view tree and passes
 * its root to bind. bind resolves the ids one at a time and constructs the object only when every
 * one is found; otherwise it throws a NullPointerException naming the first missing id. getRoot
 * returns the root that bind cast to RelativeLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ActivityScenicSpotListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView btnFilter;

  @NonNull
  public final TextView btnSort;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RelativeLayout rlSearchFilter;

  /**
   * rvListView and rvType are found under different ids and declared with different types. The
   * declared type decides the cast applied when bind assigns the lookup result.
   */
  @NonNull
  public final EvrorelRecyclerView rvListView;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final ShapeButton sbSearch;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvNotDataTip;

  @NonNull
  public final View vLine;

  /**
   * Reached only from bind, after all 14 views have been checked for null. Arguments of the same
   * type, such as the TextViews btnFilter, btnSort, tvAddress and tvNotDataTip, must stay in the
   * order used by the call in bind.
   */
  private ActivityScenicSpotListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView btnFilter, @NonNull TextView btnSort, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivSearch, @NonNull LinearLayout llFilter,
      @NonNull RelativeLayout rlSearch, @NonNull RelativeLayout rlSearchFilter,
      @NonNull EvrorelRecyclerView rvListView, @NonNull RecyclerView rvType,
      @NonNull ShapeButton sbSearch, @NonNull TextView tvAddress, @NonNull TextView tvNotDataTip,
      @NonNull View vLine) {
    this.rootLayout = rootLayout;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.llFilter = llFilter;
    this.rlSearch = rlSearch;
    this.rlSearchFilter = rlSearchFilter;
    this.rvListView = rvListView;
    this.rvType = rvType;
    this.sbSearch = sbSearch;
    this.tvAddress = tvAddress;
    this.tvNotDataTip = tvNotDataTip;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityScenicSpotListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root's layout_* attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScenicSpotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout's own root, which bind needs.
    // Attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_scenic_spot_list, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScenicSpotListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so it still names the failing view after the break below.
    int id;
    missingId: {
      // Lookups stop at the first null. If etSearch and vLine were both missing, only etSearch
      // would be reported.
      id = R.id.btnFilter;
      TextView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSort;
      TextView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llFilter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rlSearchFilter;
      RelativeLayout rlSearchFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchFilter == null) {
        break missingId;
      }

      id = R.id.rvListView;
      EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.rvType;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.sbSearch;
      ShapeButton sbSearch = ViewBindings.findChildViewById(rootView, id);
      if (sbSearch == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvNotDataTip;
      TextView tvNotDataTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNotDataTip == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here, after all lookups have passed.
      return new ActivityScenicSpotListBinding((RelativeLayout) rootView, btnFilter, btnSort,
          etSearch, ivBack, ivSearch, llFilter, rlSearch, rlSearchFilter, rvListView, rvType,
          sbSearch, tvAddress, tvNotDataTip, vLine);
    }
    // Example: if etSearch is absent, btnFilter and btnSort are found, the third lookup fails, and
    // the message ends with the resource name for R.id.etSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
