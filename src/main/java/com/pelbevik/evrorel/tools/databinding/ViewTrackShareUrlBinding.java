/*
 * Holds typed references to 27 views of one inflated layout, so callers can set text, images and
 * the map without repeated findViewById calls. The inflate overloads build the layout's view tree
 * and pass its top view to bind. bind resolves each id in a fixed order and either returns a fully
 * populated holder or throws, naming the first id it could not find. Every field is final and set
 * once in the private constructor, so one binding always refers to one view tree.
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

import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

/**
 * Instances come only from bind, so every public field is non-null and belongs to the tree under
 * root.
 */
public final class ViewTrackShareUrlBinding implements ViewBinding {
  /**
   * Top of the bound tree: the view passed to bind, cast to RelativeLayout, and the value getRoot
   * returns.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CircleAvatarImageView ivAuthor;

  @NonNull
  public final ImageView ivTrackType;

  @NonNull
  public final LinearLayout llMap;

  @NonNull
  public final LinearLayout llTrackData2;

  @NonNull
  public final LinearLayout llTrackData3;

  @NonNull
  public final LinearLayout llTrackData4;

  @NonNull
  public final RelativeLayout lyTrackData1;

  @NonNull
  public final RelativeLayout lyTrackData2;

  @NonNull
  public final RelativeLayout lyTrackData3;

  @NonNull
  public final RelativeLayout lyTrackData4;

  @NonNull
  public final RelativeLayout rlTrackDatas;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTrackData1;

  @NonNull
  public final TextView tvTrackData2;

  @NonNull
  public final TextView tvTrackData3;

  @NonNull
  public final TextView tvTrackData4;

  @NonNull
  public final TextView tvTrackDataDes1;

  @NonNull
  public final TextView tvTrackDataDes2;

  @NonNull
  public final TextView tvTrackDataDes3;

  @NonNull
  public final TextView tvTrackDataDes4;

  /**
   * Unit views exist only for slots 2 to 4; slot 1 has a value view and a description view but no
   * unit view in this binding.
   */
  @NonNull
  public final TextView tvTrackDataUnit2;

  @NonNull
  public final TextView tvTrackDataUnit3;

  @NonNull
  public final TextView tvTrackDataUnit4;

  @NonNull
  public final TextView tvTrackType;

  /**
   * Found like any other child; this class only stores the reference and does not call any
   * lifecycle method on the map view.
   */
  @NonNull
  public final ArcgisMapView vShareMap;

  /**
   * Private, so bind is the only way to create an instance, and it passes only lookups that
   * returned non-null.
   */
  private ViewTrackShareUrlBinding(@NonNull RelativeLayout root, @NonNull CircleAvatarImageView ivAuthor,
      @NonNull ImageView ivTrackType, @NonNull LinearLayout llMap,
      @NonNull LinearLayout llTrackData2, @NonNull LinearLayout llTrackData3,
      @NonNull LinearLayout llTrackData4, @NonNull RelativeLayout lyTrackData1,
      @NonNull RelativeLayout lyTrackData2, @NonNull RelativeLayout lyTrackData3,
      @NonNull RelativeLayout lyTrackData4, @NonNull RelativeLayout rlTrackDatas,
      @NonNull TextView tvDistance, @NonNull TextView tvDistanceUnit, @NonNull TextView tvName,
      @NonNull TextView tvTrackData1, @NonNull TextView tvTrackData2,
      @NonNull TextView tvTrackData3, @NonNull TextView tvTrackData4,
      @NonNull TextView tvTrackDataDes1, @NonNull TextView tvTrackDataDes2,
      @NonNull TextView tvTrackDataDes3, @NonNull TextView tvTrackDataDes4,
      @NonNull TextView tvTrackDataUnit2, @NonNull TextView tvTrackDataUnit3,
      @NonNull TextView tvTrackDataUnit4, @NonNull TextView tvTrackType,
      @NonNull ArcgisMapView vShareMap) {
    this.root = root;
    this.ivAuthor = ivAuthor;
    this.ivTrackType = ivTrackType;
    this.llMap = llMap;
    this.llTrackData2 = llTrackData2;
    this.llTrackData3 = llTrackData3;
    this.llTrackData4 = llTrackData4;
    this.lyTrackData1 = lyTrackData1;
    this.lyTrackData2 = lyTrackData2;
    this.lyTrackData3 = lyTrackData3;
    this.lyTrackData4 = lyTrackData4;
    this.rlTrackDatas = rlTrackDatas;
    this.tvDistance = tvDistance;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvName = tvName;
    this.tvTrackData1 = tvTrackData1;
    this.tvTrackData2 = tvTrackData2;
    this.tvTrackData3 = tvTrackData3;
    this.tvTrackData4 = tvTrackData4;
    this.tvTrackDataDes1 = tvTrackDataDes1;
    this.tvTrackDataDes2 = tvTrackDataDes2;
    this.tvTrackDataDes3 = tvTrackDataDes3;
    this.tvTrackDataDes4 = tvTrackDataDes4;
    this.tvTrackDataUnit2 = tvTrackDataUnit2;
    this.tvTrackDataUnit3 = tvTrackDataUnit3;
    this.tvTrackDataUnit4 = tvTrackDataUnit4;
    this.tvTrackType = tvTrackType;
    this.vShareMap = vShareMap;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewTrackShareUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrackShareUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while leaving attachment to the check below. If attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_track_share_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new top view, not the parent, so lookups search only this layout's own
    // tree and not the parent's other children.
    return bind(root);
  }

