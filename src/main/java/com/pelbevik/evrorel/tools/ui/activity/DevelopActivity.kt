/*
 * Builds a developer screen that shows the push token and device id, edits or cycles the backend
 * environment, flips debug flags and queries backend versions. The field restApiEnvir is the
 * environment shown in the address boxes. fillInputs copies it into the boxes, and
 * readEnvirFromInputs turns the boxes back into an environment through buildEnvir. Applying that
 * result stores it and exits the app, so the new addresses only take effect after a restart. Each
 * toggle is loaded from its stored value when the screen is created and writes the new value back
 * when the user flips it.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import app.util.ProcessUtils
import app.toast.ToastManager
import com.livinglifetechway.k4kotlin.isNumeric
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.android.sysconst.RestApiEnvir
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.android.util.SpCommUtil
import com.pelbevik.evrorel.domain.events.EventLoginFinished
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.toSafeInt
import com.pelbevik.evrorel.tools.extensions.launchOnUiThread
import com.pelbevik.evrorel.tools.extensions.showInput
import com.pelbevik.evrorel.tools.io.file.DebugPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.io.file.StoragePrefs
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonOrangeRound
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.ClipboardUtil
import com.pelbevik.evrorel.tools.utils.DeviceUtil
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.TraceUtil
import com.hjq.permissions.OnPermissionCallback
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import com.hjq.permissions.XXPermissions
import com.pelbevik.evrorel.tools.utils.shortToast
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync

/**
 * 描述：开发者界面
 */
class DevelopActivity : TemplateActivity() {
    /**
     * Set in onCreate before fillInputs runs, and reading it earlier throws. switchEnvir replaces
     * it, but nothing is stored until the user applies the environment. buildEnvir also reads it
     * for the fields that have no input box.
     */
    private lateinit var restApiEnvir: RestApiEnvir

    /**
     * 检查手机权限
     */
    private fun checkPhonePermission(){
        // A status of 0 shows the id at once and a status of 2 does nothing. Any other status asks
        // for READ_PHONE_STATE, shows the id if it is granted and shows a toast if it is denied.
        when (PermissionUtil.getPermissionStatus(this,Manifest.permission.READ_PHONE_STATE)){
            0 -> showDeviceId()//权限已授权
            2 -> {}//状态2时不做处理
            else -> XXPermissions.with(mActivity).permission(Manifest.permission.READ_PHONE_STATE).request(object : OnPermissionCallback {
                override fun onGranted(granted: List<String>?, isAll: Boolean) {
                    showDeviceId()
                }

                override fun onDenied(denied: List<String>?, quick: Boolean) {
                    shortToast("缺少权限！")
                }
            })//请求权限
        }
    }

    private fun setCustomVersionCode(){
        launchOnUiThread {
            // The dialog opens with the current version code as its default text. Its result is
            // split into a flag for whether the user confirmed and the text they entered.
            showInput(this@DevelopActivity,"设置版本号",AppUtil.getVerCode().toString(),3,2,false).let { (onSubmit, content) ->
                if (onSubmit && content != null && content.isNumeric()) {//点确认且有合法输入
                    SpUtils.setCustomVersionCode(content.toSafeInt())
                }else{
                    // Cancelling, or entering text that is not numeric, stores 0. A stored 0
                    // clears the custom code, and the toggle treats 0 as "not set" when the screen
                    // next opens.
                    SpUtils.setCustomVersionCode(0)
                }
                findViewById<TextView>(R.id.tvModifyVersionCode).text = "自定义版本号(当前${AppUtil.getVerCode()})"
            }
        }
    }

