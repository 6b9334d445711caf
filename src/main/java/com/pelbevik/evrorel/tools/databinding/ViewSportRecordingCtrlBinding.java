/*
 * Holds typed references to the views of the layout view_sport_recording_ctrl, so callers reach
 * them as fields instead of repeated id lookups. Both inflate overloads end in bind. bind resolves
 * every required view by id in a fixed order and calls the private constructor only once all of
 * them are found. The first id that cannot be found stops the lookup and is reported by resource
 * name in a NullPointerException, so a binding never exists with a null field. All fields are
 * final, so an instance reflects the view tree as it was at bind time.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Every public field is set once, from bind, and is non-null. Each field's type comes from the
 * typed lookup in bind, so a view with a matching id but a different class fails there with a
 * ClassCastException rather than later.
 */
public final class ViewSportRecordingCtrlBinding implements ViewBinding {
  /**
   * The layout root exactly as passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButton btnAddTextHisPoint;

  @NonNull
  public final ImageView btnInAddHisPoint;

  @NonNull
  public final ImageView btnPauseTrack;

  @NonNull
  public final ShapeButton btnRightAddHisPoint;

  @NonNull
  public final ImageView btnSetUp;

  /**
   * Typed as RelativeLayout rather than a button class, as btnStopTrack also is, so code using it
   * can rely only on RelativeLayout and View members.
   */
  @NonNull
  public final RelativeLayout btnStartTrack;

  @NonNull
  public final RelativeLayout btnStopTrack;

  /**
   * fbStartTrack and fbStopTrack are FancyButton views with their own ids, separate from the
   * btnStartTrack and btnStopTrack containers.
   */
  @NonNull
  public final FancyButton fbStartTrack;

  @NonNull
  public final FancyButton fbStopTrack;

  @NonNull
  public final FrameLayout flAddPicHisPoint;

  @NonNull
  public final FrameLayout flAddTextHisPoint;

  @NonNull
  public final FrameLayout flPauseTrack;

  @NonNull
  public final FrameLayout flRightAddHisPoint;

  @NonNull
  public final FrameLayout flSetUp;

  @NonNull
  public final LinearLayout llAddHisPoint;

  @NonNull
  public final LinearLayout llAddHisPointTitle;

  @NonNull
  public final LinearLayout llStop;

  @NonNull
  public final ProgressWheel pwInAddHisPoint;

  @NonNull
  public final ProgressWheel pwStopTrack;

  @NonNull
  public final RelativeLayout rlAddHisPoint;

  @NonNull
  public final RelativeLayout rlAddPicHisPoint;

  @NonNull
  public final RelativeLayout rlStopTrack;

  @NonNull
  public final TextView tvAddPicHisPoint;

  @NonNull
  public final TextView tvAddTextHisPoint;

  @NonNull
  public final TextView tvPauseTrack;

  @NonNull
  public final TextView tvRightAddHisPoint;

  @NonNull
  public final TextView tvSetUp;

  @NonNull
  public final TextView tvStartTrack;

  @NonNull
  public final TextView tvStopTrack;

