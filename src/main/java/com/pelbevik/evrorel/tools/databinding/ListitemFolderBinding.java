/*
 * Binds a list item with a LinearLayout root holding a CheckBox, an ImageView, a nested
 * LinearLayout and three TextViews. inflate creates the item root and passes it to bind. bind
 * resolves the six children in order and builds the instance only when all exist. The fields never
 * change afterwards, so a holder can keep this binding and update the checkbox and texts each time
 * the item is reused.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ListitemFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the CheckBox instance from the layout; the binding only stores the reference.
   */
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivFolder;

  @NonNull
  public final LinearLayout lyMid;

  @NonNull
  public final TextView tvFolderPath;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRight;

  private ListitemFolderBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull ImageView ivFolder, @NonNull LinearLayout lyMid, @NonNull TextView tvFolderPath,
      @NonNull TextView tvName, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivFolder = ivFolder;
    this.lyMid = lyMid;
    this.tvFolderPath = tvFolderPath;
    this.tvName = tvName;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the item root because attachToRoot is false. When attachToParent is
    // true, the parent below must be non-null.
    View root = inflater.inflate(R.layout.listitem_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFolderBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // A view of a class other than CheckBox under this id throws ClassCastException at this
      // assignment rather than breaking out.
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.ivFolder;
      ImageView ivFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFolder == null) {
        break missingId;
      }

      id = R.id.lyMid;
      LinearLayout lyMid = ViewBindings.findChildViewById(rootView, id);
      if (lyMid == null) {
        break missingId;
      }

      id = R.id.tvFolderPath;
      TextView tvFolderPath = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderPath == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // Runs only when all six lookups returned views. The bound root must be a LinearLayout.
      return new ListitemFolderBinding((LinearLayout) rootView, cbSelect, ivFolder, lyMid,
          tvFolderPath, tvName, tvRight);
    }
    // Reached only by a break, with id set to the first missing child's id in the order cbSelect,
    // ivFolder, lyMid, tvFolderPath, tvName, tvRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
