/*
 * Binds the feedback form layout to typed view fields. The fields cover the bug-type and
 * error-time radio choices, a text box with its counter, an image list, a log-file checkbox and a
 * commit button. Either inflate the layout or pass an existing root to bind. bind checks all 19
 * child views in a fixed order and throws on the first one it cannot find. Only a complete set
 * builds an instance, whose fields then never change.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.SmartEditText;

/**
 * Every public field is non-null once an instance exists, because the private constructor is
 * reached only after every lookup in bind has passed.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnCommit;

  @NonNull
  public final CheckBox cbErrorLogFile;

  /**
   * Typed as the app's own SmartEditText, so the view behind etContent must be that class or a
   * subclass for the generic lookup to return it as this type.
   */
  @NonNull
  public final SmartEditText etContent;

  @NonNull
  public final RadioButton rbBugTypeException;

  @NonNull
  public final RadioButton rbBugTypeOther;

  @NonNull
  public final RadioButton rbBugTypeProduct;

  @NonNull
  public final RadioButton rbErrorTime1;

  @NonNull
  public final RadioButton rbErrorTime2;

  @NonNull
  public final RadioButton rbErrorTime3;

  @NonNull
  public final RadioButton rbErrorTime4;

  /**
   * The radio groups are bound as separate fields from the radio buttons inside them. A caller can
   * use a group to read the checked choice, or a single button to set or read one choice.
   */
  @NonNull
  public final RadioGroup rgBugType;

  @NonNull
  public final RadioGroup rgErrorTime;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvAttachedPicture;

  @NonNull
  public final TextView tvBugType;

  @NonNull
  public final TextView tvContentNum;

  @NonNull
  public final TextView tvErrorLogFile;

  @NonNull
  public final TextView tvErrorTime;

  @NonNull
  public final TextView tvTip;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ShapeButton btnCommit,
      @NonNull CheckBox cbErrorLogFile, @NonNull SmartEditText etContent,
      @NonNull RadioButton rbBugTypeException, @NonNull RadioButton rbBugTypeOther,
      @NonNull RadioButton rbBugTypeProduct, @NonNull RadioButton rbErrorTime1,
      @NonNull RadioButton rbErrorTime2, @NonNull RadioButton rbErrorTime3,
      @NonNull RadioButton rbErrorTime4, @NonNull RadioGroup rgBugType,
      @NonNull RadioGroup rgErrorTime, @NonNull RecyclerView rvImages,
      @NonNull TextView tvAttachedPicture, @NonNull TextView tvBugType,
      @NonNull TextView tvContentNum, @NonNull TextView tvErrorLogFile,
      @NonNull TextView tvErrorTime, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.cbErrorLogFile = cbErrorLogFile;
    this.etContent = etContent;
    this.rbBugTypeException = rbBugTypeException;
    this.rbBugTypeOther = rbBugTypeOther;
    this.rbBugTypeProduct = rbBugTypeProduct;
    this.rbErrorTime1 = rbErrorTime1;
    this.rbErrorTime2 = rbErrorTime2;
    this.rbErrorTime3 = rbErrorTime3;
    this.rbErrorTime4 = rbErrorTime4;
    this.rgBugType = rgBugType;
    this.rgErrorTime = rgErrorTime;
    this.rvImages = rvImages;
    this.tvAttachedPicture = tvAttachedPicture;
    this.tvBugType = tvBugType;
    this.tvContentNum = tvContentNum;
    this.tvErrorLogFile = tvErrorLogFile;
    this.tvErrorTime = tvErrorTime;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. When attachToParent is true, the view is added to parent
    // by hand, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookups run in field order, and that order decides which id is reported when several
    // views are missing: the first one checked wins.
    missingId: {
      id = R.id.btnCommit;
      ShapeButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.cbErrorLogFile;
      CheckBox cbErrorLogFile = ViewBindings.findChildViewById(rootView, id);
      if (cbErrorLogFile == null) {
        break missingId;
      }

      id = R.id.etContent;
      SmartEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.rbBugTypeException;
      RadioButton rbBugTypeException = ViewBindings.findChildViewById(rootView, id);
      if (rbBugTypeException == null) {
        break missingId;
      }

      id = R.id.rbBugTypeOther;
      RadioButton rbBugTypeOther = ViewBindings.findChildViewById(rootView, id);
      if (rbBugTypeOther == null) {
        break missingId;
      }

      id = R.id.rbBugTypeProduct;
      RadioButton rbBugTypeProduct = ViewBindings.findChildViewById(rootView, id);
      if (rbBugTypeProduct == null) {
        break missingId;
      }

      // The lookups search beneath the root, not only its direct children, so buttons nested
      // inside rgErrorTime are still found even though their group is looked up later.
      id = R.id.rbErrorTime1;
      RadioButton rbErrorTime1 = ViewBindings.findChildViewById(rootView, id);
      if (rbErrorTime1 == null) {
        break missingId;
      }

      id = R.id.rbErrorTime2;
      RadioButton rbErrorTime2 = ViewBindings.findChildViewById(rootView, id);
      if (rbErrorTime2 == null) {
        break missingId;
      }

      id = R.id.rbErrorTime3;
      RadioButton rbErrorTime3 = ViewBindings.findChildViewById(rootView, id);
      if (rbErrorTime3 == null) {
        break missingId;
      }

      id = R.id.rbErrorTime4;
      RadioButton rbErrorTime4 = ViewBindings.findChildViewById(rootView, id);
      if (rbErrorTime4 == null) {
        break missingId;
      }

      id = R.id.rgBugType;
      RadioGroup rgBugType = ViewBindings.findChildViewById(rootView, id);
      if (rgBugType == null) {
        break missingId;
      }

      id = R.id.rgErrorTime;
      RadioGroup rgErrorTime = ViewBindings.findChildViewById(rootView, id);
      if (rgErrorTime == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvAttachedPicture;
      TextView tvAttachedPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachedPicture == null) {
        break missingId;
      }

      id = R.id.tvBugType;
      TextView tvBugType = ViewBindings.findChildViewById(rootView, id);
      if (tvBugType == null) {
        break missingId;
      }

      id = R.id.tvContentNum;
      TextView tvContentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNum == null) {
        break missingId;
      }

      id = R.id.tvErrorLogFile;
      TextView tvErrorLogFile = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorLogFile == null) {
        break missingId;
      }

      id = R.id.tvErrorTime;
      TextView tvErrorTime = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTime == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast, not looked up. It must be a LinearLayout, or this line throws
      // ClassCastException after all 19 children were found.
      return new ActivityFeedbackBinding((LinearLayout) rootView, btnCommit, cbErrorLogFile,
          etContent, rbBugTypeException, rbBugTypeOther, rbBugTypeProduct, rbErrorTime1,
          rbErrorTime2, rbErrorTime3, rbErrorTime4, rgBugType, rgErrorTime, rvImages,
          tvAttachedPicture, tvBugType, tvContentNum, tvErrorLogFile, tvErrorTime, tvTip);
    }
    // Example: with only tvTip missing, the break leaves id equal to R.id.tvTip. getResourceName
    // turns it into its full resource name, and concat appends that name to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
