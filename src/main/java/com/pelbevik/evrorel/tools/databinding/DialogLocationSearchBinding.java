/*
 * Gives typed, direct access to the seven child views of the dialog_location_search layout and to
 * its RelativeLayout root. Both inflate overloads build the tree and pass its root to bind, which
 * can also be called on a tree inflated elsewhere. bind looks up each child by id and builds the
 * binding only when all seven are found. Otherwise it throws a NullPointerException naming the
 * missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.CustomGridView;

public final class DialogLocationSearchBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot; bind fills it by casting the view it
   * is given.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the project's CustomGridView, so the view with this id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomGridView cdvSearchHistorical;

  @NonNull
  public final ListView lvResult;

  @NonNull
  public final LinearLayout lyEmpty;

  @NonNull
  public final RelativeLayout rlSearchHistorical;

  @NonNull
  public final RecyclerView rvRegionList;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvTitle;

  private DialogLocationSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomGridView cdvSearchHistorical, @NonNull ListView lvResult,
      @NonNull LinearLayout lyEmpty, @NonNull RelativeLayout rlSearchHistorical,
      @NonNull RecyclerView rvRegionList, @NonNull TextView tvDelete, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cdvSearchHistorical = cdvSearchHistorical;
    this.lvResult = lvResult;
    this.lyEmpty = lyEmpty;
    this.rlSearchHistorical = rlSearchHistorical;
    this.rvRegionList = rvRegionList;
    this.tvDelete = tvDelete;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so it can supply the root's LayoutParams;
    // attaching happens afterwards through addView, so attachToParent true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are missing the exception names
      // cdvSearchHistorical first, then lvResult, and so on.
      id = R.id.cdvSearchHistorical;
      CustomGridView cdvSearchHistorical = ViewBindings.findChildViewById(rootView, id);
      if (cdvSearchHistorical == null) {
        break missingId;
      }

      id = R.id.lvResult;
      ListView lvResult = ViewBindings.findChildViewById(rootView, id);
      if (lvResult == null) {
        break missingId;
      }

      id = R.id.lyEmpty;
      LinearLayout lyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lyEmpty == null) {
        break missingId;
      }

      id = R.id.rlSearchHistorical;
      RelativeLayout rlSearchHistorical = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchHistorical == null) {
        break missingId;
      }

      id = R.id.rvRegionList;
      RecyclerView rvRegionList = ViewBindings.findChildViewById(rootView, id);
      if (rvRegionList == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a RelativeLayout.
      return new DialogLocationSearchBinding((RelativeLayout) rootView, cdvSearchHistorical,
          lvResult, lyEmpty, rlSearchHistorical, rvRegionList, tvDelete, tvTitle);
    }
    // getResourceName gives the id in package:type/entry form, for example ending in :id/tvTitle,
    // so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
