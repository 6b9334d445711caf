/*
 * Gives typed, final references to the views of the activity_interphone layout, so callers use
 * fields instead of repeated id lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind resolves each required child by id, stops at the first one that is absent,
 * and hands the results to the private constructor. The root is itself a SwipeRefreshLayout and is
 * exposed twice, through getRoot and through the swipeRefresh field. A binding stays tied to the
 * one view tree it was built from, because no field is reassigned after construction.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout;
import com.pelbevik.evrorel.tools.ui.widget.LetterSpacingTextView;

public final class ActivityInterphoneBinding implements ViewBinding {
  /**
   * The root of the bound tree. getRoot returns it with its concrete SwipeRefreshLayout type, so
   * callers need no cast.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ShapeButton btnSendPosi;

  @NonNull
  public final ConstraintLayout clChannel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ShapeLinearLayout llDeviceName;

  /**
   * Refers to the same object as rootView, because bind casts the root rather than searching the
   * children for this id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ShapeButton tvBuyOne;

  @NonNull
  public final TextView tvBuyOneTips;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final ShapeButton tvChannelList;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final LetterSpacingTextView tvFreqReceive;

  @NonNull
  public final LetterSpacingTextView tvFreqSend;

  @NonNull
  public final ShapeButton tvMyPosiPost;

  @NonNull
  public final TextView tvSubsonicReceive;

  @NonNull
  public final TextView tvSubsonicSend;

  @NonNull
  public final TextView tvTitleChannel;

  @NonNull
  public final ShapeButton tvVisitForum;

  @NonNull
  public final TextView tvVisitForumTips;

  /**
   * Private, so bind is the only way to get an instance, and every argument has been checked
   * non-null before it is stored.
   */
  private ActivityInterphoneBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ShapeButton btnSendPosi, @NonNull ConstraintLayout clChannel,
      @NonNull Guideline guideline, @NonNull ShapeLinearLayout llDeviceName,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ShapeButton tvBuyOne,
      @NonNull TextView tvBuyOneTips, @NonNull TextView tvChannel,
      @NonNull ShapeButton tvChannelList, @NonNull TextView tvDeviceName,
      @NonNull LetterSpacingTextView tvFreqReceive, @NonNull LetterSpacingTextView tvFreqSend,
      @NonNull ShapeButton tvMyPosiPost, @NonNull TextView tvSubsonicReceive,
      @NonNull TextView tvSubsonicSend, @NonNull TextView tvTitleChannel,
      @NonNull ShapeButton tvVisitForum, @NonNull TextView tvVisitForumTips) {
    this.rootView = rootView;
    this.btnSendPosi = btnSendPosi;
    this.clChannel = clChannel;
    this.guideline = guideline;
    this.llDeviceName = llDeviceName;
    this.swipeRefresh = swipeRefresh;
    this.tvBuyOne = tvBuyOne;
    this.tvBuyOneTips = tvBuyOneTips;
    this.tvChannel = tvChannel;
    this.tvChannelList = tvChannelList;
    this.tvDeviceName = tvDeviceName;
    this.tvFreqReceive = tvFreqReceive;
    this.tvFreqSend = tvFreqSend;
    this.tvMyPosiPost = tvMyPosiPost;
    this.tvSubsonicReceive = tvSubsonicReceive;
    this.tvSubsonicSend = tvSubsonicSend;
    this.tvTitleChannel = tvTitleChannel;
    this.tvVisitForum = tvVisitForum;
    this.tvVisitForumTips = tvVisitForumTips;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no layout parameters generated from a
   * container.
   */
  @NonNull
  public static ActivityInterphoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false even when attaching. The parent still supplies layout parameters,
    // but the returned view is the layout's own root, which bind needs. With true, the parent
    // would be returned instead. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_interphone, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterphoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first absent id breaks out of this block, so later ids
    // are not checked. findChildViewById searches the views below rootView, and its result is cast
    // to the declared widget type. A view of another class under a required id therefore throws
    // ClassCastException instead of giving null.
    missingId: {
      id = R.id.btnSendPosi;
      ShapeButton btnSendPosi = ViewBindings.findChildViewById(rootView, id);
      if (btnSendPosi == null) {
        break missingId;
      }

      id = R.id.clChannel;
      ConstraintLayout clChannel = ViewBindings.findChildViewById(rootView, id);
      if (clChannel == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.llDeviceName;
      ShapeLinearLayout llDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceName == null) {
        break missingId;
      }

      // Not a lookup. id keeps its previous value here, and a root of the wrong type fails at this
      // cast before the remaining ids are checked.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvBuyOne;
      ShapeButton tvBuyOne = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyOne == null) {
        break missingId;
      }

      id = R.id.tvBuyOneTips;
      TextView tvBuyOneTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyOneTips == null) {
        break missingId;
      }

      id = R.id.tvChannel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tvChannelList;
      ShapeButton tvChannelList = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelList == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvFreqReceive;
      LetterSpacingTextView tvFreqReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqReceive == null) {
        break missingId;
      }

      id = R.id.tvFreqSend;
      LetterSpacingTextView tvFreqSend = ViewBindings.findChildViewById(rootView, id);
      if (tvFreqSend == null) {
        break missingId;
      }

      id = R.id.tvMyPosiPost;
      ShapeButton tvMyPosiPost = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPosiPost == null) {
        break missingId;
      }

      id = R.id.tvSubsonicReceive;
      TextView tvSubsonicReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsonicReceive == null) {
        break missingId;
      }

      id = R.id.tvSubsonicSend;
      TextView tvSubsonicSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsonicSend == null) {
        break missingId;
      }

      id = R.id.tvTitleChannel;
      TextView tvTitleChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleChannel == null) {
        break missingId;
      }

      id = R.id.tvVisitForum;
      ShapeButton tvVisitForum = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitForum == null) {
        break missingId;
      }

      id = R.id.tvVisitForumTips;
      TextView tvVisitForumTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitForumTips == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so none of the constructor's @NonNull arguments
      // is null.
      return new ActivityInterphoneBinding((SwipeRefreshLayout) rootView, btnSendPosi, clChannel,
          guideline, llDeviceName, swipeRefresh, tvBuyOne, tvBuyOneTips, tvChannel, tvChannelList,
          tvDeviceName, tvFreqReceive, tvFreqSend, tvMyPosiPost, tvSubsonicReceive,
          tvSubsonicSend, tvTitleChannel, tvVisitForum, tvVisitForumTips);
    }
    // id still holds the value set just before the lookup that failed. For example, if tvChannel
    // is absent, id is R.id.tvChannel, and getResourceName turns it into that entry's full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. A layout without a required view fails
    // at bind time rather than leaving a null field behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
