/*
 * Binds the activity_develop layout, whose root must be a ScrollView, to typed fields for its
 * buttons, text inputs, toggles, labels and one AutoLineLayout. Both inflate methods build the
 * view tree and end in bind, and bind can also be called directly on a tree that already exists.
 * bind looks up each field's view by ID below the root in a fixed order and builds the binding
 * only when every lookup succeeds; otherwise it throws, naming the first ID it could not find. All
 * references are final and set once, so a binding always points at the same views.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonOrangeRound;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonRedRound;

public final class ActivityDevelopBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The child fields are public, final and annotated non-null. The constructor is private and is
   * called only by bind after all 29 lookups have succeeded, so none of these fields is null on a
   * built binding.
   */
  @NonNull
  public final FancyButtonRedRound btnErrorTest;

  @NonNull
  public final FancyButtonOrangeRound btnExchange;

  /**
   * Each button field has its own round-button class. The assignment in bind casts the found view
   * to that class, so the layout must use that class or a subclass at the matching ID.
   */
  @NonNull
  public final FancyButtonGreenRound btnNewIpConfirm;

  @NonNull
  public final FancyButtonGreenRound btnOpenWeb;

  @NonNull
  public final FancyButtonGreenRound btnQueryVersion;

  @NonNull
  public final EditText etDownFileSvrAddr;

  @NonNull
  public final EditText etFileSvrAddr;

  @NonNull
  public final EditText etInterfaceIp;

  @NonNull
  public final EditText etMatchIp;

  @NonNull
  public final EditText etSocketSvrIp;

  @NonNull
  public final EditText etSocketSvrPort;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final EditText etWebUrl;

  /**
   * bind requires the view with ID lyChannels to be an AutoLineLayout or a subclass of it.
   */
  @NonNull
  public final AutoLineLayout lyChannels;

  @NonNull
  public final ToggleButton tbDevelopMode;

  @NonNull
  public final ToggleButton tbDynamicListShowAll;

  @NonNull
  public final ToggleButton tbFloatLog;

  @NonNull
  public final ToggleButton tbModifyVersionCode;

  @NonNull
  public final ToggleButton tbNetSwitch;

  @NonNull
  public final ToggleButton tbOperatRecommendAndEssence;

  @NonNull
  public final ToggleButton tbPerformance;

  @NonNull
  public final ToggleButton tbRepeatMessage;

  @NonNull
  public final ToggleButton tbSportSync;

  @NonNull
  public final ToggleButton tbTrackSmooth;

  @NonNull
  public final TextView tvGpsEngine;

  @NonNull
  public final TextView tvModifyVersionCode;

  @NonNull
  public final TextView tvPerformance;

  @NonNull
  public final TextView tvSocketTip;

  @NonNull
  public final TextView tvUmengToken;

  /**
   * Several parameters share a type, such as the eight EditTexts and the three green buttons. A
   * swapped argument in bind would still compile but would wire the wrong view to a field.
   */
  private ActivityDevelopBinding(@NonNull ScrollView rootView,
      @NonNull FancyButtonRedRound btnErrorTest, @NonNull FancyButtonOrangeRound btnExchange,
      @NonNull FancyButtonGreenRound btnNewIpConfirm, @NonNull FancyButtonGreenRound btnOpenWeb,
      @NonNull FancyButtonGreenRound btnQueryVersion, @NonNull EditText etDownFileSvrAddr,
      @NonNull EditText etFileSvrAddr, @NonNull EditText etInterfaceIp,
      @NonNull EditText etMatchIp, @NonNull EditText etSocketSvrIp,
      @NonNull EditText etSocketSvrPort, @NonNull EditText etUrl, @NonNull EditText etWebUrl,
      @NonNull AutoLineLayout lyChannels, @NonNull ToggleButton tbDevelopMode,
      @NonNull ToggleButton tbDynamicListShowAll, @NonNull ToggleButton tbFloatLog,
      @NonNull ToggleButton tbModifyVersionCode, @NonNull ToggleButton tbNetSwitch,
      @NonNull ToggleButton tbOperatRecommendAndEssence, @NonNull ToggleButton tbPerformance,
      @NonNull ToggleButton tbRepeatMessage, @NonNull ToggleButton tbSportSync,
      @NonNull ToggleButton tbTrackSmooth, @NonNull TextView tvGpsEngine,
      @NonNull TextView tvModifyVersionCode, @NonNull TextView tvPerformance,
      @NonNull TextView tvSocketTip, @NonNull TextView tvUmengToken) {
    this.rootView = rootView;
    this.btnErrorTest = btnErrorTest;
    this.btnExchange = btnExchange;
    this.btnNewIpConfirm = btnNewIpConfirm;
    this.btnOpenWeb = btnOpenWeb;
    this.btnQueryVersion = btnQueryVersion;
    this.etDownFileSvrAddr = etDownFileSvrAddr;
    this.etFileSvrAddr = etFileSvrAddr;
    this.etInterfaceIp = etInterfaceIp;
    this.etMatchIp = etMatchIp;
    this.etSocketSvrIp = etSocketSvrIp;
    this.etSocketSvrPort = etSocketSvrPort;
    this.etUrl = etUrl;
    this.etWebUrl = etWebUrl;
    this.lyChannels = lyChannels;
    this.tbDevelopMode = tbDevelopMode;
    this.tbDynamicListShowAll = tbDynamicListShowAll;
    this.tbFloatLog = tbFloatLog;
    this.tbModifyVersionCode = tbModifyVersionCode;
    this.tbNetSwitch = tbNetSwitch;
    this.tbOperatRecommendAndEssence = tbOperatRecommendAndEssence;
    this.tbPerformance = tbPerformance;
    this.tbRepeatMessage = tbRepeatMessage;
    this.tbSportSync = tbSportSync;
    this.tbTrackSmooth = tbTrackSmooth;
    this.tvGpsEngine = tvGpsEngine;
    this.tvModifyVersionCode = tvModifyVersionCode;
    this.tvPerformance = tvPerformance;
    this.tvSocketTip = tvSocketTip;
    this.tvUmengToken = tvUmengToken;
  }

  /**
   * The covariant return type gives callers a ScrollView without a cast, and it is the same object
   * that was passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent, so the root's layout_* attributes cannot be resolved
   * into LayoutParams and are dropped. Adding the root to a parent later gives it that parent's
   * default LayoutParams.
   */
  @NonNull
  public static ActivityDevelopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to inflate is always false, so parent only supplies LayoutParams for
    // the root. inflate with true would return parent instead of the layout's own root, so
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_develop, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view throws even though the
    // root may already be inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDevelopBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Reaching the
    // return inside the block means every lookup succeeded.
    missingId: {
      // id is assigned before each lookup, so a break at any step leaves that step's ID in id. For
      // example, if btnErrorTest is found but btnExchange is not, id equals R.id.btnExchange at
      // the break.
      id = R.id.btnErrorTest;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. Its generic result is cast to the declared type on assignment, so a view of
      // another class at this ID throws ClassCastException here instead of being reported as
      // missing.
      FancyButtonRedRound btnErrorTest = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorTest == null) {
        break missingId;
      }

      id = R.id.btnExchange;
      FancyButtonOrangeRound btnExchange = ViewBindings.findChildViewById(rootView, id);
      if (btnExchange == null) {
        break missingId;
      }

      id = R.id.btnNewIpConfirm;
      FancyButtonGreenRound btnNewIpConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnNewIpConfirm == null) {
        break missingId;
      }

      id = R.id.btnOpenWeb;
      FancyButtonGreenRound btnOpenWeb = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWeb == null) {
        break missingId;
      }

      id = R.id.btnQueryVersion;
      FancyButtonGreenRound btnQueryVersion = ViewBindings.findChildViewById(rootView, id);
      if (btnQueryVersion == null) {
        break missingId;
      }

      id = R.id.etDownFileSvrAddr;
      EditText etDownFileSvrAddr = ViewBindings.findChildViewById(rootView, id);
      if (etDownFileSvrAddr == null) {
        break missingId;
      }

      id = R.id.etFileSvrAddr;
      EditText etFileSvrAddr = ViewBindings.findChildViewById(rootView, id);
      if (etFileSvrAddr == null) {
        break missingId;
      }

      id = R.id.etInterfaceIp;
      EditText etInterfaceIp = ViewBindings.findChildViewById(rootView, id);
      if (etInterfaceIp == null) {
        break missingId;
      }

      id = R.id.etMatchIp;
      EditText etMatchIp = ViewBindings.findChildViewById(rootView, id);
      if (etMatchIp == null) {
        break missingId;
      }

      id = R.id.etSocketSvrIp;
      EditText etSocketSvrIp = ViewBindings.findChildViewById(rootView, id);
      if (etSocketSvrIp == null) {
        break missingId;
      }

      id = R.id.etSocketSvrPort;
      EditText etSocketSvrPort = ViewBindings.findChildViewById(rootView, id);
      if (etSocketSvrPort == null) {
        break missingId;
      }

      id = R.id.etUrl;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.etWebUrl;
      EditText etWebUrl = ViewBindings.findChildViewById(rootView, id);
      if (etWebUrl == null) {
        break missingId;
      }

      id = R.id.lyChannels;
      AutoLineLayout lyChannels = ViewBindings.findChildViewById(rootView, id);
      if (lyChannels == null) {
        break missingId;
      }

      id = R.id.tbDevelopMode;
      ToggleButton tbDevelopMode = ViewBindings.findChildViewById(rootView, id);
      if (tbDevelopMode == null) {
        break missingId;
      }

      id = R.id.tbDynamicListShowAll;
      ToggleButton tbDynamicListShowAll = ViewBindings.findChildViewById(rootView, id);
      if (tbDynamicListShowAll == null) {
        break missingId;
      }

      id = R.id.tbFloatLog;
      ToggleButton tbFloatLog = ViewBindings.findChildViewById(rootView, id);
      if (tbFloatLog == null) {
        break missingId;
      }

      id = R.id.tbModifyVersionCode;
      ToggleButton tbModifyVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tbModifyVersionCode == null) {
        break missingId;
      }

      id = R.id.tbNetSwitch;
      ToggleButton tbNetSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tbNetSwitch == null) {
        break missingId;
      }

      id = R.id.tbOperatRecommendAndEssence;
      ToggleButton tbOperatRecommendAndEssence = ViewBindings.findChildViewById(rootView, id);
      if (tbOperatRecommendAndEssence == null) {
        break missingId;
      }

      id = R.id.tbPerformance;
      ToggleButton tbPerformance = ViewBindings.findChildViewById(rootView, id);
      if (tbPerformance == null) {
        break missingId;
      }

      id = R.id.tbRepeatMessage;
      ToggleButton tbRepeatMessage = ViewBindings.findChildViewById(rootView, id);
      if (tbRepeatMessage == null) {
        break missingId;
      }

      id = R.id.tbSportSync;
      ToggleButton tbSportSync = ViewBindings.findChildViewById(rootView, id);
      if (tbSportSync == null) {
        break missingId;
      }

      id = R.id.tbTrackSmooth;
      ToggleButton tbTrackSmooth = ViewBindings.findChildViewById(rootView, id);
      if (tbTrackSmooth == null) {
        break missingId;
      }

      id = R.id.tvGpsEngine;
      TextView tvGpsEngine = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsEngine == null) {
        break missingId;
      }

      id = R.id.tvModifyVersionCode;
      TextView tvModifyVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyVersionCode == null) {
        break missingId;
      }

      id = R.id.tvPerformance;
      TextView tvPerformance = ViewBindings.findChildViewById(rootView, id);
      if (tvPerformance == null) {
        break missingId;
      }

      id = R.id.tvSocketTip;
      TextView tvSocketTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSocketTip == null) {
        break missingId;
      }

      id = R.id.tvUmengToken;
      TextView tvUmengToken = ViewBindings.findChildViewById(rootView, id);
      if (tvUmengToken == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all lookups succeed. A root of another class therefore
      // fails here with ClassCastException, not with the missing-view message.
      return new ActivityDevelopBinding((ScrollView) rootView, btnErrorTest, btnExchange,
          btnNewIpConfirm, btnOpenWeb, btnQueryVersion, etDownFileSvrAddr, etFileSvrAddr,
          etInterfaceIp, etMatchIp, etSocketSvrIp, etSocketSvrPort, etUrl, etWebUrl, lyChannels,
          tbDevelopMode, tbDynamicListShowAll, tbFloatLog, tbModifyVersionCode, tbNetSwitch,
          tbOperatRecommendAndEssence, tbPerformance, tbRepeatMessage, tbSportSync, tbTrackSmooth,
          tvGpsEngine, tvModifyVersionCode, tvPerformance, tvSocketTip, tvUmengToken);
    }
    // This line is reached only through a break. getResourceName turns the numeric ID into the
    // package:type/entry form, so R.id.tvSocketTip yields a name ending in id/tvSocketTip.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException whose message ends with the full resource name, so it
    // identifies the absent view directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
