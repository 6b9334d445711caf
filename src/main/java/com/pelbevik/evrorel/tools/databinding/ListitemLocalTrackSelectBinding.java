/*
 * Wraps the listitem_local_track_select layout, whose root is a RelativeLayout, in one object
 * whose public fields point directly at its image, text and layout children. Callers either let
 * inflate() build the view tree from the layout resource or hand an existing tree to bind(). Both
 * routes end in bind(), which looks up each child by ID and throws if any is absent. Once a
 * binding exists, every field holds a view, so no further lookups are needed.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ListitemLocalTrackSelectBinding implements ViewBinding {
  /**
   * Same object as lyAll, since bind() takes both from the root view passed to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final ImageView ivLoadOnMap;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final ImageView ivTrackType;

  @NonNull
  public final RelativeLayout lyAll;

  @NonNull
  public final LinearLayout lyMid;

  @NonNull
  public final RelativeLayout lyRight;

  @NonNull
  public final View separate;

  @NonNull
  public final TextView tvHisNum;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvLine2;

  @NonNull
  public final TextView tvTrackSource;

  /**
   * Private so that instances come only from bind(), which passes a view for every parameter only
   * after all lookups succeed.
   */
  private ListitemLocalTrackSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDetail, @NonNull ImageView ivLoadOnMap, @NonNull ImageView ivNavigation,
      @NonNull ImageView ivTrackType, @NonNull RelativeLayout lyAll, @NonNull LinearLayout lyMid,
      @NonNull RelativeLayout lyRight, @NonNull View separate, @NonNull TextView tvHisNum,
      @NonNull TextView tvLine1, @NonNull TextView tvLine2, @NonNull TextView tvTrackSource) {
    this.rootView = rootView;
    this.ivDetail = ivDetail;
    this.ivLoadOnMap = ivLoadOnMap;
    this.ivNavigation = ivNavigation;
    this.ivTrackType = ivTrackType;
    this.lyAll = lyAll;
    this.lyMid = lyMid;
    this.lyRight = lyRight;
    this.separate = separate;
    this.tvHisNum = tvHisNum;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
    this.tvTrackSource = tvTrackSource;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root's layout_ attributes have no parent to build layout
   * params from, and the view stays detached.
   */
  @NonNull
  public static ListitemLocalTrackSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLocalTrackSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can produce layout params that suit its type. attachToRoot
    // stays false so inflate returns the new root rather than parent; any attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.listitem_local_track_select, parent, false);
    // With attachToParent true, parent must be non-null; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLocalTrackSelectBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after any break, it still holds the ID of
    // the first view found missing and the code below can name it.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if ivDetail is found
    // but ivLoadOnMap is not, the break leaves id equal to R.id.ivLoadOnMap, and ivNavigation
    // onward is never searched.
    missingId: {
      id = R.id.ivDetail;
      ImageView ivDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.ivLoadOnMap;
      ImageView ivLoadOnMap = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadOnMap == null) {
        break missingId;
      }

      id = R.id.ivNavigation;
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.ivTrackType;
      ImageView ivTrackType = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackType == null) {
        break missingId;
      }

      // No lookup here: lyAll is the root itself, so a root that is not a RelativeLayout fails
      // with ClassCastException rather than the missing-view error.
      RelativeLayout lyAll = (RelativeLayout) rootView;

      id = R.id.lyMid;
      LinearLayout lyMid = ViewBindings.findChildViewById(rootView, id);
      if (lyMid == null) {
        break missingId;
      }

      id = R.id.lyRight;
      RelativeLayout lyRight = ViewBindings.findChildViewById(rootView, id);
      if (lyRight == null) {
        break missingId;
      }

      id = R.id.separate;
      View separate = ViewBindings.findChildViewById(rootView, id);
      if (separate == null) {
        break missingId;
      }

      id = R.id.tvHisNum;
      TextView tvHisNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHisNum == null) {
        break missingId;
      }

      id = R.id.tvLine1;
      TextView tvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tvLine2;
      TextView tvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine2 == null) {
        break missingId;
      }

      id = R.id.tvTrackSource;
      TextView tvTrackSource = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackSource == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups succeeded; the root is cast again for the
      // private rootView field.
      return new ListitemLocalTrackSelectBinding((RelativeLayout) rootView, ivDetail, ivLoadOnMap,
          ivNavigation, ivTrackType, lyAll, lyMid, lyRight, separate, tvHisNum, tvLine1, tvLine2,
          tvTrackSource);
    }
    // If ivDetail is absent, for example, the message reads "Missing required view with ID:
    // com.pelbevik.evrorel.tools:id/ivDetail".
    String missingId = rootView.getResources().getResourceName(id);
    // Here a NullPointerException signals a layout that lacks a required child, not a null
    // argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
