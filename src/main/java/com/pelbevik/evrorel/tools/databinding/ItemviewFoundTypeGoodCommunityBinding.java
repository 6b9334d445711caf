/*
 * Binds one list-item layout whose root is a LinearLayout holding a SelectArticleView and a
 * TabTitleView, exposed as sav and ttvTitle. The inflate overloads only create and optionally
 * attach the tree. bind then finds both children by id and builds the instance through the private
 * constructor, so both fields are never null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView;
import com.pelbevik.evrorel.tools.ui.views.SelectArticleView;

public final class ItemviewFoundTypeGoodCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectArticleView sav;

  @NonNull
  public final TabTitleView ttvTitle;

  private ItemviewFoundTypeGoodCommunityBinding(@NonNull LinearLayout rootView,
      @NonNull SelectArticleView sav, @NonNull TabTitleView ttvTitle) {
    this.rootView = rootView;
    this.sav = sav;
    this.ttvTitle = ttvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * sav is searched before ttvTitle, so a layout missing both reports sav. The root must be a
   * LinearLayout, or the cast in the final step throws ClassCastException.
   */
  @NonNull
  public static ItemviewFoundTypeGoodCommunityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.sav;
      SelectArticleView sav = ViewBindings.findChildViewById(rootView, id);
      if (sav == null) {
        break missingId;
      }

      id = R.id.ttvTitle;
      TabTitleView ttvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttvTitle == null) {
        break missingId;
      }

      return new ItemviewFoundTypeGoodCommunityBinding((LinearLayout) rootView, sav, ttvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Uses no parent and no attaching, so the returned root is detached and has no container layout
   * params.
   */
  @NonNull
  public static ItemviewFoundTypeGoodCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false and added afterwards with addView, so parent
   * may be null only while attachToParent is false.
   */
  @NonNull
  public static ItemviewFoundTypeGoodCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_found_type_good_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
