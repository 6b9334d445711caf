/*
 * Binds one RecordTypeChoiceView found under a container into which the layout is inflated.
 * inflate attaches the views to parent and binds against parent, so getRoot returns that
 * container. bind throws, naming the id, when the view is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RecordTypeChoiceView;

public final class ViewTrackTypeSelectBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final RecordTypeChoiceView vTrackTypeSelect;

  private ViewTrackTypeSelectBinding(@NonNull View root,
      @NonNull RecordTypeChoiceView vTrackTypeSelect) {
    this.root = root;
    this.vTrackTypeSelect = vTrackTypeSelect;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewTrackTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because parent receives the inflated views and becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_track_type_select, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTrackTypeSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vTrackTypeSelect;
      // The found view is assigned to RecordTypeChoiceView, so a view of another class under this
      // id throws ClassCastException.
      RecordTypeChoiceView vTrackTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (vTrackTypeSelect == null) {
        break missingId;
      }

      return new ViewTrackTypeSelectBinding(rootView, vTrackTypeSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
