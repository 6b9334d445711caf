/*
 * Shows one sign-in point of a match, either as a panel that lets the user sign in or as a success
 * card drawn from the stored sign-in record. Intent extras are read into the point, the match and
 * an optional record. Without a record, the record is looked up in the database off the main
 * thread. showDialog then picks the panel to show. Location fixes from the application's GPS
 * listener (held only between onResume and onPause) feed the coordinates used for the distance
 * check and for new records. Bus events reload the record or refresh the button, and a camera
 * photo is turned into a share picture handed to ShareSignInPhotoActivity.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.location.Location
import com.pelbevik.evrorel.tools.business.managers.LocationManager2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.events.EventMatchSignInRecordCreateOrUpdate
import com.pelbevik.evrorel.domain.events.EventSignInPointReach
import com.pelbevik.evrorel.domain.events.ShareSignInPhotoEvent
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.managers.SignInPointReachManager
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.MatchSignInRecord
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.competition.ui.views.SignInSuccessPicCreator
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import com.pelbevik.evrorel.tools.io.db.access.match.MatchSignInRecordDB
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.MyVibrator
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import app.toast.ToastManager
import app.util.AppContext
import app.util.DateUtil
import app.util.GeoUtils
import java.lang.ref.SoftReference
import kotlinx.android.synthetic.main.activity_match_signin_point_status.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 *
 * 赛事签到点状态界面
 */
class MatchSignInPointStatusActivity : BaseActivity(), LocationManager2.LocationListener2 {
    companion object {
        /**
         * Each key is read back under the same name in readIntentExtras, so renaming one here
         * silently drops that extra.
         */
        const val EXTRA_POINT_INFO_KEY = "EXTRA_POINT_INFO"
        const val EXTRA_MATCH_INFO_KEY = "EXTRA_MATCH_INFO"
        const val EXTRA_SIGN_IN_RECORD_KEY = "EXTRA_SIGN_IN_RECORD"
        const val EXTRA_LAT_KEY = "EXTRA_LAT"
        const val EXTRA_LON_KEY = "EXTRA_LON"
        const val EXTRA_IS_AUTO_LAUCH_KEY = "EXTRA_IS_AUTO_LAUCH"
        //拍照请求码
        const val REQUEST_CODE_TAKE_PHOTO = 11

        /**
         * Always passes false for isAutoLaunch, so screens opened this way never vibrate.
         */
        fun launch(ctx: Context, pointInfo: SignInPointInfo, matchInfo: MatchInfo?, signInRecord: MatchSignInRecord?, lat: Double, lon: Double) {
            launchWithoutAutoLaunch(ctx, pointInfo, matchInfo, signInRecord, lat, lon, false)
        }

        /**
         * The match and the record are put only when non-null, so readIntentExtras can tell by
         * hasExtra whether to query the match from the database or to look up the record. The
         * coordinates are always put, even when they are 0.
         */
        fun launchWithoutAutoLaunch(ctx: Context, pointInfo: SignInPointInfo, matchInfo: MatchInfo?, signInRecord: MatchSignInRecord?, lat: Double, lon: Double, isAutoLaunch: Boolean) {
            val intent = Intent()
            intent.setClass(ctx, MatchSignInPointStatusActivity::class.java)
            intent.putExtra(EXTRA_POINT_INFO_KEY, pointInfo)
            intent.putExtra(EXTRA_LAT_KEY, lat)
            intent.putExtra(EXTRA_LON_KEY, lon)
            if (matchInfo != null)
                intent.putExtra(EXTRA_MATCH_INFO_KEY, matchInfo)
            if (signInRecord != null)
                intent.putExtra(EXTRA_SIGN_IN_RECORD_KEY, signInRecord)
            intent.putExtra(EXTRA_IS_AUTO_LAUCH_KEY, isAutoLaunch)
            IntentUtil.startActivity(ctx, intent)
        }

        const val EXTRA_NOT_SIGN_IN_KEY = "EXTRA_NOT_SIGN_IN"

        /**
         * Carries no coordinates and no record. With notSignIn true, readIntentExtras skips both,
         * showDialog binds the views without the distance check, and updateSignInButton keeps the
         * button disabled.
         */
        fun launchNotSignIn(ctx: Context, pointInfo: SignInPointInfo, matchInfo: MatchInfo?, notSignIn: Boolean? = false) {
            val intent = Intent()
            intent.setClass(ctx, MatchSignInPointStatusActivity::class.java)
            intent.putExtra(EXTRA_POINT_INFO_KEY, pointInfo)
            if (matchInfo != null)
                intent.putExtra(EXTRA_MATCH_INFO_KEY, matchInfo)
            intent.putExtra(EXTRA_NOT_SIGN_IN_KEY, notSignIn)
            IntentUtil.startActivity(ctx, intent)
        }
    }

