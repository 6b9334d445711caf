/*
 * Gives typed access to the views of the activity_inter_phone_more_setting layout, so callers do
 * not have to look each one up by id. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up twelve child views by id in a fixed order and creates the binding only when
 * every lookup succeeds. The private constructor then fills final fields that never change
 * afterwards. getRoot returns the LinearLayout at the top of the tree.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;

public final class ActivityInterPhoneMoreSettingBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Each public view field is assigned once, by the private constructor, from a lookup in bind
   * that returned non-null. So no field of a live instance is null.
   */
  @NonNull
  public final CheckBox cbAutoSend;

  @NonNull
  public final CheckBox cbUploadMatePosi;

  @NonNull
  public final ShapeRelativeLayout rlAutoSend;

  @NonNull
  public final ShapeLinearLayout rlAutoSendGap;

  @NonNull
  public final ShapeRelativeLayout rlUploadMatePosi;

  @NonNull
  public final ShapeLinearLayout rlUploadMatePosiGap;

  @NonNull
  public final TextView tvAutoSendGap;

  @NonNull
  public final TextView tvTipsAutoSend;

  @NonNull
  public final TextView tvTipsUploadMatePosi;

  @NonNull
  public final TextView tvTitleAutoSend;

  @NonNull
  public final TextView tvTitleUploadMatePosi;

  @NonNull
  public final TextView tvUploadMatePosiGap;

  /**
   * Private, so bind is the only way to create an instance. This keeps the non-null guarantee on
   * every field.
   */
  private ActivityInterPhoneMoreSettingBinding(@NonNull LinearLayout root,
      @NonNull CheckBox cbAutoSend, @NonNull CheckBox cbUploadMatePosi,
      @NonNull ShapeRelativeLayout rlAutoSend, @NonNull ShapeLinearLayout rlAutoSendGap,
      @NonNull ShapeRelativeLayout rlUploadMatePosi,
      @NonNull ShapeLinearLayout rlUploadMatePosiGap, @NonNull TextView tvAutoSendGap,
      @NonNull TextView tvTipsAutoSend, @NonNull TextView tvTipsUploadMatePosi,
      @NonNull TextView tvTitleAutoSend, @NonNull TextView tvTitleUploadMatePosi,
      @NonNull TextView tvUploadMatePosiGap) {
    this.root = root;
    this.cbAutoSend = cbAutoSend;
    this.cbUploadMatePosi = cbUploadMatePosi;
    this.rlAutoSend = rlAutoSend;
    this.rlAutoSendGap = rlAutoSendGap;
    this.rlUploadMatePosi = rlUploadMatePosi;
    this.rlUploadMatePosiGap = rlUploadMatePosiGap;
    this.tvAutoSendGap = tvAutoSendGap;
    this.tvTipsAutoSend = tvTipsAutoSend;
    this.tvTipsUploadMatePosi = tvTipsUploadMatePosi;
    this.tvTitleAutoSend = tvTitleAutoSend;
    this.tvTitleUploadMatePosi = tvTitleUploadMatePosi;
    this.tvUploadMatePosiGap = tvUploadMatePosiGap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInterPhoneMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root's layout_ attributes therefore produce no LayoutParams,
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterPhoneMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams from the root's
    // layout_ attributes. Attaching is always false here because the view is added explicitly
    // below.
    View root = inflater.inflate(R.layout.activity_inter_phone_more_setting, parent, false);
    // When attachToParent is true, parent must be non-null. With a null parent, the addView call
    // throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterPhoneMoreSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed. The return inside the block is reached only when every lookup has succeeded.
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if cbAutoSend and
      // cbUploadMatePosi are found but rlAutoSend is not, the block exits with id =
      // R.id.rlAutoSend and the remaining nine ids are never checked.
      id = R.id.cbAutoSend;
      CheckBox cbAutoSend = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoSend == null) {
        break missingId;
      }

      id = R.id.cbUploadMatePosi;
      CheckBox cbUploadMatePosi = ViewBindings.findChildViewById(rootView, id);
      if (cbUploadMatePosi == null) {
        break missingId;
      }

      id = R.id.rlAutoSend;
      ShapeRelativeLayout rlAutoSend = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoSend == null) {
        break missingId;
      }

      id = R.id.rlAutoSendGap;
      ShapeLinearLayout rlAutoSendGap = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoSendGap == null) {
        break missingId;
      }

      id = R.id.rlUploadMatePosi;
      ShapeRelativeLayout rlUploadMatePosi = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadMatePosi == null) {
        break missingId;
      }

      id = R.id.rlUploadMatePosiGap;
      ShapeLinearLayout rlUploadMatePosiGap = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadMatePosiGap == null) {
        break missingId;
      }

      id = R.id.tvAutoSendGap;
      TextView tvAutoSendGap = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoSendGap == null) {
        break missingId;
      }

      id = R.id.tvTipsAutoSend;
      TextView tvTipsAutoSend = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsAutoSend == null) {
        break missingId;
      }

      id = R.id.tvTipsUploadMatePosi;
      TextView tvTipsUploadMatePosi = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsUploadMatePosi == null) {
        break missingId;
      }

      id = R.id.tvTitleAutoSend;
      TextView tvTitleAutoSend = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAutoSend == null) {
        break missingId;
      }

      id = R.id.tvTitleUploadMatePosi;
      TextView tvTitleUploadMatePosi = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUploadMatePosi == null) {
        break missingId;
      }

      id = R.id.tvUploadMatePosiGap;
      TextView tvUploadMatePosiGap = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadMatePosiGap == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Any other root type throws
      // ClassCastException here, not the missing-view error.
      return new ActivityInterPhoneMoreSettingBinding((LinearLayout) rootView, cbAutoSend,
          cbUploadMatePosi, rlAutoSend, rlAutoSendGap, rlUploadMatePosi, rlUploadMatePosiGap,
          tvAutoSendGap, tvTipsAutoSend, tvTipsUploadMatePosi, tvTitleAutoSend,
          tvTitleUploadMatePosi, tvUploadMatePosiGap);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message names
    // the view that failed, ending in id/rlAutoSend in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
