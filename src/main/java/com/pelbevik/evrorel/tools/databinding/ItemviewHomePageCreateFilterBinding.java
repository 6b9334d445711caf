/*
 * Inflates the create-filter item layout and binds its RelativeLayout root and two text views. The
 * root serves twice, as getRoot and as rlCreate, while the two text views are found by id beneath
 * it. bind stops at the first text view it cannot find and names it in a NullPointerException.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewHomePageCreateFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout rlCreate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ItemviewHomePageCreateFilterBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout rlCreate, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.root = root;
    this.rlCreate = rlCreate;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewHomePageCreateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHomePageCreateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attaching to the next step lets the inflater build the root's
    // layout parameters from parent.
    View root = inflater.inflate(R.layout.itemview_home_page_create_filter, parent, false);
    // A true attachToParent needs a non-null parent, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHomePageCreateFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // For example, if tvDesc is found but tvTitle is not, id is left as R.id.tvTitle and the
    // message names it.
    missingId: {
      // rlCreate needs no lookup because it is the root itself; a root that is not a
      // RelativeLayout throws ClassCastException here, before any text view is searched for.
      RelativeLayout rlCreate = (RelativeLayout) rootView;

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemviewHomePageCreateFilterBinding((RelativeLayout) rootView, rlCreate, tvDesc,
          tvTitle);
    }
    // Converts the int id into a resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
