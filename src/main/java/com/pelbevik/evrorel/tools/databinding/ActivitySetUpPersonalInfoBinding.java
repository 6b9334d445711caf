/*
 * Maps layout activity_set_up_personal_info onto twelve typed fields under a RelativeLayout root.
 * Both inflate overloads lead into bind, and bind does all of the validation. It looks up each id
 * in a fixed sequence, stops at the first one missing and throws NullPointerException with that
 * resource's name. Otherwise it passes every view to the private constructor, so callers get
 * either a fully populated binding or an exception, never a binding with null fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.ScaleView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivitySetUpPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * The lookup in bind assigns to FancyButton, so the layout must declare btnBack as that class or
   * a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final FancyButton btnBack;

  @NonNull
  public final FancyButton btnNext;

  @NonNull
  public final LinearLayout lySetHeightWeight;

  @NonNull
  public final RelativeLayout lySetSex;

  @NonNull
  public final ScaleView mScaleView;

  /**
   * maleIv, sexIv and womanIv share the ImageView type, and unitText and valueText share TextView.
   * Because constructor arguments are matched only by position, their order in bind must follow
   * the parameter list exactly.
   */
  @NonNull
  public final ImageView maleIv;

  @NonNull
  public final LinearLayout personalLayout;

  @NonNull
  public final ImageView sexIv;

  @NonNull
  public final LinearLayout sexSelectLayout;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView womanIv;

  /**
   * Called only from bind, after every view has been confirmed non-null; the constructor itself
   * does no checking.
   */
  private ActivitySetUpPersonalInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnBack, @NonNull FancyButton btnNext,
      @NonNull LinearLayout lySetHeightWeight, @NonNull RelativeLayout lySetSex,
      @NonNull ScaleView mScaleView, @NonNull ImageView maleIv,
      @NonNull LinearLayout personalLayout, @NonNull ImageView sexIv,
      @NonNull LinearLayout sexSelectLayout, @NonNull TextView unitText,
      @NonNull TextView valueText, @NonNull ImageView womanIv) {
    this.rootLayout = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.lySetHeightWeight = lySetHeightWeight;
    this.lySetSex = lySetSex;
    this.mScaleView = mScaleView;
    this.maleIv = maleIv;
    this.personalLayout = personalLayout;
    this.sexIv = sexIv;
    this.sexSelectLayout = sexSelectLayout;
    this.unitText = unitText;
    this.valueText = valueText;
    this.womanIv = womanIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySetUpPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is left unattached and gets no layout
    // parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetUpPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and attachment are kept apart here, and the attach below runs only on request,
    // with a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_up_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetUpPersonalInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block to the error below.
    int id;
    // id is declared outside the labelled block so the code after it can read the last value set.
    // With twelve lookups, a missing unitText leaves id equal to R.id.unitText after btnBack
    // through sexSelectLayout have already been found.
    missingId: {
      id = R.id.btnBack;
      FancyButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      FancyButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.lySetHeightWeight;
      LinearLayout lySetHeightWeight = ViewBindings.findChildViewById(rootView, id);
      if (lySetHeightWeight == null) {
        break missingId;
      }

      id = R.id.lySetSex;
      RelativeLayout lySetSex = ViewBindings.findChildViewById(rootView, id);
      if (lySetSex == null) {
        break missingId;
      }

      id = R.id.mScaleView;
      // As with every lookup, a view of another class under this id shows up as ClassCastException
      // at the assignment, not as the missing-view error.
      ScaleView mScaleView = ViewBindings.findChildViewById(rootView, id);
      if (mScaleView == null) {
        break missingId;
      }

      id = R.id.maleIv;
      ImageView maleIv = ViewBindings.findChildViewById(rootView, id);
      if (maleIv == null) {
        break missingId;
      }

      id = R.id.personalLayout;
      LinearLayout personalLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalLayout == null) {
        break missingId;
      }

      id = R.id.sexIv;
      ImageView sexIv = ViewBindings.findChildViewById(rootView, id);
      if (sexIv == null) {
        break missingId;
      }

      id = R.id.sexSelectLayout;
      LinearLayout sexSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (sexSelectLayout == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.womanIv;
      ImageView womanIv = ViewBindings.findChildViewById(rootView, id);
      if (womanIv == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; casting the root requires the layout's top
      // element to be a RelativeLayout.
      return new ActivitySetUpPersonalInfoBinding((RelativeLayout) rootView, btnBack, btnNext,
          lySetHeightWeight, lySetSex, mScaleView, maleIv, personalLayout, sexIv, sexSelectLayout,
          unitText, valueText, womanIv);
    }
    // The full resource name, rather than the raw int, tells a reader of the message which view
    // the layout lacked. An id unknown to these resources makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
