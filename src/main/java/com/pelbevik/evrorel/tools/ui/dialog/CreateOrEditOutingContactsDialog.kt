/*
 * Shows a full-screen form for creating or editing one contact, and saves it to the server when
 * the form passes validation. Field widgets, a sex popup, a date picker and a certificate-type
 * dialog all write into shared state (certType, the birth fields and birthdayMillis). Each change
 * then reruns updateSaveButton, which enables Save or disables it. On Save, validateInput checks
 * the form and may fill in sex and birthday from an ID card number. The form is then packed into a
 * CommonUserInfo, posted through BusinessActivityApi, and passed to ContactSaveListener once the
 * server returns a positive id.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.CommonUserInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.extensions.toSexText
import com.pelbevik.evrorel.tools.login.business.proxy.BusinessActivityApi
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.views.ContactAreaCodeAndPhoneView
import com.pelbevik.evrorel.tools.ui.views.SpinerPopWindow
import com.pelbevik.evrorel.tools.ui.widget.TitleBar
import com.pelbevik.evrorel.tools.utils.IdcardValidator
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.value
import app.toast.ToastManager
import app.util.DateUtil
import app.util.NetworkUtils
import kotlinx.android.synthetic.main.dialog_create_edit_contacts.*
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Dialog state is created in onCreate. isNewContact selects the title, decides whether fields are
 * prefilled from userInfo, and chooses the Save rule used in updateSaveButton.
 */
