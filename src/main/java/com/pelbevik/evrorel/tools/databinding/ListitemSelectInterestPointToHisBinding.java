/*
 * Binds listitem_select_interest_point_to_his to its LinearLayout root and five child views,
 * including a CheckBox, an ImageView and an AutoLinkTextView. inflate creates the tree and bind
 * finds each child by id, throwing on the first absent one. Only when all are present does bind
 * call the private constructor, which stores them.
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
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ListitemSelectInterestPointToHisBinding implements ViewBinding {
  /**
   * Typed LinearLayout, so getRoot returns a LinearLayout and bind's cast needs the layout root to
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbShow;

  @NonNull
  public final ImageView ivShowInMap;

  @NonNull
  public final LinearLayout lyRight;

  /**
   * An AutoLinkTextView here, while the field of the same name in the interest-point binding is a
   * plain TextView; each binding types a field by the view in its own layout.
   */
  @NonNull
  public final AutoLinkTextView tvName;

  @NonNull
  public final TextView tvType;

  private ListitemSelectInterestPointToHisBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbShow, @NonNull ImageView ivShowInMap, @NonNull LinearLayout lyRight,
      @NonNull AutoLinkTextView tvName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.cbShow = cbShow;
    this.ivShowInMap = ivShowInMap;
    this.lyRight = lyRight;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static ListitemSelectInterestPointToHisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSelectInterestPointToHisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the item root; parent, which must be non-null when
    // attachToParent is true, only supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.listitem_select_interest_point_to_his, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSelectInterestPointToHisBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // id always holds the id looked up last, so after a break it is the missing one. If cbShow and
    // ivShowInMap are found but lyRight is not, the message names lyRight.
    missingId: {
      id = R.id.cbShow;
      CheckBox cbShow = ViewBindings.findChildViewById(rootView, id);
      if (cbShow == null) {
        break missingId;
      }

      id = R.id.ivShowInMap;
      ImageView ivShowInMap = ViewBindings.findChildViewById(rootView, id);
      if (ivShowInMap == null) {
        break missingId;
      }

      id = R.id.lyRight;
      LinearLayout lyRight = ViewBindings.findChildViewById(rootView, id);
      if (lyRight == null) {
        break missingId;
      }

      id = R.id.tvName;
      AutoLinkTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the given view is not a LinearLayout.
      return new ListitemSelectInterestPointToHisBinding((LinearLayout) rootView, cbShow,
          ivShowInMap, lyRight, tvName, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
