/*
 * Holds typed references to the views of the fragment_grade_certificate layout so callers avoid
 * repeated id lookups. Both inflate overloads end in bind, and a root inflated elsewhere can also
 * go straight to bind. bind looks up each required child by id in a fixed order. It either builds
 * the binding with every reference set or throws, naming the first id it could not find. Once
 * built, the fields never change, and rlGradeCert is the same object that getRoot returns.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.competition.ui.views.MedalOrCertificateView;
import com.pelbevik.evrorel.tools.competition.ui.views.TeamMatchGradeView;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;

public final class FragmentGradeCertificateBinding implements ViewBinding {
  /**
   * The root of the inflated layout; bind stores this same object in rlGradeCert as well.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MedalOrCertificateView onlineMedalView;

  @NonNull
  public final MedalOrCertificateView personalCertificateView;

  @NonNull
  public final RadioButton rbCompetitionGrade;

  @NonNull
  public final RadioButton rbMedalOnline;

  @NonNull
  public final RadioButton rbPrivateCertificate;

  @NonNull
  public final RadioButton rbTeamCertificate;

  @NonNull
  public final RadioGroup rgCertificate;

  @NonNull
  public final RelativeLayout rlGradeCert;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final EvrorelPtrLayout swipeRefresh;

  @NonNull
  public final MedalOrCertificateView teamCertificateView;

  @NonNull
  public final TeamMatchGradeView teamMatchGradeView;

  @NonNull
  public final TextView tvNoNetwork;

  @NonNull
  public final TextView tvObtainCondition;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentGradeCertificateBinding(@NonNull RelativeLayout rootView,
      @NonNull MedalOrCertificateView onlineMedalView,
      @NonNull MedalOrCertificateView personalCertificateView,
      @NonNull RadioButton rbCompetitionGrade, @NonNull RadioButton rbMedalOnline,
      @NonNull RadioButton rbPrivateCertificate, @NonNull RadioButton rbTeamCertificate,
      @NonNull RadioGroup rgCertificate, @NonNull RelativeLayout rlGradeCert,
      @NonNull NestedScrollView svContent, @NonNull EvrorelPtrLayout swipeRefresh,
      @NonNull MedalOrCertificateView teamCertificateView,
      @NonNull TeamMatchGradeView teamMatchGradeView, @NonNull TextView tvNoNetwork,
      @NonNull TextView tvObtainCondition) {
    this.rootView = rootView;
    this.onlineMedalView = onlineMedalView;
    this.personalCertificateView = personalCertificateView;
    this.rbCompetitionGrade = rbCompetitionGrade;
    this.rbMedalOnline = rbMedalOnline;
    this.rbPrivateCertificate = rbPrivateCertificate;
    this.rbTeamCertificate = rbTeamCertificate;
    this.rgCertificate = rgCertificate;
    this.rlGradeCert = rlGradeCert;
    this.svContent = svContent;
    this.swipeRefresh = swipeRefresh;
    this.teamCertificateView = teamCertificateView;
    this.teamMatchGradeView = teamMatchGradeView;
    this.tvNoNetwork = tvNoNetwork;
    this.tvObtainCondition = tvObtainCondition;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the root gets no container layout params and
   * the caller must add it to a view tree.
   */
  @NonNull
  public static FragmentGradeCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGradeCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent is passed only so the inflater can build matching
    // layout params, and attaching happens below through addView.
    View root = inflater.inflate(R.layout.fragment_grade_certificate, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any required child id is absent, and ClassCastException if the
   * root is not a RelativeLayout.
   */
  @NonNull
  public static FragmentGradeCertificateBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the missing view. For
    // example, if rbMedalOnline is absent, the first three lookups succeed, the fourth breaks, and
    // the message below names rbMedalOnline; later views are never searched.
    missingId: {
      id = R.id.onlineMedalView;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none has the id.
      MedalOrCertificateView onlineMedalView = ViewBindings.findChildViewById(rootView, id);
      if (onlineMedalView == null) {
        break missingId;
      }

      id = R.id.personalCertificateView;
      MedalOrCertificateView personalCertificateView = ViewBindings.findChildViewById(rootView, id);
      if (personalCertificateView == null) {
        break missingId;
      }

      id = R.id.rbCompetitionGrade;
      RadioButton rbCompetitionGrade = ViewBindings.findChildViewById(rootView, id);
      if (rbCompetitionGrade == null) {
        break missingId;
      }

      id = R.id.rbMedalOnline;
      RadioButton rbMedalOnline = ViewBindings.findChildViewById(rootView, id);
      if (rbMedalOnline == null) {
        break missingId;
      }

      id = R.id.rbPrivateCertificate;
      RadioButton rbPrivateCertificate = ViewBindings.findChildViewById(rootView, id);
      if (rbPrivateCertificate == null) {
        break missingId;
      }

      id = R.id.rbTeamCertificate;
      RadioButton rbTeamCertificate = ViewBindings.findChildViewById(rootView, id);
      if (rbTeamCertificate == null) {
        break missingId;
      }

      id = R.id.rgCertificate;
      RadioGroup rgCertificate = ViewBindings.findChildViewById(rootView, id);
      if (rgCertificate == null) {
        break missingId;
      }

      // The root itself fills this field, so it takes a cast instead of a lookup and needs no null
      // check.
      RelativeLayout rlGradeCert = (RelativeLayout) rootView;

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      EvrorelPtrLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.teamCertificateView;
      MedalOrCertificateView teamCertificateView = ViewBindings.findChildViewById(rootView, id);
      if (teamCertificateView == null) {
        break missingId;
      }

      id = R.id.teamMatchGradeView;
      TeamMatchGradeView teamMatchGradeView = ViewBindings.findChildViewById(rootView, id);
      if (teamMatchGradeView == null) {
        break missingId;
      }

      id = R.id.tvNoNetwork;
      TextView tvNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNetwork == null) {
        break missingId;
      }

      id = R.id.tvObtainCondition;
      TextView tvObtainCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvObtainCondition == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the root goes in twice, as rootView
      // and as rlGradeCert.
      return new FragmentGradeCertificateBinding((RelativeLayout) rootView, onlineMedalView,
          personalCertificateView, rbCompetitionGrade, rbMedalOnline, rbPrivateCertificate,
          rbTeamCertificate, rgCertificate, rlGradeCert, svContent, swipeRefresh,
          teamCertificateView, teamMatchGradeView, tvNoNetwork, tvObtainCondition);
    }
    // Turns the failing id into its resource name, so the message names the missing layout entry
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
