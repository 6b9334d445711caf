/*
 * Binds the dialog_fill_in_insurance_free layout to typed fields: a button, a check box, two
 * custom views from the app's ui.views package, two text views and a TitleBar. The inflate
 * overloads build the view tree from the layout and pass it to bind. bind resolves seven ids in
 * turn and either returns a fully populated instance or throws, naming the first id it could not
 * find. Callers then work through the public final fields and the LinearLayout from getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.FreeInsrunceInfoFillView;
import com.pelbevik.evrorel.tools.ui.views.InsuranceContentView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogFillInInsuranceFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox cbRead;

  /**
   * The lookup in bind takes its target type from the variable it is assigned to, so a view of
   * some other class under R.id.fiifv would fail with ClassCastException at that assignment rather
   * than being returned.
   */
  @NonNull
  public final FreeInsrunceInfoFillView fiifv;

  @NonNull
  public final InsuranceContentView icvContent;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvMoney;

  /**
   * Only reached from bind, with all seven arguments already known to be non-null.
   */
  private DialogFillInInsuranceFreeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext, @NonNull CheckBox cbRead, @NonNull FreeInsrunceInfoFillView fiifv,
      @NonNull InsuranceContentView icvContent, @NonNull TextView textView7,
      @NonNull TitleBar titleBar, @NonNull TextView tvMoney) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cbRead = cbRead;
    this.fiifv = fiifv;
    this.icvContent = icvContent;
    this.textView7 = textView7;
    this.titleBar = titleBar;
    this.tvMoney = tvMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFillInInsuranceFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers without a container: the layout is inflated with no parent and returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFillInInsuranceFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; whether the view joins it is decided by
    // attachToParent on the next line, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_fill_in_insurance_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFillInInsuranceFreeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run btnNext, cbRead, fiifv, icvContent, textView7, titleBar, tvMoney. For example,
      // if fiifv is absent, the first two are found, id is R.id.fiifv when the null check breaks
      // out, and none of the later four are looked up.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cbRead;
      CheckBox cbRead = ViewBindings.findChildViewById(rootView, id);
      if (cbRead == null) {
        break missingId;
      }

      id = R.id.fiifv;
      FreeInsrunceInfoFillView fiifv = ViewBindings.findChildViewById(rootView, id);
      if (fiifv == null) {
        break missingId;
      }

      id = R.id.icvContent;
      InsuranceContentView icvContent = ViewBindings.findChildViewById(rootView, id);
      if (icvContent == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, matching what getRoot declares.
      return new DialogFillInInsuranceFreeBinding((LinearLayout) rootView, btnNext, cbRead, fiifv,
          icvContent, textView7, titleBar, tvMoney);
    }
    // Reached only through a break, so id names the first view that was missing, and that name is
    // put into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
