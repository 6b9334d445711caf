/*
 * Holds typed references to the views of the write-words layout, so each view is looked up once
 * rather than on every use. Both inflate overloads end in bind, which checks the required ids in a
 * fixed order. bind either returns a binding whose thirteen public view fields are all set, or
 * throws naming the first id it could not find. Callers inflate first, then show the
 * RelativeLayout from getRoot and work with the fields directly. The fields are final, so a
 * binding always refers to the views of the one inflation it was built from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;

public final class ActivityWriteWordsBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it comes from casting the view passed to bind, so
   * that view must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView etWords;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBg1;

  @NonNull
  public final PageScroolIndexView pageIndex;

  @NonNull
  public final ShapeRelativeLayout rlLongWords;

  @NonNull
  public final ShapeRelativeLayout rlWords;

  @NonNull
  public final RelativeLayout rlWriteWords1;

  @NonNull
  public final RelativeLayout rlWriteWords2;

  @NonNull
  public final ShapeButton sbNext;

  @NonNull
  public final ShapeButton sbNext2;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so a binding can only come from bind, which has already found every argument before
   * calling here.
   */
  private ActivityWriteWordsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView etWords, @NonNull ImageView ivBg, @NonNull ImageView ivBg1,
      @NonNull PageScroolIndexView pageIndex, @NonNull ShapeRelativeLayout rlLongWords,
      @NonNull ShapeRelativeLayout rlWords, @NonNull RelativeLayout rlWriteWords1,
      @NonNull RelativeLayout rlWriteWords2, @NonNull ShapeButton sbNext,
      @NonNull ShapeButton sbNext2, @NonNull TextView tvCount, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.etWords = etWords;
    this.ivBg = ivBg;
    this.ivBg1 = ivBg1;
    this.pageIndex = pageIndex;
    this.rlLongWords = rlLongWords;
    this.rlWords = rlWords;
    this.rlWriteWords1 = rlWriteWords1;
    this.rlWriteWords2 = rlWriteWords2;
    this.sbNext = sbNext;
    this.sbNext2 = sbNext2;
    this.tvCount = tvCount;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params of the parent's type without
    // attaching. Attaching by hand afterwards keeps root as the layout's own top view; inflating
    // with true would return the parent, and bind would then run on the wrong view.
    View root = inflater.inflate(R.layout.activity_write_words, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is used here without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteWordsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id before its null check, so after a break id still names the view that
    // failed. For example, if rlWords is absent, the first six lookups succeed, the seventh
    // breaks, and the message names rlWords; the remaining views are never searched.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.etWords;
      TextView etWords = ViewBindings.findChildViewById(rootView, id);
      if (etWords == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivBg1;
      ImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = R.id.pageIndex;
      PageScroolIndexView pageIndex = ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.rlLongWords;
      ShapeRelativeLayout rlLongWords = ViewBindings.findChildViewById(rootView, id);
      if (rlLongWords == null) {
        break missingId;
      }

      id = R.id.rlWords;
      ShapeRelativeLayout rlWords = ViewBindings.findChildViewById(rootView, id);
      if (rlWords == null) {
        break missingId;
      }

      id = R.id.rlWriteWords1;
      RelativeLayout rlWriteWords1 = ViewBindings.findChildViewById(rootView, id);
      if (rlWriteWords1 == null) {
        break missingId;
      }

      id = R.id.rlWriteWords2;
      RelativeLayout rlWriteWords2 = ViewBindings.findChildViewById(rootView, id);
      if (rlWriteWords2 == null) {
        break missingId;
      }

      id = R.id.sbNext;
      ShapeButton sbNext = ViewBindings.findChildViewById(rootView, id);
      if (sbNext == null) {
        break missingId;
      }

      id = R.id.sbNext2;
      ShapeButton sbNext2 = ViewBindings.findChildViewById(rootView, id);
      if (sbNext2 == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded. The cast throws ClassCastException
      // if the view given to bind is not a RelativeLayout.
      return new ActivityWriteWordsBinding((RelativeLayout) rootView, btnClose, etWords, ivBg, ivBg1,
          pageIndex, rlLongWords, rlWords, rlWriteWords1, rlWriteWords2, sbNext, sbNext2, tvCount,
          viewPager);
    }
    // Turns the numeric id into its resource name so the message shows which view the layout
    // lacks, for example the name of rlWords in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
