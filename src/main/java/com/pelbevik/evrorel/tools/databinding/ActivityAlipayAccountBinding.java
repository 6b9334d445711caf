/*
 * Binds an account layout with a ConstraintLayout root to typed fields for a FancyButtonGreenRound
 * submit button, an EditText, two LinearLayout rows and two TextViews. inflate creates the tree
 * from its layout resource, then bind resolves the six children in declaration order and stops at
 * the first one that is missing. The constructor is private, so every instance comes through bind
 * with all fields set and final.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ActivityAlipayAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout alipayAccountRoot;

  @NonNull
  public final FancyButtonGreenRound btnSubmit;

  @NonNull
  public final EditText etAccout;

  @NonNull
  public final LinearLayout lyAccount;

  @NonNull
  public final LinearLayout lyName;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvName;

  private ActivityAlipayAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButtonGreenRound btnSubmit, @NonNull EditText etAccout,
      @NonNull LinearLayout lyAccount, @NonNull LinearLayout lyName, @NonNull TextView textView1,
      @NonNull TextView tvName) {
    this.alipayAccountRoot = rootView;
    this.btnSubmit = btnSubmit;
    this.etAccout = etAccout;
    this.lyAccount = lyAccount;
    this.lyName = lyName;
    this.textView1 = textView1;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return alipayAccountRoot;
  }

  @NonNull
  public static ActivityAlipayAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attaching off even when the caller asked to attach, then adds the root to parent
   * by hand. This way bind works on the layout root and not on the parent.
   */
  @NonNull
  public static ActivityAlipayAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alipay_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlipayAccountBinding bind(@NonNull View rootView) {
    // Assigned inside the block before each lookup, so at the throw it holds the id whose view was
    // null. Every path to the throw passes through such an assignment, which is why no initial
    // value is needed.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      FancyButtonGreenRound btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etAccout;
      EditText etAccout = ViewBindings.findChildViewById(rootView, id);
      if (etAccout == null) {
        break missingId;
      }

      id = R.id.lyAccount;
      LinearLayout lyAccount = ViewBindings.findChildViewById(rootView, id);
      if (lyAccount == null) {
        break missingId;
      }

      id = R.id.lyName;
      LinearLayout lyName = ViewBindings.findChildViewById(rootView, id);
      if (lyName == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; calling bind on any other view
      // type fails here with a ClassCastException.
      return new ActivityAlipayAccountBinding((ConstraintLayout) rootView, btnSubmit, etAccout,
          lyAccount, lyName, textView1, tvName);
    }
    // For example, if lyName is absent, the lookups for btnSubmit, etAccout and lyAccount succeed,
    // id is left as R.id.lyName, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
