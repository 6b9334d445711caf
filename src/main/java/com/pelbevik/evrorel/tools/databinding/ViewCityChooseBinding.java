/*
 * Binds the city chooser views: a RecyclerView, the project's SideBar and a TextView. Unlike the
 * other holders, its single inflate overload requires a parent, adds the layout's views straight
 * into it, and then binds against that parent. The holder's root is therefore the caller's
 * container, not a newly created view. bind fails with a NullPointerException naming the first of
 * the three IDs not found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.friends.sortlist.SideBar;

public final class ViewCityChooseBinding implements ViewBinding {
  /**
   * A plain View, not a layout subclass: it is whatever view bind received, and when the holder is
   * created through inflate it is the parent passed there.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView lvCityInitial;

  @NonNull
  public final SideBar sbSideBar;

  @NonNull
  public final TextView tvSideBarTip;

  private ViewCityChooseBinding(@NonNull View rootView, @NonNull RecyclerView lvCityInitial,
      @NonNull SideBar sbSideBar, @NonNull TextView tvSideBarTip) {
    this.rootView = rootView;
    this.lvCityInitial = lvCityInitial;
    this.sbSideBar = sbSideBar;
    this.tvSideBarTip = tvSideBarTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCityChooseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the inflated views are added into it and it then serves as
    // the root for bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become parent's children,
    // and parent is the view searched next.
    inflater.inflate(R.layout.view_city_choose, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCityChooseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lvCityInitial;
      RecyclerView lvCityInitial = ViewBindings.findChildViewById(rootView, id);
      if (lvCityInitial == null) {
        break missingId;
      }

      id = R.id.sbSideBar;
      SideBar sbSideBar = ViewBindings.findChildViewById(rootView, id);
      if (sbSideBar == null) {
        break missingId;
      }

      id = R.id.tvSideBarTip;
      TextView tvSideBarTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSideBarTip == null) {
        break missingId;
      }

      // There is no cast on the root, so any View works as long as all three IDs are found under
      // it.
      return new ViewCityChooseBinding(rootView, lvCityInitial, sbSideBar, tvSideBarTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
