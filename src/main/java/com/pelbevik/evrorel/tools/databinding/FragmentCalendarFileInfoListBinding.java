/*
 * Turns the fragment_calendar_file_info_list layout into an object holding typed references to its
 * RelativeLayout root, its rvListView RecyclerView and its vLine view. The inflate overloads
 * create the view tree and hand it to bind, while bind alone can wrap a tree that already exists;
 * either way each child is looked up once and kept in a final field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class FragmentCalendarFileInfoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView rvListView;

  @NonNull
  public final View vLine;

  private FragmentCalendarFileInfoListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RecyclerView rvListView, @NonNull View vLine) {
    this.rootLayout = rootLayout;
    this.rvListView = rvListView;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentCalendarFileInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarFileInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params for the root, while attachToRoot false keeps the
    // returned view the layout root that bind expects; attaching happens afterwards by hand.
    View root = inflater.inflate(R.layout.fragment_calendar_file_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarFileInfoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvListView;
      RecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new FragmentCalendarFileInfoListBinding((RelativeLayout) rootView, rvListView, vLine);
    }
    // id still holds the lookup that failed: with rvListView found but vLine absent it is
    // R.id.vLine, so the exception names vLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
