/*
 * Binds the views of the view_track_down_detail_map_bottom layout, with a LinearLayout root, to
 * twenty-four typed, final fields. inflate builds the view tree and hands it to bind, which looks
 * up each child id in the order of the fields and passes the results to the private constructor.
 * bind returns an instance only when every lookup succeeds and otherwise throws, naming the first
 * id it could not find. Collection, Comment, Down and Praise each have an ImageView, a
 * RelativeLayout holder and two TextViews, one plain and one ending in Num. Unlike the other
 * bottom binding, lyBottom here is a LinearLayout, so code written against one binding's lyBottom
 * type does not carry over unchanged.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ViewTrackDownDetailMapBottomBinding implements ViewBinding {
  /**
   * Top of the tree; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the other public fields are final and set once in the constructor, so a binding
   * always refers to the views it was built from.
   */
  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivPraise;

  @NonNull
  public final ImageView ivReverseNavigation;

  @NonNull
  public final LinearLayout lyBottom;

  @NonNull
  public final RelativeLayout lyCollection;

  @NonNull
  public final RelativeLayout lyComment;

  @NonNull
  public final LinearLayout lyData;

  @NonNull
  public final RelativeLayout lyDown;

  @NonNull
  public final RelativeLayout lyPraise;

  @NonNull
  public final LinearLayout lyReverseNavigation;

  @NonNull
  public final ShapeButton sbShowInMap;

  @NonNull
  public final ShapeButton sbTrackNavigation;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvCollectionNum;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvDownNum;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvPraiseNum;

  @NonNull
  public final TextView tvReverseNavigation;

  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind after every child was found; the list holds five
   * ImageViews, four RelativeLayouts and nine TextViews, many of them next to each other, so
   * reordering parameters without changing the call in bind would compile but wire views to the
   * wrong fields.
   */
  private ViewTrackDownDetailMapBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCollection, @NonNull ImageView ivComment, @NonNull ImageView ivDown,
      @NonNull ImageView ivPraise, @NonNull ImageView ivReverseNavigation,
      @NonNull LinearLayout lyBottom, @NonNull RelativeLayout lyCollection,
      @NonNull RelativeLayout lyComment, @NonNull LinearLayout lyData, @NonNull RelativeLayout lyDown,
      @NonNull RelativeLayout lyPraise, @NonNull LinearLayout lyReverseNavigation,
      @NonNull ShapeButton sbShowInMap, @NonNull ShapeButton sbTrackNavigation,
      @NonNull TextView tvCollection, @NonNull TextView tvCollectionNum, @NonNull TextView tvComment,
      @NonNull TextView tvCommentNum, @NonNull TextView tvDown, @NonNull TextView tvDownNum,
      @NonNull TextView tvPraise, @NonNull TextView tvPraiseNum,
      @NonNull TextView tvReverseNavigation, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivCollection = ivCollection;
    this.ivComment = ivComment;
    this.ivDown = ivDown;
    this.ivPraise = ivPraise;
    this.ivReverseNavigation = ivReverseNavigation;
    this.lyBottom = lyBottom;
    this.lyCollection = lyCollection;
    this.lyComment = lyComment;
    this.lyData = lyData;
    this.lyDown = lyDown;
    this.lyPraise = lyPraise;
    this.lyReverseNavigation = lyReverseNavigation;
    this.sbShowInMap = sbShowInMap;
    this.sbTrackNavigation = sbTrackNavigation;
    this.tvCollection = tvCollection;
    this.tvCollectionNum = tvCollectionNum;
    this.tvComment = tvComment;
    this.tvCommentNum = tvCommentNum;
    this.tvDown = tvDown;
    this.tvDownNum = tvDownNum;
    this.tvPraise = tvPraise;
    this.tvPraiseNum = tvPraiseNum;
    this.tvReverseNavigation = tvReverseNavigation;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrackDownDetailMapBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching; the root gets no layout params from a
    // container and the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrackDownDetailMapBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return the parent instead of the new view, so
    // it is always false here and addView below does the attaching, which keeps bind receiving the
    // inflated LinearLayout; attachToParent true with a null parent makes that addView call fail.
    View root = inflater.inflate(R.layout.view_track_down_detail_map_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrackDownDetailMapBottomBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by name.
    int id;
    // Each step writes id before calling findChildViewById, so when a lookup returns null the
    // break leaves id holding exactly that child's id; for example, if only tvPraiseNum is absent,
    // the seventeen earlier lookups succeed, id is set to R.id.tvPraiseNum, and the two later
    // lookups never run.
    missingId: {
      id = R.id.ivCollection;
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.ivComment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivDown;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.ivPraise;
      ImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPraise == null) {
        break missingId;
      }

      // The lookups follow the field order: the five ImageViews, then the layouts, the two
      // ShapeButtons, the TextViews and vLine last.
      id = R.id.ivReverseNavigation;
      ImageView ivReverseNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivReverseNavigation == null) {
        break missingId;
      }

      id = R.id.lyBottom;
      LinearLayout lyBottom = ViewBindings.findChildViewById(rootView, id);
      if (lyBottom == null) {
        break missingId;
      }

      id = R.id.lyCollection;
      RelativeLayout lyCollection = ViewBindings.findChildViewById(rootView, id);
      if (lyCollection == null) {
        break missingId;
      }

      id = R.id.lyComment;
      RelativeLayout lyComment = ViewBindings.findChildViewById(rootView, id);
      if (lyComment == null) {
        break missingId;
      }

      id = R.id.lyData;
      LinearLayout lyData = ViewBindings.findChildViewById(rootView, id);
      if (lyData == null) {
        break missingId;
      }

      id = R.id.lyDown;
      RelativeLayout lyDown = ViewBindings.findChildViewById(rootView, id);
      if (lyDown == null) {
        break missingId;
      }

      id = R.id.lyPraise;
      RelativeLayout lyPraise = ViewBindings.findChildViewById(rootView, id);
      if (lyPraise == null) {
        break missingId;
      }

      id = R.id.lyReverseNavigation;
      LinearLayout lyReverseNavigation = ViewBindings.findChildViewById(rootView, id);
      if (lyReverseNavigation == null) {
        break missingId;
      }

      id = R.id.sbShowInMap;
      ShapeButton sbShowInMap = ViewBindings.findChildViewById(rootView, id);
      if (sbShowInMap == null) {
        break missingId;
      }

      id = R.id.sbTrackNavigation;
      ShapeButton sbTrackNavigation = ViewBindings.findChildViewById(rootView, id);
      if (sbTrackNavigation == null) {
        break missingId;
      }

      // Each Num view is looked up right after its plain TextView, so when both are absent the
      // plain one is the one reported.
      id = R.id.tvCollection;
      TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tvCollectionNum;
      TextView tvCollectionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionNum == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentNum;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tvDown;
      TextView tvDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDown == null) {
        break missingId;
      }

      id = R.id.tvDownNum;
      TextView tvDownNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDownNum == null) {
        break missingId;
      }

      id = R.id.tvPraise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tvPraiseNum;
      TextView tvPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseNum == null) {
        break missingId;
      }

      id = R.id.tvReverseNavigation;
      TextView tvReverseNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvReverseNavigation == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups found a view; the cast requires the layout's
      // root to be a LinearLayout and throws ClassCastException otherwise.
      return new ViewTrackDownDetailMapBottomBinding((LinearLayout) rootView, ivCollection, ivComment,
          ivDown, ivPraise, ivReverseNavigation, lyBottom, lyCollection, lyComment, lyData, lyDown,
          lyPraise, lyReverseNavigation, sbShowInMap, sbTrackNavigation, tvCollection,
          tvCollectionNum, tvComment, tvCommentNum, tvDown, tvDownNum, tvPraise, tvPraiseNum,
          tvReverseNavigation, vLine);
    }
    // Only runs after a break; getResourceName renders the stored id as text such as
    // "package:id/vLine", and the error is raised as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
