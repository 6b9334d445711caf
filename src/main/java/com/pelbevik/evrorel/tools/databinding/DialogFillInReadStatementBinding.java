/*
 * Holds the views of the dialog_fill_in_read_statement layout: a LinearLayout around two text
 * views, a plain View, and a WebView from an imported SDK package rather than android.webkit. The
 * inflate methods build the tree from the layout and then call bind. bind resolves the five
 * children by id in order and returns an instance only when all were found. The root is a
 * RelativeLayout, which getRoot returns.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.tencent.smtt.sdk.WebView;

public final class DialogFillInReadStatementBinding implements ViewBinding {
  /**
   * A RelativeLayout here, unlike the LinearLayout roots of the other dialogs, so getRoot is
   * declared with this narrower type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llAgree;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvNotAgree;

  @NonNull
  public final View vLine;

  /**
   * Its type comes from the imported SDK package, so a layout that declared the platform WebView
   * under this id would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final WebView wvReadStatement;

  private DialogFillInReadStatementBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llAgree, @NonNull TextView tvAgree, @NonNull TextView tvNotAgree,
      @NonNull View vLine, @NonNull WebView wvReadStatement) {
    this.rootView = rootView;
    this.llAgree = llAgree;
    this.tvAgree = tvAgree;
    this.tvNotAgree = tvNotAgree;
    this.vLine = vLine;
    this.wvReadStatement = wvReadStatement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFillInReadStatementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns the detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFillInReadStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params; adding to it happens on the next lines and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fill_in_read_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFillInReadStatementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked in order llAgree, tvAgree, tvNotAgree, vLine, wvReadStatement; if tvAgree and the
      // web view were both absent, only tvAgree would be reported.
      id = R.id.llAgree;
      LinearLayout llAgree = ViewBindings.findChildViewById(rootView, id);
      if (llAgree == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvNotAgree;
      TextView tvNotAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAgree == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Looked up as a plain View, so any widget type under this id is accepted.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.wvReadStatement;
      WebView wvReadStatement = ViewBindings.findChildViewById(rootView, id);
      if (wvReadStatement == null) {
        break missingId;
      }

      // The cast to RelativeLayout must succeed for getRoot's declared type to hold.
      return new DialogFillInReadStatementBinding((RelativeLayout) rootView, llAgree, tvAgree,
          tvNotAgree, vLine, wvReadStatement);
    }
    // Only reached by a break, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
