/*
 * Binds the dialog_home_page_create_filter layout to typed fields for its close and drafts
 * controls, a RelativeLayout, a RecyclerView and the root. Both inflate methods pass through bind,
 * which looks up four children by id and throws on the first it cannot find. Unlike the other
 * fields, rlButton is not looked up at all: it is the root view itself, so rlButton and getRoot
 * return the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogHomePageCreateFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnDrafts;

  /**
   * Refers to the same RelativeLayout as rootView, not to a child view.
   */
  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final RecyclerView rvSelect;

  private DialogHomePageCreateFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnDrafts, @NonNull RelativeLayout rlButton,
      @NonNull RelativeLayout rlData, @NonNull RecyclerView rvSelect) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDrafts = btnDrafts;
    this.rlButton = rlButton;
    this.rlData = rlData;
    this.rvSelect = rvSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomePageCreateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomePageCreateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the addView below is the only attach step; a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.dialog_home_page_create_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomePageCreateFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDrafts;
      TextView btnDrafts = ViewBindings.findChildViewById(rootView, id);
      if (btnDrafts == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by id lookup, so it can never trigger the
      // missing-view error. If the root is not a RelativeLayout, this throws a ClassCastException
      // before rlData and rvSelect are checked.
      RelativeLayout rlButton = (RelativeLayout) rootView;

      id = R.id.rlData;
      RelativeLayout rlData = ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      id = R.id.rvSelect;
      RecyclerView rvSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvSelect == null) {
        break missingId;
      }

      return new DialogHomePageCreateFilterBinding((RelativeLayout) rootView, btnClose, btnDrafts,
          rlButton, rlData, rvSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
