/*
 * Binds the dynamic details layout to typed fields for its RelativeLayout root and twelve child
 * views, among them four CompoundIconTextView actions, a recommendation list and a comment input.
 * Callers inflate through either inflate overload, both of which end in bind, or call bind on an
 * existing root. bind looks up the children in declaration order and constructs the binding only
 * once all twelve are present. On the first absent ID it throws with that ID's resource name. The
 * private constructor sets every field once, so the fields stay tied to the tree that bind
 * received.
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

import com.github.aakira.compoundicontextview.CompoundIconTextView;
import com.google.android.material.divider.MaterialDivider;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.views.CommentInputView;

public final class ActivityDynamicDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView btnComment;

  /**
   * The four CompoundIconTextView fields come from the compoundicontextview library; their lookups
   * fail with ClassCastException if the layout uses another view class under these IDs.
   */
  @NonNull
  public final CompoundIconTextView ctvCollect;

  @NonNull
  public final CompoundIconTextView ctvComment;

  @NonNull
  public final CompoundIconTextView ctvLike;

  @NonNull
  public final CompoundIconTextView ctvShop;

  @NonNull
  public final FrameLayout flCommentRightContainer;

  @NonNull
  public final ImageView ivReturnTop;

  /**
   * Typed as plain View, so any view class under this ID is accepted and only its absence can make
   * bind fail.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout lyIssueComment;

  /**
   * Must be an EvrorelRecyclerView for the typed lookup in bind to succeed.
   */
  @NonNull
  public final EvrorelRecyclerView rvRecommendList;

  @NonNull
  public final CommentInputView vCommentInput;

  /**
   * A Material Components MaterialDivider; a different view class under this ID breaks bind.
   */
  @NonNull
  public final MaterialDivider vDivider;

  /**
   * Private, so the only instances are those built in bind after every lookup has returned
   * non-null.
   */
  private ActivityDynamicDetailsBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView btnComment, @NonNull CompoundIconTextView ctvCollect,
      @NonNull CompoundIconTextView ctvComment, @NonNull CompoundIconTextView ctvLike,
      @NonNull CompoundIconTextView ctvShop, @NonNull FrameLayout flCommentRightContainer,
      @NonNull ImageView ivReturnTop, @NonNull View line, @NonNull LinearLayout lyIssueComment,
      @NonNull EvrorelRecyclerView rvRecommendList, @NonNull CommentInputView vCommentInput,
      @NonNull MaterialDivider vDivider) {
    this.rootLayout = rootLayout;
    this.btnComment = btnComment;
    this.ctvCollect = ctvCollect;
    this.ctvComment = ctvComment;
    this.ctvLike = ctvLike;
    this.ctvShop = ctvShop;
    this.flCommentRightContainer = flCommentRightContainer;
    this.ivReturnTop = ivReturnTop;
    this.line = line;
    this.lyIssueComment = lyIssueComment;
    this.rvRecommendList = rvRecommendList;
    this.vCommentInput = vCommentInput;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityDynamicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved and the caller
    // must place the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the inflated root instead of the parent;
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_dynamic_details, parent, false);
    // Attaching happens by hand after inflation, which requires parent to be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks here with id set to the ID being searched; the error path below
    // reads it.
    missingId: {
      id = R.id.btnComment;
      TextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.ctvCollect;
      CompoundIconTextView ctvCollect = ViewBindings.findChildViewById(rootView, id);
      if (ctvCollect == null) {
        break missingId;
      }

      id = R.id.ctvComment;
      CompoundIconTextView ctvComment = ViewBindings.findChildViewById(rootView, id);
      if (ctvComment == null) {
        break missingId;
      }

      id = R.id.ctvLike;
      CompoundIconTextView ctvLike = ViewBindings.findChildViewById(rootView, id);
      if (ctvLike == null) {
        break missingId;
      }

      id = R.id.ctvShop;
      CompoundIconTextView ctvShop = ViewBindings.findChildViewById(rootView, id);
      if (ctvShop == null) {
        break missingId;
      }

      id = R.id.flCommentRightContainer;
      FrameLayout flCommentRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCommentRightContainer == null) {
        break missingId;
      }

      id = R.id.ivReturnTop;
      ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnTop == null) {
        break missingId;
      }

      id = R.id.line;
      // Because the target type is View, this step has no cast that can fail; it checks only for
      // presence.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lyIssueComment;
      LinearLayout lyIssueComment = ViewBindings.findChildViewById(rootView, id);
      if (lyIssueComment == null) {
        break missingId;
      }

      id = R.id.rvRecommendList;
      EvrorelRecyclerView rvRecommendList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendList == null) {
        break missingId;
      }

      id = R.id.vCommentInput;
      CommentInputView vCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (vCommentInput == null) {
        break missingId;
      }

      id = R.id.vDivider;
      MaterialDivider vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the twelve lookups succeed, so a wrong root
      // type shows up as ClassCastException at this point.
      return new ActivityDynamicDetailsBinding((RelativeLayout) rootView, btnComment, ctvCollect,
          ctvComment, ctvLike, ctvShop, flCommentRightContainer, ivReturnTop, line, lyIssueComment,
          rvRecommendList, vCommentInput, vDivider);
    }
    // getResourceName gives the package:type/entry form of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view as NullPointerException although no null is dereferenced; callers
    // must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
