/*
 * Binds the views of the activity_map_track_editing layout to typed final fields, so callers reach
 * each view without looking it up again. Callers get an instance from inflate, which builds the
 * view tree and hands it to bind, or from bind directly on a tree that is already inflated. The
 * private constructor only stores what bind found. bind checks twenty-one required children in a
 * fixed order and throws on the first one that is absent, so a built binding holds a non-null
 * reference in every field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.ParentTouchableMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.doubleseekbar.SeekbarTextFollowView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityMapTrackEditingBinding implements ViewBinding {
  /**
   * Top of the inflated tree, reachable only through getRoot; bind fills it by casting the view it
   * was given to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, it is set once by the constructor from a successful lookup and
   * never reassigned, so it stays non-null for the binding's lifetime.
   */
  @NonNull
  public final ParentTouchableMapView bmapView;

  @NonNull
  public final FancyButton btnFinishPlus;

  @NonNull
  public final FancyButton btnFinishPlus1;

  @NonNull
  public final FancyButton btnFinishReduction;

  @NonNull
  public final FancyButton btnFinishReduction1;

  @NonNull
  public final FancyButton btnStartPlus;

  @NonNull
  public final FancyButton btnStartReduction;

  @NonNull
  public final FrameLayout lyDoubleSeekBarContainer;

  @NonNull
  public final LinearLayout lyFinish;

  @NonNull
  public final LinearLayout lyStart;

  @NonNull
  public final RelativeLayout lyStartEndTime1;

  @NonNull
  public final RelativeLayout lyStartEndTime2;

  @NonNull
  public final LinearLayout lyrelatives;

  @NonNull
  public final SeekBar sbSplit;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView txtFinish;

  @NonNull
  public final TextView txtFinish2;

  @NonNull
  public final TextView txtStart;

  @NonNull
  public final TextView txtStart2;

  @NonNull
  public final SeekbarTextFollowView vTextFollow;

  @NonNull
  public final SeekbarTextFollowView vTextFollow1;

  /**
   * Private, so only bind can create an instance, and only after every argument has passed its
   * null check; the parameters follow the same order in which bind looks them up.
   */
  private ActivityMapTrackEditingBinding(@NonNull RelativeLayout rootView,
      @NonNull ParentTouchableMapView bmapView, @NonNull FancyButton btnFinishPlus,
      @NonNull FancyButton btnFinishPlus1, @NonNull FancyButton btnFinishReduction,
      @NonNull FancyButton btnFinishReduction1, @NonNull FancyButton btnStartPlus,
      @NonNull FancyButton btnStartReduction, @NonNull FrameLayout lyDoubleSeekBarContainer,
      @NonNull LinearLayout lyFinish, @NonNull LinearLayout lyStart,
      @NonNull RelativeLayout lyStartEndTime1, @NonNull RelativeLayout lyStartEndTime2,
      @NonNull LinearLayout lyrelatives, @NonNull SeekBar sbSplit, @NonNull TitleBar titleBar,
      @NonNull TextView txtFinish, @NonNull TextView txtFinish2, @NonNull TextView txtStart,
      @NonNull TextView txtStart2, @NonNull SeekbarTextFollowView vTextFollow,
      @NonNull SeekbarTextFollowView vTextFollow1) {
    this.rootView = rootView;
    this.bmapView = bmapView;
    this.btnFinishPlus = btnFinishPlus;
    this.btnFinishPlus1 = btnFinishPlus1;
    this.btnFinishReduction = btnFinishReduction;
    this.btnFinishReduction1 = btnFinishReduction1;
    this.btnStartPlus = btnStartPlus;
    this.btnStartReduction = btnStartReduction;
    this.lyDoubleSeekBarContainer = lyDoubleSeekBarContainer;
    this.lyFinish = lyFinish;
    this.lyStart = lyStart;
    this.lyStartEndTime1 = lyStartEndTime1;
    this.lyStartEndTime2 = lyStartEndTime2;
    this.lyrelatives = lyrelatives;
    this.sbSplit = sbSplit;
    this.titleBar = titleBar;
    this.txtFinish = txtFinish;
    this.txtFinish2 = txtFinish2;
    this.txtStart = txtStart;
    this.txtStart2 = txtStart2;
    this.vTextFollow = vTextFollow;
    this.vTextFollow1 = vTextFollow1;
  }

  /**
   * Returns the root typed as RelativeLayout rather than View, so callers can use RelativeLayout
   * methods on it without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent and no attachment; with a null parent the inflater has no parent to
   * build the root's layout params from.
   */
  @NonNull
  public static ActivityMapTrackEditingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, adds it to parent if asked, then binds it; passing attachToParent as true
   * needs a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static ActivityMapTrackEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater uses parent only to build layout params; with true it would
    // return parent instead of the layout root, and bind would then get the wrong view.
    View root = inflater.inflate(R.layout.activity_map_track_editing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be this layout's RelativeLayout root with all twenty-one ids somewhere
   * below it; otherwise it throws a NullPointerException naming the first missing id, or a
   * ClassCastException from the final cast.
   */
  @NonNull
  public static ActivityMapTrackEditingBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block gives every lookup a single failure path: a break leaves id holding the
    // resource that failed, while success returns from inside the block, so the code after the
    // block runs only on a miss.
    missingId: {
      id = R.id.bmapView;
      ParentTouchableMapView bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.btnFinishPlus;
      FancyButton btnFinishPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishPlus == null) {
        break missingId;
      }

      id = R.id.btnFinishPlus1;
      FancyButton btnFinishPlus1 = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishPlus1 == null) {
        break missingId;
      }

      id = R.id.btnFinishReduction;
      FancyButton btnFinishReduction = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishReduction == null) {
        break missingId;
      }

      id = R.id.btnFinishReduction1;
      FancyButton btnFinishReduction1 = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishReduction1 == null) {
        break missingId;
      }

      id = R.id.btnStartPlus;
      FancyButton btnStartPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnStartPlus == null) {
        break missingId;
      }

      id = R.id.btnStartReduction;
      FancyButton btnStartReduction = ViewBindings.findChildViewById(rootView, id);
      if (btnStartReduction == null) {
        break missingId;
      }

      id = R.id.lyDoubleSeekBarContainer;
      FrameLayout lyDoubleSeekBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyDoubleSeekBarContainer == null) {
        break missingId;
      }

      id = R.id.lyFinish;
      LinearLayout lyFinish = ViewBindings.findChildViewById(rootView, id);
      if (lyFinish == null) {
        break missingId;
      }

      id = R.id.lyStart;
      LinearLayout lyStart = ViewBindings.findChildViewById(rootView, id);
      if (lyStart == null) {
        break missingId;
      }

      id = R.id.lyStartEndTime1;
      RelativeLayout lyStartEndTime1 = ViewBindings.findChildViewById(rootView, id);
      if (lyStartEndTime1 == null) {
        break missingId;
      }

      id = R.id.lyStartEndTime2;
      RelativeLayout lyStartEndTime2 = ViewBindings.findChildViewById(rootView, id);
      if (lyStartEndTime2 == null) {
        break missingId;
      }

      id = R.id.lyrelatives;
      LinearLayout lyrelatives = ViewBindings.findChildViewById(rootView, id);
      if (lyrelatives == null) {
        break missingId;
      }

      id = R.id.sbSplit;
      SeekBar sbSplit = ViewBindings.findChildViewById(rootView, id);
      if (sbSplit == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.txtFinish;
      TextView txtFinish = ViewBindings.findChildViewById(rootView, id);
      if (txtFinish == null) {
        break missingId;
      }

      id = R.id.txtFinish2;
      TextView txtFinish2 = ViewBindings.findChildViewById(rootView, id);
      if (txtFinish2 == null) {
        break missingId;
      }

      id = R.id.txtStart;
      TextView txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      id = R.id.txtStart2;
      TextView txtStart2 = ViewBindings.findChildViewById(rootView, id);
      if (txtStart2 == null) {
        break missingId;
      }

      id = R.id.vTextFollow;
      SeekbarTextFollowView vTextFollow = ViewBindings.findChildViewById(rootView, id);
      if (vTextFollow == null) {
        break missingId;
      }

      id = R.id.vTextFollow1;
      SeekbarTextFollowView vTextFollow1 = ViewBindings.findChildViewById(rootView, id);
      if (vTextFollow1 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast can still throw if the root is not a
      // RelativeLayout, even though all the children were found.
      return new ActivityMapTrackEditingBinding((RelativeLayout) rootView, bmapView, btnFinishPlus,
          btnFinishPlus1, btnFinishReduction, btnFinishReduction1, btnStartPlus, btnStartReduction,
          lyDoubleSeekBarContainer, lyFinish, lyStart, lyStartEndTime1, lyStartEndTime2,
          lyrelatives, sbSplit, titleBar, txtFinish, txtFinish2, txtStart, txtStart2, vTextFollow,
          vTextFollow1);
    }
    // getResourceName turns the numeric id into its full name, for example one ending in
    // id/txtStart when that lookup failed, so the message names the view instead of showing a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