  /**
   * Only bind calls this, after confirming every argument is non-null. The parameter order must
   * match the argument list in bind exactly, since many parameters share a type and a swap would
   * still compile.
   */
  private ViewSportRecordingCtrlBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton btnAddTextHisPoint, @NonNull ImageView btnInAddHisPoint,
      @NonNull ImageView btnPauseTrack, @NonNull ShapeButton btnRightAddHisPoint,
      @NonNull ImageView btnSetUp, @NonNull RelativeLayout btnStartTrack,
      @NonNull RelativeLayout btnStopTrack, @NonNull FancyButton fbStartTrack,
      @NonNull FancyButton fbStopTrack, @NonNull FrameLayout flAddPicHisPoint,
      @NonNull FrameLayout flAddTextHisPoint, @NonNull FrameLayout flPauseTrack,
      @NonNull FrameLayout flRightAddHisPoint, @NonNull FrameLayout flSetUp,
      @NonNull LinearLayout llAddHisPoint, @NonNull LinearLayout llAddHisPointTitle,
      @NonNull LinearLayout llStop, @NonNull ProgressWheel pwInAddHisPoint,
      @NonNull ProgressWheel pwStopTrack, @NonNull RelativeLayout rlAddHisPoint,
      @NonNull RelativeLayout rlAddPicHisPoint, @NonNull RelativeLayout rlStopTrack,
      @NonNull TextView tvAddPicHisPoint, @NonNull TextView tvAddTextHisPoint,
      @NonNull TextView tvPauseTrack, @NonNull TextView tvRightAddHisPoint,
      @NonNull TextView tvSetUp, @NonNull TextView tvStartTrack, @NonNull TextView tvStopTrack) {
    this.rootView = rootView;
    this.btnAddTextHisPoint = btnAddTextHisPoint;
    this.btnInAddHisPoint = btnInAddHisPoint;
    this.btnPauseTrack = btnPauseTrack;
    this.btnRightAddHisPoint = btnRightAddHisPoint;
    this.btnSetUp = btnSetUp;
    this.btnStartTrack = btnStartTrack;
    this.btnStopTrack = btnStopTrack;
    this.fbStartTrack = fbStartTrack;
    this.fbStopTrack = fbStopTrack;
    this.flAddPicHisPoint = flAddPicHisPoint;
    this.flAddTextHisPoint = flAddTextHisPoint;
    this.flPauseTrack = flPauseTrack;
    this.flRightAddHisPoint = flRightAddHisPoint;
    this.flSetUp = flSetUp;
    this.llAddHisPoint = llAddHisPoint;
    this.llAddHisPointTitle = llAddHisPointTitle;
    this.llStop = llStop;
    this.pwInAddHisPoint = pwInAddHisPoint;
    this.pwStopTrack = pwStopTrack;
    this.rlAddHisPoint = rlAddHisPoint;
    this.rlAddPicHisPoint = rlAddPicHisPoint;
    this.rlStopTrack = rlStopTrack;
    this.tvAddPicHisPoint = tvAddPicHisPoint;
    this.tvAddTextHisPoint = tvAddTextHisPoint;
    this.tvPauseTrack = tvPauseTrack;
    this.tvRightAddHisPoint = tvRightAddHisPoint;
    this.tvSetUp = tvSetUp;
    this.tvStartTrack = tvStartTrack;
    this.tvStopTrack = tvStopTrack;
  }

  /**
   * Returns the same RelativeLayout that bind received, whether or not it was attached to a
   * parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must add it to a view tree itself.
   */
  @NonNull
  public static ViewSportRecordingCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is called on it;
   * otherwise parent may be null.
   */
  @NonNull
  public static ViewSportRecordingCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the layout's own root (with true, LayoutInflater would
    // return parent). parent still supplies layout params, and attaching is done separately below
    // so that bind receives the inflated root.
    View root = inflater.inflate(R.layout.view_sport_recording_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a RelativeLayout holding all 29 required ids;
   * it does no inflation and adds no listeners.
   */
  @NonNull
  public static ViewSportRecordingCtrlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id in id before the lookup, so on break the variable names exactly the
    // view that failed. Later ids are never checked, so only the first missing one is reported.
    missingId: {
      id = R.id.btnAddTextHisPoint;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // if the id is absent. The result takes the declared type at assignment.
      ShapeButton btnAddTextHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTextHisPoint == null) {
        break missingId;
      }

      id = R.id.btnInAddHisPoint;
      ImageView btnInAddHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnInAddHisPoint == null) {
        break missingId;
      }

      id = R.id.btnPauseTrack;
      ImageView btnPauseTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnPauseTrack == null) {
        break missingId;
      }

      id = R.id.btnRightAddHisPoint;
      ShapeButton btnRightAddHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnRightAddHisPoint == null) {
        break missingId;
      }

      id = R.id.btnSetUp;
      ImageView btnSetUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSetUp == null) {
        break missingId;
      }

      id = R.id.btnStartTrack;
      RelativeLayout btnStartTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTrack == null) {
        break missingId;
      }

      id = R.id.btnStopTrack;
      RelativeLayout btnStopTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnStopTrack == null) {
        break missingId;
      }

      id = R.id.fbStartTrack;
      FancyButton fbStartTrack = ViewBindings.findChildViewById(rootView, id);
      if (fbStartTrack == null) {
        break missingId;
      }

      id = R.id.fbStopTrack;
      FancyButton fbStopTrack = ViewBindings.findChildViewById(rootView, id);
      if (fbStopTrack == null) {
        break missingId;
      }

      id = R.id.flAddPicHisPoint;
      FrameLayout flAddPicHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (flAddPicHisPoint == null) {
        break missingId;
      }

      id = R.id.flAddTextHisPoint;
      FrameLayout flAddTextHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (flAddTextHisPoint == null) {
        break missingId;
      }

      id = R.id.flPauseTrack;
      FrameLayout flPauseTrack = ViewBindings.findChildViewById(rootView, id);
      if (flPauseTrack == null) {
        break missingId;
      }

      id = R.id.flRightAddHisPoint;
      FrameLayout flRightAddHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (flRightAddHisPoint == null) {
        break missingId;
      }

      id = R.id.flSetUp;
      FrameLayout flSetUp = ViewBindings.findChildViewById(rootView, id);
      if (flSetUp == null) {
        break missingId;
      }

      id = R.id.llAddHisPoint;
      LinearLayout llAddHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (llAddHisPoint == null) {
        break missingId;
      }

      id = R.id.llAddHisPointTitle;
      LinearLayout llAddHisPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (llAddHisPointTitle == null) {
        break missingId;
      }

      id = R.id.llStop;
      LinearLayout llStop = ViewBindings.findChildViewById(rootView, id);
      if (llStop == null) {
        break missingId;
      }

      id = R.id.pwInAddHisPoint;
      ProgressWheel pwInAddHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (pwInAddHisPoint == null) {
        break missingId;
      }

      id = R.id.pwStopTrack;
      ProgressWheel pwStopTrack = ViewBindings.findChildViewById(rootView, id);
      if (pwStopTrack == null) {
        break missingId;
      }

      id = R.id.rlAddHisPoint;
      RelativeLayout rlAddHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (rlAddHisPoint == null) {
        break missingId;
      }

      id = R.id.rlAddPicHisPoint;
      RelativeLayout rlAddPicHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (rlAddPicHisPoint == null) {
        break missingId;
      }

      id = R.id.rlStopTrack;
      RelativeLayout rlStopTrack = ViewBindings.findChildViewById(rootView, id);
      if (rlStopTrack == null) {
        break missingId;
      }

      id = R.id.tvAddPicHisPoint;
      TextView tvAddPicHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPicHisPoint == null) {
        break missingId;
      }

      id = R.id.tvAddTextHisPoint;
      TextView tvAddTextHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTextHisPoint == null) {
        break missingId;
      }

      id = R.id.tvPauseTrack;
      TextView tvPauseTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvPauseTrack == null) {
        break missingId;
      }

      id = R.id.tvRightAddHisPoint;
      TextView tvRightAddHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAddHisPoint == null) {
        break missingId;
      }

      id = R.id.tvSetUp;
      TextView tvSetUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSetUp == null) {
        break missingId;
      }

      id = R.id.tvStartTrack;
      TextView tvStartTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTrack == null) {
        break missingId;
      }

      id = R.id.tvStopTrack;
      TextView tvStopTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvStopTrack == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded. The cast throws ClassCastException if rootView
      // is not a RelativeLayout, and this check comes after the lookups rather than before them.
      return new ViewSportRecordingCtrlBinding((RelativeLayout) rootView, btnAddTextHisPoint,
          btnInAddHisPoint, btnPauseTrack, btnRightAddHisPoint, btnSetUp, btnStartTrack,
          btnStopTrack, fbStartTrack, fbStopTrack, flAddPicHisPoint, flAddTextHisPoint,
          flPauseTrack, flRightAddHisPoint, flSetUp, llAddHisPoint, llAddHisPointTitle, llStop,
          pwInAddHisPoint, pwStopTrack, rlAddHisPoint, rlAddPicHisPoint, rlStopTrack,
          tvAddPicHisPoint, tvAddTextHisPoint, tvPauseTrack, tvRightAddHisPoint, tvSetUp,
          tvStartTrack, tvStopTrack);
    }
    // Reached only through a break. getResourceName yields the package:type/entry form, so a
    // missing btnSetUp gives a message ending in id/btnSetUp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