class CreateOrEditOutingContactsDialog(context: Context, var isNewContact: Boolean, private var userInfo: CommonUserInfo?, var listener: ContactSaveListener) :
    FullscreenBaseDialog(context), View.OnClickListener {

    /**
     * The three certificate codes used by bindCertType, validateInput and updateSaveButton; any
     * other code is turned into idCardType by bindCertType.
     */
    val idCardType: Byte = 1
    val passportType: Byte = 2
    val hkMacaoPermitType: Byte = 3

    /**
     * Assigned in onCreate before bindListeners runs, so the text watchers that call
     * updateSaveButton can already recolor and enable it.
     */
    var saveButton: TextView? = null
    private var canSave: Boolean = false
    /**
     * Birth date parts, with the month kept 1-based (onCreate adds 1 to Calendar.MONTH). They seed
     * the date picker and are overwritten by the picker or by ID-card parsing.
     */
    private var birthDay: Int = 0
    private var birthMonth: Int = 0
    private var birthYear: Int = 0
    private var certType: Byte = idCardType

    private var birthdayMillis: Long = 631123200000L    // 默认为1990年1月1日

    // 性别选项
    private var sexOptions = ArrayList<String>()
    /**
     * Writes the picked label into tvSex and closes the popup; the dismiss listener then refreshes
     * the arrow icon and the Save state.
     */
    private val sexItemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            mSpinerPopWindow.dismiss()
            findViewById<TextView>(R.id.tvSex).text = sexOptions[position]
        }
    }

    /**
     * Built on first tap, so the two labels are added to sexOptions exactly once.
     * popDismissListener is declared later, but it is already initialized by the time this lazy
     * block runs after construction.
     */
    private val mSpinerPopWindow: SpinerPopWindow by lazy {
        sexOptions.add("男")
        sexOptions.add("女")
        SpinerPopWindow(context, sexOptions, sexItemClickListener).apply {
            setOnDismissListener(popDismissListener)
        }
    }

    private val popDismissListener = PopupWindow.OnDismissListener {
        setSexIcon(R.mipmap.commom_arrow_down_grey)
        updateSaveButton()
    }

    /**
     * Sex row and arrow open the popup at screen width, anchored below ivSex. Birthday row and
     * calendar icon open SportDateDialog. The certificate label opens the type picker.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivSex,
            R.id.tvSex -> {
                mSpinerPopWindow.width = App.app.screenWidth
                mSpinerPopWindow.showAsDropDown(findViewById<ImageView>(R.id.ivSex))
                setSexIcon(R.mipmap.commom_arrow_up_grey)
            }
            R.id.ivBirthdayCalendar,
            R.id.tvBirthday -> {    // 出生日期
                SportDateDialog(context, birthYear, birthMonth, birthDay, object : SportDateDialog.OnDateSetListener {
                    override fun onDateSet(year: Int, monthOfYear: Int, dayOfMonth: Int) {
                        birthYear = year
                        birthMonth = monthOfYear
                        birthDay = dayOfMonth
                        // Formats the picked date as yyyy-MM-dd with zero-padded month and day;
                        // for example 2003, 4, 7 gives "2003-04-07". That string becomes both the
                        // label and birthdayMillis.
                        var sb = StringBuilder()
                        sb.append(year.toString() + "-")
                            .append(
                                StringBuilder().let {
                                    if (monthOfYear < 10) {
                                        it.append("0")
                                    }
                                    it.append(monthOfYear).append("-")
                                }.toString()
                            )
                        sb.append(StringBuilder().let {
                            if (dayOfMonth < 10) {
                                it.append("0$dayOfMonth")
                            } else {
                                it.append(dayOfMonth)
                            }
                            it.toString()
                        })
                        val timeStr = sb.toString()
                        birthdayMillis = DateUtil.dateStringToMillis(timeStr, "yyyy-MM-dd")
                        findViewById<TextView>(R.id.tvBirthday).text = timeStr
                        updateSaveButton()
                    }
                }).show()
            }
            R.id.tvCardNumberTip -> {
                mSelectCardTypeDialog.show()
            }
            else -> {
            }
        }
    }

    /**
     * Created once on first use. A chosen type goes through bindCertType, which also resets the
     * number field and toggles the sex and birthday rows.
     */
    private val mSelectCardTypeDialog: SelectCardTypeDialog by lazy {
        SelectCardTypeDialog(context).apply {
            setCardTypeListener(object : SelectCardTypeDialog.CardTypeListener {
                override fun onSelect(type: Byte) {
                    bindCertType(type)
                }
            })
        }
    }

    /**
     * Called only after the server accepts the save, with the returned id already copied into the
     * object.
     */
    interface ContactSaveListener {
        fun onContactSaved(userInfo: CommonUserInfo)
    }

    /**
     * Prefilling happens after bindListeners, so each setText fires a watcher. Only the final
     * updateSaveButton call sees the complete prefilled form.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.dialog_create_edit_contacts)

        findViewById<TitleBar>(R.id.titleBar).addBackButton(View.OnClickListener {
            this@CreateOrEditOutingContactsDialog.dismiss()
        })
        if (isNewContact) {
            findViewById<TitleBar>(R.id.titleBar).setTitle("新增报名人")
        } else {
            findViewById<TitleBar>(R.id.titleBar).setTitle("编辑报名人")
        }
        saveButton = findViewById<TitleBar>(R.id.titleBar).addRightText("保存", View.OnClickListener {
            // validateInput returns true when a check fails and a prompt has been shown; in that
            // case nothing is sent.
            if(validateInput()){
                return@OnClickListener
            }
            InputMethodUtil.hideSoftInput(context, findViewById<EditText>(R.id.etRealName).windowToken)
            //提交注册
            val newInfo = CommonUserInfo(
                userInfo?.id.orZero(),
                etRealName.text.toString(),
                cPhoneView.contactAreaCode,
                cPhoneView.phoneNum,
                certType,
                etCardNumber.text.toString(),
                if ("男" == tvSex.text) {
                    1
                } else if ("女" == tvSex.text) {
                    2
                } else {
                    0
                },
                birthdayMillis
            )
            // With no usable network the request is never sent, and only a toast is shown.
            if (NetworkUtils.isUseable()) {
                BaseActivity.fromContext(context)?.showLoading("资料提交中")
                BusinessActivityApi.addOrEditCommonUserInfo(newInfo, object : HttpCallback<Long>() {
                    override fun onAfterUIThread(data: Long?, event: Int, messageId: String?, e: Exception?) {
                        BaseActivity.fromContext(context)?.dismissLoading()
                        // Success needs both event 0 and a positive id. Otherwise messageId is
                        // shown as a toast and the dialog stays open for another try.
                        if (event == 0 && data.orZero() > 0) {
                            dismiss()
                            newInfo.id = data.orZero()
                            listener.onContactSaved(newInfo)
                        } else {
                            ToastManager.showText(messageId, true)
                        }
                    }
                })
            } else {
                ToastManager.showText("网络连接失败，请稍后", false)
            }
        })
        bindListeners()

        if(!isNewContact){
            etRealName.setText(userInfo?.name)
            cPhoneView.setContactAreaCode(userInfo?.contactAreaCode)
            cPhoneView.setPhoneNum(userInfo?.contactPhone)
            etCardNumber.setText(userInfo?.certCode)
            // Stored sex is shown with the same text that updateSaveButton compares against.
            tvSex.text = userInfo?.sex.toSexText()
        }

        val calendar = Calendar.getInstance()
        // Replaces the field default with the contact's birthday, or keeps the field default when
        // there is none.
        birthdayMillis = userInfo?.birthday ?: birthdayMillis

        // Splits birthdayMillis into year, month and day for the picker, using the default value
        // when the contact has no birthday.
        calendar.time = Date(birthdayMillis)
        birthYear = calendar.get(Calendar.YEAR)
        birthMonth = calendar.get(Calendar.MONTH) + 1
        birthDay = calendar.get(Calendar.DATE)
        findViewById<TextView>(R.id.tvBirthday).text = DateUtil.millisToDateString(birthdayMillis)

        // A missing certType falls back to the ID card, which hides the sex and birthday rows.
        certType = userInfo?.certType ?: idCardType
        bindCertType(certType)
        updateSaveButton()
        // Only the raw input type is set, so the keyboard suggests digits, but other characters
        // are still accepted.
        etCardNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER)
    }

    /**
     * 校验输入内容
     */
    private fun validateInput():Boolean{
        // Checks run in a fixed order (phone, name, number, ID format, sex, birthday), and only
        // the first failure is reported.
        if (TextUtils.isEmpty(cPhoneView.phoneNum)){
            MessageDialog.showSingleButtonDialog(context, context.getString(R.string.prompt), "手机号码未填写，请完善资料", context.getString(R.string.ok), PhoneRequiredConfirm())
            return true
        }
        if (TextUtils.isEmpty(etRealName.text.toString())){
            MessageDialog.showSingleButtonDialog(context, context.getString(R.string.prompt), "姓名未填写，请完善资料", context.getString(R.string.ok), NameRequiredConfirm())
            return true
        }
        if (TextUtils.isEmpty(etCardNumber.text.toString())){
            MessageDialog.showSingleButtonDialog(context, context.getString(R.string.prompt), "证件号码未填写，请完善资料", context.getString(R.string.ok), CardNumberRequiredConfirm())
            return true
        }
        if (certType == idCardType) {
            if (!IdcardValidator.isValidatedAllIdcard(etCardNumber.text.toString())) {
                MessageDialog.showSingleButtonDialog(context, context.getString(R.string.prompt), "请输入正确的证件号码", context.getString(R.string.ok), CardNumberInvalidConfirm())
                return true
            }
        }
        // For an ID card, sex and birth date are parsed from the number and overwrite tvSex,
        // tvBirthday and birthdayMillis. This is why those rows can stay hidden. Any sex code
        // other than "F" (case ignored) gives "男".
        if (certType == idCardType) {
            val tIdNumber = etCardNumber.text.toString()
            //自动填充性别
            val tSex = IdcardValidator.getGenderByIdCard(tIdNumber)
            birthYear = IdcardValidator.getYearByIdCard(tIdNumber)
            birthMonth = IdcardValidator.getMonthByIdCard(tIdNumber)
            birthDay = IdcardValidator.getDateByIdCard(tIdNumber)
            var strSex = "男"
            if ("F".equals(tSex, ignoreCase = true)) {
                strSex = "女"
            }
            val sb = StringBuilder()
            // Builds the birthday string with the same padding as the picker; for example year
            // 1985, month 3, day 12 gives "1985-03-12".
            sb.append(birthYear.toString() + "-")
            if (birthMonth >= 10) {
                sb.append(birthMonth.toString() + "-")
            } else {
                sb.append("0$birthMonth-")
            }
            if (birthDay >= 10) {
                sb.append(birthDay)
            } else {
                sb.append("0$birthDay")
            }
            val birthDayStr = sb.toString()

            //设置性别
            findViewById<TextView>(R.id.tvSex).text = strSex
            //设置生日
            findViewById<TextView>(R.id.tvBirthday).text = birthDayStr
            birthdayMillis = DateUtil.dateStringToMillis(birthDayStr, "yyyy-MM-dd")
        }
        // For an ID card these two checks test the text just filled in above, so they mainly catch
        // passport and permit forms left blank.
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.tvSex).text.toString())){
            MessageDialog.showSingleButtonDialog(context, context.getString(R.string.prompt), "性别未选择，请完善资料", context.getString(R.string.ok), GenderRequiredConfirm())
            return true
        }
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.tvBirthday).text.toString())){
            MessageDialog.showSingleButtonDialog(context, context.getString(R.string.prompt), "出生日期未选择，请完善资料", context.getString(R.string.ok), BirthdayRequiredConfirm())
            return true
        }
        return false
    }
    /**
     * 更新保存的按钮
     */
    private fun updateSaveButton() {
        // For a new contact, name, phone and number are required; sex and birthday are required
        // only for non-ID types, whose rows are visible.
        if (isNewContact) {
            canSave = (etRealName.text.length > 0
                    && cPhoneView.phoneNum.length > 0
                    && etCardNumber.text.length > 0
                    && (certType == idCardType || (findViewById<TextView>(R.id.tvBirthday).text.length > 0
                    && findViewById<TextView>(R.id.tvSex).text.length > 0)))
        } else {
            // When editing, Save is enabled only if at least one field differs from the stored
            // contact. The birthday is compared as formatted text, with a missing stored birthday
            // treated as 0 millis.
            val isEqual = userInfo?.name == etRealName.text.toString()
                    && userInfo?.certType == certType
                    && userInfo?.contactAreaCode == cPhoneView.contactAreaCode
                    && userInfo?.certCode == etCardNumber.text.toString()
                    && userInfo?.contactPhone == cPhoneView.phoneNum
                    && DateUtil.millisToDateString(userInfo?.birthday.orZero()) == tvBirthday.text
                    && userInfo?.sex.toSexText() == tvSex.text
            canSave = !isEqual
        }
        // Save uses one color when enabled and another when disabled, and isEnabled follows
        // canSave.
        if (canSave) {
            saveButton?.setTextColor(context.resources.getColor(R.color.titlebar_button_icon_color))
        } else {
            saveButton?.setTextColor(context.resources.getColor(R.color.btn_light_green_pressed))
        }
        saveButton?.isEnabled = canSave
    }


    /**
     * Routes all row clicks to onClick, and every text edit, including phone edits inside
     * cPhoneView, to updateSaveButton.
     */
    private fun bindListeners() {
        findViewById<TextView>(R.id.tvCardNumberTip).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSex).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSex).setOnClickListener(this)
        tvBirthday.setOnClickListener(this)
        ivBirthdayCalendar.setOnClickListener(this)
        etRealName.addTextChangedListener(nameWatcher)
        etCardNumber.addTextChangedListener(cardNumberWatcher)
        cPhoneView.setTextWatcher(phoneWatcher)
    }

    private var nameWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        // When the measured name length passes 10, the text is cut to the prefix from
        // limitedCharLength and the shared limit toast is shown with "{a}" set to 10. Editing the
        // Editable here triggers this callback again on the shortened text.
        override fun afterTextChanged(editable: Editable?) {
            // 姓名限制10字
            if (editable != null && StringUtils.getChineseCharLength(editable.toString()) > 10) {
                editable.delete(
                    StringUtils.limitedCharLength(editable.toString(), 10).length, editable.length
                )
                val string = context.getString(R.string.text_input_1)
                ToastManager.showText(string.replace("{a}", "10"), false)
            }
            // 更新保存的按钮
            updateSaveButton()
        }
    }

    private var phoneWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        // Phone edits only refresh the Save state; cPhoneView applies no length limit of its own
        // here.
        override fun afterTextChanged(s: Editable) {
            updateSaveButton()
        }
    }

    private var cardNumberWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        // Same truncation as the name field, with a limit of 18, followed by a Save-state refresh.
        override fun afterTextChanged(editable: Editable?) {
            // 证件号限制18位
            if (editable != null && StringUtils.getChineseCharLength(editable.toString()) > 18) {
                editable.delete(
                    StringUtils.limitedCharLength(editable.toString(), 18).length, editable.length
                )
                val string = context.getString(R.string.text_input_1)
                ToastManager.showText(string.replace("{a}", "18"), false)
            }
            // 更新保存的按钮
            updateSaveButton()
        }
    }


    /**
     * Shows the up arrow while the sex popup is open and the down arrow after it closes.
     */
    private fun setSexIcon(icon: Int) {
        findViewById<ImageView>(R.id.ivSex).setImageResource(icon)
    }

    /**
     * Sets the label for the chosen type and restores the number field to the stored certCode, or
     * to empty for a new contact. A type switch therefore discards typed input. The sex and
     * birthday rows are shown only for non-ID types.
     */
    private fun bindCertType(certType: Byte) {
        this.certType = certType
        var certTypeStr = "身份证"
        if (certType == passportType) {
            certTypeStr = "护照"
        } else if (certType == hkMacaoPermitType) {
            certTypeStr = "港澳通行证"
        } else {
            this.certType = idCardType
        }
        findViewById<TextView>(R.id.tvCardNumberTip).text = certTypeStr
        etCardNumber.value = userInfo?.certCode ?: ""
        setSexAndBirthdayVisible(this.certType != idCardType)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden rows also take up no space in the layout.
     */
    private fun setSexAndBirthdayVisible(isVisible: Boolean) {
        if (isVisible) {
            findViewById<RelativeLayout>(R.id.llSex).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.llBirthday).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.llSex).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.llBirthday).visibility = View.GONE
        }
    }

    /**
     * Listener for the missing-phone prompt; both callbacks are empty, so closing the prompt
     * triggers nothing further.
     */
    private class PhoneRequiredConfirm : ButtonDialog.ButtonListener {
        override fun ok() {

        }

        override fun cancel() {

        }
    }

    /**
     * Listener for the missing-number prompt, with empty callbacks like the others.
     */
    private class CardNumberRequiredConfirm : ButtonDialog.ButtonListener {
        override fun ok() {

        }

        override fun cancel() {

        }
    }

    private class NameRequiredConfirm : ButtonDialog.ButtonListener {
        override fun ok() {

        }

        override fun cancel() {

        }
    }

    /**
     * Used when an ID-card number fails IdcardValidator; the callbacks do nothing.
     */
    private class CardNumberInvalidConfirm : ButtonDialog.ButtonListener {
        override fun ok() {

        }

        override fun cancel() {

        }
    }

    private class GenderRequiredConfirm : ButtonDialog.ButtonListener {
        override fun ok() {

        }

        override fun cancel() {

        }
    }

    /**
     * Listener for the missing-birthday prompt, with empty callbacks like the other confirm
     * classes.
     */
    private class BirthdayRequiredConfirm : ButtonDialog.ButtonListener {
        override fun ok() {

        }

        override fun cancel() {

        }
    }

}
