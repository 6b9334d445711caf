/*
 * Binds the activity_set_team_icon layout, rooted at a RelativeLayout, to four typed fields: two
 * Buttons, an image view of the app's BigImageViewSupportGif class and the app's TitleBar. Both
 * inflate overloads inflate the layout and hand its root to bind, which looks up the four IDs in
 * order and either constructs the binding or throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.bigimage.BigImageViewSupportGif;

public final class ActivitySetTeamIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as Button, so the view with this ID must be a Button or a subclass, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final Button ivChangePendantIcon;

  @NonNull
  public final Button ivChangeTeamIcon;

  @NonNull
  public final BigImageViewSupportGif ivTeamIcon;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySetTeamIconBinding(@NonNull RelativeLayout rootView,
      @NonNull Button ivChangePendantIcon, @NonNull Button ivChangeTeamIcon,
      @NonNull BigImageViewSupportGif ivTeamIcon, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.ivChangePendantIcon = ivChangePendantIcon;
    this.ivChangeTeamIcon = ivChangeTeamIcon;
    this.ivTeamIcon = ivTeamIcon;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetTeamIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetTeamIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from parent while bind still
    // receives the layout's root; true would make inflate return parent and break the
    // RelativeLayout cast in bind.
    View root = inflater.inflate(R.layout.activity_set_team_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetTeamIconBinding bind(@NonNull View rootView) {
    int id;
    // Checks run ivChangePendantIcon, ivChangeTeamIcon, ivTeamIcon, then titleBar; the first null
    // breaks out with id still holding that view's ID.
    missingId: {
      id = R.id.ivChangePendantIcon;
      Button ivChangePendantIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChangePendantIcon == null) {
        break missingId;
      }

      id = R.id.ivChangeTeamIcon;
      Button ivChangeTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeTeamIcon == null) {
        break missingId;
      }

      id = R.id.ivTeamIcon;
      BigImageViewSupportGif ivTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamIcon == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which satisfies the constructor's
      // non-null parameters.
      return new ActivitySetTeamIconBinding((RelativeLayout) rootView, ivChangePendantIcon,
          ivChangeTeamIcon, ivTeamIcon, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the title bar is absent, the message ends with com.pelbevik.evrorel.tools:id/titleBar as
    // returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
