/*
 * Binds the views of layout activity_set_up to typed fields so callers can reach each child
 * without doing their own lookups. Either inflate overload inflates the layout and hands the root
 * to bind. bind looks up sixteen child views by id beneath that root, casts the root to
 * RelativeLayout and stores everything through the private constructor. The fields are final and
 * set once, so a binding reflects the view tree as it was at bind time, and instances share no
 * state. A child that cannot be found makes bind throw NullPointerException naming the resource,
 * so a partly filled binding is never returned.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.slidinglayout.SlidingLayout;
import com.pelbevik.evrorel.tools.ui.widget.LeftImgTextRightArrowView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonRedRound;

/**
 * Implements ViewBinding so that getRoot hands back the RelativeLayout root, which the caller can
 * then display or add to a container.
 */
public final class ActivitySetUpBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached only through getRoot, which narrows the
   * return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Each public field below is non-null in practice, because bind refuses to construct a binding
   * when any lookup returns null.
   */
  @NonNull
  public final FancyButtonRedRound btnClearAccount;

  @NonNull
  public final TextView btnPersonalInfoService;

  @NonNull
  public final TextView btnThirdPartyInfoService;

  /**
   * The thirteen LeftImgTextRightArrowView fields share one type, so swapping two arguments in the
   * constructor call would still compile but wire the wrong view. The argument order in bind must
   * match the parameter order of the constructor.
   */
  @NonNull
  public final LeftImgTextRightArrowView lyAboutTools;

  @NonNull
  public final LeftImgTextRightArrowView lyAccountAndSecurity;

  @NonNull
  public final LeftImgTextRightArrowView lyAutoBackup;

  @NonNull
  public final LeftImgTextRightArrowView lyClearCache;

  @NonNull
  public final LeftImgTextRightArrowView lyFeedback;

  @NonNull
  public final LeftImgTextRightArrowView lyMapSet;

  @NonNull
  public final LeftImgTextRightArrowView lyMessages;

  @NonNull
  public final LeftImgTextRightArrowView lyReceiveAddr;

  @NonNull
  public final LeftImgTextRightArrowView lyRecommend;

  @NonNull
  public final LeftImgTextRightArrowView lyTtsSet;

  @NonNull
  public final LeftImgTextRightArrowView rlMoreSettings;

  @NonNull
  public final LeftImgTextRightArrowView rlPrivacySettings;

  @NonNull
  public final SlidingLayout slidingLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores references and does no lookup.
   */
  private ActivitySetUpBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButtonRedRound btnClearAccount, @NonNull TextView btnPersonalInfoService,
      @NonNull TextView btnThirdPartyInfoService, @NonNull LeftImgTextRightArrowView lyAboutTools,
      @NonNull LeftImgTextRightArrowView lyAccountAndSecurity,
      @NonNull LeftImgTextRightArrowView lyAutoBackup,
      @NonNull LeftImgTextRightArrowView lyClearCache,
      @NonNull LeftImgTextRightArrowView lyFeedback, @NonNull LeftImgTextRightArrowView lyMapSet,
      @NonNull LeftImgTextRightArrowView lyMessages,
      @NonNull LeftImgTextRightArrowView lyReceiveAddr,
      @NonNull LeftImgTextRightArrowView lyRecommend, @NonNull LeftImgTextRightArrowView lyTtsSet,
      @NonNull LeftImgTextRightArrowView rlMoreSettings,
      @NonNull LeftImgTextRightArrowView rlPrivacySettings, @NonNull SlidingLayout slidingLayout) {
    this.rootLayout = rootView;
    this.btnClearAccount = btnClearAccount;
    this.btnPersonalInfoService = btnPersonalInfoService;
    this.btnThirdPartyInfoService = btnThirdPartyInfoService;
    this.lyAboutTools = lyAboutTools;
    this.lyAccountAndSecurity = lyAccountAndSecurity;
    this.lyAutoBackup = lyAutoBackup;
    this.lyClearCache = lyClearCache;
    this.lyFeedback = lyFeedback;
    this.lyMapSet = lyMapSet;
    this.lyMessages = lyMessages;
    this.lyReceiveAddr = lyReceiveAddr;
    this.lyRecommend = lyRecommend;
    this.lyTtsSet = lyTtsSet;
    this.rlMoreSettings = rlMoreSettings;
    this.rlPrivacySettings = rlPrivacySettings;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container, and the caller has to attach the root itself.
   */
  @NonNull
  public static ActivitySetUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards. parent is still given so that the
    // root's layout parameters are built for that container type.
    View root = inflater.inflate(R.layout.activity_set_up, parent, false);
    // When attachToParent is true, parent must be non-null despite its @Nullable mark, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the attach, so if a child is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySetUpBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block to the error below.
    int id;
    // Each step writes id before its lookup, so after a break id holds the first id that was not
    // found. For example, if lyMapSet is absent, id ends as R.id.lyMapSet and the seven lookups
    // after it never run.
    missingId: {
      id = R.id.btnClearAccount;
      // findChildViewById searches beneath rootView but not rootView itself. Its generic result is
      // assigned to the declared type without a check, so a view of another class under this id
      // fails here with ClassCastException rather than with the NullPointerException below.
      FancyButtonRedRound btnClearAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAccount == null) {
        break missingId;
      }

      id = R.id.btnPersonalInfoService;
      TextView btnPersonalInfoService = ViewBindings.findChildViewById(rootView, id);
      if (btnPersonalInfoService == null) {
        break missingId;
      }

      id = R.id.btnThirdPartyInfoService;
      TextView btnThirdPartyInfoService = ViewBindings.findChildViewById(rootView, id);
      if (btnThirdPartyInfoService == null) {
        break missingId;
      }

      id = R.id.lyAboutTools;
      LeftImgTextRightArrowView lyAboutTools = ViewBindings.findChildViewById(rootView, id);
      if (lyAboutTools == null) {
        break missingId;
      }

      id = R.id.lyAccountAndSecurity;
      LeftImgTextRightArrowView lyAccountAndSecurity = ViewBindings.findChildViewById(rootView, id);
      if (lyAccountAndSecurity == null) {
        break missingId;
      }

      id = R.id.lyAutoBackup;
      LeftImgTextRightArrowView lyAutoBackup = ViewBindings.findChildViewById(rootView, id);
      if (lyAutoBackup == null) {
        break missingId;
      }

      id = R.id.lyClearCache;
      LeftImgTextRightArrowView lyClearCache = ViewBindings.findChildViewById(rootView, id);
      if (lyClearCache == null) {
        break missingId;
      }

      id = R.id.lyFeedback;
      LeftImgTextRightArrowView lyFeedback = ViewBindings.findChildViewById(rootView, id);
      if (lyFeedback == null) {
        break missingId;
      }

      id = R.id.lyMapSet;
      LeftImgTextRightArrowView lyMapSet = ViewBindings.findChildViewById(rootView, id);
      if (lyMapSet == null) {
        break missingId;
      }

      id = R.id.lyMessages;
      LeftImgTextRightArrowView lyMessages = ViewBindings.findChildViewById(rootView, id);
      if (lyMessages == null) {
        break missingId;
      }

      id = R.id.lyReceiveAddr;
      LeftImgTextRightArrowView lyReceiveAddr = ViewBindings.findChildViewById(rootView, id);
      if (lyReceiveAddr == null) {
        break missingId;
      }

      id = R.id.lyRecommend;
      LeftImgTextRightArrowView lyRecommend = ViewBindings.findChildViewById(rootView, id);
      if (lyRecommend == null) {
        break missingId;
      }

      id = R.id.lyTtsSet;
      LeftImgTextRightArrowView lyTtsSet = ViewBindings.findChildViewById(rootView, id);
      if (lyTtsSet == null) {
        break missingId;
      }

      id = R.id.rlMoreSettings;
      LeftImgTextRightArrowView rlMoreSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlMoreSettings == null) {
        break missingId;
      }

      id = R.id.rlPrivacySettings;
      LeftImgTextRightArrowView rlPrivacySettings = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacySettings == null) {
        break missingId;
      }

      id = R.id.slidingLayout;
      SlidingLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The cast requires the layout's top element
      // to be a RelativeLayout, otherwise ClassCastException is thrown.
      return new ActivitySetUpBinding((RelativeLayout) rootView, btnClearAccount,
          btnPersonalInfoService, btnThirdPartyInfoService, lyAboutTools, lyAccountAndSecurity,
          lyAutoBackup, lyClearCache, lyFeedback, lyMapSet, lyMessages, lyReceiveAddr, lyRecommend,
          lyTtsSet, rlMoreSettings, rlPrivacySettings, slidingLayout);
    }
    // getResourceName turns the int id into its full resource name so the message identifies the
    // absent view. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
