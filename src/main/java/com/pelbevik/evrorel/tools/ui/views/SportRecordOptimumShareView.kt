/*
 * Builds a shareable card for a new personal best. The card shows the user's avatar and name, the
 * record start time, the value and unit, a message naming the sport and record type, and a
 * server-chosen background picture. When the server's reply qualifies, it also shows the share of
 * users surpassed. bind must run first, because it sets the lateinit sportRecord that both server
 * requests read; it then calls setData, which sends those requests. Background replies add to
 * ruleIds and fileIds, which are sent with every later request, and tapping the picture asks for
 * another background.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.util.DateUtil
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.QuerySportBackground
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.sport.SportBestRecord
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import kotlinx.android.synthetic.main.view_sport_record_optimum_share.view.*

class SportRecordOptimumShareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    // This is set only by bind. Calling setData or tapping ivPic before bind throws
    // UninitializedPropertyAccessException when requestBackground reads it.
    private lateinit var sportRecord: SportRecord

    private var bestRecord: SportBestRecord? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sport_record_optimum_share, this, true)
        tvData.typeface = Typeface.createFromAsset(context.assets, "fonts/ImpactMTStd.otf")
        ivPic.setOnClickListener { requestBackground() }
    }

    private fun requestTranscend() {
        // A missing best record sends record type 0. Only a reply with errorCode 0 and a value
        // updates the view; any other reply is ignored without feedback.
        UserAPI.reqSportTranscend(context, sportRecord.sportType, bestRecord?.recordType.orZero().toByte(), object : HttpCallback<Float>() {
            override fun onAfterUIThread(data: Float?, errorCode: Int, message: String?, url: Exception?) {
                if (errorCode == 0 && data != null) {
                    updateTranscend(data)
                }
            }
        })
    }

    fun setData(record: SportBestRecord?) {
        // A null record returns before anything changes, leaving the view as it was.
        record ?: return
        bestRecord = record
        // recordValueData is read as the value at index 0 and the unit at index 1.
        record.recordValueData().run {
            tvData.text = this[0]
            tvDataUnit.text = this[1]
        }
        tvDescription.text = "恭喜您刷新" + SportType.getTypeName(record.sportType) + record.recordTypeValue()
        requestBackground()
        // The surpass line stays hidden until the reply to requestTranscend decides whether to
        // show it.
        tvTranscend.visibility = View.GONE
        requestTranscend()
    }

    // These accumulate the ids from earlier background replies and are sent unchanged with each
    // new request.
    private val ruleIds = ArrayList<Long>()
    private val fileIds = ArrayList<Long>()

    fun requestBackground() {
        UserAPI.reqBackground(context, 3, sportRecord.sportType, 1, ruleIds, fileIds, ArrayList<Long>(),
                object : HttpCallback<QuerySportBackground>() {
                    override fun onAfterUIThread(data: QuerySportBackground?, errorCode: Int, message: String?, url: Exception?) {
                        if (errorCode == 0 && data != null) {
                            val background = data.background ?: return
                            // A resetFlag of 1 empties fileIds before the current file id is
                            // added, so after a reset the list holds only that id.
                            if (background.resetFlag == 1) {
                                fileIds.clear()
                            }
                            if (!fileIds.contains(background.fileId))
                                fileIds.add(background.fileId)
                            // Rule ids are added only when positive and not already listed.
                            // Nothing in this view ever clears ruleIds.
                            background.ruleId?.let {
                                if (it > 0) {
                                    if (!ruleIds.contains(it.toLong()))
                                        ruleIds.add(it.toLong())
                                }
                            }
                            loadPicture(background.fileId.toString())
                        } else {
                            // On failure, the server message is shown, or a default text when the
                            // message is null or blank. A successful reply without a background
                            // returns silently.
                            ToastManager.showText(if (message.isNullOrBlank()) "背景图片获取失败！" else message, true)
                        }
                    }
                })
    }

    fun bind(sportRecord: SportRecord, record: SportBestRecord?) {
        this.sportRecord = sportRecord
        // Logged-in users get their avatar and nickname. Guests get the default avatar and a fixed
        // guest name, and their visibility is left as the layout sets it.
        if (AuthManager.getInstance().isLoggedIn()) {
            val authInfo = AuthManager.getInstance().authInfo
            civUserPic.visibility = View.VISIBLE
            civUserPic.loadAvatar(authInfo?.picId)
            tvName.visibility = View.VISIBLE
            tvName.text = authInfo?.nikeName
        } else {
            civUserPic.setImageResource(R.drawable.ic_default_avatar)
            tvName.text = "游客"
        }

        tvTime.text = DateUtil.formatDateTime(sportRecord.startTime)
        // setData runs last, after sportRecord is assigned, because it starts the network requests
        // that read it.
        setData(record)
    }

    fun loadPicture(path: String) {
        // The id string is resolved by HttpUrlUtil to an address that ivPic then loads.
        ivPic.loadImage(HttpUrlUtil.getUrlFromIdOrUrl("" + path, 47.toByte()))
    }

    private fun updateTranscend(max: Float) {
        // max is a fraction, so values below 0.8 hide the line, and 0.85 shows about 85 percent.
        if (max < 0.8) {
            tvTranscend.visibility = View.GONE
        } else {
            tvTranscend.visibility = View.VISIBLE
            tvTranscend.text = "哇！超越了${max * 100}%的用户！"
        }
    }

    fun setLogoVisible(b:Boolean){
        ivLogo.visibility = if (b) View.VISIBLE else View.GONE
    }
}
