/*
 * Gives typed access to the five required child views of the dialog_select_topic_label layout,
 * whose root must be a RelativeLayout. A caller uses the inflate overloads, which inflate the
 * layout detached, optionally add it to a parent and then call bind, or calls bind directly on an
 * existing tree. bind looks up allLabels, lySearchRecord, rvListView, titleBar and tvEmpty in that
 * order. It fails on the first one missing and otherwise builds the object with final fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogSelectTopicLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view under this id must be an AutoLineLayout or a subclass, because bind assigns the
   * lookup result straight to that type.
   */
  @NonNull
  public final AutoLineLayout allLabels;

  @NonNull
  public final LinearLayout lySearchRecord;

  /**
   * This field is typed as ListView, so a view of any other class under this id makes the
   * assignment in bind fail.
   */
  @NonNull
  public final ListView rvListView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Only bind calls this constructor. Because the arguments are positional, bind must supply them
   * in this exact order.
   */
  private DialogSelectTopicLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLineLayout allLabels, @NonNull LinearLayout lySearchRecord,
      @NonNull ListView rvListView, @NonNull TitleBar titleBar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.allLabels = allLabels;
    this.lySearchRecord = lySearchRecord;
    this.rvListView = rvListView;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTopicLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTopicLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout_ attributes as
    // LayoutParams. Attaching happens only afterwards, through addView, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_topic_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTopicLabelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, with allLabels and lySearchRecord present but rvListView absent, the break
    // leaves id equal to R.id.rvListView, and titleBar and tvEmpty are never looked up.
    missingId: {
      id = R.id.allLabels;
      AutoLineLayout allLabels = ViewBindings.findChildViewById(rootView, id);
      if (allLabels == null) {
        break missingId;
      }

      id = R.id.lySearchRecord;
      LinearLayout lySearchRecord = ViewBindings.findChildViewById(rootView, id);
      if (lySearchRecord == null) {
        break missingId;
      }

      id = R.id.rvListView;
      ListView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // This point is reached only when all five lookups returned non-null. The cast then requires
      // the layout's top element to be a RelativeLayout.
      return new DialogSelectTopicLabelBinding((RelativeLayout) rootView, allLabels, lySearchRecord,
          rvListView, titleBar, tvEmpty);
    }
    // getResourceName gives the id left by the break a readable name, so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
