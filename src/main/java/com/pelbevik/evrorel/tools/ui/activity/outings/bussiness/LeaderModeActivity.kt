/*
 * Shows LeaderModeFragment under a title bar with a back button and closes itself in response to
 * events delivered by EventBus on the main thread. An account change finishes the screen only when
 * the user is no longer logged in. Either authentication event, U27 or U31, shows a toast and then
 * finishes.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.domain.events.EventU27Received
import com.pelbevik.evrorel.domain.events.EventU31Received
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.fragment.main.LeaderModeFragment
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LeaderModeActivity : TemplateActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.framelayout_container)
        titleBar.addBackButton(this)
        titleBar.setTitle(getString(R.string.switch_to_leader_mode))
        // This runs on every onCreate, including after recreation, so replace swaps out any
        // restored fragment in the container instead of stacking a second copy.
        supportFragmentManager.beginTransaction()
            .replace(com.evrorel.appcore.R.id.container, LeaderModeFragment())
            .commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventAccountChanged) {
        // An account change that leaves a user logged in keeps this screen open; only a logout
        // closes it.
        if (!AuthManager.getInstance().isLoggedIn()) {
            finish()
        }
    }

    /**
     * Both authentication events take the same path: a toast first, then finish().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventU27Received) {
        shortToast("认证信息已经改变")
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventU31Received) {
        shortToast("认证信息已经改变")
        finish()
    }

    companion object {
        @JvmStatic
        public fun start(context: Context) {
            val intent = Intent(context, LeaderModeActivity::class.java)
            IntentUtil.startActivity(context, intent)
        }
    }
}
