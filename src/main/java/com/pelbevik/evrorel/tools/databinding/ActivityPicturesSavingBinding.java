/*
 * Binds the pictures-saving layout, whose RelativeLayout root must contain a view with id btnSave.
 * inflate creates the layout and calls bind, which returns a binding wrapping the root and that
 * view or throws when it is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityPicturesSavingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Typed TextView although named as a button, so any TextView subclass with this id satisfies the
   * lookup.
   */
  @NonNull
  public final TextView btnSave;

  private ActivityPicturesSavingBinding(@NonNull RelativeLayout root, @NonNull TextView btnSave) {
    this.root = root;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPicturesSavingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicturesSavingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root; when attaching is
    // requested, addView does it afterwards.
    View root = inflater.inflate(R.layout.activity_pictures_saving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicturesSavingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      return new ActivityPicturesSavingBinding((RelativeLayout) rootView, btnSave);
    }
    // The message always carries the resource name of btnSave, as it is the only id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
