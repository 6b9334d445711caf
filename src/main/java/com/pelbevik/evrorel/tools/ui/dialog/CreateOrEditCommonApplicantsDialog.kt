/*
 * Shows a form dialog for creating or editing a common applicant record, and fills it from
 * editingUser in edit mode. Text watchers cap field lengths. They, the sex sheet, the card-type
 * picker and the address picker all call updateSaveState, which enables save only when the form is
 * filled (create) or changed (edit) and the agreement box is checked. Tapping save runs submit,
 * which validates the input, builds a CommonUserInfo from the fields and posts it through
 * CommonUserProxy. On success the dialog closes and the listener receives the record carrying the
 * id returned by the server.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.CommonUserInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogCreateEditCommonApplicantsBinding
import com.pelbevik.evrorel.tools.extensions.parserGender
import com.pelbevik.evrorel.tools.login.business.proxy.CommonUserProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.AddressSelectDialog
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import kotlinx.android.synthetic.main.common_edit_line.view.edtContent

/**
 * 字段说明:

 sex                0 未知
 1 男性
 2 女性
 certType            0 未知
 1  身份证
 2  护照
 3  港澳通行证
 emergencyContactName        紧急联系人姓名
 emergencyContactPhone    紧急联系人电话
 certCode                证件号码
 outdoorExperience        户外经验
 deliveryName          收件人姓名
 deliveryPhone          收件人电话
 deliveryArea          收件人所在地区
 deliveryAddress         收件人详细地址
 */
class CreateOrEditCommonApplicantsDialog(context: Context, var isCreate: Boolean, private var editingUser: CommonUserInfo?, var listener: OnCommonUserListener) : BaseDialog2(context) {
    /**
     * Result of the last updateSaveState run. It does not include the agreement checkbox, which is
     * checked separately when the button is enabled.
     */
    private var formValid: Boolean = false
            /**
             * Built lazily on the first tap of the document-type row. A picked type goes through
             * the cardType setter, and the save state is then recomputed.
             */
            private val mSelectCardTypeDialog by lazy { SelectCardTypeDialog(context).apply {
                setCardTypeListener {
                    cardType = it
                    updateSaveState()
                } } }
    /**
     * The initializer does not run the setter, so the display is first set when onCreate assigns
     * cardType.
     */
    private var cardType: Byte = IDENTITY_CARD
        set(value) {
            field = value
            binding.tvDocumentType.content = when(value) {
                PASSPORT -> ResourceUtil.getString(R.string.str_passport)
                EXIT_ENTRY -> ResourceUtil.getString(R.string.createoreditoutingcontactsdialog_1701866222309_4)
                else -> {
                    field = IDENTITY_CARD
                    ResourceUtil.getString(R.string.str_id_card)
                }
            }
            // Every assignment also resets the document number field to the stored certCode, or to
            // empty in create mode. So switching the type in the picker drops any number typed
            // since the dialog opened.
            binding.tvDocumentNum.content = editingUser?.certCode ?: ""
        }
    /**
     * Inflated when the dialog is constructed and attached in onCreate. The cardType setter relies
     * on it being ready, which holds because the setter first runs from onCreate.
     */
    private val binding: DialogCreateEditCommonApplicantsBinding = DialogCreateEditCommonApplicantsBinding.inflate(layoutInflater)

