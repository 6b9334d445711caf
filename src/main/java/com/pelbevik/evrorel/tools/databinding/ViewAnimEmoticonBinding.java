/*
 * Binds view_anim_emoticon, whose views are inflated directly into a required parent that then
 * acts as the binding's root. bind expects an AutoLoadImageView and an AppCompatTextView under
 * whatever root it receives, and returns them with that root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewAnimEmoticonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * 动画，表情
   */
  @NonNull
  public final AutoLoadImageView alivEmoticon;

  @NonNull
  public final AppCompatTextView textView;

  private ViewAnimEmoticonBinding(@NonNull View rootView,
      @NonNull AutoLoadImageView alivEmoticon, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.alivEmoticon = alivEmoticon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnimEmoticonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation is not enforced. A null parent fails here with the
    // message parent, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the content to parent, and binding against parent means
    // getRoot returns that parent rather than a view from this layout.
    inflater.inflate(R.layout.view_anim_emoticon, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAnimEmoticonBinding bind(@NonNull View rootView) {
    int id;
    // If alivEmoticon is missing, the block is left with id naming it and textView is never
    // searched for.
    missingId: {
      id = R.id.alivEmoticon;
      AutoLoadImageView alivEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (alivEmoticon == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ViewAnimEmoticonBinding(rootView, alivEmoticon, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
