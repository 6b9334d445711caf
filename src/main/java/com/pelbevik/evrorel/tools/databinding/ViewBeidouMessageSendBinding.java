/*
 * Binds the view_beidou_message_send layout, whose root is a LinearLayout, to eighteen typed child
 * fields. Among them are the span-aware text editor, the send button, the message-type spinner,
 * emoticon and "more" controls, and four text views. inflate builds the layout detached,
 * optionally adds it to a parent, and binds the layout's own root, so getRoot returns the
 * LinearLayout from the layout file. bind looks up the eighteen ids one by one in a labeled block.
 * The first null result breaks out to code that throws a NullPointerException carrying that id's
 * resource name, so no binding is ever returned with a missing field.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.SpanEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewBeidouMessageSendBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root view to that class; getRoot returns this
   * narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpanEditText editor;

  @NonNull
  public final LinearLayout editorExpandContainer;

  @NonNull
  public final FancyButton editorSend;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final ImageView ivSatellite;

  @NonNull
  public final LinearLayout left;

  @NonNull
  public final LinearLayout llTeamMode;

  /**
   * Holds the ViewStub itself, not what it later inflates; once the stub is inflated it is
   * replaced in the hierarchy, and this field still points at the stub.
   */
  @NonNull
  public final ViewStub lyEmoticon;

  @NonNull
  public final LinearLayout sendContainer;

  @NonNull
  public final ImageView sendEmotion;

  @NonNull
  public final ImageView sendMore;

  @NonNull
  public final LinearLayout sendMoreContainer;

  @NonNull
  public final Spinner spnMsgType;

  @NonNull
  public final TextView tvSendPoint;

  @NonNull
  public final TextView tvSendPos;

  @NonNull
  public final TextView tvTextSize;

  @NonNull
  public final TextView tvTimeRemain;

  /**
   * Private, so bind is the only way to obtain an instance, and it calls this only after all
   * eighteen lookups returned non-null views.
   */
  private ViewBeidouMessageSendBinding(@NonNull LinearLayout rootView,
      @NonNull SpanEditText editor, @NonNull LinearLayout editorExpandContainer,
      @NonNull FancyButton editorSend, @NonNull FrameLayout flContainer,
      @NonNull RelativeLayout inputContainer, @NonNull ImageView ivSatellite,
      @NonNull LinearLayout left, @NonNull LinearLayout llTeamMode, @NonNull ViewStub lyEmoticon,
      @NonNull LinearLayout sendContainer, @NonNull ImageView sendEmotion,
      @NonNull ImageView sendMore, @NonNull LinearLayout sendMoreContainer,
      @NonNull Spinner spnMsgType, @NonNull TextView tvSendPoint, @NonNull TextView tvSendPos,
      @NonNull TextView tvTextSize, @NonNull TextView tvTimeRemain) {
    this.rootView = rootView;
    this.editor = editor;
    this.editorExpandContainer = editorExpandContainer;
    this.editorSend = editorSend;
    this.flContainer = flContainer;
    this.inputContainer = inputContainer;
    this.ivSatellite = ivSatellite;
    this.left = left;
    this.llTeamMode = llTeamMode;
    this.lyEmoticon = lyEmoticon;
    this.sendContainer = sendContainer;
    this.sendEmotion = sendEmotion;
    this.sendMore = sendMore;
    this.sendMoreContainer = sendMoreContainer;
    this.spnMsgType = spnMsgType;
    this.tvSendPoint = tvSendPoint;
    this.tvSendPos = tvSendPos;
    this.tvTextSize = tvTextSize;
    this.tvTimeRemain = tvTimeRemain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBeidouMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBeidouMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent, when given, only supplies layout params and the returned
    // view is always the layout root.
    View root = inflater.inflate(R.layout.view_beidou_message_send, parent, false);
    // Attaching is a separate step so the binding can still bind root; attachToParent true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBeidouMessageSendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, the exception names
      // only the earliest one; the R.id names mix camel and snake case as the layout ids do.
      id = R.id.editor;
      SpanEditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.editor_expand_container;
      LinearLayout editorExpandContainer = ViewBindings.findChildViewById(rootView, id);
      if (editorExpandContainer == null) {
        break missingId;
      }

      id = R.id.editor_send;
      FancyButton editorSend = ViewBindings.findChildViewById(rootView, id);
      if (editorSend == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.input_container;
      RelativeLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.ivSatellite;
      ImageView ivSatellite = ViewBindings.findChildViewById(rootView, id);
      if (ivSatellite == null) {
        break missingId;
      }

      id = R.id.left;
      LinearLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.llTeamMode;
      LinearLayout llTeamMode = ViewBindings.findChildViewById(rootView, id);
      if (llTeamMode == null) {
        break missingId;
      }

      // Found like any other view; the ViewStub must still be in the layout, not already inflated,
      // when bind runs, or this lookup can return null and the bind fails.
      id = R.id.lyEmoticon;
      ViewStub lyEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (lyEmoticon == null) {
        break missingId;
      }

      id = R.id.send_container;
      LinearLayout sendContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendContainer == null) {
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

      id = R.id.spn_msg_type;
      Spinner spnMsgType = ViewBindings.findChildViewById(rootView, id);
      if (spnMsgType == null) {
        break missingId;
      }

      id = R.id.tv_send_point;
      TextView tvSendPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvSendPoint == null) {
        break missingId;
      }

      id = R.id.tv_send_pos;
      TextView tvSendPos = ViewBindings.findChildViewById(rootView, id);
      if (tvSendPos == null) {
        break missingId;
      }

      id = R.id.tvTextSize;
      TextView tvTextSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSize == null) {
        break missingId;
      }

      id = R.id.tvTimeRemain;
      TextView tvTimeRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRemain == null) {
        break missingId;
      }

      // The cast is the last step and is not guarded: a root that is not a LinearLayout throws a
      // ClassCastException here, after every lookup has succeeded.
      return new ViewBeidouMessageSendBinding((LinearLayout) rootView, editor, editorExpandContainer, editorSend, flContainer, inputContainer, ivSatellite, left, llTeamMode, lyEmoticon, sendContainer, sendEmotion, sendMore, sendMoreContainer, spnMsgType, tvSendPoint, tvSendPos, tvTextSize, tvTimeRemain);
    }
    // id is the last value assigned before the break. Example: if the first sixteen views exist
    // but tvTextSize does not, id is R.id.tvTextSize, and the message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
