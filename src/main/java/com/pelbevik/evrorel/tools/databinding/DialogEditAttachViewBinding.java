/*
 * Holds typed references to the five RelativeLayout children of the dialog_edit_attach_view layout
 * under a LinearLayout root. Both inflate methods build the view tree and pass it to bind. bind
 * resolves every child by id before constructing the object, so a binding either has all its
 * fields set or is never created.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogEditAttachViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout lyAudio;

  @NonNull
  public final RelativeLayout lyCancel;

  @NonNull
  public final RelativeLayout lyGallery;

  @NonNull
  public final RelativeLayout lyTackPicture;

  @NonNull
  public final RelativeLayout lyVideo;

  private DialogEditAttachViewBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout lyAudio,
      @NonNull RelativeLayout lyCancel, @NonNull RelativeLayout lyGallery,
      @NonNull RelativeLayout lyTackPicture, @NonNull RelativeLayout lyVideo) {
    this.rootView = rootView;
    this.lyAudio = lyAudio;
    this.lyCancel = lyCancel;
    this.lyGallery = lyGallery;
    this.lyTackPicture = lyTackPicture;
    this.lyVideo = lyVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the inflated root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static DialogEditAttachViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditAttachViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attachment happens below;
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_edit_attach_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditAttachViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still naming that view: if lyAudio is found but
    // lyCancel is not, id is R.id.lyCancel and the last three lookups never run.
    missingId: {
      id = R.id.lyAudio;
      RelativeLayout lyAudio = ViewBindings.findChildViewById(rootView, id);
      if (lyAudio == null) {
        break missingId;
      }

      id = R.id.lyCancel;
      RelativeLayout lyCancel = ViewBindings.findChildViewById(rootView, id);
      if (lyCancel == null) {
        break missingId;
      }

      id = R.id.lyGallery;
      RelativeLayout lyGallery = ViewBindings.findChildViewById(rootView, id);
      if (lyGallery == null) {
        break missingId;
      }

      id = R.id.lyTackPicture;
      RelativeLayout lyTackPicture = ViewBindings.findChildViewById(rootView, id);
      if (lyTackPicture == null) {
        break missingId;
      }

      id = R.id.lyVideo;
      RelativeLayout lyVideo = ViewBindings.findChildViewById(rootView, id);
      if (lyVideo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogEditAttachViewBinding((LinearLayout) rootView, lyAudio, lyCancel, lyGallery,
          lyTackPicture, lyVideo);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
