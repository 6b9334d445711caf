/*
 * Runs a camera QR scanner built on WeChatCameraScanActivity, and can also decode a QR code from
 * an image picked in the gallery. Camera frames pass through QrCodeScanAnalyzer to
 * onScanResultCallback, and gallery picks come back through onActivityResult to handlePickResult;
 * both paths end in handleScanResult. In result mode, which startActivityForResult sets, the
 * decoded text goes back to the caller under RESULT_URL. Otherwise the query parameters choose one
 * target screen, or a shared tile-source link is parsed, checked and offered for saving, or
 * openScannedUrl shows the text as a web page or offers to copy it. The small listener classes
 * finish the activity when their dialogs are answered, so the dialogs that use them close the
 * scanner.
 */
package com.pelbevik.evrorel.tools.qrcode.activity

import qrdecode.QrCodeDecoder

import analyzer.ScanAnalyzer

import qrscan.QrCodeScanAnalyzer

import com.pelbevik.evrorel.tools.config.DeveloperConfig

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils

import com.king.camera.scan.AnalyzeResult
import com.king.wechat.qrcode.scanning.WeChatCameraScanActivity
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TileSource
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.map.ScenicTrackMapActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamApplyJoinActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.IdentityDialogListener
import com.pelbevik.evrorel.tools.ui.dialog.VerticalButtonConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.widget.TitleBar
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ClipboardUtil
import com.pelbevik.evrorel.tools.utils.DESCoder
import com.pelbevik.evrorel.tools.utils.HttpUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.UriUtil
import com.pelbevik.evrorel.tools.utils.UrlUtil
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

import java.net.URISyntaxException
import java.util.Locale

/**
 * 二维码扫描、相册选取类
 */
class QRCodeActivity : WeChatCameraScanActivity() {

    /**
     * Assigned in initUI from the layout; onCreate dereferences it, so initUI must have assigned
     * it before onCreate continues past super.onCreate.
     */
    private var titleBar: TitleBar? = null

    /**
     * The layout returned here must contain a view with id titleBar, because initUI looks the bar
     * up by that id.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_qr_code
    }

    /**
     * Runs the base setup first, then keeps the title bar so onCreate can style it and add its
     * buttons.
     */
    override fun initUI() {
        super.initUI()
        titleBar = findViewById(R.id.titleBar)
    }

