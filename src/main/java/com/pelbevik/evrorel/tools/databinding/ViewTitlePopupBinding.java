/*
 * Binds the popup layout with its title list and max-line text. The root must be a LinearLayout
 * and doubles as llData, so those two fields reference one object. The inflate overloads inflate
 * detached, add the root to parent only when asked, and then call bind, which checks the two child
 * ids in order.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewTitlePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final ListView titleList;

  @NonNull
  public final TextView txtMaxline;

  private ViewTitlePopupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llData,
      @NonNull ListView titleList, @NonNull TextView txtMaxline) {
    this.rootView = rootView;
    this.llData = llData;
    this.titleList = titleList;
    this.txtMaxline = txtMaxline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitlePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the popup root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitlePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards keeps the returned view as the popup root; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_title_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitlePopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llData is the root itself, cast rather than looked up, so it can never be missing; a root
      // of another type throws ClassCastException here before any id check.
      LinearLayout llData = (LinearLayout) rootView;

      // id is first set here, so the error path can only be reached from the two child lookups.
      id = R.id.title_list;
      ListView titleList = ViewBindings.findChildViewById(rootView, id);
      if (titleList == null) {
        break missingId;
      }

      id = R.id.txt_maxline;
      TextView txtMaxline = ViewBindings.findChildViewById(rootView, id);
      if (txtMaxline == null) {
        break missingId;
      }

      // The same root is cast again for the root field, so getRoot() and llData return the same
      // view.
      return new ViewTitlePopupBinding((LinearLayout) rootView, llData, titleList, txtMaxline);
    }
    // Names whichever of title_list or txt_maxline was looked up last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
