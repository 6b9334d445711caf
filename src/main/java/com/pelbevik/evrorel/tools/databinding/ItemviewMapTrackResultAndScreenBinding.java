/*
 * Wraps a layout whose root element is itself a MapTrackResultAndScreenItemView, so no child
 * lookup is done. inflate creates the view and hands it to bind. bind casts the root and stores it
 * twice, as the private root returned by getRoot and as the public vSearchTrackResultAndScreen.
 * Both fields refer to the same object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.MapTrackResultAndScreenItemView;

public final class ItemviewMapTrackResultAndScreenBinding implements ViewBinding {
  @NonNull
  private final MapTrackResultAndScreenItemView rootView;

  @NonNull
  public final MapTrackResultAndScreenItemView vSearchTrackResultAndScreen;

  private ItemviewMapTrackResultAndScreenBinding(
      @NonNull MapTrackResultAndScreenItemView rootView,
      @NonNull MapTrackResultAndScreenItemView vSearchTrackResultAndScreen) {
    this.rootView = rootView;
    this.vSearchTrackResultAndScreen = vSearchTrackResultAndScreen;
  }

  @Override
  @NonNull
  public MapTrackResultAndScreenItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMapTrackResultAndScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMapTrackResultAndScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching happens afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_map_track_result_and_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMapTrackResultAndScreenBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at runtime, so this check fails early with the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    MapTrackResultAndScreenItemView vSearchTrackResultAndScreen = (MapTrackResultAndScreenItemView) rootView;

    return new ItemviewMapTrackResultAndScreenBinding((MapTrackResultAndScreenItemView) rootView,
        vSearchTrackResultAndScreen);
  }
}
