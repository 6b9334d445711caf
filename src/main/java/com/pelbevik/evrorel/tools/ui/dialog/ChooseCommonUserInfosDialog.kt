/*
 * Shows a fullscreen list of saved registrants loaded from the server and lets the user select up
 * to maxCount of them, create new ones, edit them or delete them. onCreate attaches an inner paged
 * data source and an inner row adapter to the recycler view. The data source fetches each page,
 * sorts non-empty pages in the background and passes them on. Each row's click handler adds or
 * removes its entry in the shared selectedUsers list. Ids of entries deleted on the server collect
 * in selectedIds, and both lists go to SelectListener when the user leaves through the title-bar
 * back button or the system back key.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import com.zhy.adapter.recyclerview.base.ViewHolder
import android.content.Context
import app.toast.ToastManager
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import bolts.Continuation
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.CommonUserInfo
import com.pelbevik.evrorel.domain.CommonUserInfoComparator
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.masked
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.toCertTypeName
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import kotlinx.android.synthetic.main.dialog_choose_commonuserinfos.*
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Callable
import kotlin.collections.contains

/**
 * selectedUsers holds the caller's own ArrayList object, so every add, remove and replace made
 * here also changes the list the caller passed in.
 */
class ChooseCommonUserInfosDialog(
        context: Context,
        /**
         * 最多可选择的人数
         */
        var maxCount: Int,
        /**
         * 已经选中的人
         */
        private var selectedUsers: ArrayList<CommonUserInfo>,
        /**
         * 提供给数据源的列表
         */
        private var presetUsers: ArrayList<CommonUserInfo>?,
        private var selectListener: SelectListener?,
        var contactListener: CreateOrEditOutingContactsDialog.ContactSaveListener?
) : FullscreenBaseDialog(context) {

    /**
     * Created during construction, before onCreate runs; its loadFromCache reads presetUsers.
     */
    private val dataSource = CommonUserInfoDataSource()

    /**
     * Uses no preset list and no contact listener, so loadFromCache returns null and saved
     * contacts are not forwarded outward.
     */
    constructor(context: Context, maxCount: Int, selectedUsers: ArrayList<CommonUserInfo>, selectListener: SelectListener) : this(context, maxCount, selectedUsers, null, selectListener, null)

    /**
     * Reports the selection and deleted ids in the same way as the title-bar back button, so both
     * exits give the listener the same result.
     */
    override fun onBackPressed() {
        this.selectListener?.onUsersSelected(this.selectedUsers, this.selectedIds)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.dialog_choose_commonuserinfos)
        titleBar.addBackButton {
            selectListener?.onUsersSelected(selectedUsers, selectedIds)
            dismiss()
        }
        titleBar.setTitle("选择报名人")
        val rv = findViewById<EvrorelRecyclerView<CommonUserInfo>>(R.id.rvListView)
        rv.setLinearLayout(true)
        rv.recyclerView.addItemDecoration(DividerItemDecoration(getContext()))
        // The data source and the item adapter must be attached before refresh starts the first
        // fetch.
        rv.adapter?.setDataSource(dataSource)
        rv.adapter?.setAdapter(adapter)
        rv.adapter.refresh()

        findViewById<Button>(R.id.btnCreateCommonUserInfo).setOnClickListener {
            // Called here with true and no entry, while the row edit icon passes false and the
            // row's existing entry.
            CreateOrEditOutingContactsDialog(getContext(), true, null, object : CreateOrEditOutingContactsDialog.ContactSaveListener {
                override fun onContactSaved(commonUserInfo: CommonUserInfo) {
                    contactListener?.onContactSaved(commonUserInfo)
                    // A new contact is selected automatically only while room remains; with
                    // maxCount 3 and three already selected, it is listed but left unselected.
                    if (this@ChooseCommonUserInfosDialog.selectedUsers.size < this@ChooseCommonUserInfosDialog.maxCount) {
                        this@ChooseCommonUserInfosDialog.selectedUsers.add(commonUserInfo)
                    }
                    // Inserted at index 0 of the local data instead of re-fetching, so it appears
                    // first whatever the comparator order; the scroll brings it into view.
                    adapter.data.add(0, commonUserInfo)
                    adapter.notifyDataSetChanged()
                    rv.recyclerView.scrollToPosition(0)
                }
            }).show()
        }
    }

    /**
     * Lazy, so the adapter is built on first use inside onCreate.
     */
    private val adapter by lazy {
        ChooseCommonUserInfosAdapter(context)
    }

    /**
     * Filled only by the delete handler with ids of entries removed on the server; a null id is
     * recorded as 0 through orZero.
     */
    private val selectedIds = arrayListOf<Long>()

    inner class ChooseCommonUserInfosAdapter : BaseListAdapter<CommonUserInfo> {

        var adapterContext: Context

        constructor(context: Context) : this(context, R.layout.itemview_choose_commonuser_infos)

        constructor(context: Context, layoutId: Int) : super(context, layoutId, arrayListOf()) {
            adapterContext = context
        }

        // Binds one row and reinstalls every listener on each bind, so the closures capture this
        // row's current info and position.
        override fun convert(holder: ViewHolder?, info: CommonUserInfo?, position: Int) {
            if (holder == null) {
                return
            }
            val convertView = holder.convertView
            convertView ?: return
            val tvNameAndSex = convertView.findViewById<TextView>(R.id.tvNameAndSex)
            val tvCertCode = convertView.findViewById<TextView>(R.id.tvCertCode)
            val tvContactPhone = convertView.findViewById<TextView>(R.id.tvContactPhone)
            val ivEditCommonUserInfo = convertView.findViewById<ImageView>(R.id.ivEditCommonUserInfo)
            val ivSelect = convertView.findViewById<ImageView>(R.id.ivSelect)
            convertView.setOnClickListener {
                // contains and remove rely on CommonUserInfo's equals, so an equal but distinct
                // instance counts as selected.
                if (this@ChooseCommonUserInfosDialog.selectedUsers.contains(info)) {
                    this@ChooseCommonUserInfosDialog.selectedUsers.remove(info)
                    ivSelect.setImageResource(R.drawable.icon_checkbox_nor)
                } else {
                    if (this@ChooseCommonUserInfosDialog.selectedUsers.size < this@ChooseCommonUserInfosDialog.maxCount) {
                        info?.let { this@ChooseCommonUserInfosDialog.selectedUsers.add(it) }
                        ivSelect.setImageResource(R.drawable.checkbox_green_pre)
                    } else {
                        ToastManager.showText("最多可选${this@ChooseCommonUserInfosDialog.maxCount}人", false)
                    }
                }
            }
            convertView.setOnLongClickListener {
                // Quotes the name only when it is not blank; otherwise the prompt leaves the name
                // out.
                val s = if (info?.name.isNullOrBlank()) "" else "“${info?.name}”"
                MessageDialog.showTextDialog(adapterContext, "删除报名人", "确认删除报名人${s}的信息？", object : ButtonDialog.ButtonListener {
                    override fun cancel() {

                    }

                    override fun ok() {
                        // Deletes by id, sending 0 when the id is null.
                        BusinessActivityApi.deleteCommonUserInfo(info?.id.orZero(), object : HttpCallback<HttpResult>() {
                            override fun onAfterUIThread(result: HttpResult?, resultCode: Int, message: String?, exception: Exception?) {
                                // A result code of 0 counts as success: the id is recorded, the
                                // entry leaves the selection and the row at the bound position is
                                // removed. Any other code shows the server message, or the default
                                // failure text when the message is null.
                                if (resultCode == 0) {
                                    this@ChooseCommonUserInfosDialog.selectedIds.add(info?.id.orZero())
                                    if (this@ChooseCommonUserInfosDialog.selectedUsers.contains(info))
                                        this@ChooseCommonUserInfosDialog.selectedUsers.remove(info)
                                    data.removeAt(position)
                                    notifyDataSetChanged()
                                    ToastManager.showText(adapterContext.getString(R.string.delete_succeed), false)
                                } else
                                    ToastManager.showText(message.orDefault(adapterContext.getString(R.string.delete_failure)), true)
                            }
                        })
                    }

                })
                // Returning true consumes the long press, so the row's click toggle does not also
                // fire.
                return@setOnLongClickListener true
            }
            info?.let {
                // Only a sex value of 1 shows 男; any other value, including null, shows 女.
                val sex = if (it.sex?.toInt() == 1) "男" else "女"
                tvNameAndSex?.text = it.name + " / " + sex
                tvCertCode?.text = "${it.certType.toCertTypeName()} ${it.certCode.masked()}"
                // Area code 86, null or empty shows no prefix; any other code gets a plus sign, so
                // "852" shows as "+852" before the masked phone.
                val phoneArea = if ("86" == it.contactAreaCode) "" else if (it.contactAreaCode.isNullOrEmpty()) "" else "+" + it.contactAreaCode
                tvContactPhone?.text = "手机号 $phoneArea${it.contactPhone.masked()}"
                // The checkbox icon is set on every bind because row views are reused and may
                // still show an earlier entry's state.
                if (selectedUsers.contains(it)) {
                    ivSelect.setImageResource(R.drawable.checkbox_green_pre)
                } else {
                    ivSelect.setImageResource(R.drawable.icon_checkbox_nor)
                }
                ivEditCommonUserInfo.setOnClickListener { _ ->
                    CreateOrEditOutingContactsDialog(adapterContext, false, it, object : CreateOrEditOutingContactsDialog.ContactSaveListener {
                        override fun onContactSaved(commonUserInfo: CommonUserInfo) {
                            contactListener?.onContactSaved(commonUserInfo)
                            // Replaces the equal element in the selection so the caller receives
                            // the edited fields, not the old object.
                            if (selectedUsers.contains(commonUserInfo)) {
                                val indexOf = selectedUsers.indexOf(commonUserInfo)
                                this@ChooseCommonUserInfosDialog.selectedUsers[indexOf] = commonUserInfo
                            }
                            // The edited entry replaces the old one at the same position and is
                            // not re-sorted.
                            data.removeAt(position)
                            data.add(position, commonUserInfo)
                            notifyDataSetChanged()
                        }
                    }).show()
                }
            }
        }
    }

    /**
     * Called from both back paths with the live selection list and the ids deleted in this dialog.
     */
    interface SelectListener {
        /**
         * 选中的报名人列表修改时回调
         */
        fun onUsersSelected(selectUsers: ArrayList<CommonUserInfo>, deletedIds: ArrayList<Long>);
    }

    /**
     * 加载报名人的数据源
     */
    inner class CommonUserInfoDataSource : HttpPagedDataSource<CommonUserInfo>() {
        /**
         * Forwards the server's page through BoltsUtil.excuteInBackground so that sorting runs in
         * the background. The continuation then passes the page, with the original result code,
         * message and exception, to the listener. A null page or null list goes through unsorted.
         */
        override fun fetchPage(requestPage: PageInfo?, listener: HttpCallback<PageData<CommonUserInfo>>) {
            BusinessActivityApi.getCommonUserInfos(requestPage, object : HttpCallback<PageData<CommonUserInfo>>() {
                override fun onAfterUIThread(data0: PageData<CommonUserInfo>?, resultCode: Int, message: String?, exception: Exception?) {
                    BoltsUtil.excuteInBackground(Callable {
                        if (data0?.pageDatas != null) {
                            if (!data0.pageDatas!!.isEmpty()) {
                                sortUsers(data0.pageDatas!!)
                            }
                        }
                        return@Callable data0
                    }, Continuation<PageData<CommonUserInfo>?, Void> {
                        listener.onAfterUIThread(it.result, resultCode, message, exception)
                        return@Continuation null
                    })
                }
            })
        }

        override fun loadFromCache(): MutableList<CommonUserInfo>? {
            // The caller-supplied preset list, which may be null, serves as the data source's
            // cached list.
            return this@ChooseCommonUserInfosDialog.presetUsers
        }

        /**
         * Left empty, so fetched pages are never stored and the cache stays whatever presetUsers
         * holds.
         */
        override fun saveToCache(list: MutableList<CommonUserInfo>?) {
        }

        /**
         * 按 CommonUserInfoComparator 排序
         */
        fun sortUsers(users: List<CommonUserInfo>) {
            // Sorts in place; the list handed in must be mutable at runtime, or Collections.sort
            // throws.
            Collections.sort(users, CommonUserInfoComparator())
        }

        /**
         * Requests up to 1000 entries per page.
         */
        override fun getPageSize(): Short {
            return 1000
        }
    }
}
