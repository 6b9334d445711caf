/*
 * Wraps the fragment_match_acting_sign_in layout so that callers reach its views through typed
 * final fields instead of repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, which always end in bind, or passes an already inflated root straight to
 * bind. bind looks up each required child by id in a fixed order. Only when all of them are found
 * does the private constructor store them. The first absent id aborts the whole binding with an
 * exception that names it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.SpanEditText;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the view tree
 * it was built from.
 */
public final class FragmentMatchActingSignInBinding implements ViewBinding {
  /**
   * Root of the inflated tree returned by getRoot; it is the same FrameLayout object as sv,
   * because bind passes rootView for both.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final SpanEditText etNumber;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout rlSignIn;

  @NonNull
  public final FrameLayout rvSignInRecord;

  @NonNull
  public final ShapeButton sbClickSelect;

  @NonNull
  public final ImageView sbConvert;

  @NonNull
  public final ShapeButton sbNfcSignInTip;

  @NonNull
  public final ShapeButton sbRfidSignInTip;

  @NonNull
  public final ImageView sbScan;

  /**
   * Set from the cast root view rather than found by id, so it can never be the cause of a
   * missing-view exception.
   */
  @NonNull
  public final FrameLayout sv;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView tvGroupSignName;

  @NonNull
  public final TextView tvManualSignIn;

  @NonNull
  public final TextView tvMoreRecord;

  @NonNull
  public final TextView tvSignInRecord;

  @NonNull
  public final TextView tvSignNum;

  @NonNull
  public final TextView tvUploadRecord;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before it is stored.
   */
  private FragmentMatchActingSignInBinding(@NonNull FrameLayout rootLayout,
      @NonNull SpanEditText etNumber, @NonNull ImageView ivArrow,
      @NonNull RelativeLayout rlSignIn, @NonNull FrameLayout rvSignInRecord,
      @NonNull ShapeButton sbClickSelect, @NonNull ImageView sbConvert,
      @NonNull ShapeButton sbNfcSignInTip, @NonNull ShapeButton sbRfidSignInTip,
      @NonNull ImageView sbScan, @NonNull FrameLayout sv, @NonNull TabLayout tabView,
      @NonNull TextView tvGroupSignName, @NonNull TextView tvManualSignIn,
      @NonNull TextView tvMoreRecord, @NonNull TextView tvSignInRecord,
      @NonNull TextView tvSignNum, @NonNull TextView tvUploadRecord) {
    this.rootLayout = rootLayout;
    this.etNumber = etNumber;
    this.ivArrow = ivArrow;
    this.rlSignIn = rlSignIn;
    this.rvSignInRecord = rvSignInRecord;
    this.sbClickSelect = sbClickSelect;
    this.sbConvert = sbConvert;
    this.sbNfcSignInTip = sbNfcSignInTip;
    this.sbRfidSignInTip = sbRfidSignInTip;
    this.sbScan = sbScan;
    this.sv = sv;
    this.tabView = tabView;
    this.tvGroupSignName = tvGroupSignName;
    this.tvManualSignIn = tvManualSignIn;
    this.tvMoreRecord = tvMoreRecord;
    this.tvSignInRecord = tvSignInRecord;
    this.tvSignNum = tvSignNum;
    this.tvUploadRecord = tvUploadRecord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the root gets no LayoutParams from a container and is not attached, so the
   * caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static FragmentMatchActingSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called on it directly;
   * passing null with true throws NullPointerException.
   */
  @NonNull
  public static FragmentMatchActingSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but passing false lets the inflater build the root's LayoutParams from the
    // parent while leaving attachment to the explicit addView below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_match_acting_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere; the root must be a FrameLayout, or the casts below throw
   * ClassCastException before the constructor runs.
   */
  @NonNull
  public static FragmentMatchActingSignInBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // A lookup that returns null breaks out of this block with id still holding that view's id.
    // For example, if ivArrow is absent, id equals R.id.ivArrow and the lookups from rlSignIn
    // onward are skipped. Only that one id is reported, even if later views are missing too.
    missingId: {
      id = R.id.etNumber;
      SpanEditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.rlSignIn;
      RelativeLayout rlSignIn = ViewBindings.findChildViewById(rootView, id);
      if (rlSignIn == null) {
        break missingId;
      }

      id = R.id.rvSignInRecord;
      FrameLayout rvSignInRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvSignInRecord == null) {
        break missingId;
      }

      id = R.id.sbClickSelect;
      ShapeButton sbClickSelect = ViewBindings.findChildViewById(rootView, id);
      if (sbClickSelect == null) {
        break missingId;
      }

      id = R.id.sbConvert;
      ImageView sbConvert = ViewBindings.findChildViewById(rootView, id);
      if (sbConvert == null) {
        break missingId;
      }

      id = R.id.sbNfcSignInTip;
      ShapeButton sbNfcSignInTip = ViewBindings.findChildViewById(rootView, id);
      if (sbNfcSignInTip == null) {
        break missingId;
      }

      id = R.id.sbRfidSignInTip;
      ShapeButton sbRfidSignInTip = ViewBindings.findChildViewById(rootView, id);
      if (sbRfidSignInTip == null) {
        break missingId;
      }

      id = R.id.sbScan;
      ImageView sbScan = ViewBindings.findChildViewById(rootView, id);
      if (sbScan == null) {
        break missingId;
      }

      // This cast runs only after the first nine lookups succeed, so a missing earlier view is
      // reported first, and a root of the wrong type fails here with ClassCastException.
      FrameLayout sv = (FrameLayout) rootView;

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tvGroupSignName;
      TextView tvGroupSignName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupSignName == null) {
        break missingId;
      }

      id = R.id.tvManualSignIn;
      TextView tvManualSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvManualSignIn == null) {
        break missingId;
      }

      id = R.id.tvMoreRecord;
      TextView tvMoreRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreRecord == null) {
        break missingId;
      }

      id = R.id.tvSignInRecord;
      TextView tvSignInRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInRecord == null) {
        break missingId;
      }

      id = R.id.tvSignNum;
      TextView tvSignNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSignNum == null) {
        break missingId;
      }

      id = R.id.tvUploadRecord;
      TextView tvUploadRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadRecord == null) {
        break missingId;
      }

      // Reached only when all sixteen child lookups succeeded; the root is cast again and passed
      // as both rootLayout and sv.
      return new FragmentMatchActingSignInBinding((FrameLayout) rootView, etNumber, ivArrow,
          rlSignIn, rvSignInRecord, sbClickSelect, sbConvert, sbNfcSignInTip, sbRfidSignInTip,
          sbScan, sv, tabView, tvGroupSignName, tvManualSignIn, tvMoreRecord, tvSignInRecord,
          tvSignNum, tvUploadRecord);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message shows the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing null was dereferenced, so code that
    // handles a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
