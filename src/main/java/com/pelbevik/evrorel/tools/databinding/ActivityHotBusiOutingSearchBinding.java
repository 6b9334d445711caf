/*
 * Binds a ConstraintLayout-rooted screen made of a ReturnIndicatorFloatBtn, an ImageView, an
 * OutingSearchConditionSetView, an OutingSearchHeaderHotCitiesView, an EvrorelRecyclerView, a
 * SearchEditView, a Toolbar and a TextView. Each child is kept in a final public field so the
 * owning code reaches it without its own lookups. The inflate overloads create the tree and call
 * bind, which resolves the eight ids in a fixed order. It either returns a complete binding or
 * throws naming the first id not found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.views.ReturnIndicatorFloatBtn;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.views.outing.OutingSearchConditionSetView;
import com.pelbevik.evrorel.tools.ui.views.outing.OutingSearchHeaderHotCitiesView;

public final class ActivityHotBusiOutingSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReturnIndicatorFloatBtn cvBtn;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final OutingSearchConditionSetView oscsSearch;

  @NonNull
  public final OutingSearchHeaderHotCitiesView oshhcvBusi;

  @NonNull
  public final EvrorelRecyclerView rvOutings;

  @NonNull
  public final SearchEditView svSearch;

  @NonNull
  public final Toolbar titleBar;

  @NonNull
  public final TextView tvTips;

  /**
   * Called only from bind after every lookup has returned non-null, so each field is set once and
   * never null.
   */
  private ActivityHotBusiOutingSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReturnIndicatorFloatBtn cvBtn, @NonNull ImageView ivBack,
      @NonNull OutingSearchConditionSetView oscsSearch,
      @NonNull OutingSearchHeaderHotCitiesView oshhcvBusi, @NonNull EvrorelRecyclerView rvOutings,
      @NonNull SearchEditView svSearch, @NonNull Toolbar titleBar, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.cvBtn = cvBtn;
    this.ivBack = ivBack;
    this.oscsSearch = oscsSearch;
    this.oshhcvBusi = oshhcvBusi;
    this.rvOutings = rvOutings;
    this.svSearch = svSearch;
    this.titleBar = titleBar;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotBusiOutingSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params, which the caller must place in a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotBusiOutingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false returns the inflated root itself while still using parent for layout
    // params; a true attachToParent with a null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.activity_hot_busi_outing_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotBusiOutingSearchBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.cvBtn;
      // This and the later custom view types are matched by assignment, so a view of the wrong
      // class under one of these ids throws ClassCastException rather than being reported as
      // missing.
      ReturnIndicatorFloatBtn cvBtn = ViewBindings.findChildViewById(rootView, id);
      if (cvBtn == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.oscsSearch;
      OutingSearchConditionSetView oscsSearch = ViewBindings.findChildViewById(rootView, id);
      if (oscsSearch == null) {
        break missingId;
      }

      id = R.id.oshhcvBusi;
      OutingSearchHeaderHotCitiesView oshhcvBusi = ViewBindings.findChildViewById(rootView, id);
      if (oshhcvBusi == null) {
        break missingId;
      }

      id = R.id.rvOutings;
      EvrorelRecyclerView rvOutings = ViewBindings.findChildViewById(rootView, id);
      if (rvOutings == null) {
        break missingId;
      }

      id = R.id.svSearch;
      SearchEditView svSearch = ViewBindings.findChildViewById(rootView, id);
      if (svSearch == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // This expects the androidx Toolbar, so a platform android.widget.Toolbar under titleBar
      // would fail the implicit cast.
      Toolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ActivityHotBusiOutingSearchBinding((ConstraintLayout) rootView, cvBtn, ivBack,
          oscsSearch, oshhcvBusi, rvOutings, svSearch, titleBar, tvTips);
    }
    // Reached only by a break: if everything through svSearch is found but titleBar is not, id
    // holds R.id.titleBar and tvTips is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
