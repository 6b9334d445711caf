/*
 * Shows a club's information screen: a paged list of outings under a header that holds club
 * details and an outing count. Two requests run on their own: the list adapter pulls pages of
 * outings through the anonymous paged data source, whose first page also sets the header's outing
 * count, while onResume starts a separate guide-info request whose callback fills the header's
 * club details. The lazy header inflates against recyclerView, so it must not be touched before
 * onCreate assigns that view. The requesting and dataLoaded flags stop the guide-info request from
 * overlapping itself or repeating after a success.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.ReqGuideInfoRes
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.DelegatingListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.shortToast
import com.shizhefei.mvc.IAsyncDataSource
import kotlin.jvm.internal.CallableReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import me.eugeniomarletti.extras.ActivityCompanion

class ClubInfoActivity : TemplateActivity() {
    lateinit var recyclerView: EvrorelRecyclerView<OutingBriefInfo>
    var outings = ArrayList<OutingBriefInfo>()
    private val listener by lazy {
        object : HttpCallback<ReqGuideInfoRes?>() {
            /**
             * On code 0 this sets dataLoaded so later resumes skip the request; any other code
             * shows the message and closes the screen. The requesting flag is cleared in both
             * cases.
             */
            override fun onAfterUIThread(res: ReqGuideInfoRes?, code: Int, message: String?, e: Exception?) {
                dismissLoading()
                requesting = false
                if (code == 0) {
                    dataLoaded = true
                    header.setClubInfo(userAvatarId, res?.clubInfo, userId)
                } else {
                    shortToast(message)
                    finish()
                }
            }
        }
    }
    private var dataLoaded = false
    /**
     * Inflated with recyclerView as parent for layout params but not attached (false); the adapter
     * adds it as a header instead. Reading it before recyclerView is assigned throws, since that
     * field is lateinit.
     */
    private val header by lazy {
        LayoutInflater.from(this).inflate(R.layout.header_outing_list_club_info, recyclerView, false)
                as OutingListClubInfoHeader
    }

    private val adapter by lazy {
        DelegatingListAdapter<OutingBriefInfo>(OutingAdapter(mActivity, outings)).apply {
            addHeaderView(header)
        }
    }

    private val dataSource by lazy {
        object : HttpPagedDataSource<OutingBriefInfo>() {
            /**
             * Each page request asks for 20 items.
             */
            override fun getPageSize(): Short {
                return 20
            }

            /**
             * Nothing is cached: loading from cache always gives null and saving does nothing, so
             * every refresh goes to the network.
             */
            override fun loadFromCache(): MutableList<OutingBriefInfo>? {
                return null
            }

            override fun saveToCache(_collection: MutableList<OutingBriefInfo>?) {
            }

            override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<OutingBriefInfo>>) {
                BusinessActivityApi.getCustomerOutingBriefInfos(this@ClubInfoActivity, userId, 1, 0, pageInfo, object : HttpCallback<PageData<OutingBriefInfo>>() {
                    override fun onAfterUIThread(data: PageData<OutingBriefInfo>?, code: Int, message: String?, e: Exception?) {
                        if (code == 0) {
                            // Only the first page sets the count, using the size of that page's
                            // list, or 0 when the data or its list is null.
                            if (pageInfo != null && pageInfo.isFirstPage) {
                                header.setOutingNum(data?.pageDatas?.size.orZero())
                            }
                        } else {
                            // On failure the screen closes, but the result still reaches the data
                            // source's listener below.
                            finish()
                        }
                        // The result is forwarded for every code, so the paged adapter always
                        // receives the response or error.
                        listener.onAfterUIThread(data, code, message, e)

                    }
                })
            }
        }
    }
    private var requesting = false

    /**
     * A missing extra gives null, which orZero turns into 0.
     */
    private val userId by lazy { intentOptions.run { intent.userId }.orZero() }
    private val userAvatarId by lazy { intentOptions.run { intent.userAvatarId }.orZero() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.evrorel_recycle_view)
        setTitle("俱乐部信息")
        titleBar.addBackButton(this)
        recyclerView = findViewById<View>(R.id.trv) as EvrorelRecyclerView<OutingBriefInfo>
        recyclerView.setLinearLayout(true)
        // Both the data source and the adapter are set before refresh, which starts loading the
        // first page.
        recyclerView.adapter?.setDataSource(dataSource as IAsyncDataSource<OutingBriefInfo>)
        recyclerView.adapter?.setAdapter(adapter)
        recyclerView.recyclerView.addItemDecoration(DividerItemDecoration(mActivity))
        recyclerView.adapter.refresh()

    }

    override fun onResume() {
        super.onResume()
        // True on the first resume; after a success, later resumes skip the request.
        if (dataLoaded.not()) {
            loadData()
        }
    }

    private fun loadData() {
        // Drops a call while a request is still in flight, so repeated resumes cannot send
        // duplicates.
        if (requesting) return
        requesting = true
        dataLoaded = false
        showLoading("")
        LeaderProxy.reqGuideInfo(userId, 2, listener)
    }

    object IntentOptions {
        // Each extra is stored under the key "<owner canonical name>::<property name>"
        var Intent.userId: Long? by object : ReadWriteProperty<Intent, Long?> {
            // Set in provideDelegate when the property is declared, before any get or set runs.
            private lateinit var name: String

            // The absence of the key gives null, so the 0L fallback is never returned for a
            // missing extra.
            override fun getValue(thisRef: Intent, property: KProperty<*>): Long? {
                return if (thisRef.hasExtra(name)) thisRef.getLongExtra(name, 0L) else null
            }

            // Only a non-null value is written; assigning null leaves any existing extra in place.
            override fun setValue(thisRef: Intent, property: KProperty<*>, value: Long?) {
                if (value != null) {
                    if (value != null) {
                        thisRef.putExtra(name, value)
                    } else {
                        thisRef.removeExtra(name)
                    }
                }
            }

            // When the property's owner is a class, its canonical name becomes the key prefix;
            // otherwise the bare property name is the key.
            operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadWriteProperty<Intent, Long?> {
                val owner = (property as? CallableReference)?.owner
                val prefix = if (owner is KClass<*>) owner.java.canonicalName else null
                name = if (prefix != null) "$prefix::${property.name}" else property.name
                return this
            }
        }

        /**
         * Same scheme as userId, stored under its own key built from this property's name.
         */
        var Intent.userAvatarId: Long? by object : ReadWriteProperty<Intent, Long?> {
            private lateinit var name: String

            override fun getValue(thisRef: Intent, property: KProperty<*>): Long? {
                return if (thisRef.hasExtra(name)) thisRef.getLongExtra(name, 0L) else null
            }

            override fun setValue(thisRef: Intent, property: KProperty<*>, value: Long?) {
                if (value != null) {
                    if (value != null) {
                        thisRef.putExtra(name, value)
                    } else {
                        thisRef.removeExtra(name)
                    }
                }
            }

            operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadWriteProperty<Intent, Long?> {
                val owner = (property as? CallableReference)?.owner
                val prefix = if (owner is KClass<*>) owner.java.canonicalName else null
                name = if (prefix != null) "$prefix::${property.name}" else property.name
                return this
            }
        }
    }

    /**
     * Binds IntentOptions to this activity class through the extras library's ActivityCompanion.
     */
    companion object : ActivityCompanion<IntentOptions>(IntentOptions, ClubInfoActivity::class)

}
