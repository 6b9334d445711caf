/*
 * Shows the match list screen for one user. The title depends on whether the user id passed in the
 * intent equals the logged-in user's id. onCreate sets the layout and the first title. The first
 * onResume binds the user id to vMatchInfo, reloads its lists and requests extended user info,
 * which adds counts to the title. The companion starts this screen and opens the join-event web
 * page, using a cached URL or fetching the config first.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.pelbevik.android.entity.input.UserInfoExt
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.ConfigUrlRes
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.MatchCacheManager
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.file.StoragePrefs
import com.pelbevik.evrorel.tools.login.business.proxy.EvrorelApiProxy
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.storage.LocationCallback
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.activity_match_list.*
import org.jetbrains.anko.startActivity

/**
 * 赛事列表
 */
class MatchListActivity : TemplateActivity() {

    /**
     * start uses the logged-in id by default, so calling it without a userId shows the own-list
     * view.
     */
    private fun isViewingOwnList(): Boolean = BusinessConst.getUserId() == userId

    private fun resetMatchInfoView() {
        vMatchInfo.reloadMatchLists()
    }

    private fun initData() {
        vMatchInfo.setCurrentUserId(userId)
    }

    /**
     * Read lazily from the intent, falling back to 0 when the extra is missing.
     */
    private val userId by lazy {
        getIntentLong(EXTRA_USER_ID, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_match_list)

        titleBar.addBackButton(this)

        //不传自己，就不是查看自己的比赛列表
        if (isViewingOwnList()) {
            titleBar.setTitle("我的赛事")
            // Today's match cache is only updated when the screen shows the current user's own
            // list.
            MatchCacheManager.updateTodayMatchs()
        } else {
            titleBar.setTitle("赛事")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        vMatchInfo?.refreshMatchLists()
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            // initData runs before resetMatchInfoView, so vMatchInfo already has the user id when
            // its lists reload.
            initData()
            resetMatchInfoView()
            UserAPI.userInfoExt(this, userId, object : HttpCallback<UserInfoExt>() {
                override fun onAfterUIThread(ext: UserInfoExt?, responseCode: Int, errorMsg: String?, e: Exception?) {
                    // The title and counts change only when responseCode is 0 and a body is
                    // present; otherwise the onCreate title stays. For example, a matchCount of 5
                    // on the own list gives "我的赛事(5)".
                    if (responseCode == 0 && ext != null) {
                        titleBar.setTitle("${if (isViewingOwnList()) "我的赛事(" else "赛事("}${ext.matchCount})")
                        vMatchInfo?.setTitleCounts(ext.partInEventCount, ext.joinEventAsWorkerCount)
                    }
                }
            })
        }
    }


    companion object {

        /**查看列表的用户id*/
        private const val EXTRA_USER_ID = "extra_user_id"

        /**
         *进入页面
         */
        @JvmOverloads
        @JvmStatic
        fun start(context: Context, userId: Long = BusinessConst.getUserId()) {
            BaseActivity.fromContext(context)?.startActivity<MatchListActivity>(EXTRA_USER_ID to userId)
        }

        fun openJoinEventPage(act: Activity) {
            val res = StoragePrefs.getConfigUrlRes()
            val joinEventUrl = res?.joinEventUrl
            // A cached URL opens the page at once; a null config or an empty URL starts a fetch
            // with a loading indicator.
            if (!joinEventUrl.isNullOrEmpty()) {
                CommonWebviewActivity.start(act, joinEventUrl, "赛事")
            } else {
                act.showLoading("")
                EvrorelApiProxy.fetchConfigUrlRes(object : LocationCallback.ResultCallback<ConfigUrlRes> {

                    override fun onResult(errCode: Int, msg: String?, res: ConfigUrlRes?) {
                        // Loading is dismissed on every result. A non-null res is used whatever
                        // errCode is, and a null res shows a toast that includes msg.
                        act.dismissLoading()
                        if (res != null) {
                            CommonWebviewActivity.start(act, res.joinEventUrl, "赛事")
                        } else {
                            shortToast("未获取到赛事信息,$msg")
                        }
                    }
                })
            }
        }
    }
}
