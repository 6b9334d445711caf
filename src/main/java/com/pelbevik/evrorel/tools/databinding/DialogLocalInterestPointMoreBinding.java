/*
 * Binds R.layout.dialog_local_interest_point_more, a LinearLayout holding three RelativeLayout
 * rows for cancel, delete and move, to final fields. inflate creates the view tree and passes it
 * to bind. bind searches for the rows in that order and builds the holder only when all three
 * exist. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogLocalInterestPointMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout lyCancel;

  @NonNull
  public final RelativeLayout lyDelete;

  @NonNull
  public final RelativeLayout lyMove;

  private DialogLocalInterestPointMoreBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout lyCancel, @NonNull RelativeLayout lyDelete,
      @NonNull RelativeLayout lyMove) {
    this.rootView = rootView;
    this.lyCancel = lyCancel;
    this.lyDelete = lyDelete;
    this.lyMove = lyMove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocalInterestPointMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocalInterestPointMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving inflate the parent with attach set to false applies the parent's layout params to the
    // root but returns the root itself. The optional attach below then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_local_interest_point_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocalInterestPointMoreBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup, so at a break it still holds the ID whose search
    // returned null. If lyCancel and lyDelete exist but lyMove does not, the message names lyMove.
    int id;
    missingId: {
      id = R.id.lyCancel;
      RelativeLayout lyCancel = ViewBindings.findChildViewById(rootView, id);
      if (lyCancel == null) {
        break missingId;
      }

      id = R.id.lyDelete;
      RelativeLayout lyDelete = ViewBindings.findChildViewById(rootView, id);
      if (lyDelete == null) {
        break missingId;
      }

      id = R.id.lyMove;
      RelativeLayout lyMove = ViewBindings.findChildViewById(rootView, id);
      if (lyMove == null) {
        break missingId;
      }

      // Runs only when all three rows were found. The cast requires the layout root to be a
      // LinearLayout.
      return new DialogLocalInterestPointMoreBinding((LinearLayout) rootView, lyCancel, lyDelete,
          lyMove);
    }
    // Converts the recorded numeric ID into its resource name so the failure message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
