/*
 * Exposes the views of the dialog_user_level layout as public fields beneath a LinearLayout root:
 * a RoundAngleFrameLayout, a RecyclerView, four text views and a plain View. The static inflate
 * overloads create the tree from the layout and delegate to bind. bind resolves every child id
 * before anything is constructed, so a binding never exists with only some of its views. Field
 * values are fixed at construction and point at the same objects as the view tree, so changes made
 * through a field alter the inflated layout itself.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;

public final class DialogUserLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundAngleFrameLayout achieveLightUpPart;

  @NonNull
  public final TextView fbLightUp;

  @NonNull
  public final RecyclerView rvUserLevelAward;

  @NonNull
  public final TextView tvAwardTitle;

  @NonNull
  public final TextView tvUserLevelContent;

  @NonNull
  public final TextView tvUserLevelShow;

  /**
   * Typed as plain View, so any widget carrying this id in the layout satisfies the lookup; no
   * narrower cast is applied.
   */
  @NonNull
  public final View vLine;

  private DialogUserLevelBinding(@NonNull LinearLayout rootView,
      @NonNull RoundAngleFrameLayout achieveLightUpPart, @NonNull TextView fbLightUp,
      @NonNull RecyclerView rvUserLevelAward, @NonNull TextView tvAwardTitle,
      @NonNull TextView tvUserLevelContent, @NonNull TextView tvUserLevelShow,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.achieveLightUpPart = achieveLightUpPart;
    this.fbLightUp = fbLightUp;
    this.rvUserLevelAward = rvUserLevelAward;
    this.tvAwardTitle = tvAwardTitle;
    this.tvUserLevelContent = tvUserLevelContent;
    this.tvUserLevelShow = tvUserLevelShow;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_level, parent, false);
    // With attachToParent true the parent must be non-null, because nothing checks it before
    // addView. Inflating with false and adding here lets the inflater use the parent for layout
    // params while the view is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserLevelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.achieveLightUpPart;
      RoundAngleFrameLayout achieveLightUpPart = ViewBindings.findChildViewById(rootView, id);
      if (achieveLightUpPart == null) {
        break missingId;
      }

      id = R.id.fbLightUp;
      TextView fbLightUp = ViewBindings.findChildViewById(rootView, id);
      if (fbLightUp == null) {
        break missingId;
      }

      id = R.id.rvUserLevelAward;
      // The layout entry with this id must be a RecyclerView or a subclass; any other widget type
      // fails the implicit cast on this assignment.
      RecyclerView rvUserLevelAward = ViewBindings.findChildViewById(rootView, id);
      if (rvUserLevelAward == null) {
        break missingId;
      }

      id = R.id.tvAwardTitle;
      TextView tvAwardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardTitle == null) {
        break missingId;
      }

      id = R.id.tvUserLevelContent;
      TextView tvUserLevelContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLevelContent == null) {
        break missingId;
      }

      id = R.id.tvUserLevelShow;
      TextView tvUserLevelShow = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLevelShow == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast only at this point, after all seven children are found, so a root that is
      // not a LinearLayout surfaces as ClassCastException instead of the missing-view error.
      return new DialogUserLevelBinding((LinearLayout) rootView, achieveLightUpPart, fbLightUp,
          rvUserLevelAward, tvAwardTitle, tvUserLevelContent, tvUserLevelShow, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
