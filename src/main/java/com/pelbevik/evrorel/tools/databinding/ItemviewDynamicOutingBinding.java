/*
 * Wraps the itemview_dynamic_outing layout so callers get typed references to its RelativeLayout
 * root and nine child views instead of looking each one up by id. Both inflate overloads build the
 * view tree and pass it to bind, and callers can also call bind directly on a tree they inflated
 * themselves. The constructor is private and only bind calls it, passing only views it actually
 * found, so every field of a returned binding points into the same tree.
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
import com.pelbevik.evrorel.tools.ui.views.OutingItemView;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ItemviewDynamicOutingBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as RelativeLayout rather than
   * as a plain View.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * Each public view field is set once in the constructor; holders write text or data straight
   * into these views.
   */
  @NonNull
  public final LinearLayout llDynamicContentPart;

  @NonNull
  public final LinearLayout lyData;

  @NonNull
  public final OutingItemView outingItemView;

  @NonNull
  public final PraiseAndCommentView praiseCommentPart;

  @NonNull
  public final AutoLinkTextView tvDynamicContent;

  @NonNull
  public final TextView tvOutingDelete;

  @NonNull
  public final TextView tvOutingStatus;

  @NonNull
  public final PositionView tvPosition;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  private ItemviewDynamicOutingBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout llDynamicContentPart, @NonNull LinearLayout lyData,
      @NonNull OutingItemView outingItemView, @NonNull PraiseAndCommentView praiseCommentPart,
      @NonNull AutoLinkTextView tvDynamicContent, @NonNull TextView tvOutingDelete,
      @NonNull TextView tvOutingStatus, @NonNull PositionView tvPosition,
      @NonNull UserInfoHeadView userInfoPart) {
    this.root = root;
    this.llDynamicContentPart = llDynamicContentPart;
    this.lyData = lyData;
    this.outingItemView = outingItemView;
    this.praiseCommentPart = praiseCommentPart;
    this.tvDynamicContent = tvDynamicContent;
    this.tvOutingDelete = tvOutingDelete;
    this.tvOutingStatus = tvOutingStatus;
    this.tvPosition = tvPosition;
    this.userInfoPart = userInfoPart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container; this is the
   * three-argument form with null and false.
   */
  @NonNull
  public static ItemviewDynamicOutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply layout parameters while leaving the
    // attaching to the step below.
    View root = inflater.inflate(R.layout.itemview_dynamic_outing, parent, false);
    // With attachToParent true the parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicOutingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // If llDynamicContent_part is found but lyData is not, the block exits after the second lookup
    // with id holding R.id.lyData, and the seven later lookups are skipped.
    missingId: {
      id = R.id.llDynamicContent_part;
      LinearLayout llDynamicContentPart = ViewBindings.findChildViewById(rootView, id);
      if (llDynamicContentPart == null) {
        break missingId;
      }

      id = R.id.lyData;
      LinearLayout lyData = ViewBindings.findChildViewById(rootView, id);
      if (lyData == null) {
        break missingId;
      }

      id = R.id.outingItemView;
      OutingItemView outingItemView = ViewBindings.findChildViewById(rootView, id);
      if (outingItemView == null) {
        break missingId;
      }

      id = R.id.praiseCommentPart;
      PraiseAndCommentView praiseCommentPart = ViewBindings.findChildViewById(rootView, id);
      if (praiseCommentPart == null) {
        break missingId;
      }

      id = R.id.tvDynamicContent;
      AutoLinkTextView tvDynamicContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicContent == null) {
        break missingId;
      }

      id = R.id.tvOutingDelete;
      TextView tvOutingDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingDelete == null) {
        break missingId;
      }

      id = R.id.tvOutingStatus;
      TextView tvOutingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingStatus == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      PositionView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPart == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new ItemviewDynamicOutingBinding((RelativeLayout) rootView, llDynamicContentPart,
          lyData, outingItemView, praiseCommentPart, tvDynamicContent, tvOutingDelete,
          tvOutingStatus, tvPosition, userInfoPart);
    }
    // getResourceName turns the numeric id into its full "package:id/name" form, so the message
    // reads the id as it appears in the layout, for example ending in "id/lyData".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
