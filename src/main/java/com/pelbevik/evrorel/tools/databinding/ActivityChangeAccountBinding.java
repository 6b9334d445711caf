/*
 * Binds the activity_change_account layout: a RelativeLayout root with an EditText, a
 * SpannableStringTextView and a TextView held as final fields. inflate creates the tree and passes
 * its root to bind, and bind can also be called on a root inflated elsewhere. In both cases bind
 * resolves the three children by id in a fixed order and throws on the first one not found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;

public final class ActivityChangeAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText oldAccount;

  @NonNull
  public final SpannableStringTextView tvPrompt;

  @NonNull
  public final TextView tvRemainder;

  private ActivityChangeAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText oldAccount, @NonNull SpannableStringTextView tvPrompt,
      @NonNull TextView tvRemainder) {
    this.rootView = rootView;
    this.oldAccount = oldAccount;
    this.tvPrompt = tvPrompt;
    this.tvRemainder = tvRemainder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the root comes back detached even when a parent is given.
    // Attachment happens only through addView below.
    View root = inflater.inflate(R.layout.activity_change_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAccountBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its id below.
    int id;
    missingId: {
      id = R.id.oldAccount;
      EditText oldAccount = ViewBindings.findChildViewById(rootView, id);
      if (oldAccount == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      // The lookup's result type is taken from the local variable. A view with this id that is not
      // a SpannableStringTextView fails with ClassCastException here rather than yielding null.
      SpannableStringTextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvRemainder;
      TextView tvRemainder = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainder == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The root must be a RelativeLayout
      // or the cast throws ClassCastException.
      return new ActivityChangeAccountBinding((RelativeLayout) rootView, oldAccount, tvPrompt,
          tvRemainder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
