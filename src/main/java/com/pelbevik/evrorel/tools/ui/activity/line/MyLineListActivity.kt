/*
 * Shows the lines the user created, switching between the list and an empty-state view depending
 * on whether the list reports data. The list first loads on first resume and reloads whenever an
 * EventSubmitMyLine is delivered. Title-bar icon and button both open line creation, while the
 * search view opens LineSearchActivity.
 */
package com.pelbevik.evrorel.tools.ui.activity.line

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelbevik.evrorel.domain.events.EventSubmitMyLine
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo
import com.pelbevik.evrorel.tools.databinding.ActivityMyLineListBinding
import com.pelbevik.evrorel.tools.ui.activity.CreateLineActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我创建的路线列表
 */
class MyLineListActivity : TemplateActivity(){

    lateinit private var binding:ActivityMyLineListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and initView, since both read it.
        binding = ActivityMyLineListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Initial load happens here; later refreshes come from the event handler.
        binding.rvLineData.loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or another request code is ignored.
        if (requestCode == REQUEST_TRACK_DATA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val result = data.getSerializableExtra("result_return_track") as DynamicTrackInfo
                // Opens line creation prefilled with the returned track's id and name, passing 0
                // as the last argument.
                CreateLineActivity.start(mActivity, result.trackId, result.name,0)
            }
        }
    }

    private fun initView() {
        titleBar.setTitle(R.string.my_line)
        titleBar.addBackButton(this)
        // The icon and the button both go through startCreateLine, so they behave the same.
        titleBar.addRightIcon(R.drawable.btn_add_teams) {
            startCreateLine()
        }
        binding.btnCreateLine.setOnClickListener{
            startCreateLine()
        }
        binding.sevSearchLine.disableEditAndOnClick({
            BaseActivity.launchActivity(mActivity, LineSearchActivity::class.java)
        })
        // The callback gets true when data exists, showing the list and hiding rlNotData; false
        // does the reverse.
        binding.rvLineData.setOnHaveData {
            binding.rvLineData.visibility = if (it) View.VISIBLE else View.GONE
            binding.rlNotData.visibility =if (it) View.GONE else View.VISIBLE
        }
    }

    /**
     * 打开创建路线页面
     */
    fun startCreateLine() {
        IntentUtil.startActivity(mActivity, Intent(mActivity,CreateLineActivity::class.java))
    }

    /**
     * MAIN delivery lets the handler touch views; each submit event reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSubmitMyLine){
        binding.rvLineData.loadData()
    }

    companion object {
        /**
         * Generated once when the companion initializes, so the value compared in onActivityResult
         * stays fixed.
         */
        val REQUEST_TRACK_DATA = RequestCodeGenerator.generate()
    }
}
