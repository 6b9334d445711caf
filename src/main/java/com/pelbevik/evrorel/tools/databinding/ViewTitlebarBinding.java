/*
 * Gives access to the title bar's left, middle and right containers, its title text and its title
 * line, all found under the parent the layout is inflated into. bind checks the five ids in field
 * order and stops at the first missing one, whose resource name goes into the exception; the
 * parent itself becomes the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewTitlebarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout lyLeftContainer;

  @NonNull
  public final RelativeLayout lyMidContainer;

  @NonNull
  public final LinearLayout lyRightContainer;

  @NonNull
  public final TextView txtTitle;

  /**
   * Typed as plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View vTitleLine;

  private ViewTitlebarBinding(@NonNull View rootView, @NonNull LinearLayout lyLeftContainer,
      @NonNull RelativeLayout lyMidContainer, @NonNull LinearLayout lyRightContainer,
      @NonNull TextView txtTitle, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.lyLeftContainer = lyLeftContainer;
    this.lyMidContainer = lyMidContainer;
    this.lyRightContainer = lyRightContainer;
    this.txtTitle = txtTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Thrown before inflating, since the layout has nowhere to attach without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's content is attached to parent, so parent is what bind searches and keeps as
    // root.
    inflater.inflate(R.layout.view_titlebar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTitlebarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the message: if the left and middle containers exist but
      // lyRightContainer does not, id stays R.id.lyRightContainer and txtTitle and vTitleLine are
      // never checked.
      id = R.id.lyLeftContainer;
      // The generic result is cast on assignment, so a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      LinearLayout lyLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyLeftContainer == null) {
        break missingId;
      }

      id = R.id.lyMidContainer;
      RelativeLayout lyMidContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyMidContainer == null) {
        break missingId;
      }

      id = R.id.lyRightContainer;
      LinearLayout lyRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyRightContainer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vTitleLine;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // rootView is not cast, so the root may be any View that contains all five children.
      return new ViewTitlebarBinding(rootView, lyLeftContainer, lyMidContainer, lyRightContainer,
          txtTitle, vTitleLine);
    }
    // id still holds the failed lookup's id when control leaves the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
