/*
 * Shows one user's outings and companions as two panes, switched from a title view placed in the
 * title bar. `launch` passes a tab value, a new outing id and a user id as intent extras, and lazy
 * properties read them back. On the first resume, `initData` loads the lists and user info, and
 * `reloadCurrentTab` fills and shows the chosen pane. When the screen opens on page 1 with a
 * positive new outing id, a `PublishSuccessDialog` asks for scenic text and `OutingApi` uploads
 * it. An EventBus event updates the companion count in the title for the matching user.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.UserInfoExt
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.events.EventReleasePartakeOutingCount
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.login.business.proxy.EvrorelApiProxy
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.storage.LocationCallback
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.views.BOutingInfoOrderListView
import com.pelbevik.evrorel.tools.ui.views.CompanionListView
import com.pelbevik.evrorel.tools.ui.views.OutingCompanionTitleView
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.activity_outing_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 *@description 活动列表页面
 */
class OutingListActivity : TemplateActivity() {
    // 当前显示的标签：0 为活动列表，其余为同伴列表
    private var currentTab: Int = 0
    /**
     * Lazy, so it is built on first use with this activity as context. The title bar, the tab
     * listener and the event handler all share this one instance.
     */
    private val mOutingCompanionTitleView by lazy { OutingCompanionTitleView(this) }

