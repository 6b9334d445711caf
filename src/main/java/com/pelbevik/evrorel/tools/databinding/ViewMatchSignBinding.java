/*
 * Binds the match sign layout, which is inflated directly into a caller-supplied parent. Its two
 * FrameLayouts, CompoundIconTextView and TextView are then found inside that parent. The parent
 * itself becomes the binding's root, which is why getRoot returns a plain View and why there is no
 * inflate overload without a parent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.aakira.compoundicontextview.CompoundIconTextView;
import com.pelbevik.evrorel.tools.R;

public final class ViewMatchSignBinding implements ViewBinding {
  /**
   * Holds the container passed to bind, which for inflate is the caller's parent and not a view
   * created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CompoundIconTextView btnNewChallenge;

  @NonNull
  public final FrameLayout flNewChallenge;

  @NonNull
  public final FrameLayout flRelease;

  @NonNull
  public final TextView tvRelease;

  private ViewMatchSignBinding(@NonNull View rootView,
      @NonNull CompoundIconTextView btnNewChallenge, @NonNull FrameLayout flNewChallenge,
      @NonNull FrameLayout flRelease, @NonNull TextView tvRelease) {
    this.rootView = rootView;
    this.btnNewChallenge = btnNewChallenge;
    this.flNewChallenge = flNewChallenge;
    this.flRelease = flRelease;
    this.tvRelease = tvRelease;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMatchSignBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Repeats the @NonNull contract at runtime, so a null parent fails here with the name "parent"
    // instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the inflated content to parent
    // right away.
    inflater.inflate(R.layout.view_match_sign, parent);
    // Binding against parent means the search covers everything in parent, not only the views this
    // call just added.
    return bind(parent);
  }

  @NonNull
  public static ViewMatchSignBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The first absent view breaks out with its id kept. For example, a missing flRelease leaves
    // id at R.id.flRelease, and tvRelease is not searched.
    missingId: {
      id = R.id.btnNewChallenge;
      CompoundIconTextView btnNewChallenge = ViewBindings.findChildViewById(rootView, id);
      if (btnNewChallenge == null) {
        break missingId;
      }

      id = R.id.flNewChallenge;
      FrameLayout flNewChallenge = ViewBindings.findChildViewById(rootView, id);
      if (flNewChallenge == null) {
        break missingId;
      }

      id = R.id.flRelease;
      FrameLayout flRelease = ViewBindings.findChildViewById(rootView, id);
      if (flRelease == null) {
        break missingId;
      }

      id = R.id.tvRelease;
      TextView tvRelease = ViewBindings.findChildViewById(rootView, id);
      if (tvRelease == null) {
        break missingId;
      }

      // rootView is passed uncast, because this binding accepts any View as its root.
      return new ViewMatchSignBinding(rootView, btnNewChallenge, flNewChallenge, flRelease,
          tvRelease);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
