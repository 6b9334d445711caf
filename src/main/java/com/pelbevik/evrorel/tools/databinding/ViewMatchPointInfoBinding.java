/*
 * Wraps the inflated match point info layout so callers reach its buttons, button containers and
 * view pager through typed final fields instead of repeated id lookups. Both inflate overloads
 * create the layout and pass its root to bind, which resolves every required child in a fixed
 * order and then calls the private constructor. bind can also be used alone on a view that was
 * inflated elsewhere. The root must be a RelativeLayout, and that one object is stored both as the
 * root and as rlDatas, so a binding stays tied to the single view tree it was built from.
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
import com.pelbevik.evrorel.tools.ui.widget.WrapHeightViewPager;

public final class ViewMatchPointInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the root in for both this and rlDatas, so the two refer to
   * the same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAlarm;

  @NonNull
  public final TextView btnHide;

  @NonNull
  public final TextView btnInterestPoint;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnPrevious;

  @NonNull
  public final TextView btnSharePosition;

  @NonNull
  public final LinearLayout llSignInPoint;

  @NonNull
  public final RelativeLayout rlAlarm;

  /**
   * Not found by id: bind assigns the root itself here, so changes made through rlDatas are
   * changes to getRoot().
   */
  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final RelativeLayout rlHide;

  @NonNull
  public final RelativeLayout rlInterestPoint;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final RelativeLayout rlNext;

  @NonNull
  public final RelativeLayout rlPrevious;

  @NonNull
  public final RelativeLayout rlSharePosition;

  @NonNull
  public final WrapHeightViewPager viewPager;

  /**
   * Called only from bind, after every lookup has returned non-null, so each field is set once to
   * a view that exists.
   */
  private ViewMatchPointInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAlarm,
      @NonNull TextView btnHide, @NonNull TextView btnInterestPoint, @NonNull TextView btnMore,
      @NonNull TextView btnNext, @NonNull TextView btnPrevious,
      @NonNull TextView btnSharePosition, @NonNull LinearLayout llSignInPoint,
      @NonNull RelativeLayout rlAlarm, @NonNull RelativeLayout rlDatas,
      @NonNull RelativeLayout rlHide, @NonNull RelativeLayout rlInterestPoint,
      @NonNull RelativeLayout rlMore, @NonNull RelativeLayout rlNext,
      @NonNull RelativeLayout rlPrevious, @NonNull RelativeLayout rlSharePosition,
      @NonNull WrapHeightViewPager viewPager) {
    this.rootView = rootView;
    this.btnAlarm = btnAlarm;
    this.btnHide = btnHide;
    this.btnInterestPoint = btnInterestPoint;
    this.btnMore = btnMore;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnSharePosition = btnSharePosition;
    this.llSignInPoint = llSignInPoint;
    this.rlAlarm = rlAlarm;
    this.rlDatas = rlDatas;
    this.rlHide = rlHide;
    this.rlInterestPoint = rlInterestPoint;
    this.rlMore = rlMore;
    this.rlNext = rlNext;
    this.rlPrevious = rlPrevious;
    this.rlSharePosition = rlSharePosition;
    this.viewPager = viewPager;
  }

  /**
   * Returns the view that bind received, already cast to RelativeLayout, rather than a child
   * looked up by id.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no LayoutParams from a container and is not attached; the
   * caller must add it to a hierarchy.
   */
  @NonNull
  public static ViewMatchPointInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMatchPointInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that suit the
    // parent without adding the view yet. When attachToParent is true, parent must be non-null, or
    // the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.view_match_point_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required id is missing, the exception is thrown while
    // root is already a child of parent.
    return bind(root);
  }

  /**
   * Each findChildViewById result is cast to the declared local type when it is assigned. A view
   * under the right id but of the wrong class therefore raises ClassCastException instead of
   * producing null.
   */
  @NonNull
  public static ViewMatchPointInfoBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Labeled block: the first null lookup breaks out with id still holding that view's id, which
    // skips the remaining lookups and the constructor. Example: if btnAlarm and btnHide are found
    // but btnInterestPoint is not, id equals R.id.btnInterestPoint at the break, the message names
    // it, and btnMore onward are never searched.
    missingId: {
      id = R.id.btnAlarm;
      TextView btnAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnAlarm == null) {
        break missingId;
      }

      id = R.id.btnHide;
      TextView btnHide = ViewBindings.findChildViewById(rootView, id);
      if (btnHide == null) {
        break missingId;
      }

      id = R.id.btnInterestPoint;
      TextView btnInterestPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnInterestPoint == null) {
        break missingId;
      }

      id = R.id.btnMore;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      TextView btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btnSharePosition;
      TextView btnSharePosition = ViewBindings.findChildViewById(rootView, id);
      if (btnSharePosition == null) {
        break missingId;
      }

      id = R.id.llSignInPoint;
      LinearLayout llSignInPoint = ViewBindings.findChildViewById(rootView, id);
      if (llSignInPoint == null) {
        break missingId;
      }

      id = R.id.rlAlarm;
      RelativeLayout rlAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarm == null) {
        break missingId;
      }

      // The root, not a child, serves as rlDatas. This cast throws ClassCastException when the
      // root is not a RelativeLayout, but it is reached only after the nine earlier lookups
      // succeed.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.rlHide;
      RelativeLayout rlHide = ViewBindings.findChildViewById(rootView, id);
      if (rlHide == null) {
        break missingId;
      }

      id = R.id.rlInterestPoint;
      RelativeLayout rlInterestPoint = ViewBindings.findChildViewById(rootView, id);
      if (rlInterestPoint == null) {
        break missingId;
      }

      id = R.id.rlMore;
      RelativeLayout rlMore = ViewBindings.findChildViewById(rootView, id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.rlNext;
      RelativeLayout rlNext = ViewBindings.findChildViewById(rootView, id);
      if (rlNext == null) {
        break missingId;
      }

      id = R.id.rlPrevious;
      RelativeLayout rlPrevious = ViewBindings.findChildViewById(rootView, id);
      if (rlPrevious == null) {
        break missingId;
      }

      id = R.id.rlSharePosition;
      RelativeLayout rlSharePosition = ViewBindings.findChildViewById(rootView, id);
      if (rlSharePosition == null) {
        break missingId;
      }

      id = R.id.viewPager;
      WrapHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup is non-null. The root cast here is the same object already
      // held as rlDatas.
      return new ViewMatchPointInfoBinding((RelativeLayout) rootView, btnAlarm, btnHide,
          btnInterestPoint, btnMore, btnNext, btnPrevious, btnSharePosition, llSignInPoint,
          rlAlarm, rlDatas, rlHide, rlInterestPoint, rlMore, rlNext, rlPrevious, rlSharePosition,
          viewPager);
    }
    // getResourceName expands the id into its full package:type/entry name, and only the first
    // missing view in lookup order is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
