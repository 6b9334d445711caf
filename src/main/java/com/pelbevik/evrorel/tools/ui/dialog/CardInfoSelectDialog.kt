/*
 * Lets the user pick a withdrawal account from a fullscreen list of the user's cards followed by
 * "new account" rows. The lazily built adapter mixes CardInfo items with two private marker
 * objects, and getViewType sends each item to one of three row delegates. Each delegate binds its
 * row and, on click, reports the choice through the optional listener and dismisses the dialog,
 * except where mode 3 rejects Alipay. selectedCardId only decides which card row shows its check
 * indicator.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelbevik.android.entity.input.CardInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.MyCards
import com.pelbevik.evrorel.tools.listview.WrapHeightLinearLayoutManager
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.utils.shortToast
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.dialog_cardinfo_select.*
import org.jetbrains.anko.onClick
import java.util.LinkedList

/**
 * 选择提现账户（银行卡/支付宝）对话框
 */
class CardInfoSelectDialog(
        context: Context,
        val mCards: MyCards,
        val selectedCardId: Long,
        val mode: Int,
        val listener: CardInfoSelectListener? = null
) : FullscreenBaseDialog(context) {
    /**
     * These keys tie getViewType's results to the delegates registered in the adapter's init, so
     * both must stay in step.
     */
    private val viewTypeCard = 1
    private val viewTypeNewAlipay = 2
    private val viewTypeNewBank = 3
    /**
     * Plain Any instances are equal only to themselves, so each marker matches just its own row
     * and never a CardInfo.
     */
    private val newAlipayMarker = Any()
    private val newBankMarker = Any()

    private val adapter by lazy {
        val list = LinkedList<Any>()
        // Mode 3 lists only mCards.banks and has no new-Alipay row; any other mode lists all
        // sorted cards plus the new-Alipay row. The new-bank row is always last.
        if (mode != 3) {
            list.addAll(mCards.allSortedCards)
            //代表新增支付宝
            list.add(newAlipayMarker)
        } else {
            list.addAll(mCards.banks)
        }
        //代表新增银行卡
        list.add(newBankMarker)
        CardInfoSelectAdapter(context, list)
    }

    init {
        // The content view must be set before rvCards, lyRoot and ivClose are used, since the
        // synthetic properties look them up in it.
        setContentView(R.layout.dialog_cardinfo_select)
        rvCards.adapter = adapter
        rvCards.layoutManager = WrapHeightLinearLayoutManager(context)
        // Tapping the root layout or the close icon dismisses without calling the listener.
        lyRoot.onClick { dismiss() }
        ivClose.onClick { dismiss() }
    }

    inner class ItemDelegateCard : ItemViewDelegate<Any> {
        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item is CardInfo
        }

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            val tvCardName = holder?.getView<android.view.View>(R.id.tvCardName) as TextView?
            val card = item as CardInfo
            // The label is the account name followed by the contraction in parentheses.
            tvCardName?.text = "${card.accountName}(${card.accountContraction})"
            val ivCardSelect: View? = holder?.getView<android.view.View>(R.id.ivCardSelect)
            ivCardSelect?.visibility = if (card.id == selectedCardId) View.VISIBLE else View.GONE
            holder?.convertView?.onClick {
                // In mode 3 a card of type 1 shows a toast and leaves the dialog open. Any other
                // card is reported and the dialog closes, even when the listener is null.
                if (card.type == 1 && mode == 3) {
                    shortToast("暂不支持支付宝提现")
                    return@onClick
                }
                listener?.onCardSelected(card)
                dismiss()
            }
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_cardinfo_select_card
        }
    }

    inner class ItemDelegateNewAlipay : ItemViewDelegate<Any> {
        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item == newAlipayMarker
        }

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            (holder?.getView<android.view.View>(R.id.tvNewCard) as TextView?)?.let {
                it.text = "使用新支付宝提现"
                it.onClick {
                    if (mode == 3) {
                        shortToast("暂不支持支付宝提现")
                    } else {
                        listener?.onNewAlipaySelected()
                        dismiss()
                    }
                }
            }
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_cardinfo_select_new
        }
    }

    inner class ItemDelegateNewBank : ItemViewDelegate<Any> {
        override fun isForViewType(item: Any?, position: Int): Boolean {
            return item == newBankMarker
        }

        override fun convert(holder: ViewHolder?, item: Any?, position: Int) {
            (holder?.getView<android.view.View>(R.id.tvNewCard) as TextView?)?.let {
                it.text = "使用新银行卡提现"
                it.onClick {
                    listener?.onNewBankSelected()
                    dismiss()
                }
            }
        }

        override fun getItemViewLayoutId(): Int {
            return R.layout.itemview_cardinfo_select_new
        }
    }

    inner class CardInfoSelectAdapter(context: Context, datas: List<Any>) : MultiItemTypeAdapter<Any>(context, datas) {
        init {
            addItemViewDelegate(viewTypeCard, ItemDelegateCard())
            addItemViewDelegate(viewTypeNewAlipay, ItemDelegateNewAlipay())
            addItemViewDelegate(viewTypeNewBank, ItemDelegateNewBank())
        }

        /**
         * A null item gets Integer.MAX_VALUE, which no delegate is registered under. The marker
         * checks run before the fallback, so any item that is not a marker gets viewTypeCard.
         */
        override fun getViewType(item: Any?, position: Int): Int {
            return if (item == null)
                Integer.MAX_VALUE
            else
                if (datas[position] == newAlipayMarker) viewTypeNewAlipay
                else if (datas[position] == newBankMarker) viewTypeNewBank else viewTypeCard
        }

    }

    /**
     * Each callback fires just before the dialog dismisses itself. None fires when the dialog is
     * closed with the icon or the background.
     */
    interface CardInfoSelectListener {
        fun onCardSelected(card: CardInfo)
        fun onNewAlipaySelected()
        fun onNewBankSelected()
    }
}
