/*
 * Ties the activity_chat layout to typed fields, several of them project view classes such as the
 * message list, the send bar and the voice recorder. inflate turns the layout resource into a view
 * tree and passes the root to bind. bind looks up nine children by ID in a fixed order and builds
 * the binding only when all are present. Each field is final and refers to a view inside the tree
 * returned by getRoot.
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
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView;
import com.pelbevik.evrorel.tools.ui.views.MessageSendView;
import com.pelbevik.evrorel.tools.ui.views.RecordVoiceView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonLightGreyRound;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * The inflated or supplied root, returned unchanged by getRoot; children in the fields below are
   * found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButtonLightGreyRound btnAddTeam;

  @NonNull
  public final FancyButtonLightGreyRound btnExitTeam;

  @NonNull
  public final LinearLayout llTourist;

  @NonNull
  public final ChatMsgListView lvChat;

  @NonNull
  public final MessageSendView messageSendView;

  @NonNull
  public final RecordVoiceView recordVoiceView;

  @NonNull
  public final RelativeLayout rlContains;

  @NonNull
  public final TextView tvSharePositionNum;

  @NonNull
  public final TextView tvTouristTip;

  /**
   * Only bind calls this, so every argument has already passed a null check.
   */
  private ActivityChatBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButtonLightGreyRound btnAddTeam,
      @NonNull FancyButtonLightGreyRound btnExitTeam, @NonNull LinearLayout llTourist,
      @NonNull ChatMsgListView lvChat, @NonNull MessageSendView messageSendView,
      @NonNull RecordVoiceView recordVoiceView, @NonNull RelativeLayout rlContains,
      @NonNull TextView tvSharePositionNum, @NonNull TextView tvTouristTip) {
    this.rootView = rootView;
    this.btnAddTeam = btnAddTeam;
    this.btnExitTeam = btnExitTeam;
    this.llTourist = llTourist;
    this.lvChat = lvChat;
    this.messageSendView = messageSendView;
    this.recordVoiceView = recordVoiceView;
    this.rlContains = rlContains;
    this.tvSharePositionNum = tvSharePositionNum;
    this.tvTouristTip = tvTouristTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the returned root is detached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflate call so the root is added with a plain addView
    // afterwards; a true flag with a null parent fails at that addView.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and stop at the first absence; if btnAddTeam and
    // btnExitTeam are present but llTourist is missing, id is R.id.llTourist when control leaves
    // the block.
    missingId: {
      id = R.id.btnAddTeam;
      // The generic lookup is assigned to a typed local, so a view with this ID but another class
      // causes ClassCastException here instead of a null result.
      FancyButtonLightGreyRound btnAddTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTeam == null) {
        break missingId;
      }

      id = R.id.btnExitTeam;
      FancyButtonLightGreyRound btnExitTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnExitTeam == null) {
        break missingId;
      }

      id = R.id.llTourist;
      LinearLayout llTourist = ViewBindings.findChildViewById(rootView, id);
      if (llTourist == null) {
        break missingId;
      }

      id = R.id.lvChat;
      ChatMsgListView lvChat = ViewBindings.findChildViewById(rootView, id);
      if (lvChat == null) {
        break missingId;
      }

      id = R.id.messageSendView;
      MessageSendView messageSendView = ViewBindings.findChildViewById(rootView, id);
      if (messageSendView == null) {
        break missingId;
      }

      id = R.id.recordVoiceView;
      RecordVoiceView recordVoiceView = ViewBindings.findChildViewById(rootView, id);
      if (recordVoiceView == null) {
        break missingId;
      }

      id = R.id.rlContains;
      RelativeLayout rlContains = ViewBindings.findChildViewById(rootView, id);
      if (rlContains == null) {
        break missingId;
      }

      id = R.id.tvSharePositionNum;
      TextView tvSharePositionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePositionNum == null) {
        break missingId;
      }

      id = R.id.tvTouristTip;
      TextView tvTouristTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTouristTip == null) {
        break missingId;
      }

      // Every one of the nine views is non-null here; the root must also be a LinearLayout or the
      // cast throws.
      return new ActivityChatBinding((LinearLayout) rootView, btnAddTeam, btnExitTeam, llTourist,
          lvChat, messageSendView, recordVoiceView, rlContains, tvSharePositionNum, tvTouristTip);
    }
    // Converts the last ID tried into its resource name for the message; that ID is always the one
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
