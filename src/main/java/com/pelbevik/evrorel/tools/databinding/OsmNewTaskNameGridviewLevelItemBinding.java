/*
 * Gives typed access to the osm_new_task_name_gridview_level_item layout: a LinearLayout root
 * holding a check box and a text view. The inflate overloads create the tree and pass it to bind.
 * bind resolves cbSelect and then txtStartLevel, returning a binding only when both exist and
 * otherwise throwing with the missing id's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class OsmNewTaskNameGridviewLevelItemBinding implements ViewBinding {
  /**
   * Private LinearLayout root, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final TextView txtStartLevel;

  private OsmNewTaskNameGridviewLevelItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSelect, @NonNull TextView txtStartLevel) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.txtStartLevel = txtStartLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsmNewTaskNameGridviewLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OsmNewTaskNameGridviewLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with a parent and attachToParent true, the root gets the parent's
    // layout params here and is added by the addView below.
    View root = inflater.inflate(R.layout.osm_new_task_name_gridview_level_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OsmNewTaskNameGridviewLevelItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // cbSelect is searched first, so if both children are missing the message names cbSelect, not
    // txtStartLevel.
    missingId: {
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.txtStartLevel;
      TextView txtStartLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtStartLevel == null) {
        break missingId;
      }

      // Both children were found; a root that is not a LinearLayout would throw ClassCastException
      // in this cast.
      return new OsmNewTaskNameGridviewLevelItemBinding((LinearLayout) rootView, cbSelect,
          txtStartLevel);
    }
    // id holds the failed lookup because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
