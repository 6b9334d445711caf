/*
 * Keeps direct references to the views of the add-phone-contact layout: a RelativeLayout root, a
 * ListView, a TextView, a SideBar and a SlidingLayout. Both inflate overloads build the tree and
 * pass its root to bind. bind finds each child by id in a fixed order. It either returns a binding
 * with every field set or throws, naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.friends.sortlist.SideBar;
import com.pelbevik.evrorel.tools.ui.views.slidinglayout.SlidingLayout;

public final class ActivityBeidouAddPhoneContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvPhoneContacts;

  @NonNull
  public final TextView sidebarDialog;

  @NonNull
  public final SideBar sidrbar;

  @NonNull
  public final SlidingLayout slidingLayout;

  private ActivityBeidouAddPhoneContactBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView lvPhoneContacts, @NonNull TextView sidebarDialog,
      @NonNull SideBar sidrbar, @NonNull SlidingLayout slidingLayout) {
    this.rootView = rootView;
    this.lvPhoneContacts = lvPhoneContacts;
    this.sidebarDialog = sidebarDialog;
    this.sidrbar = sidrbar;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeidouAddPhoneContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeidouAddPhoneContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root view rather than parent, and
    // that root is the view bind must receive; parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_beidou_add_phone_contact, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so with attachToParent true, parent must be
      // non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeidouAddPhoneContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.lv_phone_contacts;
      ListView lvPhoneContacts = ViewBindings.findChildViewById(rootView, id);
      if (lvPhoneContacts == null) {
        break missingId;
      }

      id = R.id.sidebar_dialog;
      TextView sidebarDialog = ViewBindings.findChildViewById(rootView, id);
      if (sidebarDialog == null) {
        break missingId;
      }

      id = R.id.sidrbar;
      SideBar sidrbar = ViewBindings.findChildViewById(rootView, id);
      if (sidrbar == null) {
        break missingId;
      }

      id = R.id.slidingLayout;
      SlidingLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported
      // before a root that is not a RelativeLayout would throw ClassCastException.
      return new ActivityBeidouAddPhoneContactBinding((RelativeLayout) rootView, lvPhoneContacts,
          sidebarDialog, sidrbar, slidingLayout);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message names the
    // first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
