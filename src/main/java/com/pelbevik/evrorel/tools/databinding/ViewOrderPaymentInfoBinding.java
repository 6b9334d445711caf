/*
 * Binds the views of the view_order_payment_info layout, which is inflated straight into a
 * caller-supplied parent rather than under a root of its own. inflate adds the layout's children
 * to that parent and then calls bind on the parent, so the parent becomes the binding's root. bind
 * looks up twenty-six views by id in a fixed order. It either passes them all to the private
 * constructor or throws for the first one it cannot find. Every field is final and set once, so
 * the binding reflects the views present at bind time.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewOrderPaymentInfoBinding implements ViewBinding {
  /**
   * Typed as plain View because, when built through inflate, it is the caller's parent and its
   * class is not fixed here. bind accepts any view and never casts it.
   */
  @NonNull
  private final View rootView;

  /**
   * gap1, gap2 and vDashLine are bound as plain View, so callers get only View methods on them.
   * Every other bound view is a TextView.
   */
  @NonNull
  public final View gap1;

  @NonNull
  public final View gap2;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvChangePays;

  @NonNull
  public final TextView tvGreenBean;

  @NonNull
  public final TextView tvGreenBeanPays;

  @NonNull
  public final TextView tvNeedPay;

  @NonNull
  public final TextView tvNeedPayTitle;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderIdTitle;

  @NonNull
  public final TextView tvPayWay;

  @NonNull
  public final TextView tvPays;

  @NonNull
  public final TextView tvPromotion;

  @NonNull
  public final TextView tvPromotionTitle;

  @NonNull
  public final TextView tvRealPrice;

  @NonNull
  public final TextView tvRealPriceTitle;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime1Title;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvTime2Title;

  @NonNull
  public final TextView tvTime3;

  @NonNull
  public final TextView tvTime3Title;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvTotalPriceTitle;

  @NonNull
  public final View vDashLine;

  /**
   * Private and unchecked: it copies the twenty-seven references in parameter order. Only bind
   * creates instances, and only after every lookup has succeeded.
   */
  private ViewOrderPaymentInfoBinding(@NonNull View rootView, @NonNull View gap1,
      @NonNull View gap2, @NonNull TextView tvChange, @NonNull TextView tvChangePays,
      @NonNull TextView tvGreenBean, @NonNull TextView tvGreenBeanPays,
      @NonNull TextView tvNeedPay, @NonNull TextView tvNeedPayTitle, @NonNull TextView tvOrderId,
      @NonNull TextView tvOrderIdTitle, @NonNull TextView tvPayWay, @NonNull TextView tvPays,
      @NonNull TextView tvPromotion, @NonNull TextView tvPromotionTitle,
      @NonNull TextView tvRealPrice, @NonNull TextView tvRealPriceTitle, @NonNull TextView tvTime1,
      @NonNull TextView tvTime1Title, @NonNull TextView tvTime2, @NonNull TextView tvTime2Title,
      @NonNull TextView tvTime3, @NonNull TextView tvTime3Title, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalPrice, @NonNull TextView tvTotalPriceTitle,
      @NonNull View vDashLine) {
    this.rootView = rootView;
    this.gap1 = gap1;
    this.gap2 = gap2;
    this.tvChange = tvChange;
    this.tvChangePays = tvChangePays;
    this.tvGreenBean = tvGreenBean;
    this.tvGreenBeanPays = tvGreenBeanPays;
    this.tvNeedPay = tvNeedPay;
    this.tvNeedPayTitle = tvNeedPayTitle;
    this.tvOrderId = tvOrderId;
    this.tvOrderIdTitle = tvOrderIdTitle;
    this.tvPayWay = tvPayWay;
    this.tvPays = tvPays;
    this.tvPromotion = tvPromotion;
    this.tvPromotionTitle = tvPromotionTitle;
    this.tvRealPrice = tvRealPrice;
    this.tvRealPriceTitle = tvRealPriceTitle;
    this.tvTime1 = tvTime1;
    this.tvTime1Title = tvTime1Title;
    this.tvTime2 = tvTime2;
    this.tvTime2Title = tvTime2Title;
    this.tvTime3 = tvTime3;
    this.tvTime3Title = tvTime3Title;
    this.tvTitle = tvTitle;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTotalPriceTitle = tvTotalPriceTitle;
    this.vDashLine = vDashLine;
  }

  /**
   * Returns the view given to bind. After inflate that is the parent ViewGroup, which may also
   * hold children that are not part of this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces at run time what the @NonNull annotation only declares. A null parent fails with
    // the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, this inflate overload adds the layout's views to
    // parent at once. Its return value, the parent itself, is ignored.
    inflater.inflate(R.layout.view_order_payment_info, parent);
    // Binding the parent means the lookups search all of parent's children, not only the ones just
    // added.
    return bind(parent);
  }

  @NonNull
  public static ViewOrderPaymentInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed.
    missingId: {
      id = R.id.gap1;
      // Declared as View, so a view of any class with this id is accepted.
      View gap1 = ViewBindings.findChildViewById(rootView, id);
      if (gap1 == null) {
        break missingId;
      }

      id = R.id.gap2;
      View gap2 = ViewBindings.findChildViewById(rootView, id);
      if (gap2 == null) {
        break missingId;
      }

      id = R.id.tvChange;
      // findChildViewById is generic, so assigning its result to a TextView local casts it. A view
      // with this id but of another class throws ClassCastException here instead of taking the
      // break.
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvChangePays;
      TextView tvChangePays = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePays == null) {
        break missingId;
      }

      id = R.id.tvGreenBean;
      TextView tvGreenBean = ViewBindings.findChildViewById(rootView, id);
      if (tvGreenBean == null) {
        break missingId;
      }

      id = R.id.tvGreenBeanPays;
      TextView tvGreenBeanPays = ViewBindings.findChildViewById(rootView, id);
      if (tvGreenBeanPays == null) {
        break missingId;
      }

      id = R.id.tvNeedPay;
      TextView tvNeedPay = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedPay == null) {
        break missingId;
      }

      id = R.id.tvNeedPayTitle;
      TextView tvNeedPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedPayTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvOrderIdTitle;
      TextView tvOrderIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderIdTitle == null) {
        break missingId;
      }

      id = R.id.tvPayWay;
      TextView tvPayWay = ViewBindings.findChildViewById(rootView, id);
      if (tvPayWay == null) {
        break missingId;
      }

      id = R.id.tvPays;
      TextView tvPays = ViewBindings.findChildViewById(rootView, id);
      if (tvPays == null) {
        break missingId;
      }

      id = R.id.tvPromotion;
      TextView tvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotion == null) {
        break missingId;
      }

      id = R.id.tvPromotionTitle;
      TextView tvPromotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionTitle == null) {
        break missingId;
      }

      id = R.id.tvRealPrice;
      TextView tvRealPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRealPrice == null) {
        break missingId;
      }

      id = R.id.tvRealPriceTitle;
      TextView tvRealPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRealPriceTitle == null) {
        break missingId;
      }

      // The time rows are looked up in number order, each value before its title. The order only
      // decides which missing id gets reported when several are absent.
      id = R.id.tvTime1;
      TextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tvTime1Title;
      TextView tvTime1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1Title == null) {
        break missingId;
      }

      id = R.id.tvTime2;
      TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      id = R.id.tvTime2Title;
      TextView tvTime2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2Title == null) {
        break missingId;
      }

      id = R.id.tvTime3;
      TextView tvTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime3 == null) {
        break missingId;
      }

      id = R.id.tvTime3Title;
      TextView tvTime3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvTime3Title == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvTotalPriceTitle;
      TextView tvTotalPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPriceTitle == null) {
        break missingId;
      }

      // Last lookup. If it fails, all twenty-five earlier lookups have already succeeded, and id
      // names vDashLine in the message.
      id = R.id.vDashLine;
      View vDashLine = ViewBindings.findChildViewById(rootView, id);
      if (vDashLine == null) {
        break missingId;
      }

      // Arguments are positional and twenty-three of them share the TextView type, so a swapped
      // pair would compile and bind the wrong views. The order must match the constructor's
      // parameter list exactly.
      return new ViewOrderPaymentInfoBinding(rootView, gap1, gap2, tvChange, tvChangePays,
          tvGreenBean, tvGreenBeanPays, tvNeedPay, tvNeedPayTitle, tvOrderId, tvOrderIdTitle,
          tvPayWay, tvPays, tvPromotion, tvPromotionTitle, tvRealPrice, tvRealPriceTitle, tvTime1,
          tvTime1Title, tvTime2, tvTime2Title, tvTime3, tvTime3Title, tvTitle, tvTotalPrice,
          tvTotalPriceTitle, vDashLine);
    }
    // Reached only by a break. getResourceName expands the stored id into its package:type/name
    // form; for example, a missing tvPays gives a message ending in the tvPays entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
