/*
 * Shows the user's bank cards in a list and keeps that list in step with card events delivered on
 * the main thread. onFirstStart fetches the cards once, stores them in cards and hands them to the
 * inner adapter, and any failure closes the screen. EventNewCardInfo appends a card to both the
 * adapter and cards. EventBankUnBind rebuilds cards without the unbound id and replaces the
 * adapter's data. Tapping a row opens BankCardDetailActivity for that card.
 */
package com.pelbevik.evrorel.tools.ui.activity.money

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.toast.ToastManager
import com.pelbevik.android.entity.input.CardInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventBankUnBind
import com.pelbevik.evrorel.domain.events.EventNewCardInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.models.MyCards
import com.pelbevik.evrorel.tools.listview.WrapHeightLinearLayoutManager
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.WalletProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import kotlinx.android.synthetic.main.activity_bank_card_accout_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description:银行卡列表
 */
class BankCardAccoutListActivity : TemplateActivity() {

    /**
     * Created lazily with the activity as context and an empty list, and attached to rvBanks only
     * after the first successful load.
     */
    private val adapter: BankCardAccoutListAdapter by lazy { BankCardAccoutListAdapter(mActivity) }

    /**
     * Null until queryMyCards succeeds, then holds the response's banks list, which both event
     * handlers update.
     */
    private var cards: ArrayList<CardInfo>? = null

    fun onClick(v: View?) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v?.id) {
            R.id.tvAddBank -> {
                // The add button does nothing until the first load has stored cards.
                cards ?: return
                BankAccountBindActivityActivity.start(mActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_card_accout_list)
        setTitle("我的银行卡")
        titleBar.addBackButton(this)
    }

    override fun onFirstStart() {
        super.onFirstStart()
        // Both callback hooks run on the UI thread: the loading dialog is shown before the request
        // and the result is handled after it.
        WalletProxy.queryMyCards(0, object : HttpCallback<MyCards>() {

            override fun onBeforeUIThread() {
                showLoading("数据加载中")
            }

            // The parameter named cards shadows the field, so the field is reached through
            // this@BankCardAccoutListActivity.
            override fun onAfterUIThread(cards: MyCards?, code: Int, msg: String?, error: Exception?) {
                dismissLoading()
                if (code == 0 && cards != null) {
                    this@BankCardAccoutListActivity.cards = cards.banks
                    // The adapter and layout manager are set here rather than in onCreate, so the
                    // list is only wired up once data exists.
                    rvBanks.adapter = adapter
                    rvBanks.layoutManager = WrapHeightLinearLayoutManager(mActivity)
                    adapter.notifyDataChanged(this@BankCardAccoutListActivity.cards, true)
                } else {
                    // A nonzero code or a null body both close the screen and show a failure
                    // toast.
                    finish()
                    ToastManager.showText("数据加载失败", false)
                }
            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventNewCardInfo?) {
        event ?: return
        // Only cards of type 3 are appended, to the adapter's data and to cards, where an unbind
        // event looks for them.
        if (event.cardInfo.type == 3) {
            // Both lists are updated because the unbind handler filters cards and then replaces
            // the adapter's data with the result.
            adapter.data.add(event.cardInfo)
            cards?.add(event.cardInfo)
            adapter.notifyDataSetChanged()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBankUnBind?) {
        event ?: return
        val cardId = event.cardId
        // If no cards have been loaded yet, the event is ignored.
        cards?.let { oldCards ->
            val newCards = ArrayList<CardInfo>(oldCards.size)
            oldCards.forEach { if (it.id != cardId) newCards.add(it) }
            // Example: cards with ids a, b and c and an event for b give a two-card list, which
            // replaces both cards and the adapter data; an id that is not in the list leaves the
            // sizes equal and skips the refresh.
            if (newCards.size != oldCards.size) {
                cards = newCards
                adapter.notifyDataChanged(newCards, true)
            }
        }
    }

    inner class BankCardAccoutListAdapter : BaseListAdapter<CardInfo> {

        constructor(context: Context, layoutId: Int, datas: List<CardInfo>) : super(context, layoutId, datas)

        /**
         * Uses the card row layout and a fresh empty list; the real data arrives later through
         * notifyDataChanged.
         */
        constructor(context: Context) : this(context, R.layout.itemview_bank_card_accout, ArrayList())

        override fun convert(holder: ViewHolder?, info: CardInfo?, position: Int) {
            info ?: return
            holder?.getView<AutoLoadImageView>(R.id.ivIcon)?.loadScaledImage(info.logo, 200, 200)
            holder?.getView<TextView>(R.id.tvBank)?.text = info.bankName
            holder?.getView<TextView>(R.id.tvBankType)?.text = info.cardType
            // Shows only the last four characters of account after a fixed mask, so an account
            // ending in 6789 renders as "**** **** **** **** 6789".
            holder?.getView<TextView>(R.id.tvNum)?.text = "**** **** **** **** " + info.account.substring(
                info.account.length - 4, info.account.length)
            // The listener is set again on each bind, so a row always opens the details of the
            // card it currently shows.
            holder?.convertView?.setOnClickListener {
                BankCardDetailActivity.start(mActivity, info)
            }
        }

    }

}
