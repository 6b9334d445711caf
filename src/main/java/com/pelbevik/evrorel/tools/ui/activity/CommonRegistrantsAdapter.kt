/*
 * Binds each saved registrant to a list row and turns row gestures into server requests. convert
 * fills in the name, sex, masked phone and a fill colour that marks the default entry, then
 * attaches the click, long-click and edit-button handlers. A tap or the edit button opens the edit
 * dialog, and a long press opens an action sheet to toggle the default flag or delete. Every
 * successful change calls back into CommonRegistrantsActivity. Edits and default changes trigger
 * loadData, while a delete removes the entry from registrants and calls refreshList without asking
 * the server again.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.CommonUserInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.maskPhoneOrIdCardCode
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.CommonUserProxy
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.CreateOrEditCommonApplicantsDialog
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * activity is the typed screen whose loadData, registrants and refreshList the callbacks use.
 * hostActivity is the plain Activity used for colours, drawables and dialogs.
 */
class CommonRegistrantsAdapter(
        val activity: CommonRegistrantsActivity,
        private val hostActivity: Activity,
        list: ArrayList<CommonUserInfo>) : MVCCommonAdapter<CommonUserInfo>(hostActivity, R.layout.itemview_common_registrants, list) {

    override fun convert(holder: ViewHolder?, info: CommonUserInfo?, position: Int) {
        // A null item returns early, so a recycled row keeps whatever it last showed.
        if (info == null) {
            return
        }
        holder?.apply {
            getView<TextView>(R.id.tvName).text = info.name
            // sex equal to 1 shows the man label. Any other value, null included, shows woman.
            getView<TextView>(R.id.tvSex).text = if (info.sex == 1.toByte()) ResourceUtil.getString(R.string.man) else ResourceUtil.getString(R.string.woman)
            getView<TextView>(R.id.tvPhone).text = "手机号 ${info.contactPhone.maskPhoneOrIdCardCode()}"

            val defaultParticipants = getView<TextView>(R.id.tvDefaultParticipants)
            // The cast requires the badge background to be a GradientDrawable; any other drawable
            // type throws ClassCastException.
            val defaultBk = defaultParticipants.background as GradientDrawable
            defaultBk.setStroke(2, ContextCompat.getColor(hostActivity, R.color.white))

            val rlDatas = getView<RelativeLayout>(R.id.rlDatas)
            val bk = rlDatas.background as GradientDrawable
            // isDefault 1 gets a blue fill and a visible badge; any other value gets the base
            // green fill and a hidden badge. Both branches set the colour and the visibility
            // because rows are recycled.
            if (info.isDefault == 1) {
                bk.setColor(0xFF00A1EA.toInt())
                defaultParticipants.visibility = View.VISIBLE
            } else {
                bk.setColor(ContextCompat.getColor(hostActivity, R.color.base_green))
                defaultParticipants.visibility = View.GONE
            }
            // Returning true consumes the long press, so the click listener does not also fire.
            rlDatas.setOnLongClickListener {
                showActionSheetDialog(activity,info)
                true
            }
            rlDatas.setOnClickListener {
                CreateOrEditCommonApplicantsDialog(hostActivity, false,info, EditDialogReloadCallback(activity)).show()
            }

            val btnEdit = getView<ImageView>(R.id.btnEdit)
            //设置编辑按钮图标颜色
            val icon = ContextCompat.getDrawable(hostActivity, R.mipmap.icon_edit_commonuserinfo)
            // Tints the loaded edit icon white before it is set on the button.
            TintDrawableUtil.tintDrawable(icon, ColorUtil.getColorStateList(hostActivity, R.color.white))
            btnEdit.setImageDrawable(icon)
            // The edit button and a tap on the row open the same dialog in the same way and differ
            // only in callback class. Both callbacks reload on success.
            btnEdit.setOnClickListener {
                //编辑
                CreateOrEditCommonApplicantsDialog(hostActivity, false,info, EditDialogRefreshCallback(activity)).show()
            }
        }
    }

    /**
     * Ignores result and reloads the whole list, so the row order and flags follow the server.
     */
    class EditDialogReloadCallback(val activity: CommonRegistrantsActivity) : CreateOrEditCommonApplicantsDialog.OnCommonUserListener {
        override fun createOrEditCommonUser(result: CommonUserInfo) {
            //创建或编辑成功，重新加载列表
            activity.loadData()
        }
    }

    class EditDialogRefreshCallback(val activity: CommonRegistrantsActivity) : CreateOrEditCommonApplicantsDialog.OnCommonUserListener {
        override fun createOrEditCommonUser(result: CommonUserInfo) {
            activity.loadData()
        }
    }

    /**
     * The first item's label depends on the current isDefault value and toggles the flag. The
     * second item opens a delete confirmation. The sheet's which index is passed on but not used.
     */
    internal fun showActionSheetDialog(activity: CommonRegistrantsActivity, info: CommonUserInfo) {
        val actionSheetDialog = ActionSheetDialog(hostActivity)
                .buildView().setCancelable(false).setCanceledOnTouchOutside(true)
        actionSheetDialog.setTitle(info.name)
        actionSheetDialog.addSheetItem(ResourceUtil.getString(if (info.isDefault == 1) R.string.commonregistrantsactivity_1701866224663_3 else R.string.commonregistrantsactivity_1701866224663_4),
                ActionSheetDialog.SheetItemColor.Blue
        ) { which -> updateDefault(info, activity, which) }
        actionSheetDialog.addSheetItem(ResourceUtil.getString(R.string.commonapplicantsdialog_1701866222167_3), ActionSheetDialog.SheetItemColor.Red
        ) { which -> showDeleteConfirm(info, activity, which) }
        actionSheetDialog.show()
    }

    private fun updateDefault(info: CommonUserInfo, activity: CommonRegistrantsActivity, which: Int) {
        // Sends the opposite of the current flag: isDefault 1 sends 0 and any other value sends 1.
        // A null id is sent as 0.
        CommonUserProxy.updateDefaultCommonUser(info.id.orZero(), if (info.isDefault == 1) 0 else 1, UpdateDefaultCallback(activity))
    }

    class UpdateDefaultCallback(val activity: CommonRegistrantsActivity) : HttpCallback<HttpResult>() {
        override fun onAfterUIThread(result: HttpResult?, resultCode: Int, errorMsg: String?, e: java.lang.Exception?) {
            if (resultCode == 0) {
                // Success reloads so that every row's colour reflects the server's default flags.
                // On failure errorMsg is shown as it is, which may be null.
                activity.loadData()
            } else {
                ToastUtil.showToastInfo(errorMsg, true)
            }
        }
    }

    private fun showDeleteConfirm(info: CommonUserInfo, activity: CommonRegistrantsActivity, which: Int) {
        // The name is quoted only when it is not blank; for example, name A yields “A” in the
        // message. A blank or null name leaves it out.
        var tipName = ""
        if (!info.name.isNullOrBlank()) {
            tipName = "“${info.name}”"
        }
        val listener = DeleteConfirmListener(info, activity)
        val confirmDialog = ConfirmDialog2.show(hostActivity, ResourceUtil.getString(R.string.commonapplicantsdialog_1701866222167_3), "确认删除报名人$tipName" + "的信息？", listener)
        // Styles the OK button as a warning, since it deletes the entry.
        confirmDialog.setOkButtonWarnColor()
    }

    class DeleteConfirmListener(val info: CommonUserInfo, val activity: CommonRegistrantsActivity) : ConfirmDialog.ConfirmListener {

        override fun cancel() {

        }

        override fun ok() {
            // The callback keeps info so that the same object can be removed from registrants on
            // success.
            CommonUserProxy.deleteCommonUserInfo(info.id.orZero(), DeleteUserCallback(activity, info))
        }

         class DeleteUserCallback(val activity: CommonRegistrantsActivity, val info: CommonUserInfo) : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(result: HttpResult?, resultCode: Int, errorMsg: String?, e: java.lang.Exception?) {
                if (resultCode == 0) {
                    // Removes locally instead of reloading. remove matches with equals, so the
                    // entry is dropped only if an equal object is still in registrants.
                    activity.registrants.remove(info)
                    // refreshList rebuilds mDatas and updates the count in the title.
                    activity.refreshList()
                    ToastUtil.showToastInfo(activity.getString(R.string.delete_succeed), false)
                } else {
                    ToastUtil.showToastInfo(errorMsg.orDefault(activity.getString(R.string.delete_failure)), true)
                }
            }
        }
    }
}