    /**
     * Holds the intent keys shared with callers and the gallery request code that onActivityResult
     * compares against.
     */
    companion object {
        // 是否仅仅返回结果，为true表示返回结果，而不是进入下一层界面
        const val EXTRA_FOR_RESULT = "EXTRA_FOR_RESULT"

        // 扫描结果，即URL
        const val RESULT_URL = "RESULT_URL"

        /** 启动Activity */
        fun launchActivity(context: Context) {
            // A plain launch has no EXTRA_FOR_RESULT, so handleScanResult routes the scanned text
            // to other screens instead of returning it.
            val intent = Intent()
            intent.setClass(context, QRCodeActivity::class.java)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * RequestCodeGenerator.generate() produces this value once, when the companion is
         * initialised; the gallery pick started in onCreate and the check in onActivityResult both
         * use it.
         */
        val REQUEST_CODE_APP_GALLERY = RequestCodeGenerator.generate()

        /**
         * Sets EXTRA_FOR_RESULT so the decoded text comes back under RESULT_URL with RESULT_OK;
         * the caller reads it in its own onActivityResult for requestCode.
         */
        fun startActivityForResult(context: Activity, requestCode: Int) {
            val intent = Intent()
            intent.setClass(context, QRCodeActivity::class.java)
            intent.putExtra(EXTRA_FOR_RESULT, true)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setColor(this, Color.TRANSPARENT, 1)
        titleBar?.setTransparentStyle()
        titleBar?.addBackButton { view -> finish() }
        // The right icon opens the system gallery with REQUEST_CODE_APP_GALLERY, and the pick
        // comes back through onActivityResult; the !! throws if initUI found no titleBar.
        titleBar!!.addRightIcon(R.drawable.tab_btn_pic_nor) {
            // 调用系统相册对话框
            PhotoPickUtil.doPickPhotoFromGallery(this@QRCodeActivity, REQUEST_CODE_APP_GALLERY, 1, false)
        }
    }

    /**
     * Receives the texts decoded from a camera frame and handles only the first entry. Analysis is
     * switched off before any handling, so later frames cannot start a second navigation while
     * this result is processed.
     */
    override fun onScanResultCallback(result: AnalyzeResult<MutableList<String>>) {
        // 停止继续分析
        cameraScan.setAnalyzeImage(false)
        val resultString = result.result[0]
        if (resultString != null) {
            handleScanResult(resultString)
        }
    }

    @Throws(URISyntaxException::class)
    private fun handleScanResult(resultString1: String) {
        // The parameter is read-only in Kotlin, so the text is copied into a var that can be
        // cleaned below.
        var resultString = resultString1
        // A leading U+FEFF byte-order mark is stripped, so the text passed on starts with the real
        // content; replace removes every U+FEFF in the string, not only the leading one.
        if (resultString.startsWith("\ufeff")) { // 防出bug
            resultString = resultString.replace("\ufeff", "")
        }
        // 若处理并返回扫描结果
        if (intent.getBooleanExtra(EXTRA_FOR_RESULT, false)) {
            // In result mode the cleaned text is returned as is, with no parameter parsing, and
            // the scanner closes.
            val intent = Intent()
            intent.putExtra(RESULT_URL, resultString)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            // Text with this marker gets only an informational prompt with a null listener; no
            // finish() is called here, so the user stays on the scanner.
            if (resultString.contains("eventGroupUserInfo")) {
                ConfirmDialog2.showKnownButton(this@QRCodeActivity,
                        this@QRCodeActivity.getString(R.string.prompt),
                        ResourceUtil.getString(R.string.captureactivity_1701866227397_0), null)
                return
            }
            // Text containing this marker skips parameter parsing and goes straight to
            // openScannedUrl, even if it also carries trackid or similar parameters.
            if (resultString.contains("event.trailapp.example")) {
                openScannedUrl(resultString)
                return
            }
            // If no query parameters are found, the whole text falls through to openScannedUrl in
            // the else branch at the end.
            val params: HashMap<String, String> = UrlUtil.getUrlParams(resultString)
            if (!params.isEmpty()) {
                var trackid: String? = null
                var teamid: String? = null
                var userid: String? = null
                var spotId: String? = null
                var cover: String? = null
                var title: String? = null
                var v: String? = null
                val keys: MutableSet<String> = params.keys
                // Keys are matched case-insensitively with Locale.ROOT, so "TrackId" and "TRACKID"
                // both fill trackid; if several spellings appear, the last one iterated wins, and
                // HashMap iteration order is unspecified.
                for (key in keys) {
                    val lowerKey = key.lowercase(Locale.ROOT)
                    when (lowerKey) {
                        "trackid" -> trackid = params[key]
                        "teamid" -> teamid = params[key]
                        "userid" -> userid = params[key]
                        "spotid" -> spotId = params[key]
                        "v" -> v = params[key]
                    }
                }
                try {
                    // Only one target is handled, in this priority: trackid, teamid, userid,
                    // spotid, then a "evrorel?" tile-source link, otherwise the raw text is opened
                    // as a link.
                    if (!TextUtils.isEmpty(trackid)) {
                        // "%20" is turned into "+" before decryption, so "ab%20cd" becomes
                        // "ab+cd"; the decrypted text must then parse as a Long track id.
                        var id = trackid!!.replace("%20", "+")
                        try {
                            id = DESCoder.decrypt(id)
                            TrackDownDetailMapActivity.start(this@QRCodeActivity, id.toLong(), false)
                            finish()
                        } catch (e: Exception) {
                            // If the first decryption or toLong fails, this retry decrypts the id
                            // with "=" appended; if the retry also fails, control reaches the
                            // outer catch and its toast.
                            TrackDownDetailMapActivity.start(this@QRCodeActivity, DESCoder.decrypt("$id=").toLong(), false)
                            finish()
                        }
                    } else if (!TextUtils.isEmpty(teamid)) {
                        // Uses the same "%20"-to-"+" step and decryption as trackid but has no
                        // retry, so any failure goes straight to the outer catch.
                        val tid = DESCoder.decrypt(teamid!!.replace("%20", "+")).toLong()
                        // Membership is checked only against the local ZTeamInfoAppDB: a team
                        // found there opens its data screen, and any other team opens the
                        // join-application screen.
                        if (AuthManager.getInstance().isLoggedIn) {
                            val teamsEntity = ZTeamInfoAppDB.getInstance().query(tid)
                            if (teamsEntity != null) {
                                // 跳转战队详情
                                TeamsDataActivity.start(this@QRCodeActivity, tid)
                                finish()
                            } else {
                                TeamApplyJoinActivity.start(this@QRCodeActivity, tid)
                                finish()
                            }
                        } else {
                            // When not logged in, the login check runs and this activity stays
                            // open; no team screen is started.
                            AppUtil.checkHistoryLogin(this@QRCodeActivity, true)
                        }
                    } else if (!TextUtils.isEmpty(userid)) {
                        // Decoded like teamid, with no retry, and opened without any login check.
                        val uid = DESCoder.decrypt(userid!!.replace("%20", "+")).toLong()
                        OtherUserInfoActivity.start(this@QRCodeActivity, uid)
                        finish()
                    } else if (!TextUtils.isEmpty(spotId)) {
                        // Title and cover are read only for the spot case, in a second pass over
                        // the same keys that uses the default locale.
                        for (key in keys) {
                            val lowerKey = key.lowercase(Locale.getDefault())
                            when (lowerKey) {
                                "title" -> title = params[key]
                                "cover" -> cover = params[key]
                            }
                        }
                        // Non-numeric values fall back to 0. For example, spotid "12a" gives 0,
                        // cover "345" gives 345 and a missing cover gives 0; title may be null.
                        ScenicTrackMapActivity.launch(this@QRCodeActivity, title,
                                if (RegexpUtil.isAllNumber(spotId)) spotId!!.toLong() else 0,
                                if (!TextUtils.isEmpty(cover) && RegexpUtil.isAllNumber(cover)) cover!!.toLong() else 0)
                        finish()
                    } else if (resultString.contains("evrorel?")) {
                        // A missing v counts as version 0, and a non-numeric v throws into the
                        // outer catch's toast. Links with a version above
                        // DeveloperConfig.tileSourceShareQrCoreVersion get the dialog in the else
                        // branch and close the activity.
                        val version = v?.toInt() ?: 0
                        if (version <= DeveloperConfig.tileSourceShareQrCoreVersion) {
                            //说明是别人分享的地图源
                            val tileSource = TileSource()
                            val keys1: MutableSet<String> = params.keys
                            for (key in keys1) {
                                var value: String?
                                val lowerKey = key.lowercase(Locale.getDefault())
                                // Single-letter keys fill the new source, and keys that are absent
                                // leave the TileSource defaults in place; any value of t, even an
                                // empty one, sets the tile size to 512.
                                when (lowerKey) {
                                    "n" -> {
                                        //地图源名称
                                        tileSource.name = params[key]
                                    }
                                    "d" -> {
                                        //地图源描述
                                        tileSource.description = params[key]
                                    }
                                    "c" -> {
                                        //地图源坐标纠偏
                                        value = params[key]
                                        // The correction type is chosen by substring: "gcj02"
                                        // gives gcj, "bd09" or "baidu" gives baidu, and any other
                                        // value, including an empty one, gives gps.
                                        var coordEnum = CoordinateCorrectType.gps
                                        if (value != null && value.isNotEmpty()) {
                                            if (value.contains("gcj")) {  //gcj02
                                                coordEnum = CoordinateCorrectType.gcj
                                            } else if (value.contains("bd09") || value.contains("baidu")) {  //bd09(baidu)
                                                coordEnum = CoordinateCorrectType.baidu
                                            }
                                        }
                                        tileSource.coordinateCorrectType = coordEnum
                                    }
                                    "u" -> {
                                        //地图源url
                                        value = DESCoder.decrypt(params[key])
                                        // The u parameter carries the URL encrypted; a decryption
                                        // failure throws into the outer catch, so nothing is
                                        // saved.
                                        tileSource.urls = value
                                    }
                                    "h" -> {
                                        //地图源服务器
                                        tileSource.servers = params[key]
                                    }
                                    "mi" -> {
                                        //最小缩放等级
                                        value = params[key]
                                        if (value != null) {
                                            // A non-numeric mi throws NumberFormatException, which
                                            // ends in the outer catch's toast; ma behaves the same
                                            // way.
                                            tileSource.minZoom = value.toInt()
                                        }
                                    }
                                    "ma" -> {
                                        //最大缩放等级
                                        value = params[key]
                                        if (value != null) {
                                            tileSource.maxZoom = value.toInt()
                                        }
                                    }
                                    "t" -> {
                                        //大小
                                        tileSource.tileSize = 512
                                    }
                                }
                            }
                            // Reads the URL set from the u key, after all keys have been applied.
                            val url: String = tileSource.urls
                            //url里有{h}或{s}等服务器占位符却没有服务器时提示异常，否则统一占位符格式
                            if ((!url.contains("{h") && !url.contains("{s") && !url.contains("{\$h") && !url.contains("{\$s"))
                                    || (url.contains("{h") || url.contains("{s") || url.contains("{\$h") || url.contains("{\$s"))
                                    && !TextUtils.isEmpty(tileSource.servers)) {
                                // For example, "a/{z}/{x}/{y}" becomes "a/{$z}/{$x}/{$y}". Only
                                // {host} is rewritten to {$s}, so {s} stays as written, and both
                                // {-y} and {reverseY} become {$-y}.
                                tileSource.urls = url.replace("{host}", "{\$s}")
                                        .replace("{x}", "{\$x}")
                                        .replace("{y}", "{\$y}")
                                        .replace("{-y}", "{\$-y}")
                                        .replace("{reverseY}", "{\$-y}")
                                        .replace("{z}", "{\$z}")
                            } else {
                                // A server placeholder with no servers gives an error dialog that
                                // closes the scanner when answered; nothing is saved.
                                ConfirmDialog2.showKnownButton(this@QRCodeActivity,
                                        ResourceUtil.getString(R.string.captureactivity_1701866227397_5),
                                        ResourceUtil.getString(R.string.captureactivity_1701866227398_7),
                                        FinishOnDismissListener(this@QRCodeActivity))
                                return
                            }
                            //判断是否重复添加了   和 判断界面名称是否相同
                            val tileSourceName: MutableSet<String> = HashSet()
                            // Saved sources are indexed by name, and by urls plus "-" plus the
                            // correction type name, such as "a/{$z}/{$x}/{$y}-gcj". The same URL
                            // with a different correction type therefore counts as new.
                            val tileSourceUrl: MutableSet<String> = HashSet()
                            //增加 url + 坐标
                            for (maps in TileSourceDB.getInstace().allTileSources) {
                                tileSourceName.add(maps.name)
                                tileSourceUrl.add(maps.urls + "-" + maps.coordinateCorrectType.name)
                            }
                            // The key is built from the already normalised URL, so it matches
                            // saved records that hold the placeholder form; a duplicate shows a
                            // dialog, saves nothing, and either button closes the scanner.
                            if (tileSourceUrl.contains(tileSource.urls + "-" + tileSource.coordinateCorrectType.name)) {
                                ConfirmDialog2.showKnownButton(this@QRCodeActivity,
                                        ResourceUtil.getString(R.string.captureactivity_1701866227397_5),
                                        ResourceUtil.getString(R.string.captureactivity_1701866227397_6),
                                        object : ConfirmDialog.ConfirmListener {
                                            override fun ok() {
                                                this@QRCodeActivity.finish()
                                            }

                                            override fun cancel() {
                                                this@QRCodeActivity.finish()
                                            }
                                        })
                                return
                            }
                            // A name clash leads to a rename, not a rejection: with "Topo" and
                            // "Topo_1" taken, the new source becomes "Topo_2". If every suffix
                            // from 1 to 999 is taken, the name stays unchanged.
                            if (tileSourceName.contains(tileSource.name)) {
                                for (i in 1..999) {
                                    if (!tileSourceName.contains(tileSource.name + "_" + i)) {
                                        tileSource.name = tileSource.name + "_" + i
                                        break
                                    }
                                }
                            }
                            // Both flags are set before the confirmation dialog, so the record is
                            // stored with them if the user saves.
                            tileSource.isDeleteAble = true
                            tileSource.isUseAddManually = true
                            // Nothing is written until the user answers this dialog; the activity
                            // stays open behind it.
                            VerticalButtonConfirmDialog.Builder(this@QRCodeActivity)
                                    .title(ResourceUtil.getString(R.string.captureactivity_1701866227397_1))
                                    .content(ResourceUtil.getString(R.string.captureactivity_1701866227397_2))
                                    .addPositiveButtons(ResourceUtil.getString(R.string.captureactivity_1701866227397_3))
                                    .addPositiveButtons(ResourceUtil.getString(R.string.cancel))
                                    .listener(TileSourceAddListener(tileSource, this@QRCodeActivity))
                                    .show()
                        } else {
                            // A version newer than the supported one is rejected with a dialog
                            // that closes the scanner.
                            ConfirmDialog2.showKnownButton(this@QRCodeActivity,
                                    ResourceUtil.getString(R.string.captureactivity_1701866227397_5),
                                    ResourceUtil.getString(R.string.captureactivity_1701866227398_8),
                                    FinishOnDismissListener(this@QRCodeActivity))
                        }
                        // Every tile-source outcome ends here; none of them falls back to
                        // openScannedUrl.
                        return
                    } else {
                        // Parameters were present, but none was recognised and the tile-source
                        // marker is missing, so the text is handled as a plain link.
                        openScannedUrl(resultString)
                    }
                } catch (e: Exception) {
                    // Decryption, number parsing and other failures in the parameter branch all
                    // show this one generic toast, and the scanner stays open.
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.captureactivity_1703847505487_0), 3000)
                }
            } else {
                openScannedUrl(resultString)
            }
        }
    }

