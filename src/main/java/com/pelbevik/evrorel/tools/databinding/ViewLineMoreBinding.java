/*
 * Gives typed access to a layout whose RelativeLayout root holds two edit fields, an inner
 * RelativeLayout, a RecyclerView, two text views and a plain View. Either inflate overload creates
 * the root without attaching it, optionally adds it to a parent, and hands it to bind. bind looks
 * up the seven children in order and throws on the first missing one, naming its resource.
 * rlLineType is not a child but the root itself, so it and getRoot point to one object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewLineMoreBinding implements ViewBinding {
  /**
   * Same object as rlLineType; kept separately so getRoot can return it with its RelativeLayout
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etEdit1;

  @NonNull
  public final EditText etEdit2;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final RelativeLayout rlLineType;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View vLine;

  /**
   * Only bind calls this, after every lookup has succeeded, so all eight public fields are
   * non-null.
   */
  private ViewLineMoreBinding(@NonNull RelativeLayout rootView, @NonNull EditText etEdit1,
      @NonNull EditText etEdit2, @NonNull RelativeLayout rlEdit, @NonNull RelativeLayout rlLineType,
      @NonNull RecyclerView rvList, @NonNull TextView tvTitle, @NonNull TextView tvUnit,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.etEdit1 = etEdit1;
    this.etEdit2 = etEdit2;
    this.rlEdit = rlEdit;
    this.rlLineType = rlLineType;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLineMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; a non-null parent only supplies layout
    // parameters, and attachment is done by hand below.
    View root = inflater.inflate(R.layout.view_line_more, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineMoreBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.etEdit1;
      EditText etEdit1 = ViewBindings.findChildViewById(rootView, id);
      if (etEdit1 == null) {
        break missingId;
      }

      id = R.id.etEdit2;
      EditText etEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (etEdit2 == null) {
        break missingId;
      }

      id = R.id.rlEdit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      // The root is used as rlLineType instead of a lookup, and id stays at the rlEdit id since no
      // break follows. A root that is not a RelativeLayout throws ClassCastException here, before
      // rvList and the later children are searched.
      RelativeLayout rlLineType = (RelativeLayout) rootView;

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.vLine;
      // vLine is typed as a plain View, so a child of any view class carrying this id satisfies
      // the lookup.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ViewLineMoreBinding((RelativeLayout) rootView, etEdit1, etEdit2, rlEdit,
          rlLineType, rvList, tvTitle, tvUnit, vLine);
    }
    // id holds the first failed lookup; for example, if both edit fields are found but rlEdit is
    // absent, the message reports the resource name of rlEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
