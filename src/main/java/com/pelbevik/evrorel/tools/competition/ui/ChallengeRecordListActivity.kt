/*
 * Shows a user's challenge records for one match event and lets them start a new challenge from
 * that list. onCreate parses the match passed as JSON and sets up the views. On first resume, and
 * on each pull-to-refresh, loadData fetches the list from the server, saves each record to the
 * local database, and then reloads the rows from the database with loadLocalData. That reload
 * fills allList, picks the record to show in the separate "optimal" view and updates the
 * new-challenge button. Choosing a new challenge in the dialog finishes the screen and returns the
 * next challenge number as RESULT_DATA.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.EventChallengeDto
import com.pelbevik.evrorel.tools.competition.model.EventChallengeListDto
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.ui.views.ChallengeRecordView
import com.pelbevik.evrorel.tools.databinding.ActivityChallengeRecordListBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.db.access.match.EventChallengeDtoDB
import com.pelbevik.evrorel.tools.io.db.access.match.MatchSignInRecordDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.EvrorelListHeader
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.MatchProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.DialogUtils
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlin.jvm.JvmStatic
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ChallengeRecordListActivity : TemplateActivity() {

    /**
     * Backing list for mAdapter. loadLocalData clears and refills this same instance, so the
     * adapter never needs a new list.
     */
    private val allList: ArrayList<EventChallengeDto> by lazy { arrayListOf<EventChallengeDto>() }
    private val mAdapter: MVCCommonAdapter<EventChallengeDto> by lazy {
        object : MVCCommonAdapter<EventChallengeDto>(this,
            R.layout.item_challenge_record, allList) {
            /**
             * matchInfo is read when each row is bound, so rows drawn after it is set get the
             * parsed match.
             */
            override fun convert(holder: ViewHolder?,  info: EventChallengeDto?, position: Int) {
                holder?.getView<ChallengeRecordView>(R.id.challengeRecordItem)?.apply {
                    this.setData(matchInfo, info)
                }
            }
        }
    }

    private lateinit var binding : ActivityChallengeRecordListBinding
    /**
     * Stays null if no match can be parsed. The button logic and the click handler then do
     * nothing, and loadData sends empty ids.
     */
    private var matchInfo : MatchInfo? = null

    /**
     * Read once on first use, with 1 as the fallback. It is passed to the dialog as the current
     * challenge number.
     */
    private val curChallengeNo: Int by lazy {
        getIntentInteger(EXTRA_CUR_CHALLENGE_NO, 1)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * The button always starts disabled. It is enabled only when the event state is 1 and a
     * background query finds sign-in records for the stored challenge number. Remaining tries are
     * the rule count minus the rows shown: a rule of 3 with 1 row gives 2. A rule of 0 or a
     * missing rule shows the plain label instead.
     */
    private fun updateNewChallengeView() {
        matchInfo?.apply {
            val repeatChallengeRule = this.signInRules?.repeatChallengeRule ?: 0
            binding.btnNewChallenge.mFillColor = ContextCompat.getColor(this@ChallengeRecordListActivity , R.color.green_19ba1d)
            setNewChallengeEnabled(false)
            binding.btnNewChallenge.text = if (matchInfo?.getEventState() == 1) {
                val free = repeatChallengeRule - mAdapter.data.size
                // The query runs off the main thread, and the result is applied on the UI thread,
                // so the label can appear before the button turns enabled.
                this@ChallengeRecordListActivity.doAsync {
                    MatchSignInRecordDB.queryGroupSignInRecords(this@apply.eventId, this@apply.groupId?:"", this@apply.userId, SpUtils.getMatchChallengeNum(this@apply.joinId)).apply {
                        uiThread {
                            setNewChallengeEnabled(this.isNotEmpty())
                        }
                    }
                }
                if (repeatChallengeRule > 0) "再次挑战（剩余${free}次）"
                else ResourceUtil.getString(R.string.challenge_again)
            } else {
                setNewChallengeEnabled(false)
                ResourceUtil.getString(R.string.challenge_again)
            }
        }
    }

    /**
     * Fill colour and enabled state are changed together, and refreshShape redraws the button with
     * the new colour.
     */
    private fun setNewChallengeEnabled(enable : Boolean) {
        if (enable)
            binding.btnNewChallenge.mFillColor = ContextCompat.getColor(this@ChallengeRecordListActivity , R.color.red_fb6666)
        else
            binding.btnNewChallenge.mFillColor = ContextCompat.getColor(this@ChallengeRecordListActivity , R.color.orange_outing_face_picture)
        binding.btnNewChallenge.isEnabled = enable
        binding.btnNewChallenge.refreshShape()
    }

    private fun initView() {
        titleBar.setTitle(ResourceUtil.getString(R.string.challengerecordlistactivity_1701866228666_0))
        titleBar.addBackButton { onBackClicked(it) }
        binding.crvOptimal.visibility = View.GONE
        binding.btnNewChallenge.setOnClickListener {
            matchInfo?.apply {
                // Read when the button is clicked, so a challenge number stored since the screen
                // opened is used.
                val curNum = SpUtils.getMatchChallengeNum(this.joinId)
                DialogUtils.showNewChallenge(mActivity, matchInfo!!, curNum, curChallengeNo) { srcType ->
                    // Type 3 disables the button; types 1, 2 and 4 hand the next challenge number back to the caller
                    if (srcType == 3) {
                        setNewChallengeEnabled(false)
                    } else if (srcType == 1 || srcType == 2 || srcType == 4) {
                        val bundle = Intent()
                        // The caller receives the stored number plus one: a stored 2 returns 3.
                        bundle.putExtra(RESULT_DATA, curNum + 1)
                        setResult(Activity.RESULT_OK, bundle)
                        finish()
                    }
                }
            }
        }
        // Configures the pull-to-refresh header. Every pull calls loadData, which ends the
        // refresh.
        binding.rvRecordList.adapter = mAdapter
        binding.swipeLayout.setKeepHeaderWhenRefresh(false)
        binding.swipeLayout.setDurationToClose(2000)
        binding.swipeLayout.setDurationToCloseHeader(2000)
        binding.swipeLayout.setRatioOfHeaderHeightToRefresh(1.1f)
        binding.swipeLayout.setResistance(2.8f)
        binding.swipeLayout.autoRefresh(false)
        val header = EvrorelListHeader(this)
        binding.swipeLayout.setHeaderView(header)
        binding.swipeLayout.addPtrUIHandler(header)
        binding.swipeLayout.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                loadData()
            }
        })
        // No rows are loaded yet at this point, so any remaining-try count equals the full rule
        // count.
        updateNewChallengeView()
    }

    /**
     * Ends the refresh on every outcome. On success it stores the server records and then reloads
     * from the database. On failure it shows the error text, or a fallback string, and still shows
     * the rows already stored locally.
     */
    private fun loadData() {
        val eventId = matchInfo?.eventId ?: ""
        val groupId = matchInfo?.groupId ?: ""
        MatchProxy.getEventChallengeList(this@ChallengeRecordListActivity, eventId, groupId, object : HttpCallback<EventChallengeListDto>() {
            override fun onAfterUIThread(t: EventChallengeListDto?, resultCode: Int, errorInfo: String?, e: Exception?) {
                binding.swipeLayout.refreshComplete()
                if (resultCode == 0 && t != null) {
                    doAsync {
                        t.eventChallengeList?.forEach {
                            // Stamps each record with this match's joinId so that loadLocalData,
                            // which queries by joinId, finds it.
                            it.joinId = matchInfo?.joinId
                            EventChallengeDtoDB.createOrUpdate(it)
                        }
                        uiThread {
                            loadLocalData()
                        }
                    }
                } else {
                    ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.challengerecordlistactivity_1701866228667_1)), true)
                    loadLocalData()
                }
                // Runs right after the save starts, not after it finishes, so the loading
                // indicator can close before the list fills.
                dismissLoading()
            }
        })
    }

    /**
     * Rows come from the local database only. An empty result hides the optimal view but leaves
     * the current list as it is.
     */
    private fun loadLocalData() {
        doAsync {
            val groups = EventChallengeDtoDB.queryGroupSignInRecords(matchInfo?.joinId ?: "")
            uiThread {
                if (groups.isNotEmpty()) {
                    var optimalInfo: EventChallengeDto? = null
                    groups.forEach {
                        // A record counts as optimal only when both results are positive and
                        // equal. For example, best 10 with net 10 matches, but best 10 with net 8
                        // does not. If several records match, the last one wins.
                        if (it.bestNetResult.orZero() > 0 && it.netResult.orZero() > 0 && it.bestNetResult == it.netResult) {
                            optimalInfo = it
                        }
                    }
                    if (optimalInfo != null) {
                        binding.crvOptimal.visibility = View.VISIBLE
                        binding.crvOptimal.setData(matchInfo, optimalInfo!!, true)
                    } else {
                        binding.crvOptimal.visibility = View.GONE
                    }
                    allList.clear()
                    allList.addAll(groups)
                    mAdapter.notifyDataSetChanged()
                    // Recomputed here because the remaining-try count depends on how many rows are
                    // shown.
                    updateNewChallengeView()
                } else {
                    binding.crvOptimal.visibility = View.GONE
                }
            }
        }
    }


    /**
     * The binding and matchInfo must be set before initView, because initView draws the button
     * from both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChallengeRecordListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        matchInfo = JsonUtil.readClass(getIntentString("EXTRA_MATCH_INFO_JSON", ""),
            MatchInfo::class.java)
        initView()
    }

    /**
     * Loads the list once when the screen first resumes, with a loading indicator that loadData
     * dismisses.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        showLoading("")
        loadData()
    }

    companion object {

        private const val EXTRA_CUR_CHALLENGE_NO = "EXTRA_CUR_CHALLENGE_NO"
        const val RESULT_DATA = "RESULT_DATA"

        /**
         * The match JSON goes under the same key that onCreate reads. The screen starts for a
         * result, so the caller can read RESULT_DATA when it gets RESULT_OK.
         */
        @JvmStatic
        fun launch(
            context: Activity,
            matchInfo : String,
            curChallengeNo: Int = 1,
            requestCode: Int
        ) {
            val intent = Intent()
            intent.setClass(context, ChallengeRecordListActivity::class.java)
            intent.putExtra("EXTRA_MATCH_INFO_JSON", matchInfo)
            intent.putExtra(EXTRA_CUR_CHALLENGE_NO, curChallengeNo)
            IntentUtil.startActivityForResult(
                context,
                intent,
                requestCode
            )
        }
    }
}
