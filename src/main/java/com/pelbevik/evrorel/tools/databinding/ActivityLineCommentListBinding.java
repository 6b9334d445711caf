/*
 * Provides typed access to the activity_line_comment_list layout: a TextView, a
 * LineCommentListView, four ShapeButtons and an EvrorelPtrLayout under a RelativeLayout root. The
 * inflate overloads build the views and end in bind. bind finds each of the seven children by id
 * in a fixed order and passes them to the private constructor. If any child is absent, bind throws
 * naming the first missing id, so a returned binding never has a null field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineCommentListView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ActivityLineCommentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView, so the view under this id must be a TextView or one of its subclasses.
   */
  @NonNull
  public final TextView btnExpandComment;

  @NonNull
  public final LineCommentListView lineCommentListView;

  /**
   * The four ShapeButton fields have the same type, so their ids alone tell them apart.
   */
  @NonNull
  public final ShapeButton sbBadReview;

  @NonNull
  public final ShapeButton sbHotComment;

  @NonNull
  public final ShapeButton sbNewComment;

  @NonNull
  public final ShapeButton sbRecommend;

  @NonNull
  public final EvrorelPtrLayout swipeLayout;

  /**
   * Four consecutive ShapeButton parameters mean a reordered call still compiles; the call in bind
   * supplies them in the same order as the ids are looked up.
   */
  private ActivityLineCommentListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnExpandComment, @NonNull LineCommentListView lineCommentListView,
      @NonNull ShapeButton sbBadReview, @NonNull ShapeButton sbHotComment,
      @NonNull ShapeButton sbNewComment, @NonNull ShapeButton sbRecommend,
      @NonNull EvrorelPtrLayout swipeLayout) {
    this.rootView = rootView;
    this.btnExpandComment = btnExpandComment;
    this.lineCommentListView = lineCommentListView;
    this.sbBadReview = sbBadReview;
    this.sbHotComment = sbHotComment;
    this.sbNewComment = sbNewComment;
    this.sbRecommend = sbRecommend;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLineCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLineCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; attaching is left to the explicit addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_line_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLineCommentListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // Lookups go in order btnExpandComment, lineCommentListView, sbBadReview, sbHotComment,
      // sbNewComment, sbRecommend, swipeLayout. Example: if sbHotComment and swipeLayout are both
      // missing, the break comes at the fourth lookup and only sbHotComment is reported.
      id = R.id.btnExpandComment;
      TextView btnExpandComment = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandComment == null) {
        break missingId;
      }

      id = R.id.lineCommentListView;
      LineCommentListView lineCommentListView = ViewBindings.findChildViewById(rootView, id);
      if (lineCommentListView == null) {
        break missingId;
      }

      id = R.id.sbBadReview;
      ShapeButton sbBadReview = ViewBindings.findChildViewById(rootView, id);
      if (sbBadReview == null) {
        break missingId;
      }

      id = R.id.sbHotComment;
      ShapeButton sbHotComment = ViewBindings.findChildViewById(rootView, id);
      if (sbHotComment == null) {
        break missingId;
      }

      id = R.id.sbNewComment;
      ShapeButton sbNewComment = ViewBindings.findChildViewById(rootView, id);
      if (sbNewComment == null) {
        break missingId;
      }

      id = R.id.sbRecommend;
      ShapeButton sbRecommend = ViewBindings.findChildViewById(rootView, id);
      if (sbRecommend == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      // Assigning to EvrorelPtrLayout makes a type mismatch under this id fail with
      // ClassCastException.
      EvrorelPtrLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // Runs only after all seven views were found; the root cast requires a RelativeLayout.
      return new ActivityLineCommentListBinding((RelativeLayout) rootView, btnExpandComment,
          lineCommentListView, sbBadReview, sbHotComment, sbNewComment, sbRecommend, swipeLayout);
    }
    // Uses the id recorded just before the failed lookup to name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
