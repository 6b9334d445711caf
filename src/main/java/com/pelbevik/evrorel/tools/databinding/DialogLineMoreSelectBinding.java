/*
 * Binds the dialog_line_more_select layout to typed fields: five LineMoreView children, a
 * ShapeButton, a title TextView and the RelativeLayout root. inflate creates the view tree and
 * hands the root to bind. bind looks children up by ID in the order lvLineMore, lvLineMore1 to
 * lvLineMore4, tvConfirm, tvTitle. It builds the holder only when all seven are found; otherwise a
 * NullPointerException names the first missing one. rlLineMore is the root itself, so it and
 * getRoot refer to the same view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.LineMoreView;

public final class DialogLineMoreSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LineMoreView lvLineMore;

  @NonNull
  public final LineMoreView lvLineMore1;

  @NonNull
  public final LineMoreView lvLineMore2;

  @NonNull
  public final LineMoreView lvLineMore3;

  @NonNull
  public final LineMoreView lvLineMore4;

  @NonNull
  public final RelativeLayout rlLineMore;

  @NonNull
  public final ShapeButton tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogLineMoreSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull LineMoreView lvLineMore, @NonNull LineMoreView lvLineMore1,
      @NonNull LineMoreView lvLineMore2, @NonNull LineMoreView lvLineMore3,
      @NonNull LineMoreView lvLineMore4, @NonNull RelativeLayout rlLineMore,
      @NonNull ShapeButton tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lvLineMore = lvLineMore;
    this.lvLineMore1 = lvLineMore1;
    this.lvLineMore2 = lvLineMore2;
    this.lvLineMore3 = lvLineMore3;
    this.lvLineMore4 = lvLineMore4;
    this.rlLineMore = rlLineMore;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLineMoreSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLineMoreSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false gives back the layout's own root instead of the parent; the parent,
    // when present, only shapes the layout params.
    View root = inflater.inflate(R.layout.dialog_line_more_select, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLineMoreSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported.
    int id;
    missingId: {
      id = R.id.lvLineMore;
      LineMoreView lvLineMore = ViewBindings.findChildViewById(rootView, id);
      if (lvLineMore == null) {
        break missingId;
      }

      id = R.id.lvLineMore1;
      LineMoreView lvLineMore1 = ViewBindings.findChildViewById(rootView, id);
      if (lvLineMore1 == null) {
        break missingId;
      }

      id = R.id.lvLineMore2;
      LineMoreView lvLineMore2 = ViewBindings.findChildViewById(rootView, id);
      if (lvLineMore2 == null) {
        break missingId;
      }

      id = R.id.lvLineMore3;
      LineMoreView lvLineMore3 = ViewBindings.findChildViewById(rootView, id);
      if (lvLineMore3 == null) {
        break missingId;
      }

      id = R.id.lvLineMore4;
      LineMoreView lvLineMore4 = ViewBindings.findChildViewById(rootView, id);
      if (lvLineMore4 == null) {
        break missingId;
      }

      // The root cast sits between lookups. With a root that is not a RelativeLayout, a missing
      // lvLineMore through lvLineMore4 still gives the missing-ID report. Once those five are
      // found, the cast throws ClassCastException before tvConfirm or tvTitle is searched.
      RelativeLayout rlLineMore = (RelativeLayout) rootView;

      id = R.id.tvConfirm;
      // tvConfirm is typed ShapeButton, so a view with this ID of another class makes the
      // assignment throw ClassCastException.
      ShapeButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogLineMoreSelectBinding((RelativeLayout) rootView, lvLineMore, lvLineMore1,
          lvLineMore2, lvLineMore3, lvLineMore4, rlLineMore, tvConfirm, tvTitle);
    }
    // Example: if lvLineMore2 is absent, lvLineMore3 onward are never searched, and the message
    // carries lvLineMore2's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
