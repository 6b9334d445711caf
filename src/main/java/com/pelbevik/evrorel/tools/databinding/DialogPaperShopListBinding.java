/*
 * Wraps the view tree of the dialog_paper_shop_list layout so callers reach its close button, tab
 * area, shop list and tip text through typed fields instead of repeated lookups. Both inflate
 * overloads inflate the layout and pass the root to bind, which resolves each child by id and
 * builds the instance. bind can also be called directly on a tree that was inflated elsewhere. The
 * fields are set once in the private constructor, so a binding always refers to the one view tree
 * it was built from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class DialogPaperShopListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RelativeLayout rlShopData;

  @NonNull
  public final RelativeLayout rlTabView;

  @NonNull
  public final EvrorelRecyclerView rvShopList;

  @NonNull
  public final TextView tvTips;

  private DialogPaperShopListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull RelativeLayout rlShopData, @NonNull RelativeLayout rlTabView,
      @NonNull EvrorelRecyclerView rvShopList, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rlShopData = rlShopData;
    this.rlTabView = rlTabView;
    this.rvShopList = rvShopList;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaperShopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaperShopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so parent only supplies layout params here and the
    // attaching happens below; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.dialog_paper_shop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaperShopListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing id,
    // so the code after the block can name it.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Taken from the root itself, so no lookup can fail here; the cast throws ClassCastException
      // if the root is not a RelativeLayout.
      RelativeLayout rlShopData = (RelativeLayout) rootView;

      id = R.id.rlTabView;
      RelativeLayout rlTabView = ViewBindings.findChildViewById(rootView, id);
      if (rlTabView == null) {
        break missingId;
      }

      id = R.id.rvShopList;
      EvrorelRecyclerView rvShopList = ViewBindings.findChildViewById(rootView, id);
      if (rvShopList == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogPaperShopListBinding((RelativeLayout) rootView, btnClose, rlShopData,
          rlTabView, rvShopList, tvTips);
    }
    // getResourceName turns the id int into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