    //签到点信息
    private lateinit var pointInfo: SignInPointInfo
    //赛事信息
    private lateinit var matchInfo: MatchInfo
    //签到记录
    private var signInRecord: MatchSignInRecord? = null

    //是否不进行签到测试
    private var notSignIn = false

    //当前经纬度
    private var currentLatitude: Double = 0.toDouble()
    /**
     * Both start at 0 and are set first from the intent, then from each better location fix.
     */
    private var currentLongitude: Double = 0.toDouble()
    //签到照片引用
    private var signInPhotoRef: SoftReference<Bitmap?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before readIntentExtras, because that method already touches
        // views (showDialog and the llMatchInfo background).
        setContentView(R.layout.activity_match_signin_point_status)
        //读取数据
        readIntentExtras()

        //关闭按钮
        ibClose.setOnClickListener {
            finish()
        }

        //注册事件
        EventUtil.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventUtil.unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMatchSignInRecordCreateOrUpdate) {
        // readIntentExtras can finish before assigning these lateinit fields (missing point extra,
        // or no match in the database), so reading them unchecked would throw.
        if (!::matchInfo.isInitialized || !::pointInfo.isInitialized)
            return
        // Only updates for this match and this point reload the record. For example, an update for
        // another point id of the same event is ignored.
        if (event.updatedData.eventId == matchInfo.eventId && event.updatedData.signInPointId == pointInfo.id) {
            loadSignInRecord()
        }
    }

    override fun onPause() {
        super.onPause()

        //移除监听器
        EvrorelApplication.getInstance().removeGpsListener(this)
    }

    override fun onResume() {
        super.onResume()

        //注册监听器
        EvrorelApplication.getInstance().addGpsListener(this)
    }

    override fun onRecordLocationChanged(location: Location) {
    }

    /** 签到使用最新的较好定位 */
    override fun onLatestBetterLocationChanged(location: Location) {
        currentLatitude = location.latitude
        currentLongitude = location.longitude
    }

    override fun onAccurateLocationChanged(location: Location) {
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        if (intent != null) {
            setIntent(intent)
            //重置签到信息
            signInRecord = null
            //读取数据
            readIntentExtras()
        }
    }

    /**
     * 读取数据
     */
    private fun readIntentExtras() {
        // The point is required. Without it the screen closes before any view is bound.
        if (!this.intent.hasExtra(EXTRA_POINT_INFO_KEY)) {
            finish()
            return
        }

        //读取点信息
        pointInfo = intent.getSerializableExtra(EXTRA_POINT_INFO_KEY) as SignInPointInfo
        //读取赛事信息
        if (intent.hasExtra(EXTRA_MATCH_INFO_KEY))
            matchInfo = intent.getSerializableExtra(EXTRA_MATCH_INFO_KEY) as MatchInfo
        else
            matchInfo = MatchInfoDB.query(pointInfo.eventId, AuthManager.getInstance().userId) ?: return finish()

        notSignIn = getIntentBoolean(EXTRA_NOT_SIGN_IN_KEY, false)
        // In not-sign-in mode the coordinates and record keep their previous values, the 0
        // defaults on a first launch.
        if (!notSignIn) {
            //读取经纬度
            currentLatitude = intent.getDoubleExtra(EXTRA_LAT_KEY, 0.toDouble())
            currentLongitude = intent.getDoubleExtra(EXTRA_LON_KEY, 0.toDouble())
            //读取签到信息
            if (intent.hasExtra(EXTRA_SIGN_IN_RECORD_KEY))
                signInRecord = intent.getSerializableExtra(EXTRA_SIGN_IN_RECORD_KEY) as MatchSignInRecord
        }

        // A record from the intent is shown at once. Otherwise the database is searched
        // asynchronously and showDialog runs from that callback.
        if (signInRecord != null)
        //显示签到对话框
            showDialog()
        else
        //查询签到记录
            loadSignInRecord()

        //是否需要自动振动
        if (intent.getBooleanExtra(EXTRA_IS_AUTO_LAUCH_KEY, false))
            // Only true when the launch went through launchWithoutAutoLaunch with isAutoLaunch
            // set.
            MyVibrator.getInstance().vibrate(3000)

        //更新赛事样式
        val eventType = matchInfo.eventType
        val matchBgPicBmp: Bitmap
        when (eventType) {
            0 -> {
                matchBgPicBmp = BitmapFactory.decodeResource(resources, R.mipmap.pic_marathon)
            }
            1 -> {
                matchBgPicBmp = BitmapFactory.decodeResource(resources, R.mipmap.pic_cross_country)
            }
            2 -> {
                matchBgPicBmp = BitmapFactory.decodeResource(resources, R.mipmap.pic_runing_on_road)
            }
            3 -> {
                matchBgPicBmp = BitmapFactory.decodeResource(resources, R.mipmap.pic_outing_on_foot)
            }
            4 -> {
                matchBgPicBmp = BitmapFactory.decodeResource(resources, R.mipmap.pic_other_on_foot)
            }
            5 -> {
                matchBgPicBmp = BitmapFactory.decodeResource(resources, R.mipmap.pic_on_foot)
            }
            6 -> {
                matchBgPicBmp = BitmapFactory.decodeResource(resources, R.mipmap.pic_riding)
            }
            else -> {
                matchBgPicBmp = BitmapFactory.decodeResource(resources, R.mipmap.pic_triathlon)
            }
        }
        llMatchInfo.background = BitmapDrawable(resources, matchBgPicBmp)
    }

    /**
     * 获取组别名称
     */
    private fun getDisplayGroupName(): String {
        return if (matchInfo.groupName.isNullOrEmpty())
            signInRecord?.groupName ?: ""
        else
            matchInfo.groupName ?: ""
    }

    private fun bindMatchViews() {
        tvActName.text = matchInfo.eventName
        tvGroupType.text = matchInfo.groupName
        tvSignInPointName.text = pointInfo.name
        tvActMileage.text = StringUtils.getFormatDistance(pointInfo.distanceStartPoint)
        ivAvatar.setDefaultResId(R.drawable.ic_default_avatar)
        ivAvatar.loadAvatar(AuthManager.getInstance().authInfo?.picId)
        // Group type 0 hides the team row, and any other value shows it.
        if (matchInfo.groupType == 0) {
            tvTeamAndNum.visibility = View.GONE
        } else {
            tvTeamAndNum.visibility = View.VISIBLE
        }
        tvParticipantNameAndNum.text = "${matchInfo.entryName ?: ""}  ${matchInfo.entrySerialNum
                ?: ""}"
        tvTeamAndNum.text = "${matchInfo.teamName ?: ""}  ${matchInfo.teamApplyCode ?: ""}"

        updateSignInButton()
        // The click only builds a record and stores it. The panel switches when showDialog runs
        // again, for instance after the update-event subscription reloads the record.
        btnSignInImmediately.setOnClickListener {
            //避免连续点击
            ButtonUtils.avoidClickRepeatly(it)
            // Guards against a second record if the button fires again. The record takes the
            // match, point, current time and the latest coordinates.
            if (signInRecord == null) {
                //创建赛事签到记录
                signInRecord = MatchSignInRecord(
                        matchInfo.eventId,
                        pointInfo.groupId,
                        matchInfo.userId,
                        pointInfo.id,
                        2,
                        System.currentTimeMillis(),
                        currentLatitude,
                        currentLongitude,
                        matchInfo.groupName ?: "",
                        pointInfo.name ?: "")
                //签到记录保存到本地数据库
                MatchSignInRecordDB.createOrUpdate(signInRecord!!)
            }
        }
    }

    /**
     * 更新签到按钮
     */
    private fun updateSignInButton() {
        // Only acts while no record exists. Once signed in, the button state is left as is.
        if (signInRecord == null) {
            val isReached = SignInPointReachManager.isReached(pointInfo.dbId)
            //判断是否到达赛事点位置
            btnSignInImmediately.isEnabled = !notSignIn && isReached
            //下方按钮显示状态
            btnSignInImmediately.setBackgroundResource(if (!btnSignInImmediately.isEnabled) R.drawable.fillet_gray_bg else R.drawable.fillet_green_fill)
        }
    }

    /**
     * 查询签到记录
     */
    private fun loadSignInRecord() {
        // The spinner is shown only when nothing is displayed yet. A reload while a record is
        // shown stays silent.
        if (signInRecord == null)
            showLoading("")
        doAsync {
            val record = MatchSignInRecordDB.queryMatchSignInRecord(pointInfo.id, matchInfo.userId.toString())
            uiThread {
                // A null result keeps the current record rather than clearing it, and showDialog
                // runs either way.
                if (record != null) {//签到记录界面显示签到信息
                    signInRecord = record
                }

                showDialog()

                dismissLoading()
            }
        }
    }

    /**
     * 显示签到信息
     */
    private fun showDialog() {
        lyDialog.visibility = View.VISIBLE
        if (signInRecord == null) {
            //未签到界面
            llAllowSignIn.visibility = View.VISIBLE
            llSignInSuccess.visibility = View.GONE
            if (notSignIn) {
                bindMatchViews()
            } else {
                //超出签到点允许误差范围时关闭界面
                val distance = GeoUtils.haversineDistance(currentLatitude, currentLongitude, pointInfo.latitude, pointInfo.longitude)
                if (distance > pointInfo.allowError) {
                    finish()
                    return
                }
                bindMatchViews()
            }
        } else {
            //签到成功界面
            showSignInSuccess(signInRecord!!)

            ibSave.setOnClickListener {
                // Null when the card is not composed yet or was reclaimed, and then the click is
                // ignored.
                val bitmap = signInPhotoRef?.get()
                if (bitmap != null) {
                    //保存到手机
                    val createdFilePath = SignInSuccessPicCreator.saveSignInPicToStorage(mActivity, bitmap)
                    // An empty or null path from saveSignInPicToStorage shows the failure toast.
                    // Otherwise the path is shown.
                    ToastManager.showText(if (createdFilePath.isNullOrEmpty()) "保存失败" else "已保存到本地文件夹：$createdFilePath", true)
                }
            }

            ibTakePhoto.setOnClickListener {
                //拍照
                val activity = BaseActivity.fromContext(this@MatchSignInPointStatusActivity)
                if (activity != null) {
                    // The result returns through onActivityResult under REQUEST_CODE_TAKE_PHOTO.
                    PhotoPickUtil.doTakePhotoFromCamera(activity, REQUEST_CODE_TAKE_PHOTO)
                }
            }

            ibShare.setOnClickListener {
                val signInBitmap = signInPhotoRef?.get()
                if (signInBitmap != null) {
                    //保存到本地,然后分享
                    val filePath = "${FilePaths.getOtherPictureDir()}/${DateUtil.formatFileMillis(System.currentTimeMillis())}"
                    if (BitmapUtils.savePngBitmap(signInBitmap, filePath, 100))
                        InviterFriendActivity.startShare(mActivity, ShareData("", AppContext.get().getString(R.string.app_names), "", filePath, 3006, 1000))
                }
            }
        }
    }

    /**
     * 签到成功
     */
    private fun showSignInSuccess(signInRecord: MatchSignInRecord) {
        // The spinner stays until the creator's callback runs. The callback stores the card, sets
        // it as background and switches from the sign-in panel to the success panel.
        showLoading("")
        SignInSuccessPicCreator(this).configure(SignInSuccessPicCreator.SignInSuccessShareParams(
                matchInfo.eventName,
                getDisplayGroupName(),
                matchInfo.sportType,
                matchInfo.groupType,
                pointInfo.name ?: "",
                pointInfo.distanceStartPoint,
                signInRecord.scoreRank,
                signInRecord.signTime,
                HttpUrlUtil.getDownloadFileUrl(AuthManager.getInstance().authInfo?.picId
                        ?: 0L, 34.toByte()),
                matchInfo.entryName ?: "", matchInfo.entrySerialNum ?: "", matchInfo.teamName ?: "", matchInfo.teamApplyCode ?: ""),
                object : SignInSuccessPicCreator.ResultCallback {
                    override fun callback(bitmap: Bitmap?) {
                        dismissLoading()
                        // A null bitmap is stored as well, so the save and share handlers then do
                        // nothing.
                        this@MatchSignInPointStatusActivity.signInPhotoRef = SoftReference<Bitmap?>(bitmap)
                        llSignInSuccess.background = BitmapDrawable(resources, bitmap)
                        llAllowSignIn.visibility = View.GONE
                        llSignInSuccess.visibility = View.VISIBLE
                    }
                }).share()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            val filePath = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data)
            // Needs both a photo path and a record. A cancelled capture or an unsigned point does
            // nothing.
            if (!filePath.isNullOrEmpty() && signInRecord != null) {
                //创建分享照片
                showLoading("")
                SignInSuccessPicCreator(this).configure(SignInSuccessPicCreator.SignInSuccessShareParams(
                        matchInfo.eventName,
                        getDisplayGroupName(),
                        matchInfo.eventType,
                        matchInfo.groupType,
                        pointInfo.name ?: "",
                        pointInfo.distanceStartPoint,
                        signInRecord!!.scoreRank,
                        signInRecord!!.signTime,
                        filePath,
                        matchInfo.entryName ?: "",
                        matchInfo.entrySerialNum ?: "",
                        matchInfo.teamName ?: "",
                        matchInfo.teamApplyCode ?: ""),
                        object : SignInSuccessPicCreator.ResultCallback {
                            override fun callback(bitmap: Bitmap?) {
                                dismissLoading()
                                if (bitmap != null) {
                                    //打开分享界面
                                    ShareSignInPhotoActivity.launch(this@MatchSignInPointStatusActivity)
                                    EventUtil.postSticky(ShareSignInPhotoEvent(bitmap))
                                } else {
                                    // A null bitmap means the picture could not be composed, and
                                    // only a toast is shown.
                                    ToastManager.showText("图片合成失败", false)
                                }
                            }
                        }).share(1)
            }
        }
    }

    /**
     * Fired when a point is reached, and it re-checks the reach flag. It only has an effect while
     * no record exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSignInPointReach) {
        updateSignInButton()
    }
}
