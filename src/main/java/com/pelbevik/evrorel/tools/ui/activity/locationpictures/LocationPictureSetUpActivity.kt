/*
 * Settings screen for location-picture options. One checkbox is a local preference, read and
 * written directly through AutoBackupPrefs. The other three mirror integer flags on the AuthInfo
 * held by AuthManager. onCreate wires the click listeners first and then fills those three boxes
 * from AuthInfo. A click logs the event and calls uploadSetting, which sends the change to the
 * server; on success it updates the cached AuthInfo, and on failure or with no network it rolls
 * the box back.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures

import android.os.Bundle
import android.widget.CheckBox
import app.util.NetworkUtils
import app.toast.ToastManager
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.io.file.AutoBackupPrefs
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity

class LocationPictureSetUpActivity : TemplateActivity() {

    /**
     * Taken from AuthManager when the screen opens. If it is null, the three server-backed boxes
     * keep their layout defaults and successful updates change no local flag.
     */
    private var authInfo: AuthInfo? = null

    private fun loadAuthInfo(){
        authInfo = AuthManager.getInstance().authInfo
        authInfo?.let {
            // A flag counts as enabled for any non-zero value, not only 1.
            findViewById<CheckBox>(R.id.cbTrackOpenBackupAfterToPic).isChecked = it.autoPositinFileByMark!=0
            findViewById<CheckBox>(R.id.cbDynamicCreateAfterToPic).isChecked = it.autoPositinFileByDynamic!=0
            findViewById<CheckBox>(R.id.cbPostCreateAfterToPic).isChecked = it.autoPositinFileByArticle!=0
        }
    }

    private fun initView(){
        titleBar.setTitle(getString(R.string.location_pic_setup))
        titleBar.addBackButton(this)

        val cbNotWifiUploadLocationPic = findViewById<CheckBox>(R.id.cbNotWifiUploadLocationPic)
        cbNotWifiUploadLocationPic.isChecked = AutoBackupPrefs.isNotWifiUploadLocationPic()
        // By the time the click listener runs, the box has already toggled, so isChecked is the
        // new state. This option is stored locally with no network call.
        cbNotWifiUploadLocationPic.setOnClickListener { v->
            BehaviorLogManager.getInstance().trackActivityClick(mActivity,v)
            AutoBackupPrefs.setNotWifiUploadLocationPic((v as CheckBox).isChecked)
        }
        findViewById<CheckBox>(R.id.cbTrackOpenBackupAfterToPic).setOnClickListener { v->
            BehaviorLogManager.getInstance().trackActivityClick(mActivity,v)
            // The type numbers 1, 2 and 3 must match the branches in applyCheckBox and
            // uploadSetting.
            uploadSetting(1, (v as CheckBox).isChecked)
        }
        findViewById<CheckBox>(R.id.cbDynamicCreateAfterToPic).setOnClickListener { v->
            BehaviorLogManager.getInstance().trackActivityClick(mActivity,v)
            uploadSetting(2, (v as CheckBox).isChecked)
        }
        findViewById<CheckBox>(R.id.cbPostCreateAfterToPic) .setOnClickListener { v->
            BehaviorLogManager.getInstance().trackActivityClick(mActivity,v)
            uploadSetting(3, (v as CheckBox).isChecked)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_picture_set_up)
        initView()
        // Runs after initView. Setting isChecked in code does not fire click listeners, so filling
        // the boxes sends no update.
        loadAuthInfo()
    }

    /**
     * Sets a box without going through its click listener, so undoing a change does not start
     * another upload. Types outside 1–3 do nothing.
     */
    private fun applyCheckBox(type:Int,checked:Boolean){
        when(type){
            1-> findViewById<CheckBox>(R.id.cbTrackOpenBackupAfterToPic).isChecked = checked
            2-> findViewById<CheckBox>(R.id.cbDynamicCreateAfterToPic).isChecked = checked
            3-> findViewById<CheckBox>(R.id.cbPostCreateAfterToPic).isChecked = checked
        }
    }

    // type: 1 = mark, 2 = dynamic, 3 = article; the checkbox is reverted if the update fails
    private fun uploadSetting(type:Int,checked:Boolean){
        if (NetworkUtils.isUseable()) {
            var content = ""
            showLoading("")
            when(type){
                // Builds the key/value text for updateUserInfo. For example, type 2 checked gives
                // autoPositinFileByDynamic=1, and unchecked gives autoPositinFileByDynamic=0.
                1-> content = "autoPositinFileByMark =" + if (checked) 1 else 0
                2-> content = "autoPositinFileByDynamic=" + if (checked) 1 else 0
                3-> content = "autoPositinFileByArticle=" + if (checked) 1 else 0
            }
            UserAPI.updateUserInfo(this,content, object : HttpCallback<HttpResult>() {
                // The callback runs on the UI thread, so it can dismiss the loader and touch
                // views. An errorCode of 0 is treated as success.
                override fun onAfterUIThread(result: HttpResult?, errorCode: Int, errorDesc: String?, e: Exception?) {
                    dismissLoading()
                    if (errorCode == 0) {
                        when(type){
                            // The cached flag changes only after the server accepts the update, so
                            // AuthInfo follows the server's state.
                            1-> authInfo?.autoPositinFileByMark = if (checked) 1 else 0
                            2-> authInfo?.autoPositinFileByDynamic = if (checked) 1 else 0
                            3-> authInfo?.autoPositinFileByArticle = if (checked) 1 else 0
                        }
                        ToastManager.showText(resources.getString(R.string.update_succeed), false)
                        val manager = AuthManager.getInstance()
                        // Hands the changed AuthInfo object back to AuthManager.
                        manager.setAuthInfo(authInfo)
                    } else {
                        // Undoes the user's toggle. For example, a box that failed to turn on is
                        // unchecked again, and the error text is appended to the toast.
                        applyCheckBox(type,!checked)
                        ToastManager.showText(resources.getString(R.string.update_failure) + ":" + errorDesc, true)
                    }
                }
            })
        } else {
            // With no usable network, nothing is sent and the toggle is undone at once.
            applyCheckBox(type,!checked)
            ToastManager.showText(resources.getString(R.string.network_abnormal_text), false)
        }
    }

}
