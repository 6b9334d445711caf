/*
 * Binds the views of the dialog_map_area_unit layout to typed fields so callers can reach them
 * without their own findViewById calls. A caller gets an instance from inflate, which builds the
 * layout and hands its root to bind, or by passing an already inflated root straight to bind. bind
 * looks up nine row containers, a title bar and two sets of nine text views. It either returns a
 * binding holding every one of them or throws naming the first id it could not find. The fields
 * are final, so one binding always refers to the same view tree it was built from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogMapAreaUnitBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given view to LinearLayout,
   * so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of nine row containers, llAreaUnit1 to llAreaUnit9, each found by its own id under the
   * root; the numbered text views below follow the same one-to-nine pattern.
   */
  @NonNull
  public final LinearLayout llAreaUnit1;

  @NonNull
  public final LinearLayout llAreaUnit2;

  @NonNull
  public final LinearLayout llAreaUnit3;

  @NonNull
  public final LinearLayout llAreaUnit4;

  @NonNull
  public final LinearLayout llAreaUnit5;

  @NonNull
  public final LinearLayout llAreaUnit6;

  @NonNull
  public final LinearLayout llAreaUnit7;

  @NonNull
  public final LinearLayout llAreaUnit8;

  @NonNull
  public final LinearLayout llAreaUnit9;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final LinearLayout llMapAreaPart;

  @NonNull
  public final TitleBar titleBar;

  /**
   * First of nine text views, tvAreaData1 to tvAreaData9, found under the root.
   */
  @NonNull
  public final TextView tvAreaData1;

  @NonNull
  public final TextView tvAreaData2;

  @NonNull
  public final TextView tvAreaData3;

  @NonNull
  public final TextView tvAreaData4;

  @NonNull
  public final TextView tvAreaData5;

  @NonNull
  public final TextView tvAreaData6;

  @NonNull
  public final TextView tvAreaData7;

  @NonNull
  public final TextView tvAreaData8;

  @NonNull
  public final TextView tvAreaData9;

  /**
   * First of nine text views, tvAreaUnit1 to tvAreaUnit9, searched after all the tvAreaData views
   * in bind.
   */
  @NonNull
  public final TextView tvAreaUnit1;

  @NonNull
  public final TextView tvAreaUnit2;

  @NonNull
  public final TextView tvAreaUnit3;

  @NonNull
  public final TextView tvAreaUnit4;

  @NonNull
  public final TextView tvAreaUnit5;

  @NonNull
  public final TextView tvAreaUnit6;

  @NonNull
  public final TextView tvAreaUnit7;

  @NonNull
  public final TextView tvAreaUnit8;

  @NonNull
  public final TextView tvAreaUnit9;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before calling it.
   */
  private DialogMapAreaUnitBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAreaUnit1,
      @NonNull LinearLayout llAreaUnit2, @NonNull LinearLayout llAreaUnit3,
      @NonNull LinearLayout llAreaUnit4, @NonNull LinearLayout llAreaUnit5,
      @NonNull LinearLayout llAreaUnit6, @NonNull LinearLayout llAreaUnit7,
      @NonNull LinearLayout llAreaUnit8, @NonNull LinearLayout llAreaUnit9,
      @NonNull LinearLayout llMapAreaPart, @NonNull TitleBar titleBar, @NonNull TextView tvAreaData1,
      @NonNull TextView tvAreaData2, @NonNull TextView tvAreaData3, @NonNull TextView tvAreaData4,
      @NonNull TextView tvAreaData5, @NonNull TextView tvAreaData6, @NonNull TextView tvAreaData7,
      @NonNull TextView tvAreaData8, @NonNull TextView tvAreaData9, @NonNull TextView tvAreaUnit1,
      @NonNull TextView tvAreaUnit2, @NonNull TextView tvAreaUnit3, @NonNull TextView tvAreaUnit4,
      @NonNull TextView tvAreaUnit5, @NonNull TextView tvAreaUnit6, @NonNull TextView tvAreaUnit7,
      @NonNull TextView tvAreaUnit8, @NonNull TextView tvAreaUnit9) {
    this.rootView = rootView;
    this.llAreaUnit1 = llAreaUnit1;
    this.llAreaUnit2 = llAreaUnit2;
    this.llAreaUnit3 = llAreaUnit3;
    this.llAreaUnit4 = llAreaUnit4;
    this.llAreaUnit5 = llAreaUnit5;
    this.llAreaUnit6 = llAreaUnit6;
    this.llAreaUnit7 = llAreaUnit7;
    this.llAreaUnit8 = llAreaUnit8;
    this.llAreaUnit9 = llAreaUnit9;
    this.llMapAreaPart = llMapAreaPart;
    this.titleBar = titleBar;
    this.tvAreaData1 = tvAreaData1;
    this.tvAreaData2 = tvAreaData2;
    this.tvAreaData3 = tvAreaData3;
    this.tvAreaData4 = tvAreaData4;
    this.tvAreaData5 = tvAreaData5;
    this.tvAreaData6 = tvAreaData6;
    this.tvAreaData7 = tvAreaData7;
    this.tvAreaData8 = tvAreaData8;
    this.tvAreaData9 = tvAreaData9;
    this.tvAreaUnit1 = tvAreaUnit1;
    this.tvAreaUnit2 = tvAreaUnit2;
    this.tvAreaUnit3 = tvAreaUnit3;
    this.tvAreaUnit4 = tvAreaUnit4;
    this.tvAreaUnit5 = tvAreaUnit5;
    this.tvAreaUnit6 = tvAreaUnit6;
    this.tvAreaUnit7 = tvAreaUnit7;
    this.tvAreaUnit8 = tvAreaUnit8;
    this.tvAreaUnit9 = tvAreaUnit9;
  }

  /**
   * Returns the layout's top view, the one to hand to a dialog or parent as its content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static DialogMapAreaUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapAreaUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here so the inflater only uses parent for layout params; attaching,
    // if asked for, is done separately below.
    View root = inflater.inflate(R.layout.dialog_map_area_unit, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so a missing id throws after the view may
    // already sit in parent.
    return bind(root);
  }

  /**
   * Walks the ids in a fixed order and stops at the first one missing, so the exception names only
   * that one even if several are absent. For example, if llAreaUnit1 to llAreaUnit3 are found but
   * llAreaUnit4 is not, id holds R.id.llAreaUnit4 when the block breaks, and the later ids are
   * never searched.
   */
  @NonNull
  public static DialogMapAreaUnitBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every break leaves this labeled block with id set to the missing view's id; only the full
    // path through it reaches the return.
    missingId: {
      id = R.id.llAreaUnit1;
      // findChildViewById searches the root's descendants for a view with this id and returns null
      // when none exists; the result type is inferred from the assignment, so a view of the wrong
      // class fails with a ClassCastException rather than a null.
      LinearLayout llAreaUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (llAreaUnit1 == null) {
        break missingId;
      }

      id = R.id.llAreaUnit2;
      LinearLayout llAreaUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (llAreaUnit2 == null) {
        break missingId;
      }

      id = R.id.llAreaUnit3;
      LinearLayout llAreaUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (llAreaUnit3 == null) {
        break missingId;
      }

      id = R.id.llAreaUnit4;
      LinearLayout llAreaUnit4 = ViewBindings.findChildViewById(rootView, id);
      if (llAreaUnit4 == null) {
        break missingId;
      }

      id = R.id.llAreaUnit5;
      LinearLayout llAreaUnit5 = ViewBindings.findChildViewById(rootView, id);
      if (llAreaUnit5 == null) {
        break missingId;
      }

      id = R.id.llAreaUnit6;
      LinearLayout llAreaUnit6 = ViewBindings.findChildViewById(rootView, id);
      if (llAreaUnit6 == null) {
        break missingId;
      }

      id = R.id.llAreaUnit7;
      LinearLayout llAreaUnit7 = ViewBindings.findChildViewById(rootView, id);
      if (llAreaUnit7 == null) {
        break missingId;
      }

      id = R.id.llAreaUnit8;
      LinearLayout llAreaUnit8 = ViewBindings.findChildViewById(rootView, id);
      if (llAreaUnit8 == null) {
        break missingId;
      }

      id = R.id.llAreaUnit9;
      LinearLayout llAreaUnit9 = ViewBindings.findChildViewById(rootView, id);
      if (llAreaUnit9 == null) {
        break missingId;
      }

      // The root is reused rather than searched, so id keeps its previous value, and a failed cast
      // here throws ClassCastException, not the named NullPointerException.
      LinearLayout llMapAreaPart = (LinearLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAreaData1;
      TextView tvAreaData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaData1 == null) {
        break missingId;
      }

      id = R.id.tvAreaData2;
      TextView tvAreaData2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaData2 == null) {
        break missingId;
      }

      id = R.id.tvAreaData3;
      TextView tvAreaData3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaData3 == null) {
        break missingId;
      }

      id = R.id.tvAreaData4;
      TextView tvAreaData4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaData4 == null) {
        break missingId;
      }

      id = R.id.tvAreaData5;
      TextView tvAreaData5 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaData5 == null) {
        break missingId;
      }

      id = R.id.tvAreaData6;
      TextView tvAreaData6 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaData6 == null) {
        break missingId;
      }

      id = R.id.tvAreaData7;
      TextView tvAreaData7 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaData7 == null) {
        break missingId;
      }

      id = R.id.tvAreaData8;
      TextView tvAreaData8 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaData8 == null) {
        break missingId;
      }

      id = R.id.tvAreaData9;
      TextView tvAreaData9 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaData9 == null) {
        break missingId;
      }

      id = R.id.tvAreaUnit1;
      TextView tvAreaUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaUnit1 == null) {
        break missingId;
      }

      id = R.id.tvAreaUnit2;
      TextView tvAreaUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaUnit2 == null) {
        break missingId;
      }

      id = R.id.tvAreaUnit3;
      TextView tvAreaUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaUnit3 == null) {
        break missingId;
      }

      id = R.id.tvAreaUnit4;
      TextView tvAreaUnit4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaUnit4 == null) {
        break missingId;
      }

      id = R.id.tvAreaUnit5;
      TextView tvAreaUnit5 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaUnit5 == null) {
        break missingId;
      }

      id = R.id.tvAreaUnit6;
      TextView tvAreaUnit6 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaUnit6 == null) {
        break missingId;
      }

      id = R.id.tvAreaUnit7;
      TextView tvAreaUnit7 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaUnit7 == null) {
        break missingId;
      }

      id = R.id.tvAreaUnit8;
      TextView tvAreaUnit8 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaUnit8 == null) {
        break missingId;
      }

      id = R.id.tvAreaUnit9;
      TextView tvAreaUnit9 = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaUnit9 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every @NonNull argument is actually non-null.
      return new DialogMapAreaUnitBinding((LinearLayout) rootView, llAreaUnit1, llAreaUnit2,
          llAreaUnit3, llAreaUnit4, llAreaUnit5, llAreaUnit6, llAreaUnit7, llAreaUnit8, llAreaUnit9,
          llMapAreaPart, titleBar, tvAreaData1, tvAreaData2, tvAreaData3, tvAreaData4, tvAreaData5,
          tvAreaData6, tvAreaData7, tvAreaData8, tvAreaData9, tvAreaUnit1, tvAreaUnit2, tvAreaUnit3,
          tvAreaUnit4, tvAreaUnit5, tvAreaUnit6, tvAreaUnit7, tvAreaUnit8, tvAreaUnit9);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Control reaches here only through a break, so id is always set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
