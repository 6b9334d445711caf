/*
 * Binds the space_item_view layout to typed references for six child views under a RelativeLayout
 * root: a RelativeLayout, a LinearLayout, an ImageView, two TextViews and a plain View. inflate
 * creates the tree and passes it to bind, which looks the ids up in order. bind constructs the
 * binding only when all six are present. The first absent id is thrown as a NullPointerException
 * carrying its resource name.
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

public final class SpaceItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout badgeContainer;

  /**
   * Declared as a plain View, so any view class placed under R.id.badge_dot_view is accepted.
   */
  @NonNull
  public final View badgeDotView;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final ImageView spaceIcon;

  @NonNull
  public final TextView spaceText;

  private SpaceItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout badgeContainer, @NonNull View badgeDotView,
      @NonNull TextView badgeTextView, @NonNull LinearLayout mainContent,
      @NonNull ImageView spaceIcon, @NonNull TextView spaceText) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.badgeDotView = badgeDotView;
    this.badgeTextView = badgeTextView;
    this.mainContent = mainContent;
    this.spaceIcon = spaceIcon;
    this.spaceText = spaceText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. addView attaches the root and throws a
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.space_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceItemViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The layout ids use underscores while the fields use camel case, so renaming an id in the
      // layout means changing the matching R.id reference here.
      id = R.id.badge_container;
      RelativeLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.badge_dot_view;
      View badgeDotView = ViewBindings.findChildViewById(rootView, id);
      if (badgeDotView == null) {
        break missingId;
      }

      id = R.id.badge_text_view;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.space_icon;
      ImageView spaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (spaceIcon == null) {
        break missingId;
      }

      id = R.id.space_text;
      TextView spaceText = ViewBindings.findChildViewById(rootView, id);
      if (spaceText == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root throws ClassCastException for any other root type.
      return new SpaceItemViewBinding((RelativeLayout) rootView, badgeContainer, badgeDotView,
          badgeTextView, mainContent, spaceIcon, spaceText);
    }
    // If main_content is missing, the three badge lookups before it have already passed, and the
    // message names R.id.main_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
