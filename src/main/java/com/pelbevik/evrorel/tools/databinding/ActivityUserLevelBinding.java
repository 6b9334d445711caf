/*
 * Turns the activity_user_level layout into one object that holds typed references to its
 * ScrollView root and sixteen child views. Callers either inflate the layout through one of the
 * two inflate methods, or pass an already inflated tree to bind. Both inflate paths end in bind.
 * bind looks up every child by id in a fixed order and builds the object only when all of them are
 * found; otherwise it throws and names the first id that failed. All references are final, so a
 * binding stays tied to the one view tree it was built from and must be rebuilt after a new
 * inflation.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserLevelView;

public final class ActivityUserLevelBinding implements ViewBinding {
  /**
   * The root is kept private and handed out through getRoot, which returns it as a ScrollView
   * rather than the plain View the interface declares.
   */
  @NonNull
  private final ScrollView rootScrollView;

  /**
   * The public fields below are final and set once by the constructor, and none is null, because
   * bind creates the object only after every lookup has succeeded.
   */
  @NonNull
  public final LinearLayout activityUserLevel;

  @NonNull
  public final ImageView ivLevelTitle1;

  @NonNull
  public final ImageView ivLevelTitle2;

  @NonNull
  public final ImageView ivLevelTitle3;

  @NonNull
  public final ImageView ivLevelTitle4;

  @NonNull
  public final ImageView ivLevelTitle5;

  @NonNull
  public final ImageView ivLevelTitle6;

  @NonNull
  public final TextView tvLevelTitle;

  @NonNull
  public final TextView tvLevelTitle1;

  @NonNull
  public final TextView tvLevelTitle2;

  @NonNull
  public final TextView tvLevelTitle3;

  @NonNull
  public final TextView tvLevelTitle4;

  @NonNull
  public final TextView tvLevelTitle5;

  @NonNull
  public final TextView tvLevelTitle6;

  @NonNull
  public final TextView tvLevelValue;

  @NonNull
  public final UserLevelView vUserLevelView;

  /**
   * The constructor is private, so instances come only from bind, which passes the arguments in
   * the same order as its lookups.
   */
  private ActivityUserLevelBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout activityUserLevel, @NonNull ImageView ivLevelTitle1,
      @NonNull ImageView ivLevelTitle2, @NonNull ImageView ivLevelTitle3,
      @NonNull ImageView ivLevelTitle4, @NonNull ImageView ivLevelTitle5,
      @NonNull ImageView ivLevelTitle6, @NonNull TextView tvLevelTitle,
      @NonNull TextView tvLevelTitle1, @NonNull TextView tvLevelTitle2,
      @NonNull TextView tvLevelTitle3, @NonNull TextView tvLevelTitle4,
      @NonNull TextView tvLevelTitle5, @NonNull TextView tvLevelTitle6,
      @NonNull TextView tvLevelValue, @NonNull UserLevelView vUserLevelView) {
    this.rootScrollView = rootView;
    this.activityUserLevel = activityUserLevel;
    this.ivLevelTitle1 = ivLevelTitle1;
    this.ivLevelTitle2 = ivLevelTitle2;
    this.ivLevelTitle3 = ivLevelTitle3;
    this.ivLevelTitle4 = ivLevelTitle4;
    this.ivLevelTitle5 = ivLevelTitle5;
    this.ivLevelTitle6 = ivLevelTitle6;
    this.tvLevelTitle = tvLevelTitle;
    this.tvLevelTitle1 = tvLevelTitle1;
    this.tvLevelTitle2 = tvLevelTitle2;
    this.tvLevelTitle3 = tvLevelTitle3;
    this.tvLevelTitle4 = tvLevelTitle4;
    this.tvLevelTitle5 = tvLevelTitle5;
    this.tvLevelTitle6 = tvLevelTitle6;
    this.tvLevelValue = tvLevelValue;
    this.vUserLevelView = vUserLevelView;
  }

  /**
   * Returns the same ScrollView on every call; it is the view to hand to setContentView or to add
   * to a container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  /**
   * With no parent, the inflater ignores the root's own layout_ attributes and attaches the root
   * nowhere, so the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityUserLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called on it. If
   * it is false, parent is only used to build layout params and may be null.
   */
  @NonNull
  public static ActivityUserLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps the layout params derived from parent. It
    // also gives bind the layout root itself, rather than the parent that inflate returns when it
    // attaches.
    View root = inflater.inflate(R.layout.activity_user_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view is attached, so if a child is missing the exception is thrown
    // with the view already added to parent.
    return bind(root);
  }

  /**
   * bind works on any tree inflated from this layout. Lookups stop at the first null: if
   * ivLevelTitle3 is absent, id still holds R.id.ivLevelTitle3 when the block is left, and
   * ivLevelTitle4 onward are never queried.
   */
  @NonNull
  public static ActivityUserLevelBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.activity_user_level;
      LinearLayout activityUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (activityUserLevel == null) {
        break missingId;
      }

      id = R.id.ivLevelTitle1;
      ImageView ivLevelTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelTitle1 == null) {
        break missingId;
      }

      id = R.id.ivLevelTitle2;
      ImageView ivLevelTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelTitle2 == null) {
        break missingId;
      }

      id = R.id.ivLevelTitle3;
      ImageView ivLevelTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelTitle3 == null) {
        break missingId;
      }

      id = R.id.ivLevelTitle4;
      ImageView ivLevelTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelTitle4 == null) {
        break missingId;
      }

      id = R.id.ivLevelTitle5;
      ImageView ivLevelTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelTitle5 == null) {
        break missingId;
      }

      id = R.id.ivLevelTitle6;
      ImageView ivLevelTitle6 = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelTitle6 == null) {
        break missingId;
      }

      id = R.id.tvLevelTitle;
      TextView tvLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle == null) {
        break missingId;
      }

      id = R.id.tvLevelTitle1;
      TextView tvLevelTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle1 == null) {
        break missingId;
      }

      id = R.id.tvLevelTitle2;
      TextView tvLevelTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle2 == null) {
        break missingId;
      }

      id = R.id.tvLevelTitle3;
      TextView tvLevelTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle3 == null) {
        break missingId;
      }

      id = R.id.tvLevelTitle4;
      TextView tvLevelTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle4 == null) {
        break missingId;
      }

      id = R.id.tvLevelTitle5;
      TextView tvLevelTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle5 == null) {
        break missingId;
      }

      id = R.id.tvLevelTitle6;
      TextView tvLevelTitle6 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle6 == null) {
        break missingId;
      }

      id = R.id.tvLevelValue;
      TextView tvLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelValue == null) {
        break missingId;
      }

      id = R.id.vUserLevelView;
      // The lookup is generic and cast to the declared type, so a view with this id but of another
      // class throws ClassCastException here instead of breaking out.
      UserLevelView vUserLevelView = ViewBindings.findChildViewById(rootView, id);
      if (vUserLevelView == null) {
        break missingId;
      }

      // This is reached only when all sixteen lookups returned non-null. The cast assumes the
      // layout root is a ScrollView and throws ClassCastException otherwise.
      return new ActivityUserLevelBinding((ScrollView) rootView, activityUserLevel, ivLevelTitle1,
          ivLevelTitle2, ivLevelTitle3, ivLevelTitle4, ivLevelTitle5, ivLevelTitle6, tvLevelTitle,
          tvLevelTitle1, tvLevelTitle2, tvLevelTitle3, tvLevelTitle4, tvLevelTitle5, tvLevelTitle6,
          tvLevelValue, vUserLevelView);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
