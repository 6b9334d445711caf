/*
 * Binds the view_map_add_button layout's confirm, reset and undo buttons and a download row to
 * final fields. inflate adds the layout's content directly into the given parent and calls bind on
 * that parent, so the parent serves as the root. bind builds the binding only after finding all
 * four children, and otherwise throws with the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonRedRound;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonYellowRound;

public final class ViewMapAddButtonBinding implements ViewBinding {
  /**
   * Holds the view bind was called with. After inflate this is the caller's parent, not a view
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FancyButtonGreenRound btnConfirm;

  @NonNull
  public final FancyButtonRedRound btnReset;

  @NonNull
  public final FancyButtonYellowRound btnUndo;

  @NonNull
  public final LinearLayout llDownFile;

  private ViewMapAddButtonBinding(@NonNull View rootView,
      @NonNull FancyButtonGreenRound btnConfirm, @NonNull FancyButtonRedRound btnReset,
      @NonNull FancyButtonYellowRound btnUndo, @NonNull LinearLayout llDownFile) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.btnUndo = btnUndo;
    this.llDownFile = llDownFile;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapAddButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, with NullPointerException carrying the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no flag attaches the content to the parent. bind then searches
    // that parent for the children.
    inflater.inflate(R.layout.view_map_add_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMapAddButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnConfirm;
      // The three buttons have different types. A view under one of these ids of another class
      // throws ClassCastException at the assignment, not the missing-view error.
      FancyButtonGreenRound btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnReset;
      FancyButtonRedRound btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      FancyButtonYellowRound btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.llDownFile;
      LinearLayout llDownFile = ViewBindings.findChildViewById(rootView, id);
      if (llDownFile == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View works as root as long as the four children
      // are found under it.
      return new ViewMapAddButtonBinding(rootView, btnConfirm, btnReset, btnUndo, llDownFile);
    }
    // id holds the first id whose lookup failed, in the order btnConfirm, btnReset, btnUndo,
    // llDownFile. The message names that view in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
