/*
 * Holds typed references to the views of the view_map_record layout so callers can reach them
 * without repeated id lookups. Both inflate overloads inflate that layout detached, add it to the
 * given parent only on request, and then pass the root to bind. bind resolves each child by id and
 * is the only caller of the private constructor. An instance therefore exists only when all eight
 * children were found; otherwise bind throws, naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * 记录按钮
 */
public final class ViewMapRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnRecord;

  @NonNull
  public final TextView btnStartRecord;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final ImageView ivRecordType;

  @NonNull
  public final ImageView ivRecordType1;

  @NonNull
  public final RelativeLayout rlRecord;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  /**
   * Private, so the only way in is through bind, which passes views it has already checked for
   * null.
   */
  private ViewMapRecordBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnRecord,
      @NonNull TextView btnStartRecord, @NonNull ImageView ivNavigation,
      @NonNull ImageView ivRecordType, @NonNull ImageView ivRecordType1,
      @NonNull RelativeLayout rlRecord, @NonNull TextView tvName, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.btnStartRecord = btnStartRecord;
    this.ivNavigation = ivNavigation;
    this.ivRecordType = ivRecordType;
    this.ivRecordType1 = ivRecordType1;
    this.rlRecord = rlRecord;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and the caller must place
    // it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even with attachToRoot false so the inflater can build the root's
    // layout params for that parent. The root is added by hand only when asked.
    View root = inflater.inflate(R.layout.view_map_record, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws a NullPointerException before any
      // binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first view not
    // found. Views are checked in the order written.
    missingId: {
      id = R.id.btnRecord;
      RelativeLayout btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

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

      id = R.id.ivRecordType1;
      ImageView ivRecordType1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordType1 == null) {
        break missingId;
      }

      id = R.id.rlRecord;
      RelativeLayout rlRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlRecord == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a RelativeLayout, even when every
      // child was found.
      return new ViewMapRecordBinding((RelativeLayout) rootView, btnRecord, btnStartRecord,
          ivNavigation, ivRecordType, ivRecordType1, rlRecord, tvName, vLine);
    }
    // Reached only through a break. The message holds the full resource name, of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
