/*
 * Gives typed access to the ListView in the dialog_tracker_fetch_poses layout, whose root is a
 * LinearLayout. Either inflate overload builds the tree and passes its root to bind. bind requires
 * lvPoses to be present below the root and otherwise throws a NullPointerException naming that id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogTrackerFetchPosesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvPoses;

  private DialogTrackerFetchPosesBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvPoses) {
    this.rootView = rootView;
    this.lvPoses = lvPoses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackerFetchPosesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackerFetchPosesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and attaching is done separately below, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_tracker_fetch_poses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackerFetchPosesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lvPoses;
      ListView lvPoses = ViewBindings.findChildViewById(rootView, id);
      if (lvPoses == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogTrackerFetchPosesBinding((LinearLayout) rootView, lvPoses);
    }
    // Reached only through the break, when id still holds R.id.lvPoses; getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
