/*
 * Binds the listitem_ring_pick row: a RelativeLayout root holding a CheckBox, a nested
 * RelativeLayout and a TextView, each required and found by id. inflate and bind share the same
 * path, so a row with any of the three missing is rejected with a NullPointerException that names
 * it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ListitemRingPickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final CheckBox chkBox;

  /**
   * A RelativeLayout inside the row, separate from rootLayout; it is found by its own id, not
   * taken from the root.
   */
  @NonNull
  public final RelativeLayout lyRingItem;

  @NonNull
  public final TextView tvName;

  private ListitemRingPickBinding(@NonNull RelativeLayout rootLayout, @NonNull CheckBox chkBox,
      @NonNull RelativeLayout lyRingItem, @NonNull TextView tvName) {
    this.rootLayout = rootLayout;
    this.chkBox = chkBox;
    this.lyRingItem = lyRingItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListitemRingPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only for layout parameters; the view is added to it afterwards, and only
   * when attachToParent is true.
   */
  @NonNull
  public static ListitemRingPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_ring_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If lyRingItem is missing, chkBox is found first, then the break leaves id at R.id.lyRingItem
   * and the message reports that name.
   */
  @NonNull
  public static ListitemRingPickBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.chkBox;
      CheckBox chkBox = ViewBindings.findChildViewById(rootView, id);
      if (chkBox == null) {
        break missingId;
      }

      id = R.id.lyRingItem;
      RelativeLayout lyRingItem = ViewBindings.findChildViewById(rootView, id);
      if (lyRingItem == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ListitemRingPickBinding((RelativeLayout) rootView, chkBox, lyRingItem, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