    /**
     * These keys are shared by `launch` and the lazy reads below, so both sides must use the same
     * strings.
     */
    companion object Launcher {
        private val extraValueKey = "extra_value"
        private val extraUserIdKey = "extra_user_id"
        private val newOutingIdKey = "new_outing_id"

        /**
         * 打开活动列表界面
         */
        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, value: Int = 0, newOutingId: Long = 0, userId: Long = BusinessConst.getUserId()) {
            // `?.run` skips the start when `fromContext` yields null, so `launch` then does
            // nothing.
            BaseActivity.fromContext(context)?.run {
                AnkoInternals.internalStartActivity(this, OutingListActivity::class.java, arrayOf(extraValueKey to value, newOutingIdKey to newOutingId, extraUserIdKey to userId))
            }
        }
    }

    /**
     * Defaults to -1 when the extra is absent, so it fails the `page > 0`, `page == 1` and `page
     * == 0` checks alike. `launch` itself always writes a value, 0 by default.
     */
    private val page by lazy { getIntentInteger(extraValueKey, -1) }
    /**
     * Defaults to 0 when absent. It is compared with the logged-in id to decide whose data loads
     * and which tabs may be picked.
     */
    private val userId by lazy { getIntentLong(extraUserIdKey, 0L) }
    private val newOutingId by lazy { getIntentLong(newOutingIdKey, 0L) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_outing_list)
        titleBar.addBackButton(this)
        titleBar.addRightText("  ", -1, EmptyClickListener)
        initView()
        // For example, `launch(ctx, 1, 42)` shows the dialog. `launch(ctx, 0, 42)` does not,
        // though `initData` still selects companion item 1.
        if (page == 1 && newOutingId > 0) {
            PublishSuccessDialog(this, object : PublishSuccessDialog.ResultListener {
                override fun onCancel(dialog: PublishSuccessDialog) {
                    dialog.dismiss()
                }

                override fun onConfirm(dialog: PublishSuccessDialog, scenicStr: String) {
                    showLoading(null)
                    LogUtil.e("create outingId:$newOutingId")
                    OutingApi.updateOutingScenic(newOutingId, scenicStr, object : HttpCallback<Int?>() {
                        // The loading indicator is dismissed on every outcome. Code 0 reports
                        // success, 5000 reports a missing activity, and any other code shows the
                        // server text only if it is non-empty. The dialog closes in every case,
                        // including failures.
                        override fun onAfterUIThread(integer: Int?, errorCode: Int, errorDesc: String?, ex: Exception?) {
                            this@OutingListActivity.dismissLoading()
                            if (errorCode == 0) {
                                shortToast(R.string.upload_success)
                            } else if (errorCode == 5000) {
                                shortToast(R.string.activity_not_exist)
                            } else if (!TextUtils.isEmpty(errorDesc)) {
                                shortToast(errorDesc)
                            }
                            dialog.dismiss()
                        }
                    })
                }
            }).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The nullable chain skips cleanup when the view or its adapter is absent.
        findViewById<BOutingInfoOrderListView>(R.id.vBOuting)?.adapter?.destory()
        findViewById<CompanionListView>(R.id.vCompanion)?.destroyOutingLists()
    }

    /**
     * Delivered on the main thread. Events for other users are ignored, and the count is released
     * plus partake, e.g. 3 + 2 shows 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventReleasePartakeOutingCount) {
        if (userId == event.userId) {
            mOutingCompanionTitleView.setCompanionCount(event.released + event.partake)
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading happens only on the first resume, so later resumes do not refresh either pane.
        if (isFirstResume()) {
            initData()
            reloadCurrentTab()
        }
    }

    /**
     * One shared listener that ignores clicks, used for the blank right-hand title text.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View) = Unit
    }

    private fun initView() {
        vBOuting.setLinearLayout(true)
        titleBar.setMidContainView(mOutingCompanionTitleView)
        mOutingCompanionTitleView.setTitleListener(object : OutingCompanionTitleView.TitleItemListener {
            // On another user's profile only items 0 and 1 switch panes. On the own profile any
            // item is accepted, and every non-zero item shows the companion pane.
            override fun item(item: Int) {
                if (userId != BusinessConst.getUserId()) {
                    if (item == 0 || item == 1) {
                        currentTab = item
                        reloadCurrentTab()
                    }
                } else {
                    currentTab = item
                    reloadCurrentTab()
                }
            }
        })
    }

    private fun initData() {
        // A positive page opens the companion pane, while 0 or -1 stays on outings. The raw page,
        // including -1, still goes to `setCurItem` below.
        if (page > 0) {
            currentTab = 1
        }
        mOutingCompanionTitleView.setCurItem(page)
        vBOuting.loadOrders(userId)
        vCompanion.setUserId(userId)

        if (newOutingId > 0) {
            vCompanion.setCurrentItem(1)
        } else {
            vCompanion.setCurrentItem(0)
        }
        // On the own profile, the sign-in result is ignored and the user info is applied even on
        // an error or null. For other users, it is applied only on code 0 with a non-null result.
        if (this.userId == BusinessConst.getUserId()) {
            EvrorelApiProxy.isSignIn(object : HttpCallback<Int>() {
                override fun onAfterUIThread(data: Int?, errorCode: Int, errorMessage: String?, netException: Exception?) {
                }
            })
            AuthManager.getInstance().queryUserInfoExt(object : LocationCallback.ResultCallback<UserInfoExt> {
                override fun onResult(errorCode: Int, errorDesc: String?, t: UserInfoExt?) {
                    applyUserInfo(t)
                }
            })
        } else {
            UserAPI.userInfoExt(mActivity, userId, object : HttpCallback<UserInfoExt>() {
                override fun onAfterUIThread(result: UserInfoExt?, errorCode: Int, errorDesc: String?, e: Exception?) {
                    if (errorCode == 0 && result != null) {
                        applyUserInfo(result)
                    }
                }
            })
        }
    }

    /**
     * Title data is always set. The item is auto-picked only when page is 0: item 0 if the user
     * has partaken in any outing or has no companions, else 1. For example, 0 partaken and 3
     * companions picks 1. This call sets the title selection only and does not itself change
     * `currentTab`.
     */
    private fun applyUserInfo(userInfo: UserInfoExt?) {
        mOutingCompanionTitleView.setData(userInfo)
        if (page == 0) {
            val item = if (userInfo?.partInOutingCount.orZero() > 0 || userInfo?.companionCount.orZero() <= 0) 0 else 1
            mOutingCompanionTitleView.setCurItem(item)
        }
    }

    /**
     * The outings pane is only asked to refresh if empty, while the companion pane reloads on
     * every switch.
     */
    private fun reloadCurrentTab() {
        if (currentTab == 0) {
            vBOuting.refreshIfEmpty()
        } else {
            vCompanion.reloadOutingLists()
        }
        updateTabVisibility()
    }

    /**
     * Exactly one pane is visible. `GONE` keeps the hidden pane from taking up layout space.
     */
    private fun updateTabVisibility() {
        if (currentTab == 0) {
            vBOuting.visibility = View.VISIBLE
            vCompanion.visibility = View.GONE
        } else {
            vBOuting.visibility = View.GONE
            vCompanion.visibility = View.VISIBLE
        }
    }

}
