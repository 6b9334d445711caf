/*
 * Binds the voice popup layout: two TextView buttons, an AnimImageView, a button row, a
 * Chronometer, two text labels and two plain divider Views, all held in final fields of a
 * RelativeLayout root. inflate builds the tree and delegates to bind. bind resolves the nine
 * children one at a time and throws as soon as one is missing, so a binding never holds a null
 * view. The fields keep pointing at the same view objects for the life of the binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AnimImageView;

public final class PopviewVoiceBinding implements ViewBinding {
  /**
   * This is the root view handed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView btnEnd;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final AnimImageView imgPlaying;

  @NonNull
  public final LinearLayout lyButtons;

  /**
   * A Chronometer is a TextView that counts elapsed time once started. Only the reference lives
   * here; starting and stopping it is up to the code that uses this binding.
   */
  @NonNull
  public final Chronometer timer;

  @NonNull
  public final TextView txTime;

  @NonNull
  public final TextView txTitle;

  /**
   * Typed as plain View because bind only needs an id match; no subclass-specific methods are
   * available through this field.
   */
  @NonNull
  public final View vButtonMidLine;

  @NonNull
  public final View vButtonTopLine;

  private PopviewVoiceBinding(@NonNull RelativeLayout root, @NonNull TextView btnEnd,
      @NonNull TextView btnStart, @NonNull AnimImageView imgPlaying,
      @NonNull LinearLayout lyButtons, @NonNull Chronometer timer, @NonNull TextView txTime,
      @NonNull TextView txTitle, @NonNull View vButtonMidLine, @NonNull View vButtonTopLine) {
    this.root = root;
    this.btnEnd = btnEnd;
    this.btnStart = btnStart;
    this.imgPlaying = imgPlaying;
    this.lyButtons = lyButtons;
    this.timer = timer;
    this.txTime = txTime;
    this.txTitle = txTitle;
    this.vButtonMidLine = vButtonMidLine;
    this.vButtonTopLine = vButtonTopLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopviewVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut never attaches the result, so the caller must add getRoot to a container for
    // it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopviewVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false here, and attaching happens below only when asked. That keeps a
    // single path through bind whether or not a parent was given.
    View root = inflater.inflate(R.layout.popview_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopviewVoiceBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run from btn_end to vButtonTopLine. For example, if tx_time and tx_title are
    // both missing, the search stops at tx_time and the thrown message carries tx_time's full
    // resource name.
    missingId: {
      id = R.id.btn_end;
      TextView btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.btn_start;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.img_playing;
      // findChildViewById returns a view of the inferred type, so a layout that places some other
      // view class under img_playing fails with ClassCastException here, not with the missing-view
      // error.
      AnimImageView imgPlaying = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaying == null) {
        break missingId;
      }

      id = R.id.lyButtons;
      LinearLayout lyButtons = ViewBindings.findChildViewById(rootView, id);
      if (lyButtons == null) {
        break missingId;
      }

      id = R.id.timer;
      Chronometer timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.tx_time;
      TextView txTime = ViewBindings.findChildViewById(rootView, id);
      if (txTime == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      id = R.id.vButtonMidLine;
      View vButtonMidLine = ViewBindings.findChildViewById(rootView, id);
      if (vButtonMidLine == null) {
        break missingId;
      }

      id = R.id.vButtonTopLine;
      View vButtonTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vButtonTopLine == null) {
        break missingId;
      }

      // The root is cast only at this point, so a non-RelativeLayout root throws
      // ClassCastException after all the children have been checked.
      return new PopviewVoiceBinding((RelativeLayout) rootView, btnEnd, btnStart, imgPlaying,
          lyButtons, timer, txTime, txTitle, vButtonMidLine, vButtonTopLine);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
