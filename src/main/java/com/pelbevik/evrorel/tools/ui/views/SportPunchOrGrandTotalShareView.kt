/*
 * Builds a shareable sports card for one track in two modes: mode 0 (check-in) shows consecutive
 * exercise days with a server-chosen background and text watermark, and mode 1 (cumulative) shows
 * total mileage with a background and a reference description. setData starts the flow through
 * loadData. In mode 0 it runs loadPersistentDays → setPesisDay → showDataValue, and loadBackground
 * runs alongside. In mode 1 it reads a summary from the server or from prefs, then runs
 * setTotalData → showDataValue → loadBackground. The id and watermark lists are shared state: each
 * request sends them, each response adds to them, and a resetFlag of 1 clears them. getSharePath
 * renders rlSportShareData to a PNG and then shares or exports it.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.toast.ToastManager
import app.util.AppContext
import app.util.DateUtil
import app.util.NetworkUtils
import app.util.ViewDrawUtils
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.QueryPersistentDay
import com.pelbevik.evrorel.domain.QuerySportBackground
import com.pelbevik.evrorel.domain.SportBackground
import com.pelbevik.evrorel.domain.SportSummary
import com.pelbevik.evrorel.domain.SportWatermark
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.findActivity
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import kotlinx.android.synthetic.main.view_sport_punch_grand_total_share.view.*
import java.io.File
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 运动打卡或者累计运动分享控件
 */
class SportPunchOrGrandTotalShareView : RelativeLayout, View.OnClickListener {
    /**
     * Set only by setData. getSportType reads it, and getSportSummaryData and setTotalData do
     * nothing while it is null.
     */
    private var trackInfo: TtkTrackInfo? = null
    /**
     * Sent to reqBackground only in mode 0. onClick sets it to 0 for sbChangeOne and to 1 for
     * ivPic.
     */
    private var backgroundPage = 0//换图（0:换一张，1:更多）
    /**
     * Written on a background thread in setTotalData. The mode 1 branch of loadBackground reads it
     * to build the reference description, so a background requested before the total arrives uses
     * 0.
     */
    private var totalMileage: Float = 0f//累计总里程
    /**
     * Only the two-argument constructor sets this. A view inflated from XML stays in mode 0.
     */
    private var mode = 0//运动打卡或者累计运动模式（0:运动打卡，1:累计运动）
    /**背景图ID集合 */
    private var backgroundFileIds = ArrayList<Long>()
    /**水印集合 */
    private var watermarks = ArrayList<String>()
    /**规则ID集合 */
    private var ruleIds = ArrayList<Long>()
    /**参照物ID集合 */
    private var referenceIds = ArrayList<Long>()
    /**选项标志（0:更多图片，1:精美背景）*/
    private var optionFlag = 1//选项标志

    /**
     * Delegating first inflates the layout and registers the listeners. The mode is assigned
     * afterwards, which works because mode is first read when setData is called.
     */
    constructor(context: Context,type: Int): this(context, null) {
        this.mode = type
    }

