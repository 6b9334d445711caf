/*
 * Holds typed references to six child views of a layout that is inflated straight into a container
 * the caller supplies. inflate adds the layout's views to that parent and then binds against the
 * parent itself, so getRoot returns the parent rather than a new top view. bind checks each id in
 * order and throws on the first one it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewTrackStartCtrlBinding implements ViewBinding {
  /**
   * The view bind was called with; when created through inflate, this is the caller's container,
   * which may also hold unrelated views.
   */
  @NonNull
  private final View root;

  @NonNull
  public final TextView btnStartRecord;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final ImageView ivRecordType;

  @NonNull
  public final RelativeLayout rlNavigation;

  @NonNull
  public final RelativeLayout rlRecord;

  @NonNull
  public final View vLine;

  private ViewTrackStartCtrlBinding(@NonNull View root, @NonNull TextView btnStartRecord,
      @NonNull ImageView ivNavigation, @NonNull ImageView ivRecordType,
      @NonNull RelativeLayout rlNavigation, @NonNull RelativeLayout rlRecord, @NonNull View vLine) {
    this.root = root;
    this.btnStartRecord = btnStartRecord;
    this.ivNavigation = ivNavigation;
    this.ivRecordType = ivRecordType;
    this.rlNavigation = rlNavigation;
    this.rlRecord = rlRecord;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewTrackStartCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because this method cannot work without a container: the views are added
    // to parent, and parent becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent; its return value is ignored because
    // bind runs on parent.
    inflater.inflate(R.layout.view_track_start_ctrl, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTrackStartCtrlBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The first lookup that returns null ends the search; for example, a missing rlNavigation is
    // reported even if vLine is also absent.
    missingId: {
      id = R.id.btnStartRecord;
      TextView btnStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRecord == null) {
        break missingId;
      }

      id = R.id.ivNavigation;
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.ivRecordType;
      ImageView ivRecordType = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordType == null) {
        break missingId;
      }

      id = R.id.rlNavigation;
      RelativeLayout rlNavigation = ViewBindings.findChildViewById(rootView, id);
      if (rlNavigation == null) {
        break missingId;
      }

      id = R.id.rlRecord;
      RelativeLayout rlRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlRecord == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View can serve as the root here.
      return new ViewTrackStartCtrlBinding(rootView, btnStartRecord, ivNavigation, ivRecordType,
          rlNavigation, rlRecord, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