  /**
   * Looks up every required child in declaration order; any failed lookup breaks out of the
   * labelled block to the error path, and no binding is created.
   */
  @NonNull
  public static ViewTrackShareUrlBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivAuthor;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id. The result is assigned to the declared type, so a view of a different class under
      // this id fails with ClassCastException instead.
      CircleAvatarImageView ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        // Only the first missing id is reported: if both tvName and vShareMap were absent, the
        // search stops at tvName and names only that id.
        break missingId;
      }

      id = R.id.ivTrackType;
      ImageView ivTrackType = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackType == null) {
        break missingId;
      }

      id = R.id.llMap;
      LinearLayout llMap = ViewBindings.findChildViewById(rootView, id);
      if (llMap == null) {
        break missingId;
      }

      id = R.id.llTrackData2;
      LinearLayout llTrackData2 = ViewBindings.findChildViewById(rootView, id);
      if (llTrackData2 == null) {
        break missingId;
      }

      id = R.id.llTrackData3;
      LinearLayout llTrackData3 = ViewBindings.findChildViewById(rootView, id);
      if (llTrackData3 == null) {
        break missingId;
      }

      id = R.id.llTrackData4;
      LinearLayout llTrackData4 = ViewBindings.findChildViewById(rootView, id);
      if (llTrackData4 == null) {
        break missingId;
      }

      id = R.id.lyTrackData1;
      RelativeLayout lyTrackData1 = ViewBindings.findChildViewById(rootView, id);
      if (lyTrackData1 == null) {
        break missingId;
      }

      id = R.id.lyTrackData2;
      RelativeLayout lyTrackData2 = ViewBindings.findChildViewById(rootView, id);
      if (lyTrackData2 == null) {
        break missingId;
      }

      id = R.id.lyTrackData3;
      RelativeLayout lyTrackData3 = ViewBindings.findChildViewById(rootView, id);
      if (lyTrackData3 == null) {
        break missingId;
      }

      id = R.id.lyTrackData4;
      RelativeLayout lyTrackData4 = ViewBindings.findChildViewById(rootView, id);
      if (lyTrackData4 == null) {
        break missingId;
      }

      id = R.id.rlTrackDatas;
      RelativeLayout rlTrackDatas = ViewBindings.findChildViewById(rootView, id);
      if (rlTrackDatas == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceUnit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTrackData1;
      TextView tvTrackData1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackData1 == null) {
        break missingId;
      }

      id = R.id.tvTrackData2;
      TextView tvTrackData2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackData2 == null) {
        break missingId;
      }

      id = R.id.tvTrackData3;
      TextView tvTrackData3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackData3 == null) {
        break missingId;
      }

      id = R.id.tvTrackData4;
      TextView tvTrackData4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackData4 == null) {
        break missingId;
      }

      id = R.id.tvTrackDataDes1;
      TextView tvTrackDataDes1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDataDes1 == null) {
        break missingId;
      }

      id = R.id.tvTrackDataDes2;
      TextView tvTrackDataDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDataDes2 == null) {
        break missingId;
      }

      id = R.id.tvTrackDataDes3;
      TextView tvTrackDataDes3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDataDes3 == null) {
        break missingId;
      }

      id = R.id.tvTrackDataDes4;
      TextView tvTrackDataDes4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDataDes4 == null) {
        break missingId;
      }

      id = R.id.tvTrackDataUnit2;
      TextView tvTrackDataUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDataUnit2 == null) {
        break missingId;
      }

      id = R.id.tvTrackDataUnit3;
      TextView tvTrackDataUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDataUnit3 == null) {
        break missingId;
      }

      id = R.id.tvTrackDataUnit4;
      TextView tvTrackDataUnit4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDataUnit4 == null) {
        break missingId;
      }

      id = R.id.tvTrackType;
      TextView tvTrackType = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackType == null) {
        break missingId;
      }

      id = R.id.vShareMap;
      ArcgisMapView vShareMap = ViewBindings.findChildViewById(rootView, id);
      if (vShareMap == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. The cast throws ClassCastException if the
      // layout's top view is not a RelativeLayout.
      return new ViewTrackShareUrlBinding((RelativeLayout) rootView, ivAuthor, ivTrackType, llMap,
          llTrackData2, llTrackData3, llTrackData4, lyTrackData1, lyTrackData2, lyTrackData3,
          lyTrackData4, rlTrackDatas, tvDistance, tvDistanceUnit, tvName, tvTrackData1, tvTrackData2,
          tvTrackData3, tvTrackData4, tvTrackDataDes1, tvTrackDataDes2, tvTrackDataDes3,
          tvTrackDataDes4, tvTrackDataUnit2, tvTrackDataUnit3, tvTrackDataUnit4, tvTrackType,
          vShareMap);
    }
    // id is the last value assigned before the break; for example, it is R.id.tvDistanceUnit when
    // only that view is absent. getResourceName turns the id into its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
