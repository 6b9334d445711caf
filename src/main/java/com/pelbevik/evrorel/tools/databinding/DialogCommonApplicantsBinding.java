/*
 * Binds the dialog_common_applicants layout under a RelativeLayout root. It holds add and selected
 * buttons, a LinearLayout named llBottomBtn, a search field, a RecyclerView list, a title bar and
 * a no-data text. Callers either inflate through one of the two overloads or bind a view they
 * already have; both paths end in bind. bind resolves the seven ids in field order. An instance is
 * created only after every lookup succeeds, so code using it never needs to null-check the fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogCommonApplicantsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnSelected;

  @NonNull
  public final SearchEditView etSearch;

  @NonNull
  public final LinearLayout llBottomBtn;

  /**
   * Only the RecyclerView itself is bound. This class sets no adapter or layout manager on it, so
   * it shows no rows until something else supplies them.
   */
  @NonNull
  public final RecyclerView rvListView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNoData;

  private DialogCommonApplicantsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnSelected, @NonNull SearchEditView etSearch,
      @NonNull LinearLayout llBottomBtn, @NonNull RecyclerView rvListView,
      @NonNull TitleBar titleBar, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSelected = btnSelected;
    this.etSearch = etSearch;
    this.llBottomBtn = llBottomBtn;
    this.rvListView = rvListView;
    this.titleBar = titleBar;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonApplicantsBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the root is neither given container layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonApplicantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is a separate step below, and when
    // attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_common_applicants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonApplicantsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnSelected;
      Button btnSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnSelected == null) {
        break missingId;
      }

      id = R.id.etSearch;
      SearchEditView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.llBottomBtn;
      LinearLayout llBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBtn == null) {
        break missingId;
      }

      id = R.id.rvListView;
      // A RecyclerView found here is returned as is. Its type is checked only by the assignment,
      // so an id bound to a different view type in the layout fails with a ClassCastException, not
      // with the missing-view error.
      RecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise the cast throws after all seven children have
      // been found.
      return new DialogCommonApplicantsBinding((RelativeLayout) rootView, btnAdd, btnSelected,
          etSearch, llBottomBtn, rvListView, titleBar, tvNoData);
    }
    // For example, with every other view present but tvNoData missing, the six earlier lookups
    // succeed and id ends as R.id.tvNoData. The thrown message then names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
