/*
 * Collects the views of the forward-to-mailbox layout: a ShapeButton, an EditText, an ImageView,
 * an inner RelativeLayout and a TextView. Both inflate overloads pass the new root to bind, which
 * looks up the five views in order. It returns a binding only when every view exists; otherwise it
 * throws with the resource name of the first one missing. The public final fields let callers read
 * the views straight from the binding after inflation.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ActivtyForwardToMailboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButton btnSend;

  @NonNull
  public final EditText etMailboxName;

  @NonNull
  public final ImageView ivMailbox;

  @NonNull
  public final RelativeLayout rlMailbox;

  @NonNull
  public final TextView tvFileName;

  /**
   * Private, so every binding comes from bind after all five views have been found.
   */
  private ActivtyForwardToMailboxBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton btnSend, @NonNull EditText etMailboxName, @NonNull ImageView ivMailbox,
      @NonNull RelativeLayout rlMailbox, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etMailboxName = etMailboxName;
    this.ivMailbox = ivMailbox;
    this.rlMailbox = rlMailbox;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivtyForwardToMailboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not applied as layout params at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtyForwardToMailboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to get matching layout params; the manual attach below keeps root
    // as the inflated view, so bind does not receive the parent.
    View root = inflater.inflate(R.layout.activty_forward_to_mailbox, parent, false);
    // attachToParent true with a null parent fails here, so a parent must be given whenever
    // attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivtyForwardToMailboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If ivMailbox is missing, btnSend and etMailboxName are found first, id is left at ivMailbox,
    // and the message names it; rlMailbox and tvFileName are never looked up.
    missingId: {
      id = R.id.btnSend;
      ShapeButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etMailboxName;
      EditText etMailboxName = ViewBindings.findChildViewById(rootView, id);
      if (etMailboxName == null) {
        break missingId;
      }

      id = R.id.ivMailbox;
      ImageView ivMailbox = ViewBindings.findChildViewById(rootView, id);
      if (ivMailbox == null) {
        break missingId;
      }

      id = R.id.rlMailbox;
      RelativeLayout rlMailbox = ViewBindings.findChildViewById(rootView, id);
      if (rlMailbox == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ActivtyForwardToMailboxBinding((RelativeLayout) rootView, btnSend, etMailboxName,
          ivMailbox, rlMailbox, tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
