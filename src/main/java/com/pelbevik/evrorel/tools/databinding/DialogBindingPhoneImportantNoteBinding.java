/*
 * Binds the views of the dialog_binding_phone_important_note layout to typed fields, so callers
 * can reach them without their own lookups. Either inflate overload builds the view tree and hands
 * its root to bind, and callers that already hold an inflated tree can call bind directly. bind
 * looks up each required child by ID in a fixed order, checks that it is present, and passes them
 * all to the private constructor. A missing child stops binding with a NullPointerException naming
 * that ID, so an instance is only created with every field set.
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

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogBindingPhoneImportantNoteBinding implements ViewBinding {
  /**
   * The top of the inflated tree, the same object that rlImportantNote holds; it is kept private
   * and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FancyButton btnBind;

  @NonNull
  public final LinearLayout llDatas;

  @NonNull
  public final LinearLayout llFriendNum;

  @NonNull
  public final LinearLayout llInterestPointNum;

  @NonNull
  public final LinearLayout llTeamNum;

  @NonNull
  public final LinearLayout llTrackNum;

  /**
   * Not looked up by ID: bind casts the root view into this field, so it and getRoot refer to the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlImportantNote;

  @NonNull
  public final TextView tvFriendNum;

  @NonNull
  public final TextView tvInterestPointNum;

  @NonNull
  public final TextView tvTeamNum;

  @NonNull
  public final TextView tvTrackNum;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNickName;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of these fields is
   * null.
   */
  private DialogBindingPhoneImportantNoteBinding(@NonNull RelativeLayout root,
      @NonNull FancyButton btnBind, @NonNull LinearLayout llDatas, @NonNull LinearLayout llFriendNum,
      @NonNull LinearLayout llInterestPointNum, @NonNull LinearLayout llTeamNum,
      @NonNull LinearLayout llTrackNum, @NonNull RelativeLayout rlImportantNote,
      @NonNull TextView tvFriendNum, @NonNull TextView tvInterestPointNum,
      @NonNull TextView tvTeamNum, @NonNull TextView tvTrackNum, @NonNull TextView tvUserName,
      @NonNull TextView tvUserNickName) {
    this.root = root;
    this.btnBind = btnBind;
    this.llDatas = llDatas;
    this.llFriendNum = llFriendNum;
    this.llInterestPointNum = llInterestPointNum;
    this.llTeamNum = llTeamNum;
    this.llTrackNum = llTrackNum;
    this.rlImportantNote = rlImportantNote;
    this.tvFriendNum = tvFriendNum;
    this.tvInterestPointNum = tvInterestPointNum;
    this.tvTeamNum = tvTeamNum;
    this.tvTrackNum = tvTrackNum;
    this.tvUserName = tvUserName;
    this.tvUserNickName = tvUserNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBindingPhoneImportantNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindingPhoneImportantNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent; parent is still passed so the root gets layout params suited to it. The root is then
    // added by hand when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_binding_phone_important_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindingPhoneImportantNoteBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Lookups run in this fixed order and stop at the first failure: if btnBind and llDatas are
    // found but llFriendNum is not, id still holds R.id.llFriendNum at the break, and only that ID
    // is reported even if later views are missing too.
    missingId: {
      id = R.id.btnBind;
      FancyButton btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.llDatas;
      LinearLayout llDatas = ViewBindings.findChildViewById(rootView, id);
      if (llDatas == null) {
        break missingId;
      }

      id = R.id.llFriendNum;
      LinearLayout llFriendNum = ViewBindings.findChildViewById(rootView, id);
      if (llFriendNum == null) {
        break missingId;
      }

      id = R.id.llInterestPointNum;
      LinearLayout llInterestPointNum = ViewBindings.findChildViewById(rootView, id);
      if (llInterestPointNum == null) {
        break missingId;
      }

      id = R.id.llTeamNum;
      LinearLayout llTeamNum = ViewBindings.findChildViewById(rootView, id);
      if (llTeamNum == null) {
        break missingId;
      }

      id = R.id.llTrackNum;
      LinearLayout llTrackNum = ViewBindings.findChildViewById(rootView, id);
      if (llTrackNum == null) {
        break missingId;
      }

      // The root itself, not a child, becomes this field; the cast throws ClassCastException if
      // rootView is not a RelativeLayout, before the remaining text views are looked up.
      RelativeLayout rlImportantNote = (RelativeLayout) rootView;

      id = R.id.tvFriendNum;
      TextView tvFriendNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendNum == null) {
        break missingId;
      }

      id = R.id.tvInterestPointNum;
      TextView tvInterestPointNum = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestPointNum == null) {
        break missingId;
      }

      id = R.id.tvTeamNum;
      TextView tvTeamNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamNum == null) {
        break missingId;
      }

      id = R.id.tvTrackNum;
      TextView tvTrackNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackNum == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserNickName;
      TextView tvUserNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; rootView is cast again for the root field, so
      // root and rlImportantNote are one object.
      return new DialogBindingPhoneImportantNoteBinding((RelativeLayout) rootView, btnBind, llDatas,
          llFriendNum, llInterestPointNum, llTeamNum, llTrackNum, rlImportantNote, tvFriendNum,
          tvInterestPointNum, tvTeamNum, tvTrackNum, tvUserName, tvUserNickName);
    }
    // getResourceName gives the full name, for example "com.pelbevik.evrorel.tools:id/tvUserName", so
    // the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
