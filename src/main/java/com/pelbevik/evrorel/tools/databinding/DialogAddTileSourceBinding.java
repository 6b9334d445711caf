/*
 * Gives typed access to the dialog_add_tile_source layout, whose root is a ScrollView holding a
 * verify button, edit texts for servers and URL, and a verify icon and text. Callers get an
 * instance only through inflate or bind. bind checks the five ids in a fixed order and runs the
 * constructor only after all of them have resolved, so every public field is non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class DialogAddTileSourceBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to it; getRoot returns this same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FancyButtonGreenRound btnVerify;

  @NonNull
  public final EditText etServers;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final ImageView ivVerify;

  @NonNull
  public final TextView tvVerify;

  private DialogAddTileSourceBinding(@NonNull ScrollView rootView,
      @NonNull FancyButtonGreenRound btnVerify, @NonNull EditText etServers,
      @NonNull EditText etUrl, @NonNull ImageView ivVerify, @NonNull TextView tvVerify) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.etServers = etServers;
    this.etUrl = etUrl;
    this.ivVerify = ivVerify;
    this.tvVerify = tvVerify;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTileSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTileSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true, so the return value is the
    // ScrollView root and not parent; parent still shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_add_tile_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTileSourceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order matters only for the error: with both etUrl and ivVerify missing, the checks stop at
    // etUrl and the message names it alone.
    missingId: {
      id = R.id.btnVerify;
      FancyButtonGreenRound btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.etServers;
      EditText etServers = ViewBindings.findChildViewById(rootView, id);
      if (etServers == null) {
        break missingId;
      }

      id = R.id.etUrl;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.ivVerify;
      ImageView ivVerify = ViewBindings.findChildViewById(rootView, id);
      if (ivVerify == null) {
        break missingId;
      }

      id = R.id.tvVerify;
      TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      // A root that is not a ScrollView passes every lookup and then throws ClassCastException
      // here.
      return new DialogAddTileSourceBinding((ScrollView) rootView, btnVerify, etServers, etUrl,
          ivVerify, tvVerify);
    }
    // id holds the value set just before the failing lookup; getResourceName turns it into a
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
