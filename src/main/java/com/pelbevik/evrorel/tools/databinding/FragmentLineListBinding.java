/*
 * Holds typed references to seven views of the line-list fragment layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through an inflate overload, which always ends
 * in bind, or hand an already inflated hierarchy straight to bind. bind looks up each child id in
 * a fixed order and builds an instance only when all seven are found; otherwise it throws, naming
 * the first id it could not find. Every reference is final and set once in the private
 * constructor, so the only way to get an instance is through bind, and it reflects the hierarchy
 * as it was at bind time.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineFilterTitleView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditNewView;

public final class FragmentLineListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivReturnTop;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final EvrorelRecyclerView rvLineList;

  @NonNull
  public final SearchEditNewView svSearch;

  @NonNull
  public final TextView tvReleaseLine;

  @NonNull
  public final LineFilterTitleView vLineFilterTitle;

  /**
   * Private, so every instance comes from bind after all seven lookups have succeeded; no field
   * can hold null.
   */
  private FragmentLineListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivReturnTop, @NonNull RelativeLayout rlTitle,
      @NonNull EvrorelRecyclerView rvLineList, @NonNull SearchEditNewView svSearch,
      @NonNull TextView tvReleaseLine, @NonNull LineFilterTitleView vLineFilterTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivReturnTop = ivReturnTop;
    this.rlTitle = rlTitle;
    this.rvLineList = rvLineList;
    this.svSearch = svSearch;
    this.tvReleaseLine = tvReleaseLine;
    this.vLineFilterTitle = vLineFilterTitle;
  }

  /**
   * Gives back the exact view bind received, typed as RelativeLayout rather than plain View, so
   * callers can use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLineListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params for the root, so the
    // root's own layout_ size attributes are not applied until some container attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root, which bind needs; with
    // true, LayoutInflater would return the parent instead. A non-null parent still supplies
    // layout params. When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_line_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLineListBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id left in "id".
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivReturnTop;
      ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnTop == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rvLineList;
      EvrorelRecyclerView rvLineList = ViewBindings.findChildViewById(rootView, id);
      if (rvLineList == null) {
        break missingId;
      }

      id = R.id.svSearch;
      SearchEditNewView svSearch = ViewBindings.findChildViewById(rootView, id);
      if (svSearch == null) {
        break missingId;
      }

      id = R.id.tvReleaseLine;
      TextView tvReleaseLine = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseLine == null) {
        break missingId;
      }

      id = R.id.vLineFilterTitle;
      LineFilterTitleView vLineFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (vLineFilterTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, for example when
      // bind gets the root of a different layout that happens to contain these ids.
      return new FragmentLineListBinding((RelativeLayout) rootView, ivBack, ivReturnTop, rlTitle,
          rvLineList, svSearch, tvReleaseLine, vLineFilterTitle);
    }
    // Example: if ivBack and ivReturnTop are found but rlTitle is not, id still holds R.id.rlTitle
    // here and the message ends in "id/rlTitle"; views later in the order are not checked, so only
    // the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
