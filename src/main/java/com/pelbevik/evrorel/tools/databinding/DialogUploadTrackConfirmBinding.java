/*
 * Wraps the views of the dialog_upload_track_confirm layout so callers reach the checkbox and its
 * container through fields instead of repeated lookups. Either inflate overload builds the view
 * tree and hands it to bind, which finds each required child by id and throws if one is absent.
 * Otherwise bind passes all of them to the private constructor, and getRoot returns the
 * LinearLayout the tree starts with.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogUploadTrackConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor and never null, since bind only constructs an instance after every
   * lookup has succeeded.
   */
  @NonNull
  public final CheckBox cbUploadFile;

  @NonNull
  public final LinearLayout lyUploadFile;

  private DialogUploadTrackConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbUploadFile, @NonNull LinearLayout lyUploadFile) {
    this.rootView = rootView;
    this.cbUploadFile = cbUploadFile;
    this.lyUploadFile = lyUploadFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadTrackConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadTrackConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params; attaching happens
    // separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_upload_track_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadTrackConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cbUploadFile;
      CheckBox cbUploadFile = ViewBindings.findChildViewById(rootView, id);
      if (cbUploadFile == null) {
        break missingId;
      }

      id = R.id.lyUploadFile;
      LinearLayout lyUploadFile = ViewBindings.findChildViewById(rootView, id);
      if (lyUploadFile == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a LinearLayout
      // surfaces as ClassCastException rather than the missing-view exception.
      return new DialogUploadTrackConfirmBinding((LinearLayout) rootView, cbUploadFile,
          lyUploadFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
