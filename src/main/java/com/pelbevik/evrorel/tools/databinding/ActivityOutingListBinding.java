/*
 * Binds R.layout.activity_outing_list, a RelativeLayout-rooted tree holding a title bar, an
 * empty-state image and text, two FrameLayouts and a LinearLayout. The inflate overloads create
 * the tree and delegate to bind, which finds five children by id in a fixed order and throws,
 * naming the first one absent. lyMyOuting is not looked up: it is the root itself, so lyMyOuting
 * and getRoot refer to one object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityOutingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RelativeLayout lyMyOuting;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final FrameLayout vCompanion;

  @NonNull
  public final FrameLayout vFindABuddy;

  @NonNull
  public final LinearLayout vNoPublic;

  private ActivityOutingListBinding(@NonNull RelativeLayout root, @NonNull ImageView ivEmpty,
      @NonNull RelativeLayout lyMyOuting, @NonNull TitleBar titleBar, @NonNull TextView tvEmpty,
      @NonNull FrameLayout vCompanion, @NonNull FrameLayout vFindABuddy,
      @NonNull LinearLayout vNoPublic) {
    this.root = root;
    this.ivEmpty = ivEmpty;
    this.lyMyOuting = lyMyOuting;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
    this.vCompanion = vCompanion;
    this.vFindABuddy = vFindABuddy;
    this.vNoPublic = vNoPublic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOutingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root view, not the parent, is returned. A true
    // attachToParent then calls addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_outing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutingListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it names the view that was not found.
    missingId: {
      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // No lookup here. The root is cast directly and throws ClassCastException if the layout's
      // root is not a RelativeLayout.
      RelativeLayout lyMyOuting = (RelativeLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vCompanion;
      FrameLayout vCompanion = ViewBindings.findChildViewById(rootView, id);
      if (vCompanion == null) {
        break missingId;
      }

      id = R.id.vFindABuddy;
      FrameLayout vFindABuddy = ViewBindings.findChildViewById(rootView, id);
      if (vFindABuddy == null) {
        break missingId;
      }

      id = R.id.vNoPublic;
      LinearLayout vNoPublic = ViewBindings.findChildViewById(rootView, id);
      if (vNoPublic == null) {
        break missingId;
      }

      return new ActivityOutingListBinding((RelativeLayout) rootView, ivEmpty, lyMyOuting, titleBar,
          tvEmpty, vCompanion, vFindABuddy, vNoPublic);
    }
    // Example: if ivEmpty and titleBar exist but tvEmpty does not, id is R.id.tvEmpty and the
    // NullPointerException message ends with that id's full resource name. Later views are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
