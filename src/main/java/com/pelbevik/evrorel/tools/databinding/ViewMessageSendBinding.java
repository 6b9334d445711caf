/*
 * Binds the view_message_send layout to 24 public fields. Its ConstraintLayout root holds a
 * SpanEditText, a FancyButton, several ImageViews and LinearLayouts, two RelativeLayouts, a
 * FrameLayout, a ViewStub, a TextView and two plain Views. inflate builds the tree and passes it
 * to bind, which can also be called on an existing tree. bind resolves the children one by one in
 * a fixed order; all 24 must be present, and the first one missing aborts binding with a
 * NullPointerException naming its resource. Fields are assigned once in the private constructor
 * and never reassigned.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.SpanEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewMessageSendBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed only through getRoot; callers reach the children through the
   * typed fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpanEditText editor;

  @NonNull
  public final RelativeLayout editorExpandContainer;

  @NonNull
  public final FancyButton editorSend;

  @NonNull
  public final ImageView editorSwitchMode;

  @NonNull
  public final FrameLayout flInput;

  @NonNull
  public final LinearLayout llSendCaptainCommand;

  @NonNull
  public final LinearLayout llSendPic;

  @NonNull
  public final LinearLayout llSendPoint;

  @NonNull
  public final LinearLayout llSendPos;

  @NonNull
  public final LinearLayout llSendTrack;

  /**
   * Holds the stub itself. Once inflated, the stub removes itself from its parent and its content
   * takes its place, so this field keeps pointing at the detached stub rather than at that
   * content.
   */
  @NonNull
  public final ViewStub lyEmoticon;

  @NonNull
  public final RelativeLayout rlSendMore;

  @NonNull
  public final ImageView sendCaptainCommand;

  @NonNull
  public final ImageView sendEmotion;

  @NonNull
  public final ImageView sendMore;

  @NonNull
  public final LinearLayout sendMoreContainer;

  @NonNull
  public final LinearLayout sendMoreContainer2;

  @NonNull
  public final ImageView sendPic;

  @NonNull
  public final ImageView sendPoint;

  @NonNull
  public final ImageView sendPos;

  @NonNull
  public final ImageView sendTrack;

  /**
   * Typed as plain View, so only View methods are available on vLine1 and vLine2 without a cast.
   */
  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final TextView voiceRecordButton;

  /**
   * Arguments arrive in the order bind looks them up. Since several neighbours share a type,
   * swapping two ImageView or LinearLayout arguments would still compile but would bind fields to
   * the wrong views.
   */
  private ViewMessageSendBinding(@NonNull ConstraintLayout rootView, @NonNull SpanEditText editor,
      @NonNull RelativeLayout editorExpandContainer, @NonNull FancyButton editorSend,
      @NonNull ImageView editorSwitchMode, @NonNull FrameLayout flInput,
      @NonNull LinearLayout llSendCaptainCommand, @NonNull LinearLayout llSendPic,
      @NonNull LinearLayout llSendPoint, @NonNull LinearLayout llSendPos,
      @NonNull LinearLayout llSendTrack, @NonNull ViewStub lyEmoticon,
      @NonNull RelativeLayout rlSendMore, @NonNull ImageView sendCaptainCommand,
      @NonNull ImageView sendEmotion, @NonNull ImageView sendMore,
      @NonNull LinearLayout sendMoreContainer, @NonNull LinearLayout sendMoreContainer2,
      @NonNull ImageView sendPic, @NonNull ImageView sendPoint, @NonNull ImageView sendPos,
      @NonNull ImageView sendTrack, @NonNull View vLine1, @NonNull View vLine2,
      @NonNull TextView voiceRecordButton) {
    this.rootView = rootView;
    this.editor = editor;
    this.editorExpandContainer = editorExpandContainer;
    this.editorSend = editorSend;
    this.editorSwitchMode = editorSwitchMode;
    this.flInput = flInput;
    this.llSendCaptainCommand = llSendCaptainCommand;
    this.llSendPic = llSendPic;
    this.llSendPoint = llSendPoint;
    this.llSendPos = llSendPos;
    this.llSendTrack = llSendTrack;
    this.lyEmoticon = lyEmoticon;
    this.rlSendMore = rlSendMore;
    this.sendCaptainCommand = sendCaptainCommand;
    this.sendEmotion = sendEmotion;
    this.sendMore = sendMore;
    this.sendMoreContainer = sendMoreContainer;
    this.sendMoreContainer2 = sendMoreContainer2;
    this.sendPic = sendPic;
    this.sendPoint = sendPoint;
    this.sendPos = sendPos;
    this.sendTrack = sendTrack;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.voiceRecordButton = voiceRecordButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own ConstraintLayout; with
    // true, LayoutInflater returns parent instead, and bind would then search and cast the parent.
    // parent is still passed so the inflater can build layout params for it.
    View root = inflater.inflate(R.layout.view_message_send, parent, false);
    // When attaching, parent receives root as its last child through addView, so a caller passing
    // true also supplies a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageSendBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives the 24 checks one shared exit. Each step assigns id before its
    // lookup, so a break leaves id at the child that was missing. For example, if the first
    // sixteen children are found but send_more_container2 is absent, id is
    // R.id.send_more_container2, and send_pic onwards are never looked up.
    missingId: {
      // Resource ids mix forms such as editor_expand_container and flInput. Each must match the
      // layout's id exactly as written there, or that child counts as missing.
      id = R.id.editor;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when no view carries the id.
      SpanEditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.editor_expand_container;
      RelativeLayout editorExpandContainer = ViewBindings.findChildViewById(rootView, id);
      if (editorExpandContainer == null) {
        break missingId;
      }

      id = R.id.editor_send;
      FancyButton editorSend = ViewBindings.findChildViewById(rootView, id);
      if (editorSend == null) {
        break missingId;
      }

      id = R.id.editor_switch_mode;
      ImageView editorSwitchMode = ViewBindings.findChildViewById(rootView, id);
      if (editorSwitchMode == null) {
        break missingId;
      }

      id = R.id.flInput;
      FrameLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.ll_send_captain_command;
      LinearLayout llSendCaptainCommand = ViewBindings.findChildViewById(rootView, id);
      if (llSendCaptainCommand == null) {
        break missingId;
      }

      id = R.id.ll_send_pic;
      LinearLayout llSendPic = ViewBindings.findChildViewById(rootView, id);
      if (llSendPic == null) {
        break missingId;
      }

      id = R.id.ll_send_point;
      LinearLayout llSendPoint = ViewBindings.findChildViewById(rootView, id);
      if (llSendPoint == null) {
        break missingId;
      }

      id = R.id.ll_send_pos;
      LinearLayout llSendPos = ViewBindings.findChildViewById(rootView, id);
      if (llSendPos == null) {
        break missingId;
      }

      id = R.id.ll_send_track;
      LinearLayout llSendTrack = ViewBindings.findChildViewById(rootView, id);
      if (llSendTrack == null) {
        break missingId;
      }

      // Typed as a ViewStub, so bind expects to run while the stub is still in the tree, before it
      // has been inflated.
      id = R.id.lyEmoticon;
      ViewStub lyEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (lyEmoticon == null) {
        break missingId;
      }

      id = R.id.rlSendMore;
      RelativeLayout rlSendMore = ViewBindings.findChildViewById(rootView, id);
      if (rlSendMore == null) {
        break missingId;
      }

      id = R.id.send_captain_command;
      ImageView sendCaptainCommand = ViewBindings.findChildViewById(rootView, id);
      if (sendCaptainCommand == null) {
        break missingId;
      }

      id = R.id.sendEmotion;
      ImageView sendEmotion = ViewBindings.findChildViewById(rootView, id);
      if (sendEmotion == null) {
        break missingId;
      }

      id = R.id.send_more;
      ImageView sendMore = ViewBindings.findChildViewById(rootView, id);
      if (sendMore == null) {
        break missingId;
      }

      id = R.id.send_more_container;
      LinearLayout sendMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendMoreContainer == null) {
        break missingId;
      }

      id = R.id.send_more_container2;
      LinearLayout sendMoreContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (sendMoreContainer2 == null) {
        break missingId;
      }

      id = R.id.send_pic;
      ImageView sendPic = ViewBindings.findChildViewById(rootView, id);
      if (sendPic == null) {
        break missingId;
      }

      id = R.id.send_point;
      ImageView sendPoint = ViewBindings.findChildViewById(rootView, id);
      if (sendPoint == null) {
        break missingId;
      }

      id = R.id.send_pos;
      ImageView sendPos = ViewBindings.findChildViewById(rootView, id);
      if (sendPos == null) {
        break missingId;
      }

      id = R.id.send_track;
      ImageView sendTrack = ViewBindings.findChildViewById(rootView, id);
      if (sendTrack == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.voice_record_button;
      TextView voiceRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordButton == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout. A tree with any other root
      // type fails here with ClassCastException even after all 24 children were found.
      return new ViewMessageSendBinding((ConstraintLayout) rootView, editor, editorExpandContainer,
          editorSend, editorSwitchMode, flInput, llSendCaptainCommand, llSendPic, llSendPoint,
          llSendPos, llSendTrack, lyEmoticon, rlSendMore, sendCaptainCommand, sendEmotion, sendMore,
          sendMoreContainer, sendMoreContainer2, sendPic, sendPoint, sendPos, sendTrack, vLine1,
          vLine2, voiceRecordButton);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing
    // voice_record_button yields a message ending in id/voice_record_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
