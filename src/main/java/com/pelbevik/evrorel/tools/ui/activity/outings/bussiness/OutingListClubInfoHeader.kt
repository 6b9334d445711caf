/*
 * Fills a FrameLayout header with a club's avatar, names, two verification rows, satisfaction and
 * outing count. setClubInfo binds everything from the ClubInfo and userId, and attaches click
 * handlers. The avatar and both name views open OtherUserInfoActivity for userId, and the
 * satisfaction text launches LeaderAppraiseInfoListActivity. setOutingNum is independent of
 * setClubInfo and can be called on its own. The background colour is set once inflation finishes.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.pelbevik.android.entity.input.ClubInfo
import com.pelbevik.android.entity.output.OtherUserInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.getPicIdOfUser
import com.pelbevik.evrorel.tools.extensions.isClubOk
import com.pelbevik.evrorel.tools.extensions.isClubOkAlt
import com.pelbevik.evrorel.tools.extensions.setTextStyle
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import kotlinx.android.synthetic.main.view_outing_list_club_info_header.view.*
import org.jetbrains.anko.backgroundColorResource
import kotlin.math.max

class OutingListClubInfoHeader(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    fun setClubInfo(avatar: Long?, info: ClubInfo?, userId: Long) {

        // One lambda is shared by three listeners, so all three views open the same user's page.
        val gotoUserInfoActivity: (View?) -> Unit = {
            OtherUserInfoActivity.start(
                context, userId
            )
        }
        alivAvatar.setOnClickListener(
            ClickFunctionHandler(gotoUserInfoActivity)
        )
        tvFullName.setOnClickListener(
            ClickFunctionHandler(gotoUserInfoActivity)
        )
        tvName.setOnClickListener(
            ClickFunctionHandler(gotoUserInfoActivity)
        )

        // 先显示传入的头像，再按用户信息刷新
        alivAvatar.loadAvatar(avatar)
        // The avatar is first drawn from the passed id and then redrawn when this asynchronous
        // request returns. Inside the callback, info is the OtherUserInfo and shadows the ClubInfo
        // parameter, and code, msg and e are ignored.
        UserAPI.reqOtherUserInfos(null, userId, object : HttpCallback<OtherUserInfo>() {
            override fun onAfterUIThread(info: OtherUserInfo?, code: Int, msg: String?, e: Exception?) {
                alivAvatar.loadAvatar(getPicIdOfUser(info))
            }
        })

        tvName.text = info?.nickname
        // A null ClubInfo or companyName leaves the text null, so the view shows nothing.
        tvFullName.text = info?.companyName?.let { "公司全称：$it" }
        tvFullName.setTextStyle(true)
        // When the check fails, all three views are hidden; the state text is still set even
        // though it cannot be seen.
        if (isClubOk(info)) {
            ivYingYeZhiZhao.visibility = View.VISIBLE
            tvYingYeZhiZhaoState.visibility = View.VISIBLE
            tvYingYeZhiZhao.visibility = View.VISIBLE
            tvYingYeZhiZhaoState.text = "已验证"
        } else {
            ivYingYeZhiZhao.visibility = View.GONE
            tvYingYeZhiZhaoState.visibility = View.GONE
            tvYingYeZhiZhao.visibility = View.GONE
            tvYingYeZhiZhaoState.text = "未验证"
        }

        // Same pattern as above, driven by isClubOkAlt.
        if (isClubOkAlt(info)) {
            ivJingYingXuKeZheng.visibility = View.VISIBLE
            tvJingYingXuKeZhengState.visibility = View.VISIBLE
            tvJingYingXuKeZheng.visibility = View.VISIBLE
            tvJingYingXuKeZhengState.text = "已验证"
        } else {
            ivJingYingXuKeZheng.visibility = View.GONE
            tvJingYingXuKeZhengState.visibility = View.GONE
            tvJingYingXuKeZheng.visibility = View.GONE
            tvJingYingXuKeZhengState.text = "未验证"
        }

        // 点击领队评价
        tvSatisfaction.setOnClickListener(ClickFunctionHandler {
            // The clicked view is passed to ButtonUtils.avoidClickRepeatly before the launch.
            ButtonUtils.avoidClickRepeatly(it)
            BaseActivity.fromContext(context).let { activity ->
                LeaderAppraiseInfoListActivity.launch(
                    activity, userId, 2
                )
            }
        })
        setSatisfaction(info?.satisfaction)
    }

    /**
     * 显示满意度。
     */
    private fun setSatisfaction(satisfaction: Int?) {
        // apply returns its non-null receiver, so run executes only when satisfaction is null; for
        // example, 87 shows as 87% followed by the suffix text.
        satisfaction?.apply {
            tvSatisfaction.visibility = View.VISIBLE
            tvSatisfaction.text = "${this}%满意度"
        } ?: run {
            tvSatisfaction.visibility = View.GONE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        backgroundColorResource = R.color.bg_activity
    }

    /**
     * 显示活动的数量。
     */
    fun setOutingNum(outingAmouts: Int) {
        // Negative counts are clamped: -3 shows 0, while 5 shows 5.
        tvOutingNum.text = "召集中的活动（${max(outingAmouts, 0)}）"
    }
}
