/*
 * Lets the user pick travel companions from a tag list of saved contacts, capped at maxJoinNumber,
 * and keeps one BusinessActivityApplyInfo per picked contact with its gather site and time.
 * bindOutingData supplies the outing context and fills commonUserInfos, and setupTagAdapter
 * renders that list as tags with a trailing add tag. Tag taps, the chooser dialog and the contact
 * editor all change the shared selectCommonUserInfos map. After each change, notifyDataChanged
 * redraws the tags and showSelectedCommonUserInfos rebuilds the rows below them. Bind before the
 * user interacts, because default sites, times and the cap come from the bound values;
 * getBusinessActivityApplyInfos then reads the current selection.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.DateUtil
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.GatherSite
import com.pelbevik.android.entity.input.OutingDateInfo
import com.pelbevik.evrorel.domain.BusinessActivityApplyInfo
import com.pelbevik.evrorel.domain.CommonUserInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.maskedPhone
import com.pelbevik.evrorel.tools.extensions.stringOrDefault
import com.pelbevik.evrorel.tools.ui.dialog.ChooseCommonUserInfosDialog
import com.pelbevik.evrorel.tools.ui.dialog.CreateOrEditOutingContactsDialog
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import java.text.ParseException
import java.util.concurrent.atomic.AtomicBoolean

class CommonUserInfosView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    /**
     * Created once, in the first setupTagAdapter call. It wraps the commonUserInfos list itself,
     * so changes to that list appear after notifyDataChanged without a new adapter.
     */
    private var tagAdapter: TagAdapter<CommonUserInfo>? = null
    /**
     * The first site is the default gather site for every new selection. With more than one site,
     * selected rows can expand into a site picker.
     */
    var sites: ArrayList<GatherSite>? = null
    var mOutingDateInfo: OutingDateInfo? = null
    /**
     * Starts at 0, so before binding, every attempt to select a contact hits the cap and only
     * shows the limit toast.
     */
    var maxJoinNumber: Int = 0
    /**
     * When non-empty, the last element is a placeholder with id 0 that renders as the add tag. Tag
     * positions index this list directly.
     */
    var commonUserInfos = ArrayList<CommonUserInfo>()
    /**
     * A HashMap keyed by contact, so the order of the rows follows hash iteration, not the order
     * of selection.
     */
    var selectCommonUserInfos = HashMap<CommonUserInfo, BusinessActivityApplyInfo>()
    /**
     * In this class the flag is only ever reset to false, in setupTagAdapter.
     */
    var onLinesOverFlow = AtomicBoolean(false)
    /**
     * Passed to every gather-time computation and format so that times are read in the outing's
     * zone.
     */
    var outingTimeZone: String = ""

    init {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls on this view resolve them.
        LayoutInflater.from(context).inflate(R.layout.view_commonuserunfos, this, true)
        // The header button is visible only while the contact list is empty. A contact saved from
        // here is created and selected at once (isCreate true).
        findViewById<TextView>(R.id.tvAddCommonUserInfo).setOnClickListener {
            CreateOrEditOutingContactsDialog(context, true, 
                null, object : CreateOrEditOutingContactsDialog.ContactSaveListener {
                override fun onContactSaved(info: CommonUserInfo) {
                    addOrReplaceCommonUserInfo(true, info)
                }
            }).show()
        }
        // If the placeholder's position ever reaches this listener, toggleSelectedCommonUserInfo
        // ignores it because its id is 0.
        findViewById<TagFlowLayout>(R.id.tflTag).setOnSelectListener { _, position, _ ->
            val model = commonUserInfos[position]
            toggleSelectedCommonUserInfo(model)
            // The map is already updated at this point, so the tags redraw in their new state
            // before the rows are rebuilt.
            tagAdapter?.notifyDataChanged()
            rebuildSelectedViews()
        }
    }

    /**
     * Appends to whatever commonUserInfos already holds rather than replacing it.
     */
    fun bindOutingData(commonUserInfos: List<CommonUserInfo>?,
                       sites: ArrayList<GatherSite>,
                       mOutingDateInfo: OutingDateInfo,
                       maxJoinNumber: Int,
                       outingTimeZone: String) {

        this.sites = sites
        this.mOutingDateInfo = mOutingDateInfo
        this.maxJoinNumber = maxJoinNumber
        this.outingTimeZone = outingTimeZone
        // With no contacts, the list stays empty with no placeholder and the header add button
        // takes its place. The adapter is still created over the empty list.
        if (commonUserInfos.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvAddCommonUserInfo).visibility = View.VISIBLE
        } else {
            // The placeholder is added after the real contacts, so it is the last tag.
            this.commonUserInfos.addAll(commonUserInfos)
            // trailing placeholder item, rendered as the "add" tag
            this.commonUserInfos.add(CommonUserInfo(0L, "", "", "", 0.toByte(), "", 1.toByte(), 0L))
            findViewById<TextView>(R.id.tvAddCommonUserInfo).visibility = View.GONE
        }
        setupTagAdapter()
    }

    /**
     * Passing null rebuilds every row with its site picker collapsed.
     */
    private fun rebuildSelectedViews() {
        showSelectedCommonUserInfos(null)
    }

    /**
     * Callers such as addOrReplaceCommonUserInfo can run this repeatedly: only the first call
     * builds and attaches the adapter.
     */
    private fun setupTagAdapter() {
        if (tagAdapter == null) {
            tagAdapter = object : TagAdapter<CommonUserInfo>(commonUserInfos) {
                override fun getView(parent: FlowLayout?, position: Int, commonUserInfo: CommonUserInfo?): View {
                    val inflater = LayoutInflater.from(context)
                    val tagFlowLayout = findViewById<TagFlowLayout>(R.id.tflTag)
                    val view =  inflater.inflate(R.layout.itemview_tagflowlayout_textview, tagFlowLayout, false)
                    val tagFlowlayoutName = view.findViewById<TextView>(R.id.tvTagflowlayoutName)

                    // The last position is always drawn as the add tag, whatever it holds. This
                    // relies on the placeholder staying at the end of the list.
                    if (position == commonUserInfos.size - 1) {
                        tagFlowlayoutName.text = "十 添加"
                        tagFlowlayoutName.setTextColor(resources.getColor(R.color.green_19ba1d))
                        tagFlowlayoutName.setBackgroundResource(R.drawable.icon_green_xuxian)
                        // Copies the selected keys into a new list for the chooser, so the dialog
                        // works on its own list rather than the map's key set.
                        view.setOnClickListener {
                            val checkedUsers = ArrayList<CommonUserInfo>()
                            checkedUsers.addAll(selectCommonUserInfos.keys)
                            ChooseCommonUserInfosDialog(context, maxJoinNumber, checkedUsers, commonUserInfos,
                                    object : ChooseCommonUserInfosDialog.SelectListener {
                                        override fun onUsersSelected(users: ArrayList<CommonUserInfo>, removeIds: ArrayList<Long>) {
                                            // Contacts deleted in the dialog are removed from the
                                            // list by id, taking the first match for each removed
                                            // id.
                                            if (removeIds.size > 0) {
                                                removeIds.forEach {
                                                    (0 until commonUserInfos.size)
                                                            .firstOrNull { i -> commonUserInfos[i].id == it }
                                                            ?.also {
                                                                commonUserInfos.removeAt(it)
                                                            }
                                                }
                                            }
                                            // Rebuilds the selection. A contact that was already
                                            // selected keeps its apply info and chosen gather
                                            // site, and any other contact gets a new entry on the
                                            // first site. For example, if A was on site 2 and the
                                            // dialog returns A and B, A stays on site 2 and B gets
                                            // sites[0].
                                            if (users.size > 0) {
                                                val selected = HashMap<CommonUserInfo, BusinessActivityApplyInfo>()
                                                for (user in users) {
                                                    // A user with id 0 or less returns from
                                                    // onUsersSelected at once. selectCommonUserInfos is
                                                    // then left as it was and nothing is redrawn.
                                                    if (user.id.orZero() <= 0) return
                                                    val select = selectCommonUserInfos.keys
                                                            .firstOrNull { it.id == user.id }
                                                            ?.let { selectCommonUserInfos[it] }
                                                    val applyInfo = select ?: run {
                                                        val site = if ((sites?.size ?: 0) > 0) sites!![0] else null

                                                        // The personal fields left null here are filled from
                                                        // the user just below.
                                                        BusinessActivityApplyInfo(0L, null, null, null,
                                                                site?.id.orZero(),
                                                                site?.name.stringOrDefault(""),
                                                                site?.getGatherSiteTime(
                                                                        mOutingDateInfo?.startTime.orZero(),
                                                                        outingTimeZone
                                                                ).orZero(),
                                                                null, null, null, null, 0f, "", "", "", "")
                                                    }

                                                    // Copying these fields on every pass keeps reused
                                                    // entries in step with edits made inside the dialog.
                                                    applyInfo.name = user.name
                                                    applyInfo.contactPhone = user.contactPhone
                                                    applyInfo.contactAreaCode = user.contactAreaCode
                                                    applyInfo.certType = user.certType
                                                    applyInfo.certCode = user.certCode
                                                    applyInfo.sex = user.sex
                                                    applyInfo.birthday = user.birthday
                                                    selected[user] = applyInfo
                                                }
                                                // Replacing the whole map deselects every contact
                                                // the dialog did not return.
                                                selectCommonUserInfos.clear()
                                                selectCommonUserInfos.putAll(selected)
                                            } else {
                                                // An empty result from the dialog clears the whole
                                                // selection.
                                                selectCommonUserInfos.clear()
                                            }
                                            tagAdapter?.notifyDataChanged()
                                            rebuildSelectedViews()
                                        }
                                    },
                                    object : CreateOrEditOutingContactsDialog.ContactSaveListener {
                                        override fun onContactSaved(info: CommonUserInfo) {
                                            addOrReplaceCommonUserInfo(false, info)
                                        }
                                    }).show()
                        }
                    } else {
                        // The selected style is decided by id, not by equality, so an edited copy
                        // of a contact with the same id still shows as selected.
                        tagFlowlayoutName.text = commonUserInfo?.name.orEmpty()
                        if (selectCommonUserInfos.keys.any { it.id == commonUserInfo?.id }) {
                            tagFlowlayoutName.setTextColor(ContextCompat.getColor(context, R.color.white))
                            tagFlowlayoutName.setBackgroundResource(R.drawable.bg_green_rounded_rectangle)
                        } else {
                            tagFlowlayoutName.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_49))
                            tagFlowlayoutName.setBackgroundResource(R.drawable.bg_grey_rounded_rectangle)
                        }
                    }
                    return view
                }
            }
            // Only on first creation; later calls leave the attached adapter alone and only reset
            // the flag.
            val tagFlowLayout = findViewById<TagFlowLayout>(R.id.tflTag)
            tagFlowLayout.adapter = tagAdapter
        }
        onLinesOverFlow.set(false)
    }

    /**
     * Clears and rebuilds every row on each call. The argument names the one contact whose site
     * picker is expanded, and null collapses all of them.
     */
    private fun showSelectedCommonUserInfos(commonUserInfo: CommonUserInfo?) {
        findViewById<LinearLayout>(R.id.llCommonUserInfos).removeAllViews()

        val vLineGapView = findViewById<View>(R.id.vLineGapView)
        // The gap line shows only when at least one row is added.
        vLineGapView.visibility = View.GONE
        if (selectCommonUserInfos.isNotEmpty()) {
            for (user in selectCommonUserInfos.keys) {
                val info = selectCommonUserInfos[user]

                val addView = LayoutInflater.from(context).inflate(R.layout.itemview_commonuserinfo, null)
                // Only a sex value of 1 gets the first label. Every other value, including a
                // missing apply info, gets the second.
                val sex = if (info?.sex == 1.toByte()) "男" else "女"
                val areaCode = info?.contactAreaCode
                // An area code of "86" or an empty one adds no prefix. For example, "852" gives
                // "+852" before the masked phone.
                val prefix = if ("86" == areaCode || areaCode.isNullOrEmpty()) "" else "+$areaCode"
                val userinfo = "${info?.name}/$sex  $prefix${info?.contactPhone.maskedPhone()}"

                val tvUser = addView.findViewById<TextView>(R.id.tvName)
                val tvGatherAddress = addView.findViewById<TextView>(R.id.tvGatherAddress)
                val tvGatherTime = addView.findViewById<TextView>(R.id.tvGatherTime)
                val ivArrowRightGrey = addView.findViewById<ImageView>(R.id.ivArrowRightGrey)
                val rlCommonUserInfo = addView.findViewById<RelativeLayout>(R.id.rlCommonUserInfo)
                val ivRemove = addView.findViewById<ImageView>(R.id.ivRemove)
                val llGatherAddress = addView.findViewById<LinearLayout>(R.id.llGatherAddress)

                tvUser.text = userinfo
                tvGatherAddress.text = info?.gatherSite
                // A stored gather time is formatted in the outing's zone. Otherwise the first
                // site's time is derived from the outing start, and the text stays unset when
                // there are no sites.
                if (info?.gatherTime.orZero() > 0) {
                    tvGatherTime.text = DateUtil.formatTime(info?.gatherTime.orZero(), outingTimeZone)
                } else {
                    sites?.firstOrNull()?.apply {
                        tvGatherTime.text = getFormatedDataYMDHMFormDayTime(mOutingDateInfo?.startTime.orZero(), outingTimeZone)
                    }
                }

                // Matched with equals against the contact passed in, so at most that one row is
                // expanded.
                if (user == commonUserInfo) {
                    addGatherSiteOptions(llGatherAddress, info, user)
                } else {
                    llGatherAddress.visibility = View.GONE
                }

                // Taps are ignored while AppUtil.isFastClick() is true. Expanding rebuilds all
                // rows with this user expanded, which collapses any other open row. With one site
                // or none, only the arrow icon changes.
                rlCommonUserInfo.setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    if (llGatherAddress.visibility == View.VISIBLE) {
                        llGatherAddress.visibility = View.GONE
                        ivArrowRightGrey.setImageResource(R.drawable.icon_arrow_down1)
                    } else {
                        ivArrowRightGrey.setImageResource(R.drawable.icon_arrow_up1)
                        sites?.apply {
                            if (size > 1) {
                                showSelectedCommonUserInfos(user)
                            }
                        }
                    }

                }

                // Elvis binds tighter than <=, so a null sites list counts as 0 and hides the
                // arrow.
                if (sites?.size ?: 0 <= 1) ivArrowRightGrey.visibility = View.GONE else ivArrowRightGrey.visibility = View.VISIBLE

                // Removing the key deselects the contact. Both the tags and the rows are then
                // redrawn to match.
                ivRemove.setOnClickListener {
                    selectCommonUserInfos.remove(user)
                    tagAdapter?.notifyDataChanged()
                    rebuildSelectedViews()
                }

                findViewById<LinearLayout>(R.id.llCommonUserInfos).addView(addView)
            }
            findViewById<View>(R.id.vLineGapView).visibility = View.VISIBLE
        }
    }

    /**
     * Matches by id to decide between replacing and inserting. New contacts go to the front, so
     * the placeholder stays last.
     */
    private fun addOrReplaceCommonUserInfo(isCreate: Boolean, commonUserInfo: CommonUserInfo) {

        if (commonUserInfos.any { it.id == commonUserInfo.id }) {
            val index = commonUserInfos.indexOf(commonUserInfo)
            commonUserInfos[index] = commonUserInfo
        } else {
            commonUserInfos.add(0, commonUserInfo)
        }

        // Only reached when the list was empty before, e.g. after the header button: [] plus a new
        // contact becomes [contact, placeholder].
        if (commonUserInfos.size == 1) {
            commonUserInfos.add(CommonUserInfo(0L, "", "", "", 0.toByte(), "", 1.toByte(), 0L))
        }

        findViewById<TextView>(R.id.tvAddCommonUserInfo).visibility = View.GONE
        setupTagAdapter()
        // Only a newly created contact is auto-selected and redrawn into the rows. An edit from
        // the chooser only refreshes the tags.
        if (isCreate) {
            toggleSelectedCommonUserInfo(commonUserInfo)
        }
        tagAdapter?.notifyDataChanged()
        if (isCreate) {
            rebuildSelectedViews()
        }
    }

    /**
     * The check uses id, but removal uses map key equality. Ids of 0 or less, such as the
     * placeholder, are ignored.
     */
    private fun toggleSelectedCommonUserInfo(commonUserInfo: CommonUserInfo) {
        if (commonUserInfo.id.orZero() <= 0) return
        if (selectCommonUserInfos.keys.any { it.id == commonUserInfo.id }) {
            selectCommonUserInfos.remove(commonUserInfo)
        } else {
            // With maxJoinNumber 3 and three contacts selected, a fourth tap shows the limit toast
            // and leaves the map unchanged.
            if (selectCommonUserInfos.size >= maxJoinNumber) {
                ToastManager.showText("最多可选${maxJoinNumber}人", false)
                return
            }
            // A new selection defaults to the first site and its gather time for the outing's
            // start.
            val site = if ((sites?.size ?: 0) > 0) sites!![0] else null

            val applyInfo = BusinessActivityApplyInfo(0L,
                    commonUserInfo.name,
                    commonUserInfo.contactPhone,
                    commonUserInfo.contactAreaCode,
                    site?.id.orZero(),
                    site?.name.stringOrDefault(""),
                    site?.getGatherSiteTime(mOutingDateInfo?.startTime.orZero(), outingTimeZone).orZero(),
                    commonUserInfo.certType,
                    commonUserInfo.certCode,
                    commonUserInfo.sex,
                    commonUserInfo.birthday,
                    0f, "", "", "", ""
            )
            selectCommonUserInfos[commonUserInfo] = applyInfo
        }
    }

    /**
     * Returns a new list, but its entries are the same apply-info objects the map holds, which
     * applyGatherSite changes in place.
     */
    fun getBusinessActivityApplyInfos(): ArrayList<BusinessActivityApplyInfo> {
        val informs = ArrayList<BusinessActivityApplyInfo>()
        informs.addAll(selectCommonUserInfos.values)
        return informs
    }

    /**
     * Builds one row per site. A row's checkbox is set when the site's id equals the apply info's
     * gatherSiteId, so with gatherSiteId 0 and no site of id 0, no row is checked.
     */
    private fun addGatherSiteOptions(llGatherAddress: LinearLayout,
                                     applyInfo: BusinessActivityApplyInfo?,
                                     commonUserInfo: CommonUserInfo){
        llGatherAddress.removeAllViews()
        sites?.run {
            llGatherAddress.visibility = View.VISIBLE
            for (i in 0 until size) {
                val spinerItemLayout = LayoutInflater.from(context).
                        inflate(R.layout.spiner_item_layout, null)

                val spinerTextView = spinerItemLayout.findViewById<TextView>(R.id.tvName)
                val cbCheck = spinerItemLayout.findViewById<CheckBox>(R.id.cbCheck)
                val tvSpinerDate = spinerItemLayout.findViewById<TextView>(R.id.tvTime)
                val rlAddress = spinerItemLayout.findViewById<RelativeLayout>(R.id.rlAddress)

                val site = this[i]
                spinerTextView.text = site.name
                tvSpinerDate.text = site.getFormatedDataYMDHMFormDayTime(mOutingDateInfo?.startTime.orZero(), outingTimeZone)
                cbCheck.isChecked = applyInfo?.gatherSiteId.orZero() == site.id

                rlAddress.setOnClickListener {
                    try {
                        // The instant applyGatherSite stores, read in the outing's zone (the shown
                        // text is "yyyy-MM-dd HH:mm", which a "yyyy.MM.dd" parse never matched).
                        val timeMillis = site.getGatherSiteTime(mOutingDateInfo?.startTime.orZero(), outingTimeZone)
                        // A gather time already in the past asks for confirmation first. Only the
                        // cancel callback applies the site, and ok leaves the choice unchanged.
                        if (System.currentTimeMillis() > timeMillis) {
                            MessageDialog.showTwoButtonDialog(context, context.getString(R.string.prompt),
                                    "当前所选的集合时间已过，是否依然选择？如选择请和领队做好沟通", "不选择", "选择",
                                    object : ButtonDialog.ButtonListener {
                                        override fun ok() {

                                        }

                                        override fun cancel() {
                                            applyGatherSite(applyInfo, site, commonUserInfo)
                                        }
                                    }).show()
                        } else {
                            applyGatherSite(applyInfo, site, commonUserInfo)
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
                llGatherAddress.addView(spinerItemLayout)
            }
        }
    }

    /**
     * Updates the existing apply info in place and stores it again under the contact. Rebuilding
     * with null then collapses the picker. A null apply info changes nothing.
     */
    private fun applyGatherSite(select: BusinessActivityApplyInfo?, site: GatherSite, commonUserInfo: CommonUserInfo) {
        select?.gatherSite = site.name
        select?.gatherSiteId = site.id.orZero()
        select?.gatherTime = site.getGatherSiteTime(mOutingDateInfo?.startTime.orZero(), outingTimeZone)

        select?.apply {
            selectCommonUserInfos[commonUserInfo] = this
            rebuildSelectedViews()
        }
    }
}