    override fun onScanResultFailure() {
        super.onScanResultFailure()
    }

    /**
     * The analyzer created here produces the list of strings that onScanResultCallback receives.
     */
    override fun createAnalyzer(): ScanAnalyzer<MutableList<String>>? {
        // 初始化解码配置
        return QrCodeScanAnalyzer()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick for REQUEST_CODE_APP_GALLERY is decoded; cancelled picks and
        // other request codes get only the base handling.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_APP_GALLERY) {
            handlePickResult(data)
        }
    }

    /**
     * 处理从系统相册页面选择的结果
     */
    private fun handlePickResult(data: Intent?) {
        // Gallery decoding tries QrCodeDecoder on the bitmap first, then
        // QrCodeUtil.decodeFile on the file path. If the second step yields nothing, it
        // tries QrCodeDecoder again. Each path that finds no text ends in the same toast.
        data?.run run@{
            try {
                // A var captured by the callbacks below, which assign it from their fallback
                // decodes.
                var resultString: List<String>?
                val localPicModels: List<ImageBean> = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data)
                // Only the first picked image is used; an empty selection does nothing and shows
                // no toast.
                if (localPicModels.isNotEmpty()) {
                    //选择的图片
                    val imageData: String? = localPicModels[0].localFilePath
                    // The file path is turned into a Uri so MediaStore can load the full bitmap,
                    // which every later QrCodeDecoder attempt reuses.
                    val uri = UriUtil.parseDataUri(imageData)
                    val bitmap = MediaStore.Images.Media.getBitmap(this@QRCodeActivity.contentResolver, uri)
                    if (bitmap != null) {
                        //尝试解析二维码
                        resultString = QrCodeDecoder.detectAndDecode(bitmap)
                        if (resultString != null && !resultString!!.isEmpty()) {
                            this@QRCodeActivity.handleScanResult(resultString!!.get(0))
                        } else {
                            // Falls back to decoding from the file path; both callbacks retry
                            // QrCodeDecoder on the bitmap already loaded before giving up.
                            QrCodeUtil.decodeFile(imageData, object : QrCodeUtil.DecodeCallback {
                                override fun onDecodeSuccess(mBitmap: Bitmap?, result: String) {
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            this@QRCodeActivity.handleScanResult(result)
                                        } catch (e: URISyntaxException) {
                                            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.captureactivity_1703847505487_0), 3000)
                                        }
                                    } else {
                                        resultString = QrCodeDecoder.detectAndDecode(bitmap)
                                        if (resultString != null && !resultString!!.isEmpty()) {
                                            this@QRCodeActivity.handleScanResult(resultString!!.get(0))
                                        } else {
                                            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.captureactivity_1703847505487_0), 3000)
                                        }
                                    }
                                }

                                override fun onDecodeFailed() {
                                    resultString = QrCodeDecoder.detectAndDecode(bitmap)
                                    if (resultString != null && !resultString!!.isEmpty()) {
                                        this@QRCodeActivity.handleScanResult(resultString!!.get(0))
                                    } else {
                                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.captureactivity_1703847505487_0), 3000)
                                    }
                                }
                            })
                        }
                    } else {
                        // The bitmap could not be loaded, so the toast is shown and no decoder
                        // runs.
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.captureactivity_1703847505487_0), 3000)
                        return
                    }
                }
            } catch (e: Exception) {
                // Any exception while reading the pick or loading the bitmap, including errors
                // from MediaStore, is logged and reported with the same toast.
                e.printStackTrace()
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.captureactivity_1703847505487_0), 3000)
            }
        }
    }

    /**
     * Both buttons finish the activity, so the error, duplicate and success dialogs that use this
     * listener always close the scanner.
     */
    private class FinishOnDismissListener(private val activity: QRCodeActivity) : ConfirmDialog.ConfirmListener {
        override fun ok() {
            activity.finish()
        }

        override fun cancel() {
            activity.finish()
        }
    }

    /**
     * Confirming runs the compliance check before saving. A non-compliant source shows the
     * compliance prompt and keeps the activity open. Only the first button confirms; any other
     * index declines.
     */
    private class TileSourceAddListener(private val source: TileSource, private val activity: QRCodeActivity) : IdentityDialogListener {
        override fun confirm(index: Int) {
            if (index != 0) {
                cancel()
                return
            }
            if (TrackMapLoader.isCompliant(source)) {
                // A null return from add takes the failure path: a toast, then the activity
                // closes.
                val mapSource = TileSourceDB.getInstace().add(source)
                if (mapSource != null) {
                    // After a successful save, the confirmation dialog closes the scanner when
                    // either button is pressed.
                    ConfirmDialog2.showKnownButton(activity,
                            ResourceUtil.getString(R.string.tabtrackactivity_1701866224821_4),
                            ResourceUtil.getString(R.string.captureactivity_1701866227397_4), FinishOnDismissListener(activity))
                } else {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.captureactivity_1703847505488_1), true)
                    activity.finish()
                }
            } else {
                TrackMapLoader.checkCompliance(activity, 1, ResourceUtil.getString(R.string.captureactivity_1701866227397_5), null, null)
            }
        }

        /**
         * Declining closes the scanner without saving the parsed source.
         */
        override fun cancel() {
            activity.finish()
        }
    }

    /**
     * Confirming copies the scanned text to the clipboard and then closes; cancelling only closes.
     */
    private class CopyUrlListener(private val url: String, private val activity: QRCodeActivity) : ConfirmDialog.ConfirmListener {
        override fun ok() {
            ClipboardUtil.copy(url)
            this.activity.finish()
        }

        override fun cancel() {
            this.activity.finish()
        }
    }

    /**
     * 打开扫描的链接【网络链接启用网页查看器，否则复制链接到剪切板】
     */
    private fun openScannedUrl(scanResultUrl: String) {
        // HttpUtil decides what counts as a network link; such links open in the in-app web view
        // and the scanner closes.
        if (HttpUtil.isNetworkUrl(scanResultUrl)) { //是http网络链接
            CommonWebviewActivity.launch(this@QRCodeActivity, scanResultUrl, "", false, true)
            finish()
        } else {
            // Any other text, such as plain words or a custom scheme, is shown as the dialog
            // message; CopyUrlListener copies it on confirm, and both buttons close the scanner.
            ConfirmDialog2.showTwoButton(this@QRCodeActivity,
                    ResourceUtil.getString(R.string.captureactivity_1701866227398_9), scanResultUrl,
                    ResourceUtil.getString(R.string.captureactivity_1701866227398_10),
                    ResourceUtil.getString(R.string.cancel), CopyUrlListener(scanResultUrl, this@QRCodeActivity))
        }
    }

}
