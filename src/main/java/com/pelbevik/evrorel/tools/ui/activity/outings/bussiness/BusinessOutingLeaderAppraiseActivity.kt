/*
 * Shows a screen where the user rates an outing leader, picks impression tags and writes a
 * comment, or shows an existing appraisal read-only. onCreate picks the mode from the intent
 * extras, then initView fills the tag list and renderTags rebuilds the tag views from it. Tags
 * from the add dialog event and from background tag loading also go into that list and trigger a
 * re-render. On submit, the rating, comment and selected tags are packed into an AppraiseInfo and
 * sent with the order id through LeaderProxy. The companion's start methods set the extras that
 * onCreate reads.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelbevik.android.entity.input.AppraiseBaseInfo
import com.pelbevik.android.entity.input.AppraiseInfo
import com.pelbevik.android.entity.input.Impression
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.domain.events.EventAddImpressed
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.AddImpressedDialog as AddTagDialog
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import java.util.HashMap
import java.util.LinkedList
import kotlinx.android.synthetic.main.activity_business_outing_leader_appraise.*
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class BusinessOutingLeaderAppraiseActivity : TemplateActivity() {
    /**
     * Ordered tag labels shown in tflTag; new entries go to the front, and renderTags draws them
     * in this order.
     */
    internal val tags = LinkedList<String>()
    /**
     * Count per tag label; a tag added through the dialog starts at 0, and an existing count is
     * kept.
     */
    internal val tagCounts = HashMap<String, Int>()
    /**
     * Labels the user has picked; only these are sent as impressions by submitAppraise.
     */
    private val selectedTags = ArrayList<String>()
    private lateinit var inflater: LayoutInflater
    internal lateinit var briefInfo: OutingBriefInfo  //简单的活动信息
    private var orderId: Long = 0L
    /**
     * False in read-only mode; initView and renderTags read it to decide whether tags are
     * clickable and whether the submit button shows.
     */
    internal var editable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_outing_leader_appraise)
        inflater = LayoutInflater.from(this)
        // The extras are tried in order: brief info first, then an existing appraisal, then a bare
        // outing id; if none is present, the screen closes.
        val data = intent?.getSerializableExtra(BRIEF_INFO_KEY) as? OutingBriefInfo
        orderId = intent?.getLongExtra(ORDER_ID_KEY, 0L) ?: 0L
        if (data != null) {
            briefInfo = data
            initView()
            loadLeaderInfo(briefInfo.leaderUserId)
        } else {
            val appraiseData = intent?.getSerializableExtra(APPRAISE_INFO_KEY) as? AppraiseInfo
            val leaderId = intent?.getLongExtra(LEADER_ID_KEY, 0L) ?: 0L
            if (appraiseData != null) {
                // This must be set before initView, which reads it to choose the read-only layout.
                editable = false
                initView(appraiseData)
                loadLeaderInfo(leaderId)
            } else {
                val outingId = intent?.getLongExtra(OUTING_ID_KEY, 0L) ?: 0L
                // Only a positive outing id counts; for 0, the default when the extra is missing,
                // the screen closes with a toast.
                if (outingId > 0) {
                    loadLeaderInfo(leaderId)
                } else {
                    finishWithError()
                }
            }
        }
    }

    private fun finishWithError() {
        shortToast("读取活动数据出错！")
        finish()
    }


    @Subscribe
    fun onEvent(event: EventAddImpressed) {
        // Null or blank labels are ignored, so nothing is re-rendered for them.
        event.impressed?.apply {
            if (!isNullOrEmpty()) {
                if (tagCounts[this] == null) {
                    tagCounts[this] = 0
                }
                if (!tags.contains(this)) {
                    tags.addFirst(this)
                    // After a tag is added here, the marker entry is dropped from tags, so
                    // renderTags stops drawing the add view.
                    tags.remove("**t&j~y-x%(d#e^f\$a!u+l=t|")
                }
                // A newly added tag starts selected, so it is submitted unless the user taps it
                // off.
                if (!selectedTags.contains(this)) {
                    selectedTags.add(this)
                }
                renderTags()
            }
        }
    }

    private fun initView(info: AppraiseInfo? = null) {
        titleBar.setTitle("评价领队")
        titleBar.addBackButton(this)
        tvLess.visibility = View.GONE
        tvMore.visibility = View.GONE
        tflTag.setDoneListener(TagDoneListener2(this))
        tvMore.setOnClickListener { v ->
            ButtonUtils.avoidClickRepeatly(v)
            tvMore.visibility = if (tvMore.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            // Lifting the row limit shows every tag, and tvLess then offers the way back to three
            // rows.
            tflTag.setMaxRows(Int.MAX_VALUE)
            tvLess.visibility = View.VISIBLE
        }
        tvLess.setOnClickListener { v ->
            ButtonUtils.avoidClickRepeatly(v)
            tvLess.visibility = if (tvLess.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            tflTag.setMaxRows(3);
        }
        // In edit mode the rating starts at 0 and can be changed, and the tags come from
        // Impression.addDefaultTags; otherwise the rating, comment and tags come from the stored
        // appraisal and are locked.
        if (editable) {
            tvConfirmComment.visibility = View.VISIBLE
            tvConfirmComment.setOnClickListener { v ->
                ButtonUtils.avoidClickRepeatly(v)
                submitAppraise()
            }

            orvRating.setIsIndicator(false);
            orvRating.setRating(0f)
            Impression.addDefaultTags(tags)
        } else {
            orvRating.setIsIndicator(true)
            edtComment.setEnabled(false)
            info?.apply {
                // Only the content of each stored impression is shown; counts are not read here.
                tags.addAll(outingImpressions.asSequence().map { it.content })
                val baseInfo = appraiseBaseInfo
                edtComment.setText(baseInfo?.text)
                // A missing base info gives empty text and a rating of 0.
                orvRating.setRating(baseInfo?.score ?: 0f)
            }
            tvConfirmComment.visibility = View.GONE
        }
        renderTags()
    }

    private fun loadLeaderInfo(l: Long) {
        // An id of 0 or below makes no request and only shows a toast.
        if (l > 0) {
            fetchLeaderInfo(l)
        } else {
            shortToast("没有领队信息")
        }
    }

    internal fun renderTags() {
        // Each call drops all tag views and builds them again from tags, so tags alone decides
        // what is shown.
        tflTag.removeAllViews()
        for (tag in tags) {
            // The marker string is drawn as an add button that opens the tag dialog, not as a
            // label.
            val tagView = if ("**t&j~y-x%(d#e^f\$a!u+l=t|" == tag) {
                inflater.inflate(R.layout.tag_add_imageview, null).apply {
                    setOnClickListener { v ->
                        ButtonUtils.avoidClickRepeatly(v)
                        AddTagDialog(this@BusinessOutingLeaderAppraiseActivity).show()
                    }
                }
            } else {
                inflater.inflate(R.layout.itemview_outing_type, null).apply {
                    val keyView: TextView = findViewById(R.id.atvKey)
                    keyView.text = tag
                    if (editable) {
                        setOnClickListener { v ->
                            ButtonUtils.avoidClickRepeatly(v)
                            // Tapping flips the selection and keeps selectedTags in step: an
                            // unselected tag is added and shown selected, and a selected one is
                            // removed.
                            keyView.isSelected = if (!keyView.isSelected) {
                                selectedTags.add(tag)
                                true
                            } else {
                                selectedTags.remove(tag)
                                false
                            }
                        }
                        // Views are rebuilt on every render, so the selection state is restored
                        // from selectedTags.
                        keyView.isSelected = selectedTags.contains(tag)
                    } else {
                        // In read-only mode every shown tag appears selected, because the stored
                        // impressions are the chosen ones.
                        keyView.isSelected = true
                    }
                }
            }
            tflTag.addView(tagView)
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
    }

    private val loadCallback = LoadCallback(this)

    private fun fetchLeaderInfo(l: Long) {
        // Without a network, no loading view is shown and no request is made.
        if (NetworkUtil.isNetworkUseable()) {
            showLoading("")
            LeaderProxy.getAuthenticateGuideDetail(l, loadCallback)
        } else {
            shortToast(getString(R.string.interest_point_load_fail))
        }
    }

    private val commitCallback = CommitCallback(this)

    private fun submitAppraise() {
        val rating = orvRating.getRating();
        // A rating below 1, such as the starting 0 or 0.5, stops submission with a toast.
        if (rating < 1.0f) {
            shortToast(R.string.msg_tips_not_appraise_yet)
        } else {
            val appraise = AppraiseInfo()
            val baseInfo = AppraiseBaseInfo()
            baseInfo.score = rating
            baseInfo.text = EditTextUtil.getText(edtComment)
            val impressions = ArrayList<Impression>()
            selectedTags.forEach {
                impressions.add(Impression().apply {
                    content = it
                    // Labels that Impression.isDefaultTag does not recognise are sent with type 1;
                    // default ones keep the type that Impression gives them.
                    if (!Impression.isDefaultTag(this.content)) {
                        type = 1
                    }
                })
            }
            appraise.appraiseBaseInfo = baseInfo
            appraise.outingImpressions = impressions
            showLoading(getString(R.string.appraise_committing))
            // The response is handled by commitCallback.
            LeaderProxy.addOutingAppraise(appraise, orderId, commitCallback)
        }
    }

    companion object {
        private const val BRIEF_INFO_KEY = "OUTING_BRIEF_INFO"
        private const val APPRAISE_INFO_KEY = "OUTING_APPRAISE_INFO"
        private const val LEADER_ID_KEY = "OUTING_LEADER_ID"
        private const val OUTING_ID_KEY = "OUTING_OUTING_ID"
        private const val ORDER_ID_KEY = "OUTING_ORDER_ID"

        @JvmStatic
        fun startOuting(context: Context, outingId: Long = 0L, leaderId: Long = 0L) {
            context.startActivity<BusinessOutingLeaderAppraiseActivity>(
                    OUTING_ID_KEY to outingId,
                    LEADER_ID_KEY to leaderId
            )
        }

        @JvmStatic
        fun startAppraise(context: Context, appraiseInfo: AppraiseInfo, leaderId: Long = 0L) {
            context.startActivity<BusinessOutingLeaderAppraiseActivity>(
                    APPRAISE_INFO_KEY to appraiseInfo,
                    LEADER_ID_KEY to leaderId
            )
        }

        @JvmStatic
        fun startBrief(context: Context, briefInfo: OutingBriefInfo, orderId: Long) {
            // The screen opens only when the brief info allows appraisal; otherwise a toast says
            // whether the outing was already appraised or cannot be appraised.
            if (briefInfo.isCanAppraise) {
                context.startActivity<BusinessOutingLeaderAppraiseActivity>(
                        BRIEF_INFO_KEY to briefInfo,
                        ORDER_ID_KEY to orderId
                )
            } else {
                if (briefInfo.isAppraise) {
                    shortToast(R.string.msg_tips_appraise_already)
                } else {
                    shortToast(R.string.msg_tips_appraise_not_available)
                }
            }
        }

    }
}
