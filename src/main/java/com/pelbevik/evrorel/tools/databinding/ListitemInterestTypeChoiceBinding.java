/*
 * Binds the listitem_interest_type_choice layout to typed fields: a RelativeLayout root and three
 * children. inflate creates the views and hands the root to bind. bind resolves ivChoice,
 * ivTrackType and tvTrackType in that order, then calls the private constructor. After
 * construction the instance only exposes these fixed, non-null references through public fields
 * and getRoot.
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

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.InterestTypeTagView;

public final class ListitemInterestTypeChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivChoice;

  @NonNull
  public final InterestTypeTagView ivTrackType;

  @NonNull
  public final TextView tvTrackType;

  /**
   * Only called from bind, after all three lookups succeeded, so no argument here can be null.
   */
  private ListitemInterestTypeChoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivChoice, @NonNull InterestTypeTagView ivTrackType,
      @NonNull TextView tvTrackType) {
    this.rootView = rootView;
    this.ivChoice = ivChoice;
    this.ivTrackType = ivTrackType;
    this.tvTrackType = tvTrackType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInterestTypeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root keeps the params it was
    // given when inflated without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInterestTypeChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true, addView below adds the root
    // to parent exactly once.
    View root = inflater.inflate(R.layout.listitem_interest_type_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInterestTypeChoiceBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it.
    int id;
    missingId: {
      id = R.id.ivChoice;
      ImageView ivChoice = ViewBindings.findChildViewById(rootView, id);
      if (ivChoice == null) {
        break missingId;
      }

      id = R.id.ivTrackType;
      InterestTypeTagView ivTrackType = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackType == null) {
        break missingId;
      }

      id = R.id.tvTrackType;
      TextView tvTrackType = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackType == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root is not a RelativeLayout, even
      // when every child lookup succeeded.
      return new ListitemInterestTypeChoiceBinding((RelativeLayout) rootView, ivChoice, ivTrackType,
          tvTrackType);
    }
    // id is the value assigned just before the failing lookup. If ivChoice is missing, the message
    // names ivChoice regardless of the other two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
