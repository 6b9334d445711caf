/*
 * Binds a start-and-end-point layout whose children are inflated straight into a caller-supplied
 * parent, so the parent itself serves as the root. inflate adds the layout to the parent and then
 * hands the parent to bind. bind looks up the two edit fields, the switch image and the three
 * containers by id, and throws with the name of the first missing one. Because the root is the
 * parent, these lookups search every child the parent holds, including ones it had before
 * inflation.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewStartAndEndPointBinding implements ViewBinding {
  /**
   * Typed as View because it is the caller's parent rather than a view of this layout. getRoot
   * returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etEndPoint;

  @NonNull
  public final EditText etStartPoint;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final LinearLayout llEndPoint;

  @NonNull
  public final LinearLayout llPointsContainer;

  @NonNull
  public final LinearLayout llStartPoint;

  private ViewStartAndEndPointBinding(@NonNull View rootView, @NonNull EditText etEndPoint,
      @NonNull EditText etStartPoint, @NonNull ImageView ivSwitch,
      @NonNull LinearLayout llEndPoint, @NonNull LinearLayout llPointsContainer,
      @NonNull LinearLayout llStartPoint) {
    this.rootView = rootView;
    this.etEndPoint = etEndPoint;
    this.etStartPoint = etStartPoint;
    this.ivSwitch = ivSwitch;
    this.llEndPoint = llEndPoint;
    this.llPointsContainer = llPointsContainer;
    this.llStartPoint = llStartPoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload, because this layout is always inflated into a container.
   */
  @NonNull
  public static ViewStartAndEndPointBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent here, before anything is inflated, with a NullPointerException whose
    // message is the argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the layout's children end up
    // directly under parent.
    inflater.inflate(R.layout.view_start_and_end_point, parent);
    // Binds parent, so getRoot later returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static ViewStartAndEndPointBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etEndPoint;
      EditText etEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (etEndPoint == null) {
        break missingId;
      }

      id = R.id.etStartPoint;
      EditText etStartPoint = ViewBindings.findChildViewById(rootView, id);
      if (etStartPoint == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.llEndPoint;
      LinearLayout llEndPoint = ViewBindings.findChildViewById(rootView, id);
      if (llEndPoint == null) {
        break missingId;
      }

      id = R.id.llPointsContainer;
      LinearLayout llPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPointsContainer == null) {
        break missingId;
      }

      id = R.id.llStartPoint;
      LinearLayout llStartPoint = ViewBindings.findChildViewById(rootView, id);
      if (llStartPoint == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View type is accepted as the root here, unlike the other
      // bindings that cast it to a layout class.
      return new ViewStartAndEndPointBinding(rootView, etEndPoint, etStartPoint, ivSwitch,
          llEndPoint, llPointsContainer, llStartPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
