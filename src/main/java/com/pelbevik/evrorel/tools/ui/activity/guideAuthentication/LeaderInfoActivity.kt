/*
 * Shows a leader's profile header above a paged list of that leader's outings, all loaded over the
 * network for a user id taken from the launching Intent. onCreate puts a network-only paged data
 * source and a header-wrapped adapter into the recycler view and starts the first page load. It
 * then calls initData, which makes a separate request for the guide detail and passes the result
 * to the header through applyDetail. The first page of the list also sets the header's outing
 * count. If either request fails the activity closes, and the detail request also shows a toast.
 * Intent extras are read and written through the IntentOptions delegates, which the Launcher
 * companion exposes.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.content.Intent
import android.os.Bundle
import app.util.NetworkUtils
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.AuthenticateGuideDetailRes
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.getNickname
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.OutingAdapter
import com.shizhefei.mvc.IAsyncDataSource
import kotlinx.android.synthetic.main.tbulu_recycle_view.*
import kotlin.jvm.internal.CallableReference
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * 领队信息界面
 */

class LeaderInfoActivity : TemplateActivity() {
    /**
     * When the extra is absent, the delegate returns null and orZero turns it into 0.
     */
    private val userId by lazy { Launcher.intentOptions.run { intent.userId }.orZero() }
    /**
     * The flag defaults to true when the launching Intent does not carry it.
     */
    private val showRight by lazy { Launcher.intentOptions.run { intent.showRight } ?: true }
    lateinit var recyclerView: EvrorelRecyclerView<OutingBriefInfo>

    private val dataSource by lazy {
        object : HttpPagedDataSource<OutingBriefInfo>() {
            override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<OutingBriefInfo>>) {//调用网络接口的方法
                // The listener is wrapped so the activity can handle the result before the data
                // source sees it.
                BusinessActivityApi.getCustomerOutingBriefInfos(this@LeaderInfoActivity, userId, 2, 0, pageInfo, object : HttpCallback<PageData<OutingBriefInfo>>() {
                    override fun onAfterUIThread(data: PageData<OutingBriefInfo>?, errorCode: Int, errorDesc: String?, e: Exception?) {
                        if (errorCode == 0) {//网络访问成功
                            // The count is the size of the first page only, so it is never more
                            // than the page size of 20.
                            if (pageInfo?.isFirstPage == true) mHeader.setOutingNum(data?.pageDatas?.size.orZero())
                        } else {//网络访问失败
                            // A failed page load closes the whole activity, not just the list.
                            finish()
                        }
                        // The result is forwarded on success and on failure, so the data source
                        // can finish its load in both cases.
                        listener.onAfterUIThread(data, errorCode, errorDesc, e)
                    }

                })
            }

            /**
             * There is no local cache, so every load goes to the network and saveToCache does
             * nothing.
             */
            override fun loadFromCache(): MutableList<OutingBriefInfo>? = null

            override fun saveToCache(result: MutableList<OutingBriefInfo>?) {
            }

            override fun getPageSize(): Short = 20
        }
    }
    /**
     * Passed to OutingAdapter as its item list.
     */
    var outingList = ArrayList<OutingBriefInfo>()
    private val mHeader by lazy {
        OutingListLeaderInfoHeader(mActivity)
    }

    /**
     * The wrapper makes mHeader the first row above the outing items.
     */
    private val adapter by lazy {
        MVCHeaderAndFooterWrapper<OutingBriefInfo>(OutingAdapter(mActivity, outingList)).also {
            it.addHeaderView(mHeader)
        }
    }

    /**
     * Holds the nickname from the guide detail, and stays null until applyDetail runs or when the
     * response has no detail.
     */
    private var authenticateName: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.evrorel_recycle_view)
        titleBar.addBackButton(this)
        setTitle("领队信息")
        recyclerView = trv as EvrorelRecyclerView<OutingBriefInfo>
        recyclerView.setLinearLayout(true)
        // The data source and adapter must be set before the refresh call below starts loading.
        recyclerView.adapter?.setDataSource(dataSource as IAsyncDataSource<OutingBriefInfo>)
        recyclerView.adapter?.setAdapter(adapter)

        recyclerView.recyclerView.addItemDecoration(DividerItemDecoration(mActivity))
        // Starts the first page request, which runs alongside the detail request made by initData.
        recyclerView.adapter.refresh()
        initData()
    }


    private fun initData() {
        // Without a network connection, the activity closes before any loading dialog is shown.
        if (!NetworkUtils.isUseable()) {
            ToastManager.showText(getString(R.string.load_fail_check_network), false)
            finish()
            return
        }
        showLoading("数据加载中")
        LeaderProxy.getAuthenticateGuideDetail(userId, object : HttpCallback<AuthenticateGuideDetailRes?>() {
            override fun onAfterUIThread(guideDetailRes: AuthenticateGuideDetailRes?, errorCode: Int, errorDesc: String?, e: Exception?) {
                // The loading dialog is dismissed on both success and failure.
                dismissLoading()
                if (errorCode == 0) {
                    applyDetail(guideDetailRes)
                } else {
                    ToastManager.showText(getString(R.string.load_fail_check_network), false)
                    finish()
                }
            }
        })
    }

    private fun applyDetail(res: AuthenticateGuideDetailRes?) {
        // The safe calls give null when the response or its detail is missing.
        authenticateName = res?.authenticateGuideDetail?.getNickname()
        mHeader.setLeaderInfo(res)
    }


    companion object Launcher : me.eugeniomarletti.extras.ActivityCompanion<IntentOptions>(IntentOptions, LeaderInfoActivity::class)

    object IntentOptions {
        //领队id
        var Intent.userId: Long? by object : kotlin.properties.ReadWriteProperty<Intent, Long?> {
            private lateinit var name: String

            // The hasExtra check tells a missing id apart from a stored 0.
            override fun getValue(thisRef: Intent, property: KProperty<*>): Long? =
                if (thisRef.hasExtra(name)) thisRef.getLongExtra(name, 0L) else null

            override fun setValue(thisRef: Intent, property: KProperty<*>, value: Long?) {
                if (value != null) thisRef.putExtra(name, value)
            }

            // The extra key is the owner's canonical name plus the property name, or the property name alone
            operator fun provideDelegate(thisRef: Any?, property: KProperty<*>) = apply {
                val owner = (property as? CallableReference)?.owner
                val ownerName = if (owner is KClass<*>) owner.java.canonicalName else null
                name = if (ownerName != null) "$ownerName::${property.name}" else property.name
            }
        }

        var Intent.showRight: Boolean? by object : kotlin.properties.ReadWriteProperty<Intent, Boolean?> {
            private lateinit var name: String

            // A missing flag reads as null rather than false, which lets showRight fall back to
            // true.
            override fun getValue(thisRef: Intent, property: KProperty<*>): Boolean? =
                if (thisRef.hasExtra(name)) thisRef.getBooleanExtra(name, false) else null

            override fun setValue(thisRef: Intent, property: KProperty<*>, value: Boolean?) {
                if (value != null) thisRef.putExtra(name, value)
            }

            // The extra key is the owner's canonical name plus the property name, or the property name alone
            operator fun provideDelegate(thisRef: Any?, property: KProperty<*>) = apply {
                val owner = (property as? CallableReference)?.owner
                val ownerName = if (owner is KClass<*>) owner.java.canonicalName else null
                name = if (ownerName != null) "$ownerName::${property.name}" else property.name
            }
        }
    }
}