    /**
     * Applies the bundled Impact font only to the two numeric text views. All five clickable
     * children share this view's onClick, which dispatches on the view id.
     */
    constructor(context: Context, attrs: AttributeSet? = null):super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_sport_punch_grand_total_share, this, true)
        val tfForNum = Typeface.createFromAsset(context.assets, "fonts/ImpactMTStd.otf")
        tvData.typeface = tfForNum
        tvThisSport.typeface = tfForNum
        sbChangeOne.setOnClickListener(this)
        sbOptionalPhoto.setOnClickListener(this)
        sbSaveToPhone.setOnClickListener(this)
        ivPic.setOnClickListener(this)
        tvDescription.setOnClickListener(this)
    }

    /**
     * sbChangeOne and ivPic both reload the background but differ in the flag they set. For
     * example, in mode 1 tapping ivPic sets optionFlag to 0, and reqReferenceBackground then
     * receives 0; in mode 0 the same tap sets backgroundPage to 1 instead.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
        //换一张
            R.id.sbChangeOne -> {
                if(mode == 0)
                    backgroundPage = 0
                else optionFlag = 1
                loadBackground()
            }
        //添加水印
            R.id.tvDescription -> {
                if(mode == 0)
                    loadWatermark()
            }
        //更多
            R.id.ivPic -> {
                if(mode == 0)
                    backgroundPage = 1
                else optionFlag = 0
                loadBackground()
            }
        //导出本地
            R.id.sbSaveToPhone-> {
                // Export always keeps the logo (withWatermark true) and uses type 2, the local
                // export branch of getSharePath.
                getSharePath(true,2)
            }
        //可选照片
            R.id.sbOptionalPhoto -> {
                // Throttles repeated taps before opening the camera. If the context does not
                // resolve to an activity, the current top activity is used instead. The result
                // arrives under the shared companion requestCode.
                ButtonUtils.avoidClickRepeatly(sbOptionalPhoto)
                PhotoPickUtil.doTakePhotoFromCamera(context.findActivity() ?: ActivityLifecycleListener.getTopActivity(), requestCode)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels pending OkHttp requests associated with this context once the view leaves the
        // window.
        OkHttpUtil.cancelRequest(context)
    }

    /**
     * 设置运动打卡或者累计运动数据
     */
    fun setData(sportRecord: TtkTrackInfo?) {
        // A null argument still clears trackInfo but skips all loading and display.
        this.trackInfo = sportRecord
        sportRecord?.let {
            //判读是否登陆
            if (AuthManager.getInstance().isLoggedIn()) {
                //显示个人相关信息
                val account = AuthManager.getInstance().getAuthInfo()
                //加载头像
                civUserPic.visibility = View.VISIBLE
                civUserPic.loadAvatar(account?.picId)
                //加载用户名
                tvName.visibility = View.VISIBLE
                tvName.text = account?.getNikeName()
            } else {
                //加载头像
                civUserPic.civUserPic.setImageResource(R.drawable.ic_default_avatar)
                //加载用户名
                tvName.text = "游客"
            }
            // loadData only starts requests; their results fill the data fields later, after the
            // texts below are already set.
            loadData()
            //运动类型和时间
            tvTypeAndTime.text = "${getSportType().typeName}${DateUtil.formatDateTime(it.trackinfo.starttime.toLong())}"
            //当前运动总运动里程
            val totalMileArr = StringUtils.getFormatDistanceArray(it.trackinfo.totaldistance.toInt())
            tvThisSport.text = totalMileArr[0]
            tvThisSportUnit.text = totalMileArr[1]
        }
    }

    /**
     * 请求累计运动数据
     */
    private fun getSportSummaryData() {
        if (trackInfo != null) {
            UserAPI.querySportSummary(context, getSportType().value, object: HttpCallback<SportSummary>() {
                override fun onAfterUIThread(sportSummary: SportSummary?, errorCode: Int, errorDesc: String?, e:Exception?) {
                    // Only a successful response (errorCode 0) is cached. setTotalData runs either
                    // way, and with a null summary it falls back to local database totals.
                    if (errorCode == 0) {
                        //存储累计运动数据
                        SportRecordPrefs.saveSportSummary(sportSummary)
                    }
                    this@SportPunchOrGrandTotalShareView.setTotalData(sportSummary)
                }
            })
        }
    }

    /**
     * 请求连续坚持运动的天数
     */
    private fun loadPersistentDays() {
        UserAPI.reqSportPesisDays(context, object: HttpCallback<QueryPersistentDay>(){
            override fun onAfterUIThread(sportPesisDay: QueryPersistentDay?, errorCode: Int, errorDesc: String?, e:Exception?) {
                // A failure shows the server's message as a toast. setPesisDay still runs with
                // whatever object came back, possibly null.
                if (errorCode == 0) {
                    //存储连续坚持运动的天数
                    SportRecordPrefs.savePersistentDay(sportPesisDay)
                } else {
                    ToastManager.showText(errorDesc, true)
                }
                this@SportPunchOrGrandTotalShareView.setPesisDay(sportPesisDay)
            }
        })
    }

    /**
     * 计算并展示连续坚持运动的天数
     */
    private fun setPesisDay(sportDayData: QueryPersistentDay?) {
        // Starts from the server's day count and latest record day, then adds one for each local
        // finished record whose day start is strictly later than the last counted day. Example:
        // server gives 5 days with latest day D; local records on D, D+1, D+1 and D+2 give 5 → 6 →
        // 7, because the second D+1 record is no longer later. The count relies on records
        // arriving in ascending start time. A null response skips the query and shows 0 as "--".
        var persistentDays = 0
        var latestDayTime = 0L
        doAsync {
            val finishedRecords: List<SportRecord>? = if (sportDayData != null) {
                persistentDays = sportDayData.persistentDays
                latestDayTime = DateUtil.toDayStart(sportDayData.latestRecordTime)
                // Queries local finished records from the start of the server's latest day up to
                // now.
                SportRecordDB.getInstace().getFinishedRecordByYear(latestDayTime, System.currentTimeMillis())
            } else null
            if (finishedRecords != null && !finishedRecords.isEmpty()) {
                for (record in finishedRecords) {
                    val dayTime = DateUtil.toDayStart(record.startTime)
                    //本地记录晚于最近记录的日期时天数加一
                    if (dayTime > latestDayTime) {
                        persistentDays++
                        latestDayTime = dayTime
                    }
                }
            }
            uiThread {
                showDataValue(persistentDays)
            }
        }
    }

    /**
     * 计算并展示累计总里程（服务端数据加上本地数据）
     */
    private fun setTotalData(sportSummary: SportSummary?) {
        if (trackInfo != null) {
            doAsync {
                // With a server summary, it adds the local totals queried with flag 1; without
                // one, it uses the local totals queried with flag 0. orZero turns missing mileage
                // into 0. Example: 12000 from the server plus 3500 local gives 15500, which is
                // passed to showDataValue as an Int.
                totalMileage = if (sportSummary != null) {
                    val localSummary = SportRecordDB.getInstace().getAllSportDataByType(getSportType(), 1)
                    if (localSummary != null)
                        sportSummary.totalMileage.orZero() + localSummary.totalMileage.orZero()
                    else sportSummary.totalMileage.orZero()
                } else {
                    SportRecordDB.getInstace().getAllSportDataByType(getSportType(), 0).totalMileage.orZero()
                }
                uiThread {
                    showDataValue(totalMileage.toInt())
                    // The background is loaded after totalMileage is set, so the mode 1 reference
                    // description is computed from the new total.
                    loadBackground()
                }
            }
        }
    }

    /**
     * 获取运动类型
     */
    private fun getSportType(): SportType {
        // Falls back to WALK when trackInfo is null or its type name has no match.
        return SportType.from2tkTypeName(trackInfo?.trackinfo?.tracktype) ?: SportType.WALK
    }

    /**
     * 加载水印
     */
    private fun loadWatermark() {
        if(mode == 0){
            // Sends the rule ids and watermarks already shown, passed as the request's collected
            // history.
            UserAPI.reqWatermark(context,1, getSportType().value, ruleIds, watermarks, object: HttpCallback<SportWatermark>() {
                override fun onAfterUIThread(sportWatermark: SportWatermark?, errorCode: Int, errorDesc: String?, e:Exception?) {
                    if(sportWatermark!=null&&errorCode==0){
                        // resetFlag 1 empties the local watermark list before the new watermark is
                        // added. Duplicate watermarks are never added twice.
                        if (sportWatermark.resetFlag == 1)
                            this@SportPunchOrGrandTotalShareView.watermarks.clear()
                        if (!this@SportPunchOrGrandTotalShareView.watermarks.contains(sportWatermark.watermark))
                            this@SportPunchOrGrandTotalShareView.watermarks.add(sportWatermark.watermark)
                        // A null ruleId skips this step. Only positive ids not already in the list
                        // are kept.
                        sportWatermark.ruleId?.toLong()?.let {
                            if (it > 0 && !this@SportPunchOrGrandTotalShareView.ruleIds.contains(it))
                                this@SportPunchOrGrandTotalShareView.ruleIds.add(it)
                        }
                        this@SportPunchOrGrandTotalShareView.setDescription(sportWatermark.watermark)
                    } else {
                        // Shows the server's description, or a fixed message when that description
                        // is null or blank.
                        ToastManager.showText(if (errorDesc.isNullOrBlank()) "文字水印获取失败！" else errorDesc, true)

                    }
                }
            })
        }
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // Mode 0 resets backgroundPage to 0 and starts the days request and the background request
        // independently. Mode 1 resets optionFlag to 1 and uses the cached summary for this sport
        // type when the network is unusable.
        if (mode == 0) {//运动打卡
            backgroundPage = 0
            loadPersistentDays()
            loadBackground()
        } else {//累计运动
            optionFlag = 1
            if (NetworkUtils.isUseable()) {
                getSportSummaryData()
            } else {
                //获取分享界面的累计运动总数据
                val sportSummarydata = SportRecordPrefs.getSportSummaryByType(getSportType().value)
                setTotalData(sportSummarydata)
            }
        }
    }


    /**
     * 加载背景图片
     */
    private fun loadBackground() {
        if(mode == 0){
            // The mode 0 response may carry a watermark part and a background part. Each part is
            // optional and has its own resetFlag.
            UserAPI.reqBackground(context ,1, getSportType().value, backgroundPage, ruleIds ,backgroundFileIds ,watermarks ,object: HttpCallback<QuerySportBackground>() {
                override fun onAfterUIThread(querySportBackground: QuerySportBackground?, errorCode: Int, errorDesc: String?, e:Exception?) {
                    if(querySportBackground!=null&&errorCode==0){
                        querySportBackground.watermark?.let {
                            if (it.resetFlag == 1) {
                                this@SportPunchOrGrandTotalShareView.watermarks.clear()
                            }
                            //水印集合（不为空）
                            if (!this@SportPunchOrGrandTotalShareView.watermarks.contains(it.watermark)) {
                                this@SportPunchOrGrandTotalShareView.watermarks.add(it.watermark)
                            }
                            this@SportPunchOrGrandTotalShareView.setDescription(it.watermark)
                            it.ruleId?.toLong()?.let {
                                if (it > 0 && !this@SportPunchOrGrandTotalShareView.ruleIds.contains(it))
                                    this@SportPunchOrGrandTotalShareView.ruleIds.add(it)
                            }
                        }
                        querySportBackground.background?.let {
                            // This resetFlag clears only backgroundFileIds. The watermark and rule
                            // lists are left alone here.
                            if(it.resetFlag==1) this@SportPunchOrGrandTotalShareView.backgroundFileIds.clear()
                            if(!this@SportPunchOrGrandTotalShareView.backgroundFileIds.contains(it.fileId)) this@SportPunchOrGrandTotalShareView.backgroundFileIds.add(it.fileId)
                            this@SportPunchOrGrandTotalShareView.loadPicture(it.fileId.toString()+"")
                            it.ruleId?.toLong()?.let {
                                if (it > 0 && !this@SportPunchOrGrandTotalShareView.ruleIds.contains(it))
                                    this@SportPunchOrGrandTotalShareView.ruleIds.add(it)
                            }
                        }
                    } else {
                        ToastManager.showText(if (errorDesc.isNullOrBlank()) "背景图片获取失败！" else errorDesc, true)
                    }
                }
            })
        } else {
            // Mode 1 sends request type 2 with the shown background ids, the shown reference ids
            // and optionFlag.
            UserAPI.reqReferenceBackground(context ,2, getSportType().value, backgroundFileIds ,referenceIds ,optionFlag,object: HttpCallback<SportBackground>() {
                override fun onAfterUIThread(sportBackground: SportBackground?, errorCode: Int, errorDesc: String?, e:Exception?) {
                    if(sportBackground!=null&&errorCode==0){
                        // Here resetFlag clears both backgroundFileIds and referenceIds together.
                        if(sportBackground.resetFlag==1){
                            this@SportPunchOrGrandTotalShareView.backgroundFileIds.clear()
                            this@SportPunchOrGrandTotalShareView.referenceIds.clear()
                        }
                        if(!this@SportPunchOrGrandTotalShareView.backgroundFileIds.contains(sportBackground.fileId)) this@SportPunchOrGrandTotalShareView.backgroundFileIds.add(sportBackground.fileId)
                        this@SportPunchOrGrandTotalShareView.loadPicture(sportBackground.fileId.toString())
                        sportBackground.reference?.let {
                            if (!this@SportPunchOrGrandTotalShareView.referenceIds.contains(it.id))
                                this@SportPunchOrGrandTotalShareView.referenceIds.add(it.id)
                            // The description is computed by the reference object from the current
                            // total mileage, passed as a Double.
                            this@SportPunchOrGrandTotalShareView.setDescription(it.referenceValue(this@SportPunchOrGrandTotalShareView.totalMileage.toDouble()))
                        }
                    } else {
                        ToastManager.showText(if (errorDesc.isNullOrBlank()) "背景图片获取失败！" else errorDesc, true)
                    }
                }
            })
        }
    }

    /**
     * 展示累计数据
     */
    private fun showDataValue(main: Int) {
        var value = ""
        // Mode 0 treats main as a day count and shows "--" for values below 1.
        if (mode == 0) {//运动打卡
            tvDataTitle.text = "坚持运动"
            tvDataUnit.text = "天"
            value = if(main >= 1) main.toString() else "--"
        } else {//累计运动
            // Mode 1 treats main as a distance and takes the value and unit from
            // getFormatDistanceArray, the same formatting used for the single track.
            val smartValue = StringUtils.getFormatDistanceArray(main)
            tvDataTitle.text = "累计${getSportType().typeName}"
            tvDataUnit.text = smartValue[1]
            value = smartValue[0]
        }
        tvData.text = value
    }

    /**
     * 根据背景图URL或者图片ID加载背景图
     */
    fun loadPicture(path: String) {
        // Prefixing with an empty string forces a String. HttpUrlUtil resolves either a file id or
        // a URL into the address loaded into ivPic.
        ivPic.loadImage(HttpUrlUtil.getUrlFromIdOrUrl("" + path,
                47.toByte()))
    }

    /**
     * 生成分享界面
     */
    fun getSharePath(withWatermark: Boolean, type: Int) {
        // Without a watermark, the logo is hidden before rendering so it is left out of the
        // bitmap, and it is shown again after saving.
        if(!withWatermark) ivLogo.visibility = View.GONE
        context.showLoading()
        doAsync {
            // The file name is the formatted current time under the other-pictures directory. The
            // PNG is saved at quality 100.
            val path = FilePaths.getOtherPictureDir() + "/" + DateUtil.formatFileTime(System.currentTimeMillis())
            BitmapUtils.savePngBitmap(ViewDrawUtils.getBitmapFromView(rlSportShareData), path, 100)
            uiThread {
                context.dismissLoading()
                if(!withWatermark) ivLogo.visibility = View.VISIBLE
                // Type 1 opens the share screen with the saved path, and type 2 exports the
                // picture. Any other type only dismisses the loading indicator.
                if (File(path).exists()) {
                    when (type) {
                        1 -> InviterFriendActivity.startShareWithWatermark(context.findActivity(),ShareData("", AppContext.get().getString(R.string.app_names),"",path,1015, 1000),true)
                        2 -> IntensifyFileUtil.exportPicture(path, null, true)
                    }
                } else {
                    // This toast appears when the saved file cannot be found at the expected path.
                    ToastManager.showText("文件不存在，请重试！", false)
                }
            }
        }
    }

    /**
     * 设置描述
     */
    private fun setDescription(description: String?) {
        // A null or empty description hides tvDescription, so it cannot receive taps until a later
        // response sets a non-empty text.
        if(description==null||description.isEmpty()) {
            tvDescription.visibility = View.GONE
            return
        }
        tvDescription.visibility = View.VISIBLE
        tvDescription.text = description
    }

    companion object {
        /**
         * Generated once when the companion object initializes, so every instance in the process
         * shares this code. Photo results must be matched against this value.
         */
        val requestCode = RequestCodeGenerator.generate()
    }
}
