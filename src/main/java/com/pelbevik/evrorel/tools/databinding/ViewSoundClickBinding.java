/*
 * Binds the view_sound_click layout by inflating it directly into a given parent and then looking
 * up its sound image and time text under that parent. Because bind receives the parent, getRoot
 * returns the caller's ViewGroup rather than a view created from the layout. If either child is
 * absent, construction fails with a NullPointerException naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewSoundClickBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView aivSound;

  @NonNull
  public final TextView tvTime;

  private ViewSoundClickBinding(@NonNull View rootView, @NonNull ImageView aivSound,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.aivSound = aivSound;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSoundClickBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block acts as a forward jump: a break skips the return and leaves id set to the
    // id whose lookup failed.
    missingId: {
      id = R.id.aivSound;
      ImageView aivSound = ViewBindings.findChildViewById(rootView, id);
      if (aivSound == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ViewSoundClickBinding(rootView, aivSound, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSoundClickBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent, which is why the binding is
    // then made from parent.
    inflater.inflate(R.layout.view_sound_click, parent);
    return bind(parent);
  }
}
