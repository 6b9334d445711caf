/*
 * Wraps R.layout.view_video_music_btn, a LinearLayout root holding two ImageViews, in a binding
 * with one field per child. The inflate overloads build the tree and defer to bind. bind finds
 * both children by id in order, throws on the first one that is absent, and otherwise builds the
 * binding, whose getRoot returns the LinearLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewVideoMusicBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMusicBtn;

  @NonNull
  public final ImageView ivVoiceBtn;

  private ViewVideoMusicBtnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMusicBtn,
      @NonNull ImageView ivVoiceBtn) {
    this.rootView = rootView;
    this.ivMusicBtn = ivMusicBtn;
    this.ivVoiceBtn = ivVoiceBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoMusicBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoMusicBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the inflater returns the root itself, and parent only
    // shapes its layout params. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_video_music_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoMusicBtnBinding bind(@NonNull View rootView) {
    // The first missing child breaks out to the error below.
    int id;
    // ivMusicBtn is checked before ivVoiceBtn, so if both are missing the error names ivMusicBtn.
    missingId: {
      id = R.id.ivMusicBtn;
      ImageView ivMusicBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicBtn == null) {
        break missingId;
      }

      id = R.id.ivVoiceBtn;
      ImageView ivVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. It is reached only
      // after both children are found.
      return new ViewVideoMusicBtnBinding((LinearLayout) rootView, ivMusicBtn, ivVoiceBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
