/*
 * Gives typed access to the single SeekBar of the editing_seek_view layout, whose root must be a
 * LinearLayout. Either inflate overload produces the layout root, attached to a parent or not, and
 * passes it to bind. bind finds the SeekBar by id or throws with that id's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class EditingSeekViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar editSeekBar;

  private EditingSeekViewBinding(@NonNull LinearLayout rootView, @NonNull SeekBar editSeekBar) {
    this.rootView = rootView;
    this.editSeekBar = editSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditingSeekViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditingSeekViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always happens detached, and attaching is done separately below, so bind gets the
    // layout root rather than parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.editing_seek_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditingSeekViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required child view when it is missing.
    int id;
    missingId: {
      id = R.id.editSeekBar;
      SeekBar editSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (editSeekBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new EditingSeekViewBinding((LinearLayout) rootView, editSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
