/*
 * Wraps the view_prefecture_visiting_user layout, whose root is a RelativeLayout, and exposes
 * three of its child views as final fields. Both inflate overloads build the view tree and pass it
 * to bind. bind looks up each child by ID in a fixed order. It either returns a complete binding
 * or throws, naming the first ID it could not find.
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

public final class ViewPrefectureVisitingUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout allVisitingUser;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvVisitingUser;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ViewPrefectureVisitingUserBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout allVisitingUser, @NonNull ImageView ivArrow,
      @NonNull TextView tvVisitingUser) {
    this.rootView = rootView;
    this.allVisitingUser = allVisitingUser;
    this.ivArrow = ivArrow;
    this.tvVisitingUser = tvVisitingUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefectureVisitingUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefectureVisitingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false stops
    // the inflater from attaching; attaching happens below only when the caller asks for it.
    View root = inflater.inflate(R.layout.view_prefecture_visiting_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefectureVisitingUserBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID just tried,
    // so the code after the block reports that view; for example, if ivArrow is missing, id holds
    // R.id.ivArrow even though allVisitingUser was found.
    missingId: {
      id = R.id.allVisitingUser;
      LinearLayout allVisitingUser = ViewBindings.findChildViewById(rootView, id);
      if (allVisitingUser == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvVisitingUser;
      TextView tvVisitingUser = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitingUser == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ViewPrefectureVisitingUserBinding((RelativeLayout) rootView, allVisitingUser,
          ivArrow, tvVisitingUser);
    }
    // getResourceName turns the integer ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
