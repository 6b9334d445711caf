/*
 * Holds typed references to the views of the activity_scrawl layout, so callers avoid repeated
 * lookups. The static inflate overloads inflate the layout and hand its root to bind. bind finds
 * each required child by id in a fixed order and builds the holder through the private
 * constructor, or throws with the name of the first id it cannot find. getRoot returns the
 * RelativeLayout that all the other views sit under.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.scrawl.ScrawlBoardView;
import com.pelbevik.evrorel.tools.ui.views.scrawl.ScrawlColorView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityScrawlBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so a root of any other type fails with a
   * ClassCastException before any holder is built.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrawlBoardView boardView;

  @NonNull
  public final ImageView ivScrawlBack;

  @NonNull
  public final ImageView ivScrawlButton;

  @NonNull
  public final ImageView ivScrawlRestore;

  @NonNull
  public final RelativeLayout rlScrawPart;

  @NonNull
  public final RelativeLayout rlScrawlButton;

  @NonNull
  public final LinearLayout rlSelect;

  /**
   * scrawRadiusView and scrawlColorView have the same type and differ only by the id they are
   * found under, so swapping those ids in the layout swaps these two fields without any type
   * error.
   */
  @NonNull
  public final ScrawlColorView scrawRadiusView;

  @NonNull
  public final ScrawlColorView scrawlColorView;

  @NonNull
  public final TitleBar tTitleBar;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private ActivityScrawlBinding(@NonNull RelativeLayout rootView, @NonNull ScrawlBoardView boardView,
      @NonNull ImageView ivScrawlBack, @NonNull ImageView ivScrawlButton,
      @NonNull ImageView ivScrawlRestore, @NonNull RelativeLayout rlScrawPart,
      @NonNull RelativeLayout rlScrawlButton, @NonNull LinearLayout rlSelect,
      @NonNull ScrawlColorView scrawRadiusView, @NonNull ScrawlColorView scrawlColorView,
      @NonNull TitleBar tTitleBar) {
    this.rootView = rootView;
    this.boardView = boardView;
    this.ivScrawlBack = ivScrawlBack;
    this.ivScrawlButton = ivScrawlButton;
    this.ivScrawlRestore = ivScrawlRestore;
    this.rlScrawPart = rlScrawPart;
    this.rlScrawlButton = rlScrawlButton;
    this.rlSelect = rlSelect;
    this.scrawRadiusView = scrawRadiusView;
    this.scrawlColorView = scrawlColorView;
    this.tTitleBar = tTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScrawlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrawlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Attaching is
    // always false here and done by hand below, so bind receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_scrawl, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScrawlBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a failed lookup breaks out of the labeled block it
    // still names the view that was missing.
    int id;
    missingId: {
      id = R.id.boardView;
      // findChildViewById searches the children of rootView, not rootView itself. The result type
      // comes from the variable, so a view of another class under this id throws
      // ClassCastException here instead of breaking out.
      ScrawlBoardView boardView = ViewBindings.findChildViewById(rootView, id);
      if (boardView == null) {
        break missingId;
      }

      id = R.id.ivScrawlBack;
      ImageView ivScrawlBack = ViewBindings.findChildViewById(rootView, id);
      if (ivScrawlBack == null) {
        break missingId;
      }

      id = R.id.ivScrawlButton;
      ImageView ivScrawlButton = ViewBindings.findChildViewById(rootView, id);
      if (ivScrawlButton == null) {
        break missingId;
      }

      id = R.id.ivScrawlRestore;
      ImageView ivScrawlRestore = ViewBindings.findChildViewById(rootView, id);
      if (ivScrawlRestore == null) {
        break missingId;
      }

      id = R.id.rlScrawPart;
      RelativeLayout rlScrawPart = ViewBindings.findChildViewById(rootView, id);
      if (rlScrawPart == null) {
        break missingId;
      }

      id = R.id.rlScrawlButton;
      RelativeLayout rlScrawlButton = ViewBindings.findChildViewById(rootView, id);
      if (rlScrawlButton == null) {
        break missingId;
      }

      id = R.id.rlSelect;
      LinearLayout rlSelect = ViewBindings.findChildViewById(rootView, id);
      if (rlSelect == null) {
        break missingId;
      }

      id = R.id.scrawRadiusView;
      ScrawlColorView scrawRadiusView = ViewBindings.findChildViewById(rootView, id);
      if (scrawRadiusView == null) {
        break missingId;
      }

      id = R.id.scrawlColorView;
      ScrawlColorView scrawlColorView = ViewBindings.findChildViewById(rootView, id);
      if (scrawlColorView == null) {
        break missingId;
      }

      id = R.id.tTitleBar;
      TitleBar tTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tTitleBar == null) {
        break missingId;
      }

      return new ActivityScrawlBinding((RelativeLayout) rootView, boardView, ivScrawlBack,
          ivScrawlButton, ivScrawlRestore, rlScrawPart, rlScrawlButton, rlSelect, scrawRadiusView,
          scrawlColorView, tTitleBar);
    }
    // Reached only through a break, with id set to the first id whose lookup returned null. Later
    // ids that are also absent are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
