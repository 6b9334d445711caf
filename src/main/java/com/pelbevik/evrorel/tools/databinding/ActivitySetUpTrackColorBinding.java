/*
 * Wraps the views of the activity_set_up_track_color layout so callers can reach its named
 * children as typed fields instead of repeating lookups. Either inflate overload builds the layout
 * and hands its root to bind. bind finds each required child by id, stops at the first one that is
 * absent, and otherwise stores all six children with the ScrollView root in a new instance whose
 * fields never change. Callers that already hold an inflated root can call bind directly.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.trackdisplay.ColorPanelView;
import com.pelbevik.evrorel.tools.ui.activity.trackdisplay.ColorPickerView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ActivitySetUpTrackColorBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot, whose return type is
   * narrowed to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FancyButtonGreenRound btnOk;

  @NonNull
  public final LinearLayout lyAfterTrackColor;

  @NonNull
  public final LinearLayout lyBeforeTrackColor;

  /**
   * The view under this id must be a ColorPanelView; any other class fails with a
   * ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final ColorPanelView vAfterTrackColor;

  /**
   * Only plain View typing is needed here, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View vBeforeTrackColor;

  @NonNull
  public final ColorPickerView vSelectAfterTrackColor;

  /**
   * Private, so instances come only from bind, after every child has been checked as non-null.
   */
  private ActivitySetUpTrackColorBinding(@NonNull ScrollView rootView,
      @NonNull FancyButtonGreenRound btnOk, @NonNull LinearLayout lyAfterTrackColor,
      @NonNull LinearLayout lyBeforeTrackColor, @NonNull ColorPanelView vAfterTrackColor,
      @NonNull View vBeforeTrackColor, @NonNull ColorPickerView vSelectAfterTrackColor) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.lyAfterTrackColor = lyAfterTrackColor;
    this.lyBeforeTrackColor = lyBeforeTrackColor;
    this.vAfterTrackColor = vAfterTrackColor;
    this.vBeforeTrackColor = vBeforeTrackColor;
    this.vSelectAfterTrackColor = vSelectAfterTrackColor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetUpTrackColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
    // and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetUpTrackColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent to build matching LayoutParams; attaching
    // happens once, below, because adding the same view twice would throw.
    View root = inflater.inflate(R.layout.activity_set_up_track_color, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetUpTrackColorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in declaration order and the first absent child wins. If btn_ok and
    // lyAfterTrackColor are found but lyBeforeTrackColor is not, the break leaves id at
    // R.id.lyBeforeTrackColor, and only that name appears in the error.
    missingId: {
      id = R.id.btn_ok;
      FancyButtonGreenRound btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.lyAfterTrackColor;
      LinearLayout lyAfterTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (lyAfterTrackColor == null) {
        break missingId;
      }

      id = R.id.lyBeforeTrackColor;
      LinearLayout lyBeforeTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (lyBeforeTrackColor == null) {
        break missingId;
      }

      id = R.id.vAfterTrackColor;
      ColorPanelView vAfterTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (vAfterTrackColor == null) {
        break missingId;
      }

      id = R.id.vBeforeTrackColor;
      View vBeforeTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (vBeforeTrackColor == null) {
        break missingId;
      }

      id = R.id.vSelectAfterTrackColor;
      ColorPickerView vSelectAfterTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (vSelectAfterTrackColor == null) {
        break missingId;
      }

      // Reached only when all six children were found; the cast throws ClassCastException if the
      // given root is not a ScrollView.
      return new ActivitySetUpTrackColorBinding((ScrollView) rootView, btnOk, lyAfterTrackColor,
          lyBeforeTrackColor, vAfterTrackColor, vBeforeTrackColor, vSelectAfterTrackColor);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