    /**
     * showDeviceId is only called after the permission status is 0 or the request is granted,
     * which is why the lint warning is suppressed here.
     */
    @SuppressLint("MissingPermission")
    private fun showDeviceId() {
        val deviceId = DeviceUtil.getDeviceId()
        findViewById<TextView>(R.id.tvImei).text = "deviceId = $deviceId"
        // Returning false leaves the long press unconsumed. An empty id is not copied.
        findViewById<TextView>(R.id.tvImei).setOnLongClickListener {
            if (!TextUtils.isEmpty(deviceId)) {
                ClipboardUtil.copy(deviceId)
                shortToast("已拷贝到剪切板")
            }
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_develop)
        titleBar.setTitle("开发者模式")
        titleBar.addBackButton(this)
        //推送token
        val tokenInfo = SpUtils.getDeviceTokenInfo()
        // If no token info is stored, the label shows an empty token and tokenType 0.
        val token = tokenInfo?.token.orEmpty()
        val tokenType = tokenInfo?.type ?: 0
        findViewById<TextView>(R.id.tvUmengToken).run{
            text =  "推送token = $token" + "   tokenType = " +tokenType
            setOnLongClickListener {
                if (!TextUtils.isEmpty(token)) {
                    ClipboardUtil.copy(token)
                    shortToast("已拷贝到剪切板")
                }
                false
            }
        }
        checkPhonePermission()
        //环境信息
        restApiEnvir = BusinessConst.getEnvir()
        // This must run after restApiEnvir is assigned on the line above.
        fillInputs()
        //修改版本号
        findViewById<TextView>(R.id.tvModifyVersionCode).text = "自定义版本号(当前${AppUtil.getVerCode()})"
        findViewById<TextView>(R.id.tvModifyVersionCode).setOnClickListener{
            // When the toggle is off, tapping the label only turns it on. That change fires the
            // checked listener below, which opens the input dialog, so the dialog opens once in
            // either case.
            if (findViewById<ToggleButton>(R.id.tbModifyVersionCode).isChecked) {
                setCustomVersionCode()
            }else{
                findViewById<ToggleButton>(R.id.tbModifyVersionCode).toggle()
            }
        }
        findViewById<ToggleButton>(R.id.tbModifyVersionCode).run {
            // The toggle is checked only when a stored custom code is greater than 0. The value is
            // set before the listener is attached, so loading it does not open the dialog.
            isChecked = SpUtils.getCustomVersionCode() > 0
            setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    setCustomVersionCode()
                }else{
                    SpUtils.setCustomVersionCode(0)
                    findViewById<TextView>(R.id.tvModifyVersionCode).text = "自定义版本号(当前${AppUtil.getVerCode()})"
                }
            }
        }
        //切换至指定环境
        findViewById<FancyButtonGreenRound>(R.id.btnNewIpConfirm).setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            applyEnvir()
        }
        //切换至下个环境
        findViewById<FancyButtonOrangeRound>(R.id.btnExchange).setOnClickListener{
            switchEnvir()
        }
        //错误测试
        findViewById<View>(R.id.btnErrorTest).setOnClickListener{
            // The exception is thrown on the main thread and is not caught, so tapping this button
            // crashes the app on purpose.
            throw NullPointerException()
        }
        //打开网页
        findViewById<View>(R.id.btnOpenWeb).setOnClickListener{
            val url = findViewById<EditText>(R.id.etUrl).text.toString()
            IntentUtil.launchWebBrowserOrOtherActivity(mActivity, url,"")
        }
        //运动数据同步
        findViewById<ToggleButton>(R.id.tbSportSync).run{
            // This toggle and the ones below set isChecked before attaching their listener.
            // Restoring the stored value therefore does not write it straight back.
            isChecked = DebugPrefs.isSportSyncEnabled()
            setOnCheckedChangeListener { buttonView, isChecked ->
                DebugPrefs.setSportSync(isChecked)
            }
        }
        //开发者模式
        findViewById<ToggleButton>(R.id.tbDevelopMode).run{
            isChecked = DebugPrefs.isDevelopMode()
            setOnCheckedChangeListener { buttonView, isChecked ->
                DebugPrefs.setDevelopMode(isChecked)
            }
        }
        //启用网络接口服务
        findViewById<ToggleButton>(R.id.tbNetSwitch).run{
            isChecked = SpCommUtil.isNetEnable()
            setOnCheckedChangeListener { buttonView, isChecked ->
                SpCommUtil.saveNetEnable(isChecked)
            }
        }
        //网络日志保存到文件
        findViewById<ToggleButton>(R.id.tbNetLog).run{
            isChecked = SpCommUtil.isLogToFile()
            setOnCheckedChangeListener { buttonView, isChecked ->
                SpCommUtil.saveLogToFile(isChecked)
            }
        }
        //友盟推送
        findViewById<ToggleButton>(R.id.tbUmengPush).run{
            isChecked = DebugPrefs.isUmengPushEnabled()
            setOnCheckedChangeListener { buttonView, isChecked ->
                DebugPrefs.setUmengPush(isChecked)
                // The flag is written first and then the process is killed. Flipping this toggle
                // always ends the app.
                ProcessUtils.killSelf()
            }
        }
        //动态列表全部显示
        findViewById<ToggleButton>(R.id.tbDynamicListShowAll).run{
            isChecked = DebugPrefs.isDynamicListShowAll()
            setOnCheckedChangeListener { buttonView, isChecked ->
                DebugPrefs.setDynamicListShowAll(isChecked)
            }
        }
        //运营推荐和精选
        DebugPrefs.isOperatRecommend().run{
            findViewById<ToggleButton>(R.id.tbOperatRecommendAndEssence).isChecked = this
            // A click listener is used here rather than a checked listener, so isChecked already
            // holds the new state when this runs. Setting isChecked from code does not fire it
            // again.
            findViewById<ToggleButton>(R.id.tbOperatRecommendAndEssence).setOnClickListener {
                if (findViewById<ToggleButton>(R.id.tbOperatRecommendAndEssence).isChecked) {
                    // Turning the option on needs a logged-in user and the right password. Not
                    // being logged in, entering a wrong password or cancelling all reset the
                    // toggle to off. Turning it off saves directly with no checks.
                    if (AuthManager.getInstance().checkLogin(this@DevelopActivity)){
                        InputDialog(this@DevelopActivity, 30, getString(R.string.input_password), "", object : InputDialog.InputCallback {
                            override fun onInputConfirmed(desc: String) {
                                // The input is compared exactly, including case, with a fixed
                                // string. Only a match stores the flag.
                                if ("DEVELOP_PASSWORD_PLACEHOLDER" == desc) {
                                    DebugPrefs.setOperatRecommend(findViewById<ToggleButton>(R.id.tbOperatRecommendAndEssence).isChecked)
                                } else {
                                    findViewById<ToggleButton>(R.id.tbOperatRecommendAndEssence).isChecked = false
                                    ToastManager.showText("密码输入错误", true)
                                }
                            }
                            override fun cancel() {
                                findViewById<ToggleButton>(R.id.tbOperatRecommendAndEssence).isChecked = false
                            }
                        }).show()
                    }else{
                        findViewById<ToggleButton>(R.id.tbOperatRecommendAndEssence).isChecked = false
                    }
                } else {
                    DebugPrefs.setOperatRecommend(findViewById<ToggleButton>(R.id.tbOperatRecommendAndEssence).isChecked)
                }
            }
        }
        //性能统计
        (getViewById(R.id.tvPerformance) as TextView).text = "性能统计\n保存路径：${FilePaths.getMethodTracingDir()}"
        findViewById<ToggleButton>(R.id.tbPerformance).run{
            // The toggle shows whether tracing is running right now, not a stored setting. Turning
            // it off stops the current trace.
            isChecked = TraceUtil.isMethodTracing()
            setOnCheckedChangeListener{ _, isChecked ->
                if (isChecked) {
                    TraceUtil.startMethodTracing()
                } else {
                    TraceUtil.stopMethodTracing()
                }
            }
        }
        //轨迹平滑
        findViewById<ToggleButton>(R.id.tbTrackSmooth).run{
            isChecked = DebugPrefs.isTrackSmoothEnabled()
            setOnCheckedChangeListener { buttonView, isChecked ->
                DebugPrefs.setTrackSmooth(isChecked)
            }
        }
        //Z客定位
        findViewById<ToggleButton>(R.id.tbZteamPos).run{
            isChecked = DebugPrefs.isDebugPositionEnabled()
            setOnCheckedChangeListener { buttonView, isChecked ->
                DebugPrefs.setDebugPosition(isChecked)
            }
        }
        //是否储存统计日志到本地
        findViewById<ToggleButton>(R.id.tbIsSaveStatisticsLog).run{
            isChecked = SpUtils.isSaveStatisticsLog()
            setOnCheckedChangeListener { buttonView, isChecked ->
                SpUtils.setSaveStatisticsLog(isChecked)
            }
        }
        //是否保存日志到本地
        findViewById<ToggleButton>(R.id.tbIsSaveLogToFile).run{
            isChecked = LogUtil.isSaveToFile()
            setOnCheckedChangeListener { buttonView, isChecked ->
                LogUtil.setSaveToFile(isChecked)
            }
        }
        //重复消息
        findViewById<ToggleButton>(R.id.tbRepeatMessage).run{
            isChecked = DebugPrefs.isFilterRepeatMessageEnabled()
            setOnCheckedChangeListener { buttonView, isChecked ->
                DebugPrefs.setFilterRepeatMessage(isChecked)
            }
        }
        //查询版本号
        findViewById<FancyButtonGreenRound>(R.id.btnQueryVersion).setOnClickListener{
            showLoading("")
            doAsync {
                // If any address box is empty, buildEnvir returns null. In that case no request is
                // sent and the loading indicator is still closed below.
                readEnvirFromInputs()?.let { envir->
                    val httpPar = envir.httpIp+"/getServiceVersion"
                    val matchPar = envir.matchIp+"/getServiceVersion"
                    // A null response body becomes an empty byte array, so converting it to a
                    // string gives "" instead of failing. The two requests run one after the
                    // other, the http one first.
                    val httpVersion = (OkHttpUtil.getBodyData(null, httpPar) ?: ByteArray(0)).toString(Charsets.UTF_8)
                    val matchVersion = (OkHttpUtil.getBodyData(null, matchPar) ?: ByteArray(0)).toString(Charsets.UTF_8)
                    runOnUiThread {
                        MessageDialog.showTextDialogWithoutNeutral(
                            mActivity,
                            "${envir.name.orDefault("自设")}环境后端版本号",
                            "${envir.httpIp}:\n${httpVersion.orDefault("未查询到")}\n\n${envir.matchIp}:\n${matchVersion.orDefault("未查询到")}",
                            null
                        )
                    }
                }
                dismissLoading()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLoginFinished?){
        // This resets the toggle to the stored flag. It covers the case where the toggle was
        // turned off above because the user had to log in first.
        findViewById<ToggleButton>(R.id.tbOperatRecommendAndEssence).isChecked = DebugPrefs.isOperatRecommend()
    }

    private fun fillInputs() {
        setEditTextValue(findViewById(R.id.etInterfaceIp), restApiEnvir.httpIp)
        setEditTextValue(findViewById(R.id.etFileSvrAddr), restApiEnvir.fileUpIp)
        setEditTextValue(findViewById(R.id.etDownFileSvrAddr), restApiEnvir.fileDownIp)
        setEditTextValue(findViewById(R.id.etSocketSvrIp), restApiEnvir.tcpIp)
        setEditTextValue(findViewById(R.id.etWebUrl), restApiEnvir.webPre)
        // The port is an Int in the environment and is converted to text for the box.
        setEditTextValue(findViewById(R.id.etSocketSvrPort), restApiEnvir.tcpPort.toString())
        setEditTextValue(findViewById(R.id.etMatchIp), restApiEnvir.matchIp)
    }

    private fun readEnvirFromInputs(): RestApiEnvir?{
        val interfaceIp = EditTextUtil.getText(findViewById<EditText>(R.id.etInterfaceIp))
        val socketIp = EditTextUtil.getText(findViewById<EditText>(R.id.etSocketSvrIp))
        val tcpInputPort = EditTextUtil.getText(findViewById<EditText>(R.id.etSocketSvrPort)).toSafeInt()
        val fileAddr = EditTextUtil.getText(findViewById<EditText>(R.id.etFileSvrAddr))
        val fileDownAddr = EditTextUtil.getText(findViewById<EditText>(R.id.etDownFileSvrAddr))
        val webUrl = EditTextUtil.getText(findViewById<EditText>(R.id.etWebUrl))
        val matchIp = EditTextUtil.getText(findViewById<EditText>(R.id.etMatchIp))
        // Each field is read from its box as it is at this moment, so any edits the user made are
        // included.
        return buildEnvir(interfaceIp, fileAddr, fileDownAddr, socketIp, tcpInputPort, webUrl, matchIp)
    }

    private fun setEditTextValue(editText: EditText?, value: String?){
        editText?.setText(value)
    }

    private fun switchEnvir(){
        // Replaces the shown environment with whatever next() returns and overwrites every box.
        // Any unsaved edits are lost.
        restApiEnvir = restApiEnvir.next()
        fillInputs()
        shortToast("${restApiEnvir.name}环境")
    }

    private fun clearCookies() {
        // createInstance must be called before CookieSyncManager.getInstance, which throws
        // otherwise. Only session cookies are removed, and persistent cookies stay.
        CookieSyncManager.createInstance(mActivity)
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeSessionCookie()
        CookieSyncManager.getInstance().sync()
    }

    /**
     * Inside the background block, the order is: set the runtime environment, persist it, clear
     * session cookies, close the loading indicator, reset the stored configure-link update time to
     * 0L, and finally exit the app with a message naming the environment. exitApp runs last, so
     * every step before it finishes first.
     */
    private fun saveEnvirAndRestart(envir: RestApiEnvir) {
        showLoading("")
        BoltsUtil.excuteInBackground {
            BusinessConst.setEnvir(envir)
            envir.save()
            clearCookies()
            dismissLoading()
            StoragePrefs.saveConfigureLinkUpdateTime(0L)
            EvrorelApplication.exitApp("${envir.name}环境重启生效!")
        }
    }

    private fun applyEnvir(){
        // A null result means an empty field was found and a toast has already been shown. Nothing
        // is saved and the app does not restart.
        readEnvirFromInputs()?.run{ saveEnvirAndRestart(this) }
    }

    /**
     * The fields are checked in a fixed order: http, TCP, upload, download, web prefix, then
     * match. Only the first empty one is reported. For example, if both http and web are empty,
     * only the http toast appears. The port is never checked.
     */
    private fun buildEnvir(inputHttpRestUrl: String, fileUploadUrl: String, fileDownloadUrl: String, socketUrl: String, socketPort: Int, weburl: String, matchUrl: String): RestApiEnvir?{
        if(TextUtils.isEmpty(inputHttpRestUrl)){
            shortToast("http接口地址  为空")
            return null
        }
        if(TextUtils.isEmpty(socketUrl)){
            shortToast("TCP通讯地址  为空")
            return null
        }
        if(TextUtils.isEmpty(fileUploadUrl)){
            shortToast("文件上传地址  为空")
            return null
        }
        if(TextUtils.isEmpty(fileDownloadUrl)){
            shortToast("文件下载地址  为空")
            return null
        }
        if(TextUtils.isEmpty(weburl)){
            shortToast("Web链接前缀  为空")
            return null
        }
        if(TextUtils.isEmpty(matchUrl)){
            shortToast("赛事接口地址  为空")
            return null
        }
        // matchUrl and mofangApiUrl have no input box, so they are copied from restApiEnvir. If
        // switchEnvir was used before confirming, they come from the environment it moved to.
        return RestApiEnvir.getOrCreate(restApiEnvir.matchUrl, inputHttpRestUrl, fileUploadUrl, fileDownloadUrl, socketUrl, socketPort, weburl, matchUrl, restApiEnvir.mofangApiUrl)
    }

}
