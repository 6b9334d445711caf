/*
 * Shows a read-only list of a user's match sign-up details, picking one of three modes from the
 * launch intent. In personal mode (0), the event name and group rows are put before the submitted
 * form options. In edit mode (2), the options are shown as passed in, with the entry's own name as
 * the title. Both modes go through updateSignUpInfo, which also fills a collapsible extra-charge
 * list. In team mode (1), nothing is drawn until loadTeamJoinInfo returns; its callback builds
 * team rows, keeps the response for the member-list screen and sends the rows to setAdapter, which
 * renders each row by its numeric type.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.MatchJoinExtraCharge
import com.pelbevik.evrorel.tools.competition.model.MatchJoinForm
import com.pelbevik.evrorel.tools.competition.model.MatchJoinInfo
import com.pelbevik.evrorel.tools.competition.model.MatchTeamJoinInfoAndMembers
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.formatNumberTwoDecimals
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import kotlinx.android.synthetic.main.activity_sign_up_info.*

class SignUpInfoActivity : TemplateActivity() {
    // Gray tint for the down arrow of type 13 rows. It is lazy so the colour is looked up only
    // when such a row is first bound, after the activity exists.
    private val colorsGray: ColorStateList by lazy { ColorUtil.getColorStateList(this, R.color.gray_a4a4a4) }
    // Mode read from the intent: 0 is personal, 1 is team, 2 is edit (the TYPE_* constants below).
    // Any other value shows no content.
    private var titleType: Int = 0
    private var matchJoinInfo: MatchJoinInfo? = null
    // Set from isTeamLeader when team data arrives.
    private var joined = false
    // Kept from the team response so a tap on the member-count row (type 100) can pass the members
    // to TeamMemberListActivity. It stays null until the request succeeds.
    private var teamMembers: MatchTeamJoinInfoAndMembers? = null
    // Read only in personal and team modes. It supplies the event page URL for type 99 rows and
    // the user id for the leader check and member list.
    private var matchInfo: MatchInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up_info)
        matchJoinInfo = intent.getSerializableExtra(EXTRA_CONTENT_INFO) as? MatchJoinInfo
        titleType = intent.getIntExtra(EXTRA_TITLE_NAME, 0)
        titleBar.addBackButton(this)
        rvInfoList.addItemDecoration(DividerItemDecoration(mActivity))
        when {
            titleType == 0 -> {//个人报名
                setTitle(R.string.sign_up_info)
                matchInfo = intent.getSerializableExtra(EXTRA_MATCH_INFO) as? MatchInfo
                val tempList = arrayListOf<MatchJoinForm>()
                // Type 99 makes this row open the event page from matchInfo.url when tapped. Type
                // 0 leaves the group row as plain text.
                tempList.add(MatchJoinForm(99, "赛事名称", matchInfo?.eventName))
                tempList.add(MatchJoinForm(0, "组别", matchInfo?.groupName))
                matchJoinInfo?.options?.forEach { tempList.add(it) }
                // The options are replaced by the longer list, so the two event rows come before
                // the user's submitted fields.
                matchJoinInfo?.options = tempList
                updateSignUpInfo(matchJoinInfo)
            }
            titleType == 2 -> {
                setTitle(matchJoinInfo?.name)
                updateSignUpInfo(matchJoinInfo)
            }
            titleType == 1 -> {//团队报名
                setTitle(R.string.team_sign_up_info)
                matchInfo = intent.getSerializableExtra(EXTRA_MATCH_INFO) as? MatchInfo

                // orZero turns a missing userId into 0, so the request is skipped unless both the
                // event id and a positive user id are present. The !! below depends on this
                // emptiness check.
                if (!TextUtils.isEmpty(matchJoinInfo?.eventId) && matchJoinInfo?.userId.orZero() > 0) {
                    loadTeamJoinInfo(matchJoinInfo?.eventId!!, matchJoinInfo?.userId.orZero())
                }
            }
        }
    }

    private fun updateSignUpInfo(matchJoinInfo: MatchJoinInfo?) {
        // A missing or wrongly typed intent extra ends up here. A toast is shown and the list
        // stays empty.
        if (matchJoinInfo == null) {
            ToastManager.showText("数据异常", false)
            return
        }
        setAdapter(matchJoinInfo.options) //报名基本信息
        val feeList = matchJoinInfo.extraCharge
        if (!feeList.isNullOrEmpty()) {
            // The fee header appears only when at least one extra charge exists. Its list starts
            // in whatever visibility the layout gives it and is toggled by taps.
            llFee.visibility = View.VISIBLE
            llFee.setOnClickListener {
                // Rotation adds up (0, 180, 360, ...), so each tap flips the arrow in step with
                // the list's visibility.
                ivFee.rotation += 180f
                rvFeeList.visibility = if (rvFeeList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }

            rvFeeList.adapter = object : BaseListAdapter<MatchJoinExtraCharge>(mActivity, R.layout.item_match_apply_extra_charge, feeList) {
                override fun convert(holder: ViewHolder, t: MatchJoinExtraCharge?, position: Int) {
                    val tvType = holder.getView<TextView>(R.id.tvType)
                    val tvDetail = holder.getView<TextView>(R.id.tvDetail)
                    val tvCounts = holder.getView<TextView>(R.id.tvCounts)

                    tvType.text = t?.name
                    // One line per option, with the option name and its formatted fee followed by
                    // 元. The count column below is joined the same way, so line n of both columns
                    // belongs to the same option.
                    val fee = t?.options?.joinToString("\n") { "${it.name}/${formatNumberTwoDecimals(it.fee)}元" }
                    tvDetail.text = fee
                    val count = t?.options?.joinToString("\n") { "×${it.count}" }
                    tvCounts.text = count
                }
            }
        } else {
            llFee.visibility = View.GONE
        }
    }

    // Marks the titleName argument of start. With SOURCE retention it is dropped at compile time
    // and checks no values at run time.
    @Retention(AnnotationRetention.SOURCE)
    annotation class ContentType

    private fun setAdapter(options: List<MatchJoinForm>?) {
        // Rows that are actually displayed. Type 5 entries are expanded here, and all other
        // entries are copied as they are.
        var list: MutableList<MatchJoinForm> = ArrayList()
        options?.forEach {
            if (it.type != null && it.type == 5) {
                // A type 5 value holds a document type code and a number separated by a comma. For
                // example, "1,E1234567" becomes a 护照 row and an E1234567 row. A value with no
                // comma has a split size of 1 and yields no rows at all.
                val split = it.value?.split(",")
                if (null != split && split.size > 1) {
                    val info = when (split[0]) {
                        "0" -> "身份证"
                        "1" -> "护照"
                        else -> "其它"
                    }
                    // Both new rows keep type 5, which convert does not match, so they render as
                    // plain text.
                    list.add(MatchJoinForm(5, "证件类型", info))//证件类型特殊处理
                    list.add(MatchJoinForm(5, "证件号码", split[1]))//证件号码特殊处理
                }
            } else {
                list.add(it)//报名其他选项
            }
        }
        rvInfoList.adapter = object : BaseListAdapter<MatchJoinForm>(mActivity, R.layout.item_match_apply_form_info, list) {
            override fun convert(holder: ViewHolder, t: MatchJoinForm?, position: Int) {
                val llItem = holder.getView<LinearLayout>(R.id.llItem)
                val tvTitle = holder.getView<TextView>(R.id.tvTitle)
                val tvItem = holder.getView<TextView>(R.id.tvItem)
                val ivRight = holder.getView<ImageView>(R.id.ivRight)
                val tvTips = holder.getView<TextView>(R.id.tvTips)
                // tvTips gets the same value so that type 13 rows can reveal the full text below
                // the title.
                tvItem.text = t?.value
                tvTips.text = t?.value
                tvTitle.text = t?.name
                // Every bind first resets visibility, rotation and the click listener, because
                // recycled holders keep the state of the row they showed before. As a result, an
                // expanded type 13 row collapses again when it is rebound.
                tvItem.visibility = View.VISIBLE
                tvTips.visibility = View.GONE
                ivRight.visibility = View.GONE
                ivRight.rotation = 0f
                llItem.setOnClickListener(null)
                if (t != null) {
                    when (t.type) {
                        1 -> {
                            ivRight.visibility = View.VISIBLE
                            ivRight.setImageResource(R.mipmap.commom_arrow_right_grey_light)
                            tvItem.visibility = View.INVISIBLE
                            llItem.setOnClickListener {
                                // The detail screen opens only when both the title and the text
                                // are present.
                                if (!TextUtils.isEmpty(t.name) && !TextUtils.isEmpty(t.value)) {
                                    MultipleLinesTxtActivity.start(this@SignUpInfoActivity, t.name!!, t.value!!)
                                }
                            }
                        }
                        // Phone rows show the number, and a tap only writes it to the log.
                        7 -> //电话 号码
                            llItem.setOnClickListener {
                                LogUtil.e("电话号码:" + t.value)
                            }
                        9, 15 -> {//图片
                            ivRight.visibility = View.VISIBLE
                            ivRight.setImageResource(R.mipmap.commom_arrow_right_grey_light)
                            tvItem.visibility = View.INVISIBLE
                            // The comma-separated value is read as file ids. Parts that are not
                            // numbers are skipped, so "12,abc,34" gives ids 12 and 34, and the
                            // list may end up empty.
                            t.value?.split(",")?.run {
                                if (!this.isNullOrEmpty()) {
                                    val list = arrayListOf<FileIdPath>()
                                    forEach { s -> s.toLongOrNull()?.let { list.add(FileIdPath(it, 0, 0, 0)) } }
                                    llItem.setOnClickListener { ImageGridActivity.start(this@SignUpInfoActivity, t.name, list) }
                                }
                            }
                        }
                        11 -> {
                            ivRight.visibility = View.VISIBLE
                            ivRight.setImageResource(R.mipmap.commom_arrow_right_grey_light)
                            tvItem.visibility = View.INVISIBLE
                            // The value is used as the page address and the row name as the page
                            // title.
                            llItem.setOnClickListener { CommonWebviewActivity.start(this@SignUpInfoActivity, t.value, t.name) }
                        }
                        13 -> {//长文本报名选项
                            ivRight.visibility = View.VISIBLE
                            val cancelGrey = ContextCompat.getDrawable(mActivity, R.mipmap.commom_arrow_down_grey)
                            ivRight.setImageDrawable(TintDrawableUtil.tintDrawable(cancelGrey?.mutate(), colorsGray))
                            tvItem.visibility = View.INVISIBLE
                            llItem.setOnClickListener {
                                ivRight.rotation += 180f
                                tvTips.visibility = if (tvTips.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                            }
                        }

                        // This row also keeps its value text visible (the event name) next to the
                        // arrow.
                        99 -> {//赛事详情
                            ivRight.visibility = View.VISIBLE
                            ivRight.setImageResource(R.mipmap.commom_arrow_right_grey_light)
                            llItem.setOnClickListener { CommonWebviewActivity.start(mActivity, matchInfo?.url, "") }
                        }
                        100 -> {
                            ivRight.visibility = View.VISIBLE
                            ivRight.setImageResource(R.mipmap.commom_arrow_right_grey_light)

                            llItem.setOnClickListener {
                                // The value is the member count written in loadTeamJoinInfo. With
                                // a count of 0 the tap does nothing, and a missing value counts as
                                // 0.
                                if ((t.value ?: "0").toInt() > 0) {
                                    TeamMemberListActivity.start(this@SignUpInfoActivity, teamMembers, matchInfo?.userId.orZero())
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    private fun loadTeamJoinInfo(eventId: String, userId: Long) {
        // mActivity can be null here, so the loading dialog is shown and dismissed only when it
        // exists.
        if (mActivity != null) {
            showLoading(mActivity!!)
        }
        //userId 参加报名人的id
        val matchJoinVo = MatchInfo().getMatchJoinVo()
        MatchRequestProxy.getTeamJoinInfo(eventId, userId, object : HttpCallback<MatchTeamJoinInfoAndMembers>() {
            override fun onAfterUIThread(t: MatchTeamJoinInfoAndMembers?, errorCode: Int, errorMsg: String?, e: Exception?) {
                if (mActivity != null) {
                    dismissLoading(mActivity!!)
                }
                // A success needs both a zero error code and a body. A body without eventTeam
                // draws no rows, though the members are still kept.
                if (errorCode == 0 && t != null) {
                    teamMembers = t
                    var list = ArrayList<MatchJoinForm>()
                    if (t.eventTeam != null) {
                        list.add(MatchJoinForm(0, "队伍名称", t.eventTeam?.name))
                        list.add(MatchJoinForm(0, "队伍编号", t.eventTeam?.applyCode))
                        list.add(MatchJoinForm(0, "队长", t.eventTeam?.leaderName))
                        // A null join list counts as 0 members, which turns off the member-list
                        // tap on this row.
                        list.add(MatchJoinForm(100, "队伍成员", t.eventJoins?.size.orZero().toString()))
                        t.eventTeam?.options?.forEach {
                            list.add(it)
                        }
                        // Computed before rendering, from the fetched team and the matchInfo from
                        // the intent.
                        joined = isTeamLeader(t)
                        setAdapter(list)
                    }

                } else {
                    // A failure shows the server message or a fallback text, and no rows are
                    // drawn.
                    ToastManager.showText((errorMsg ?: "返回数据解析异常"), true)
                }
            }
        })

    }

    // Kotlin == compares nullable values directly, so this is also true when both user ids are
    // null.
    private fun isTeamLeader(t: MatchTeamJoinInfoAndMembers?): Boolean = t?.eventTeam?.userId == matchInfo?.userId


    companion object {
        /**
         * Values for the titleName argument of start, matched as literals in onCreate.
         */
        const val TYPE_PERSONAL = 0
        const val TYPE_TEAM = 1
        const val TYPE_EDIT = 2

        /**
         * Row type codes that convert uses for the event link and the team member count.
         */
        const val FIELD_EVENT_NAME = 99
        const val FIELD_TEAM_MEMBER_COUNT = 100

        const val EXTRA_CONTENT_INFO = "contentInfo"
        const val EXTRA_TITLE_NAME = "titleName"
        const val EXTRA_MATCH_INFO = "matchInfo"

        @JvmStatic
        fun start(context: Context, contentInfo: MatchJoinInfo?, @ContentType titleName: Int = 0, matchInfo: MatchInfo? = null) {
            val intent = Intent(context, SignUpInfoActivity::class.java)
            intent.putExtra(EXTRA_CONTENT_INFO, contentInfo)
            intent.putExtra(EXTRA_TITLE_NAME, titleName)
            intent.putExtra(EXTRA_MATCH_INFO, matchInfo)
            IntentUtil.startActivity(context, intent)
        }
    }

}
