/*
 * Binds the list-item layout listitem_select_interest_point to its RelativeLayout root and five
 * child views: a CheckBox, an InterestTypeTagView, a LinearLayout and two TextViews. inflate
 * builds the tree and passes the root to bind. bind looks up the children by id and either throws
 * for the first missing one or constructs the binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.InterestTypeTagView;

public final class ListitemSelectInterestPointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbShow;

  @NonNull
  public final InterestTypeTagView ivInterestPointType;

  @NonNull
  public final LinearLayout lyMid;

  @NonNull
  public final TextView tvAddess;

  @NonNull
  public final TextView tvName;

  /**
   * Private, and bind is its only caller, so every field is non-null once an instance exists.
   */
  private ListitemSelectInterestPointBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbShow, @NonNull InterestTypeTagView ivInterestPointType,
      @NonNull LinearLayout lyMid, @NonNull TextView tvAddess, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbShow = cbShow;
    this.ivInterestPointType = ivInterestPointType;
    this.lyMid = lyMid;
    this.tvAddess = tvAddess;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent nothing is attached and the root gets no container layout params.
   */
  @NonNull
  public static ListitemSelectInterestPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSelectInterestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the item root rather than parent.
    // Attaching, when requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_select_interest_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSelectInterestPointBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // A break leaves id naming the missing view. For example, a layout that lacks only tvName
    // passes the first four lookups and reaches the throw with id equal to R.id.tvName.
    missingId: {
      id = R.id.cbShow;
      CheckBox cbShow = ViewBindings.findChildViewById(rootView, id);
      if (cbShow == null) {
        break missingId;
      }

      id = R.id.ivInterestPointType;
      InterestTypeTagView ivInterestPointType = ViewBindings.findChildViewById(rootView, id);
      if (ivInterestPointType == null) {
        break missingId;
      }

      id = R.id.lyMid;
      LinearLayout lyMid = ViewBindings.findChildViewById(rootView, id);
      if (lyMid == null) {
        break missingId;
      }

      id = R.id.tvAddess;
      TextView tvAddess = ViewBindings.findChildViewById(rootView, id);
      if (tvAddess == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ListitemSelectInterestPointBinding((RelativeLayout) rootView, cbShow,
          ivInterestPointType, lyMid, tvAddess, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
