/*
 * Holds direct references to the views of the dialog_member_longtitude layout, so callers can fill
 * in and wire up the dialog without repeated lookups. Both inflate overloads build the view tree
 * from that layout and pass its root to bind. bind looks up each required child by ID in a fixed
 * order and throws at the first one it cannot find; otherwise it builds the instance through the
 * private constructor. The root must be a RelativeLayout, because bind casts it, and lyRoot ends
 * up as the same object that getRoot returns.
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
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogMemberLongtitudeBinding implements ViewBinding {
  /**
   * Top view of the layout. It is the same object as lyRoot and is exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnPosLock;

  @NonNull
  public final FancyButton btnTrackShow;

  @NonNull
  public final UserPictureView ivMemberIcon;

  @NonNull
  public final LinearLayout lyContent;

  @NonNull
  public final RelativeLayout lyData1;

  @NonNull
  public final RelativeLayout lyData2;

  @NonNull
  public final RelativeLayout lyData3;

  @NonNull
  public final RelativeLayout lyData4;

  /**
   * Not found by ID like the other fields: bind stores the root view itself here, so lyRoot ==
   * getRoot() always holds.
   */
  @NonNull
  public final RelativeLayout lyRoot;

  @NonNull
  public final TextView tvLongtitude;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvName4;

  @NonNull
  public final TextView tvPosType;

  @NonNull
  public final TextView tvUnit1;

  @NonNull
  public final TextView tvUnit2;

  @NonNull
  public final TextView tvUnit3;

  @NonNull
  public final TextView tvUnit4;

  @NonNull
  public final TextView tvUnit5;

  @NonNull
  public final TextView tvValue1;

  @NonNull
  public final TextView tvValue2;

  @NonNull
  public final TextView tvValue3;

  @NonNull
  public final TextView tvValue4;

  @NonNull
  public final TextView tvValue5;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private DialogMemberLongtitudeBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnPosLock, @NonNull FancyButton btnTrackShow,
      @NonNull UserPictureView ivMemberIcon, @NonNull LinearLayout lyContent,
      @NonNull RelativeLayout lyData1, @NonNull RelativeLayout lyData2,
      @NonNull RelativeLayout lyData3, @NonNull RelativeLayout lyData4,
      @NonNull RelativeLayout lyRoot, @NonNull TextView tvLongtitude,
      @NonNull TextView tvMemberName, @NonNull TextView tvName1, @NonNull TextView tvName2,
      @NonNull TextView tvName3, @NonNull TextView tvName4, @NonNull TextView tvPosType,
      @NonNull TextView tvUnit1, @NonNull TextView tvUnit2, @NonNull TextView tvUnit3,
      @NonNull TextView tvUnit4, @NonNull TextView tvUnit5, @NonNull TextView tvValue1,
      @NonNull TextView tvValue2, @NonNull TextView tvValue3, @NonNull TextView tvValue4,
      @NonNull TextView tvValue5) {
    this.rootView = rootView;
    this.btnPosLock = btnPosLock;
    this.btnTrackShow = btnTrackShow;
    this.ivMemberIcon = ivMemberIcon;
    this.lyContent = lyContent;
    this.lyData1 = lyData1;
    this.lyData2 = lyData2;
    this.lyData3 = lyData3;
    this.lyData4 = lyData4;
    this.lyRoot = lyRoot;
    this.tvLongtitude = tvLongtitude;
    this.tvMemberName = tvMemberName;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvName4 = tvName4;
    this.tvPosType = tvPosType;
    this.tvUnit1 = tvUnit1;
    this.tvUnit2 = tvUnit2;
    this.tvUnit3 = tvUnit3;
    this.tvUnit4 = tvUnit4;
    this.tvUnit5 = tvUnit5;
    this.tvValue1 = tvValue1;
    this.tvValue2 = tvValue2;
    this.tvValue3 = tvValue3;
    this.tvValue4 = tvValue4;
    this.tvValue5 = tvValue5;
  }

  /**
   * This is the view a caller hands to a dialog or adds to a hierarchy; all public fields are its
   * descendants, apart from lyRoot, which is this same view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no ViewGroup to build layout parameters from, so the
   * root's layout_ attributes from the XML are not applied until the view is added to a parent.
   */
  @NonNull
  public static DialogMemberLongtitudeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberLongtitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and parent serves only to build the root's layout parameters.
    // Passing true would make inflate return the parent, and bind would then search from the
    // parent rather than from the layout's own root.
    View root = inflater.inflate(R.layout.dialog_member_longtitude, parent, false);
    // Attaching is done here by hand instead, so a caller passing true must also pass a parent,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberLongtitudeBinding bind(@NonNull View rootView) {
    // Set just before each lookup. When control leaves the block by break, it holds the ID of the
    // first view that was not found, and the code after the block turns that ID into the error
    // message.
    int id;
    // A successful run returns from inside this labelled block, so the code after it runs only
    // through a break.
    missingId: {
      id = R.id.btnPosLock;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no descendant has the ID.
      FancyButton btnPosLock = ViewBindings.findChildViewById(rootView, id);
      if (btnPosLock == null) {
        break missingId;
      }

      id = R.id.btnTrackShow;
      FancyButton btnTrackShow = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackShow == null) {
        break missingId;
      }

      id = R.id.ivMemberIcon;
      UserPictureView ivMemberIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberIcon == null) {
        break missingId;
      }

      id = R.id.lyContent;
      LinearLayout lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.lyData1;
      RelativeLayout lyData1 = ViewBindings.findChildViewById(rootView, id);
      if (lyData1 == null) {
        break missingId;
      }

      id = R.id.lyData2;
      RelativeLayout lyData2 = ViewBindings.findChildViewById(rootView, id);
      if (lyData2 == null) {
        break missingId;
      }

      id = R.id.lyData3;
      RelativeLayout lyData3 = ViewBindings.findChildViewById(rootView, id);
      if (lyData3 == null) {
        break missingId;
      }

      id = R.id.lyData4;
      RelativeLayout lyData4 = ViewBindings.findChildViewById(rootView, id);
      if (lyData4 == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, because the child search never matches
      // rootView itself. A root that is not a RelativeLayout fails this cast with
      // ClassCastException before any later lookup.
      RelativeLayout lyRoot = (RelativeLayout) rootView;

      id = R.id.tvLongtitude;
      TextView tvLongtitude = ViewBindings.findChildViewById(rootView, id);
      if (tvLongtitude == null) {
        break missingId;
      }

      id = R.id.tvMemberName;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvName3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tvName4;
      TextView tvName4 = ViewBindings.findChildViewById(rootView, id);
      if (tvName4 == null) {
        break missingId;
      }

      id = R.id.tvPosType;
      TextView tvPosType = ViewBindings.findChildViewById(rootView, id);
      if (tvPosType == null) {
        break missingId;
      }

      id = R.id.tvUnit1;
      TextView tvUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit1 == null) {
        break missingId;
      }

      id = R.id.tvUnit2;
      TextView tvUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit2 == null) {
        break missingId;
      }

      id = R.id.tvUnit3;
      TextView tvUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit3 == null) {
        break missingId;
      }

      id = R.id.tvUnit4;
      TextView tvUnit4 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit4 == null) {
        break missingId;
      }

      id = R.id.tvUnit5;
      TextView tvUnit5 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit5 == null) {
        break missingId;
      }

      id = R.id.tvValue1;
      TextView tvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue1 == null) {
        break missingId;
      }

      id = R.id.tvValue2;
      TextView tvValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue2 == null) {
        break missingId;
      }

      id = R.id.tvValue3;
      TextView tvValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue3 == null) {
        break missingId;
      }

      id = R.id.tvValue4;
      TextView tvValue4 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue4 == null) {
        break missingId;
      }

      id = R.id.tvValue5;
      TextView tvValue5 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue5 == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeeded. The root is cast again for the private
      // rootView field and is the same object passed as lyRoot.
      return new DialogMemberLongtitudeBinding((RelativeLayout) rootView, btnPosLock, btnTrackShow,
          ivMemberIcon, lyContent, lyData1, lyData2, lyData3, lyData4, lyRoot, tvLongtitude,
          tvMemberName, tvName1, tvName2, tvName3, tvName4, tvPosType, tvUnit1, tvUnit2, tvUnit3,
          tvUnit4, tvUnit5, tvValue1, tvValue2, tvValue3, tvValue4, tvValue5);
    }
    // getResourceName returns the full package:type/entry form. Lookups run in a fixed order, so
    // if tvName2 and tvUnit3 are both absent, tvName2 is checked first and the message ends with
    // id/tvName2.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
