/*
 * Holds typed references to the root and the seven child views of the listitem_interest_point
 * layout, so callers can reach them without repeated lookups. Both inflate overloads build the
 * view tree and pass it to bind. Callers that already have an inflated view can call bind
 * directly. bind finds each child by id and builds the instance through the private constructor.
 * Every reference is non-null and final, because bind throws rather than return a partial binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeConstraintLayout;
import com.pelbevik.evrorel.tools.ui.widget.InterestTypeTagView;

public final class ListitemInterestPointBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final CheckBox cbShow;

  @NonNull
  public final InterestTypeTagView ivInterestPointType;

  @NonNull
  public final TextView tvAddess;

  @NonNull
  public final TextView tvFolderPath;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShowInMap;

  @NonNull
  public final TextView tvSyncStatus;

  /**
   * Private, so only bind creates instances, and each argument has already been found in the
   * inflated tree before it is stored.
   */
  private ListitemInterestPointBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull CheckBox cbShow, @NonNull InterestTypeTagView ivInterestPointType,
      @NonNull TextView tvAddess, @NonNull TextView tvFolderPath, @NonNull TextView tvName,
      @NonNull TextView tvShowInMap, @NonNull TextView tvSyncStatus) {
    this.rootView = rootView;
    this.cbShow = cbShow;
    this.ivInterestPointType = ivInterestPointType;
    this.tvAddess = tvAddess;
    this.tvFolderPath = tvFolderPath;
    this.tvName = tvName;
    this.tvShowInMap = tvShowInMap;
    this.tvSyncStatus = tvSyncStatus;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInterestPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInterestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater itself never attaches the root; when
    // attachment is asked for, it happens through addView just below. Passing parent still lets
    // the inflater build layout params for the root from that container.
    View root = inflater.inflate(R.layout.listitem_interest_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInterestPointBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it.
    int id;
    missingId: {
      id = R.id.cbShow;
      CheckBox cbShow = ViewBindings.findChildViewById(rootView, id);
      if (cbShow == null) {
        break missingId;
      }

      id = R.id.ivInterestPointType;
      InterestTypeTagView ivInterestPointType = ViewBindings.findChildViewById(rootView, id);
      if (ivInterestPointType == null) {
        break missingId;
      }

      id = R.id.tvAddess;
      TextView tvAddess = ViewBindings.findChildViewById(rootView, id);
      if (tvAddess == null) {
        break missingId;
      }

      id = R.id.tvFolderPath;
      TextView tvFolderPath = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderPath == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvShowInMap;
      TextView tvShowInMap = ViewBindings.findChildViewById(rootView, id);
      if (tvShowInMap == null) {
        break missingId;
      }

      id = R.id.tvSyncStatus;
      TextView tvSyncStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ShapeConstraintLayout. Any other root type
      // fails here with ClassCastException, and only after all seven children were found.
      return new ListitemInterestPointBinding((ShapeConstraintLayout) rootView, cbShow,
          ivInterestPointType, tvAddess, tvFolderPath, tvName, tvShowInMap, tvSyncStatus);
    }
    // Reached only by a break, with id holding the first id not found. For example, if cbShow
    // exists but ivInterestPointType does not, the message names ivInterestPointType and the later
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
