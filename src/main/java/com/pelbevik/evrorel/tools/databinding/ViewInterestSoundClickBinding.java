/*
 * Binds the view_interest_sound_click layout, whose root is a RelativeLayout holding two
 * ImageViews, a Chronometer and a TextView. The inflate overloads create the tree detached,
 * optionally add it to a parent, and pass the new root to bind. bind resolves the four children by
 * id, casts the root to RelativeLayout and throws with the resource name of the first absent id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewInterestSoundClickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gifInterestSound;

  @NonNull
  public final ImageView interestSoundNormal;

  /**
   * The only Chronometer here, a TextView subclass with its own timer display; the total-time
   * field next to it is a plain TextView.
   */
  @NonNull
  public final Chronometer tvSoundTime;

  @NonNull
  public final TextView tvSoundTotleTime;

  private ViewInterestSoundClickBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView gifInterestSound, @NonNull ImageView interestSoundNormal,
      @NonNull Chronometer tvSoundTime, @NonNull TextView tvSoundTotleTime) {
    this.rootView = rootView;
    this.gifInterestSound = gifInterestSound;
    this.interestSoundNormal = interestSoundNormal;
    this.tvSoundTime = tvSoundTime;
    this.tvSoundTotleTime = tvSoundTotleTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInterestSoundClickBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller gets a free-standing root it must
    // place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInterestSoundClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; the explicit addView below
    // does the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_interest_sound_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInterestSoundClickBinding bind(@NonNull View rootView) {
    // Ids are checked in the order gif_interest_sound, interest_sound_normal, tv_sound_time,
    // tv_sound_totle_time. If both of the last two are missing, only tv_sound_time is reported,
    // because the block is left at the first failure.
    int id;
    missingId: {
      id = R.id.gif_interest_sound;
      ImageView gifInterestSound = ViewBindings.findChildViewById(rootView, id);
      if (gifInterestSound == null) {
        break missingId;
      }

      id = R.id.interest_sound_normal;
      ImageView interestSoundNormal = ViewBindings.findChildViewById(rootView, id);
      if (interestSoundNormal == null) {
        break missingId;
      }

      id = R.id.tv_sound_time;
      Chronometer tvSoundTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundTime == null) {
        break missingId;
      }

      id = R.id.tv_sound_totle_time;
      TextView tvSoundTotleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundTotleTime == null) {
        break missingId;
      }

      // The cast holds only when the layout's root is a RelativeLayout; otherwise a
      // ClassCastException is thrown instead of the missing-view message.
      return new ViewInterestSoundClickBinding((RelativeLayout) rootView, gifInterestSound,
          interestSoundNormal, tvSoundTime, tvSoundTotleTime);
    }
    // id still holds the failed lookup here, so the name shown comes from the resource table
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
