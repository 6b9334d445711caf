/*
 * Gives typed access to a layout made of a FrameLayout root holding one TextView, reached through
 * the text field. inflate creates the hierarchy and calls bind. bind checks for the single child
 * and throws with its resource name if it is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewHotTagTextviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  private ViewHotTagTextviewBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHotTagTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHotTagTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a parent only contributes layout params. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.view_hot_tag_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHotTagTextviewBinding bind(@NonNull View rootView) {
    // Looks up the required child; breaks out with its id if missing.
    int id;
    // Even with a single lookup, the labeled block sends a failure to the shared error path with
    // id still set to R.id.text.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after the child is found and throws
      // ClassCastException if the root is some other view type.
      return new ViewHotTagTextviewBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
