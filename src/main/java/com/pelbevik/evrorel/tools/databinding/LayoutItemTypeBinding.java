/*
 * Binds the layout_item_type layout to typed fields: an image view, three LinearLayouts and six
 * TextViews. inflate creates the view tree and passes its root to bind, which checks each required
 * child in turn and builds the binding only when all are present. The LinearLayout root is also
 * stored as llItemTypePart, so that field and getRoot return one object. A missing child ends bind
 * with a NullPointerException that names the first absent id in lookup order.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class LayoutItemTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLoadImageView ivItemPic;

  /**
   * Holds the root view itself rather than a child found by id, so changes to this field follow
   * the layout's root element.
   */
  @NonNull
  public final LinearLayout llItemTypePart;

  @NonNull
  public final LinearLayout llTrackContainer;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemType;

  @NonNull
  public final TextView tvTrackEmpty;

  @NonNull
  public final TextView tvType1;

  @NonNull
  public final TextView tvType2;

  @NonNull
  public final TextView tvType3;

  private LayoutItemTypeBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadImageView ivItemPic, @NonNull LinearLayout llItemTypePart,
      @NonNull LinearLayout llTrackContainer, @NonNull LinearLayout llType,
      @NonNull TextView tvItemName, @NonNull TextView tvItemType, @NonNull TextView tvTrackEmpty,
      @NonNull TextView tvType1, @NonNull TextView tvType2, @NonNull TextView tvType3) {
    this.rootView = rootView;
    this.ivItemPic = ivItemPic;
    this.llItemTypePart = llItemTypePart;
    this.llTrackContainer = llTrackContainer;
    this.llType = llType;
    this.tvItemName = tvItemName;
    this.tvItemType = tvItemType;
    this.tvTrackEmpty = tvTrackEmpty;
    this.tvType1 = tvType1;
    this.tvType2 = tvType2;
    this.tvType3 = tvType3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the returned view
    // is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and applied separately, so bind gets the
    // layout's own root. A true flag needs a non-null parent, because the addView call on null
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_item_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the throw after the block, so that code runs only when a
    // lookup comes back null.
    missingId: {
      id = R.id.ivItemPic;
      // findChildViewById returns whatever view carries the id, cast to the declared type; a view
      // of another class under this id throws ClassCastException on assignment.
      AutoLoadImageView ivItemPic = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPic == null) {
        break missingId;
      }

      // This cast never looks anything up; it only requires the root to be a LinearLayout and
      // throws ClassCastException otherwise.
      LinearLayout llItemTypePart = (LinearLayout) rootView;

      id = R.id.llTrackContainer;
      LinearLayout llTrackContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTrackContainer == null) {
        break missingId;
      }

      id = R.id.llType;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // tvItemType is checked between tvItemName and tvTrackEmpty, so when both it and a later
      // view are missing, the message names tvItemType.
      id = R.id.tvItemType;
      TextView tvItemType = ViewBindings.findChildViewById(rootView, id);
      if (tvItemType == null) {
        break missingId;
      }

      id = R.id.tvTrackEmpty;
      TextView tvTrackEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackEmpty == null) {
        break missingId;
      }

      id = R.id.tvType1;
      TextView tvType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvType1 == null) {
        break missingId;
      }

      id = R.id.tvType2;
      TextView tvType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvType2 == null) {
        break missingId;
      }

      id = R.id.tvType3;
      TextView tvType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvType3 == null) {
        break missingId;
      }

      return new LayoutItemTypeBinding((LinearLayout) rootView, ivItemPic, llItemTypePart,
          llTrackContainer, llType, tvItemName, tvItemType, tvTrackEmpty, tvType1, tvType2,
          tvType3);
    }
    // id holds the value set just before the failed lookup. For example, a missing tvTrackEmpty
    // leaves id at R.id.tvTrackEmpty, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
