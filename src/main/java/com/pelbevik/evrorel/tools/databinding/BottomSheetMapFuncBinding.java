/*
 * Binds the bottom_sheet_map_func layout: a LinearLayout root with two ImageViews, five
 * LinearLayouts, a FeedListView and two TextViews. bind looks each one up by id in field order and
 * stops at the first absent one, reporting it by resource name; only when all ten are found does
 * it call the private constructor. Each view is kept in a public final field, so callers read the
 * views straight from the binding after inflate or bind.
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

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.homepage.FeedListView;

public final class BottomSheetMapFuncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNav;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final LinearLayout llFuncs;

  @NonNull
  public final LinearLayout llNav;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llRouters;

  @NonNull
  public final LinearLayout llTracks;

  @NonNull
  public final FeedListView lvDynamicList;

  @NonNull
  public final TextView tvNavTitle;

  @NonNull
  public final TextView tvRecordTitle;

  /**
   * The constructor is private; instances come only from bind, which has already ensured every
   * argument is present.
   */
  private BottomSheetMapFuncBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNav,
      @NonNull ImageView ivRecord, @NonNull LinearLayout llFuncs, @NonNull LinearLayout llNav,
      @NonNull LinearLayout llRecord, @NonNull LinearLayout llRouters,
      @NonNull LinearLayout llTracks, @NonNull FeedListView lvDynamicList,
      @NonNull TextView tvNavTitle, @NonNull TextView tvRecordTitle) {
    this.rootView = rootView;
    this.ivNav = ivNav;
    this.ivRecord = ivRecord;
    this.llFuncs = llFuncs;
    this.llNav = llNav;
    this.llRecord = llRecord;
    this.llRouters = llRouters;
    this.llTracks = llTracks;
    this.lvDynamicList = lvDynamicList;
    this.tvNavTitle = tvNavTitle;
    this.tvRecordTitle = tvRecordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMapFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view the layout root, which
    // bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.bottom_sheet_map_func, parent, false);
    if (attachToParent) {
      // Adding after inflation places the root as parent's last child; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapFuncBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivNav;
      // The lookup order decides which id is reported when several are absent: with ivNav present
      // and both ivRecord and llFuncs missing, only ivRecord is named.
      ImageView ivNav = ViewBindings.findChildViewById(rootView, id);
      if (ivNav == null) {
        break missingId;
      }

      id = R.id.ivRecord;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.llFuncs;
      LinearLayout llFuncs = ViewBindings.findChildViewById(rootView, id);
      if (llFuncs == null) {
        break missingId;
      }

      id = R.id.llNav;
      LinearLayout llNav = ViewBindings.findChildViewById(rootView, id);
      if (llNav == null) {
        break missingId;
      }

      id = R.id.llRecord;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.llRouters;
      LinearLayout llRouters = ViewBindings.findChildViewById(rootView, id);
      if (llRouters == null) {
        break missingId;
      }

      id = R.id.llTracks;
      LinearLayout llTracks = ViewBindings.findChildViewById(rootView, id);
      if (llTracks == null) {
        break missingId;
      }

      id = R.id.lvDynamicList;
      // Requested as FeedListView; if the view under this id is of another type, the implicit cast
      // at this assignment throws ClassCastException rather than breaking out.
      FeedListView lvDynamicList = ViewBindings.findChildViewById(rootView, id);
      if (lvDynamicList == null) {
        break missingId;
      }

      id = R.id.tvNavTitle;
      TextView tvNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTitle == null) {
        break missingId;
      }

      id = R.id.tvRecordTitle;
      TextView tvRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTitle == null) {
        break missingId;
      }

      // All ten children are non-null here, matching the @NonNull fields.
      return new BottomSheetMapFuncBinding((LinearLayout) rootView, ivNav, ivRecord, llFuncs, llNav,
          llRecord, llRouters, llTracks, lvDynamicList, tvNavTitle, tvRecordTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a missing child fails the same way as a null root does in
    // bindings without child lookups.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
