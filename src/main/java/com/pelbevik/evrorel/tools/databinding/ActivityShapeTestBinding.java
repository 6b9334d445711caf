/*
 * Binds the activity_shape_test layout, a NestedScrollView root with seventeen required children:
 * seven ShapeButton views, nine ImageView views and one TextView. inflate creates the tree and
 * passes the root to bind. bind searches for each child by id in a fixed order and throws on the
 * first one that is absent. Only when all seventeen are found does it build an instance with a
 * final field for each child. getRoot returns the scroll view so an activity or parent can show
 * the whole tree.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ActivityShapeTestBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each ShapeButton field must match a ShapeButton in the layout; a different view class under
   * the same id fails in bind with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final ShapeButton btn;

  @NonNull
  public final ShapeButton btn1;

  @NonNull
  public final ShapeButton btn2;

  @NonNull
  public final ShapeButton btn3;

  @NonNull
  public final ShapeButton btn4;

  @NonNull
  public final ShapeButton btnChangeColor;

  /**
   * The nine ImageView fields follow; each id must resolve to an ImageView or a subclass.
   */
  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView iv0;

  @NonNull
  public final ImageView iv00;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final ImageView iv6;

  @NonNull
  public final ImageView iv7;

  @NonNull
  public final ShapeButton sbDetail;

  @NonNull
  public final TextView tv;

  /**
   * Arguments are positional, and many neighbours share a type. Swapping btn1 and btn2, or iv3 and
   * iv4, at the call in bind would still compile but would bind the wrong views.
   */
  private ActivityShapeTestBinding(@NonNull NestedScrollView rootView, @NonNull ShapeButton btn,
      @NonNull ShapeButton btn1, @NonNull ShapeButton btn2, @NonNull ShapeButton btn3,
      @NonNull ShapeButton btn4, @NonNull ShapeButton btnChangeColor, @NonNull ImageView iv,
      @NonNull ImageView iv0, @NonNull ImageView iv00, @NonNull ImageView iv2,
      @NonNull ImageView iv3, @NonNull ImageView iv4, @NonNull ImageView iv5,
      @NonNull ImageView iv6, @NonNull ImageView iv7, @NonNull ShapeButton sbDetail,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.btn = btn;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btnChangeColor = btnChangeColor;
    this.iv = iv;
    this.iv0 = iv0;
    this.iv00 = iv00;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.iv6 = iv6;
    this.iv7 = iv7;
    this.sbDetail = sbDetail;
    this.tv = tv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShapeTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no parent LayoutParams are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShapeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root is added to parent at most once, by the
    // branch below.
    View root = inflater.inflate(R.layout.activity_shape_test, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShapeTestBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // Checks run top to bottom. If iv00 is missing, the eight lookups before it succeed, the ninth
    // breaks out with id set to R.id.iv00, and views after it, such as tv, are never searched.
    missingId: {
      id = R.id.btn;
      ShapeButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn1;
      ShapeButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      ShapeButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      ShapeButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      ShapeButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btnChangeColor;
      ShapeButton btnChangeColor = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeColor == null) {
        break missingId;
      }

      // The lookups switch to ImageView here. findChildViewById takes its return type from the
      // variable, so a wrong class shows up as ClassCastException on this assignment.
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv0;
      ImageView iv0 = ViewBindings.findChildViewById(rootView, id);
      if (iv0 == null) {
        break missingId;
      }

      id = R.id.iv00;
      ImageView iv00 = ViewBindings.findChildViewById(rootView, id);
      if (iv00 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv5;
      ImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.iv6;
      ImageView iv6 = ViewBindings.findChildViewById(rootView, id);
      if (iv6 == null) {
        break missingId;
      }

      id = R.id.iv7;
      ImageView iv7 = ViewBindings.findChildViewById(rootView, id);
      if (iv7 == null) {
        break missingId;
      }

      id = R.id.sbDetail;
      ShapeButton sbDetail = ViewBindings.findChildViewById(rootView, id);
      if (sbDetail == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only after seventeen non-null lookups; the cast throws if the root is not a
      // NestedScrollView.
      return new ActivityShapeTestBinding((NestedScrollView) rootView, btn, btn1, btn2, btn3, btn4,
          btnChangeColor, iv, iv0, iv00, iv2, iv3, iv4, iv5, iv6, iv7, sbDetail, tv);
    }
    // Converts the id of the first missing child into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