    /**
     * Shared by the real name, emergency contact and consignee name fields. It holds no state, so
     * one instance can serve all three.
     */
    private val nameWatcher: TextWatcher = object: TextWatcher{
        override fun afterTextChanged(editable: Editable?) {
            editable?.let {
                // Length is measured with StringUtils.getChineseCharLength, not String.length.
                // Text over 10 units is cut to the prefix that StringUtils.limitedCharLength
                // keeps, and the limit is put into the toast's {a} placeholder.
                if(StringUtils.getChineseCharLength(editable.toString()) > 10) {
                    // Deleting inside afterTextChanged fires the watchers again with the shortened
                    // text.
                    editable.delete(StringUtils.limitedCharLength(editable.toString(), 10).length, editable.length)
                    ToastUtil.showToastInfo(context.getString(R.string.text_input_1).replace("{a}", 10.toString()),false)
                }
            }
            // Runs on every change, not just after truncation.
            updateSaveState()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Attached only to the document number field, with a limit of 18 units.
     */
    private val idCardWatcher = object: TextWatcher{
        override fun afterTextChanged(editable: Editable?) {
            editable?.let {
                if(StringUtils.getChineseCharLength(editable.toString()) > 18) {
                    editable.delete(StringUtils.limitedCharLength(editable.toString(), 18).length, editable.length)
                    ToastUtil.showToastInfo(context.getString(R.string.text_input_1).replace("{a}", 18.toString()),false)
                }
            }
            updateSaveState()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Attached to the outdoor experience field, with a limit of 500 units.
     */
    private val remarkWatcher = object: TextWatcher{
        override fun afterTextChanged(editable: Editable?) {
            editable?.let {
                if(StringUtils.getChineseCharLength(editable.toString()) > 500) {
                    editable.delete(StringUtils.limitedCharLength(editable.toString(), 500).length, editable.length)
                    ToastUtil.showToastInfo(context.getString(R.string.text_input_1).replace("{a}", 500.toString()),false)
                }
            }
            updateSaveState()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * 点击保存
     */
    fun submit() {
        // Nothing is sent and the keyboard stays up when validation fails. validateInput has
        // already shown the reason.
        if(validateInput()){
            InputMethodUtil.hideSoftInput(context, binding.tvRealName.windowToken)
            // New records get id 0 through orZero, and edits keep their id. The country code is
            // always "+86". The isDefault flag is carried over from the edited record.
            val commonUser = CommonUserInfo(editingUser?.id.orZero(),
                    binding.tvRealName.content.toString(), "+86", binding.tvPhone.content,
                    cardType, binding.tvDocumentNum.content.toString(),(if(ResourceUtil.getString(R.string.man)==binding.tvSex.content){
                        1
                    }else if(ResourceUtil.getString(R.string.woman)==binding.tvSex.content){
                        2
                    }else 0).toByte(), 0,
                    binding.tvEmergencyContact.content, binding.tvEmergencyContactPhone.content,
                    binding.tvOutdoorExperience.content,editingUser?.isDefault.orZero(),
                    binding.tvConsigneeName.content, binding.tvConsigneePhone.content,
                    binding.tvConsigneeAddress.text.toString(), binding.etConsigneeAddress.text.toString())
            // When there is no network, only a toast is shown and the dialog stays open.
            if(NetworkUtil.isNetworkUseable()) {
                BaseActivity.fromContext(context)?.showLoading(ResourceUtil.getString(R.string.createoreditoutingcontactsdialog_1701866222309_2))
                CommonUserProxy.addOrEditCommonUserInfo(commonUser, object : HttpCallback<Long>() {
                    override fun onAfterUIThread(t: Long?, resultCode: Int, errorInfo: String?, e: Exception?) {
                        BaseActivity.fromContext(context)?.dismissLoading()
                        // Success needs both resultCode 0 and a positive returned id. A null id
                        // counts as 0 and is treated as failure.
                        if (resultCode == 0 && t.orZero() > 0) {
                            dismiss()
                            // Overwrites the id, so a newly created record reaches the listener
                            // with the id the server assigned.
                            commonUser.id = t.orZero()
                            listener.createOrEditCommonUser(commonUser)
                        } else {
                            // Failure keeps the dialog open with the entered data.
                            ToastUtil.showToastInfo(errorInfo, true)
                        }
                    }
                })
            }else{
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.createoreditoutingcontactsdialog_1701866222309_3),false)
            }
        }
    }

    /**
     * 验证输入
     * @return Boolean 验证结果
     */
    private fun validateInput(): Boolean {
        // The checks run in order and stop at the first failure, each showing one prompt. Phone is
        // checked before name, so when both are bad the user sees the phone message first. The
        // main phone must match RegexpUtil.isPhoneNumber; an empty value fails here too.
        if (!RegexpUtil.isPhoneNumber(binding.tvPhone.content)) {
            ConfirmDialog2.showKnownButton(context,
                    context.getString(R.string.prompt),
                    ResourceUtil.getString(R.string.createoreditcommonapplicantsdialog_1701866222319_2),
                    context.getString(R.string.ok),
                    null)
            return false
        }
        if (TextUtils.isEmpty(binding.tvRealName.content.toString())){
            ConfirmDialog2.showKnownButton(context,
                    context.getString(R.string.prompt),
                    ResourceUtil.getString(R.string.createoreditoutingcontactsdialog_1701866222310_6),
                    context.getString(R.string.ok),
                    null)
            return false
        }
        val documentNum = binding.tvDocumentNum.content
        // ID numbers are checked with StringUtils.isCard only when the type is IDENTITY_CARD and
        // the field is not empty. Passport and pass numbers are not format-checked.
        if(cardType == IDENTITY_CARD && !documentNum.isNullOrEmpty() && !StringUtils.isCard(documentNum!!)){
            ConfirmDialog2.showKnownButton(context,
                    context.getString(R.string.prompt),
                    ResourceUtil.getString(R.string.createoreditcommonapplicantsdialog_1701866222319_3),null)
            return false
        }

        val emPhone = binding.tvEmergencyContactPhone.content
        // The emergency phone is optional, but when present it must pass the same phone check.
        if(!emPhone.isNullOrEmpty() && !RegexpUtil.isPhoneNumber(emPhone!!)){
            ConfirmDialog2.showKnownButton(context,
                    context.getString(R.string.prompt),
                    ResourceUtil.getString(R.string.createoreditcommonapplicantsdialog_1701866222319_4),null)
            return false
        }

        val conPhone = binding.tvConsigneePhone.content
        // The consignee phone follows the same rule: optional, but checked when present.
        if(!conPhone.isNullOrEmpty() && !RegexpUtil.isPhoneNumber(conPhone!!)){
            ConfirmDialog2.showKnownButton(context,
                    context.getString(R.string.prompt),
                    ResourceUtil.getString(R.string.createoreditcommonapplicantsdialog_1701866222319_5),null)
            return false
        }

        return true
    }

    /**
     * Only refreshes the save state. It is also attached to the detailed address field, which has
     * no length cap.
     */
    private val phoneWatcher = object: TextWatcher{
        override fun afterTextChanged(editable: Editable) {
            updateSaveState()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    private fun updateSaveState(){
        // In create mode, only a non-empty name and phone are needed. Format is left to
        // validateInput.
        if(isCreate){
            formValid = binding.tvRealName.content.toString().isNotEmpty() && binding.tvPhone.content.toString().isNotEmpty()
        }else{
            // In edit mode, save is enabled as soon as any field differs from editingUser. The
            // stored certType is normalized the same way as the cardType setter so an unchanged
            // record compares equal. For example, a stored 0 becomes 1 and equals the setter's 1,
            // so save stays disabled.
            if (editingUser?.name == binding.tvRealName.content.toString()
                    && editingUser?.contactPhone == binding.tvPhone.content
                    && editingUser?.certType.orZero().let { if (it == PASSPORT || it == EXIT_ENTRY) it else IDENTITY_CARD } == cardType
                    && editingUser?.certCode == binding.tvDocumentNum.content.toString()
                    && parserGender(editingUser?.sex)==binding.tvSex.content
                    && editingUser?.outdoorExperience == binding.tvOutdoorExperience.content
                    && editingUser?.emergencyContactName == binding.tvEmergencyContact.content
                    && editingUser?.emergencyContactPhone == binding.tvEmergencyContactPhone.content
                    && editingUser?.deliveryName == binding.tvConsigneeName.content
                    && editingUser?.deliveryPhone == binding.tvConsigneePhone.content
                    && editingUser?.deliveryArea == binding.tvConsigneeAddress.text
                    && editingUser?.deliveryAddress == binding.etConsigneeAddress.text.toString()) {
                formValid = false
            } else formValid = true
        }
        // The button colour and isEnabled both use formValid together with the checkbox, so they
        // always agree.
        if(formValid && binding.cbAgree.isChecked){
            binding.btnSave.setBackgroundColor(context.resources.getColor(R.color.titlebar_button_icon_color))
        }else{
            binding.btnSave.setBackgroundColor(context.resources.getColor( R.color.btn_light_green_pressed))
        }
        binding.btnSave.isEnabled = formValid && binding.cbAgree.isChecked
    }

    /**
     * Called after the fields are filled in onCreate, so the programmatic pre-fill does not run
     * the truncation or toasts.
     */
    private fun bindTextWatchers(){
        binding.tvRealName.edtContent.addTextChangedListener(nameWatcher)
        binding.tvPhone.edtContent.addTextChangedListener(phoneWatcher)
        binding.tvDocumentNum.edtContent.addTextChangedListener(idCardWatcher)
        binding.tvOutdoorExperience.edtContent.addTextChangedListener(remarkWatcher)
        binding.tvEmergencyContact.edtContent.addTextChangedListener(nameWatcher)
        binding.tvEmergencyContactPhone.edtContent.addTextChangedListener(phoneWatcher)
        binding.tvConsigneeName.edtContent.addTextChangedListener(nameWatcher)
        binding.tvConsigneePhone.edtContent.addTextChangedListener(phoneWatcher)
        // The area row is not an edit field, so its changes are picked up in the address picker
        // callback instead.
        binding.etConsigneeAddress.addTextChangedListener(phoneWatcher)
    }

    /**
     * Receives the saved record only after the server reports success.
     */
    interface OnCommonUserListener{
        fun createOrEditCommonUser(commonUserInfo: CommonUserInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        binding.titleBar.addBackButton {
            dismiss()
        }
        // The title and pre-fill depend only on isCreate.
        if(isCreate) {
            binding.titleBar.setTitle(ResourceUtil.getString(R.string.createoreditcommonapplicantsdialog_1701866222317_0))
        }else{
            binding.titleBar.setTitle(ResourceUtil.getString(R.string.createoreditcommonapplicantsdialog_1701866222317_1))
        }

        if(!isCreate){
            binding.tvRealName.content = editingUser?.name
            binding.tvPhone.content = editingUser?.contactPhone
            binding.tvOutdoorExperience.content = editingUser?.outdoorExperience
            binding.tvEmergencyContact.content = editingUser?.emergencyContactName
            binding.tvEmergencyContactPhone.content = editingUser?.emergencyContactPhone
            binding.tvConsigneeName.content = editingUser?.deliveryName
            binding.tvConsigneePhone.content = editingUser?.deliveryPhone
            // The document number is not set here; the cardType assignment below fills it from
            // certCode.
            binding.tvConsigneeAddress.text = editingUser?.deliveryArea
            binding.etConsigneeAddress.setText(editingUser?.deliveryAddress)
        }
        // Runs in both modes. With no editingUser, or a sex other than 1 or 2, the label falls
        // back to the main_date_time string, which submit then maps to 0.
        binding.tvSex.content = when(editingUser?.sex?.toInt()){
            1-> ResourceUtil.getString(R.string.man)
            2-> ResourceUtil.getString(R.string.woman)
            else-> ResourceUtil.getString(R.string.main_date_time)
        }

        // Goes through the setter, which sets the type label and the document number.
        cardType = editingUser?.certType.orZero()
        binding.cbAgree.setOnCheckedChangeListener { compoundButton, isChecked -> updateSaveState() }

        // Sets the initial button state before any watcher exists.
        updateSaveState()
        bindTextWatchers()
        binding.btnSave.setOnClickListener { this.submit() }
        binding.tvSex.setOnClickListener {
            // Choosing an item only replaces the label text. The numeric sex is derived from that
            // text in submit and updateSaveState.
            ActionSheetDialog(it.context).buildView().setCancelable(false).setCanceledOnTouchOutside(true)
                    .addSheetItem(ResourceUtil.getString(R.string.man), ActionSheetDialog.SheetItemColor.Blue)
                    { position->
                        binding.tvSex.content = binding.tvSex.context.getString(R.string.man)
                        updateSaveState()
                    }
                    .addSheetItem(ResourceUtil.getString(R.string.woman), ActionSheetDialog.SheetItemColor.Blue)
                    { position->
                        binding.tvSex.content = binding.tvSex.context.getString(R.string.woman)
                        updateSaveState()
                    }
                    .show()
        }
        // The card-type dialog is reused across taps because it is lazy.
        binding.tvDocumentType.setOnClickListener {
            // setBottomFullWidth is called before show so the dialog opens at the bottom.
            mSelectCardTypeDialog.setBottomFullWidth()
            mSelectCardTypeDialog.show()
        }
        // The area row has no text watcher, so the picker callback refreshes the save state
        // itself.
        binding.tvConsigneeAddress.setOnClickListener {
            val dialog = AddressSelectDialog(it.context) {
                binding.tvConsigneeAddress.text = it
                updateSaveState()
            }
            dialog.show()
        }
    }

    /**
     * These byte codes match the certType values sent in CommonUserInfo. Code 0 (unknown) has no
     * constant and is mapped to IDENTITY_CARD.
     */
    companion object {
        /**
         * 身份证
         */
        const val IDENTITY_CARD: Byte = 1

        /**
         *护照
         */
        const val PASSPORT: Byte = 2

        /**
         * 港澳通行证
         */
        const val EXIT_ENTRY: Byte = 3
    }
}
