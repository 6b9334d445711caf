/*
 * Lets the user choose which sign-up fields an outing asks for, and returns that choice plus an
 * insurance flag to the activity that launched it. onCreate reads the insurance flag, then
 * initView builds the adapter and calls initOptions, which merges the default rows with the
 * options passed in the intent. Two lists are shared by the activity, the adapter and the edit
 * dialog: options holds the rows on screen, and selectedOptions holds what the confirm button
 * returns. Every change to the rows ends with refreshOptions, which removes the hidden keys and
 * redraws the list.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.pelbevik.android.entity.input.OutingApplyOption
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityOutingSignUpInfoBinding
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.widget.LimitByChineseLengthEditText
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 *  报名信息
 */
class OutingSignUpInfoActivity : TemplateActivity() {
    /**
     * Lazy, so the intent extra is read only once. The safe cast gives null when the extra is
     * missing or is not an ArrayList.
     */
    private val intentOptionsLazy = lazy {
        intent.getSerializableExtra(EXTRA_OUTING_APPLY_OPTION) as? ArrayList<OutingApplyOption>
    }
    /**
     * The rows the list shows. The adapter is given this list, and refreshOptions removes some
     * keys from it after every change.
     */
    private val options = ArrayList<OutingApplyOption>()
    /**
     * The result list sent back on confirm. It is filled from its own call to copyIntentOptions,
     * not from the rows in options, and the row click handlers and the edit dialog add to it and
     * remove from it.
     */
    private var selectedOptions = ArrayList<OutingApplyOption>()
    private var adapter: DataAdapter? = null
    /**
     * Read from the intent in onCreate, set by a click on the insurance row, and returned under
     * INSURANCE_AUTO_BUY_RESULT.
     */
    private var insuranceAutoBuy = 0//是否自动购买保险 0不购买1购买

    companion object {
        const val EXTRA_OUTING_APPLY_OPTION = "EXTRA_OUTING_APPLY_OPTION"
        const val EXTRA_INSURANCE_AUTO_BUY = "EXTRA_INSURANCE_AUTO_BUY"
        const val OUTING_APPLY_OPTION_RESULT = "OUTING_APPLY_OPTION_RESULT"
        const val INSURANCE_AUTO_BUY_RESULT = "INSURANCE_AUTO_BUY_RESULT"

        /**
         * Starts the screen for a result. The caller reads OUTING_APPLY_OPTION_RESULT and
         * INSURANCE_AUTO_BUY_RESULT from the returned data when the result is RESULT_OK.
         */
        @JvmStatic
        fun launch(
            context: Activity,
            mOptions: java.util.ArrayList<OutingApplyOption>,
            insuranceAutoBuy: Int,
            requestCode: Int
        ) {
            val intent = Intent(context, OutingSignUpInfoActivity::class.java)
            intent.putExtra(EXTRA_OUTING_APPLY_OPTION, mOptions)
            intent.putExtra(EXTRA_INSURANCE_AUTO_BUY, insuranceAutoBuy)
            IntentUtil.startActivityForResult(context, intent, requestCode)
        }
    }

    private lateinit var binding: ActivityOutingSignUpInfoBinding

    /**
     * Inserting at index size appends, so new rows always go to the end of the list.
     */
    private fun addOption(option: OutingApplyOption) {
        val index = options.size
        options.add(index, option)
    }

    private fun getIntentOptions(): ArrayList<OutingApplyOption>? {
        return intentOptionsLazy.value
    }

    /**
     * Called twice in initOptions. One copy is merged into the rows and the other becomes
     * selectedOptions.
     */
    private fun copyIntentOptions(): ArrayList<OutingApplyOption> {
        return OutingDetailInfo.deepCopy(getIntentOptions())
    }

    /**
     * Finishes without calling setResult, so the caller gets Android's default cancelled result
     * and no data.
     */
    private fun onBackClick(activity: OutingSignUpInfoActivity, v: View) = activity.finish()

    /**
     * Builds the rows in a fixed order: name and phone come first and start selected, and the
     * other defaults start unselected. The adapter relies on this order when it hides the selector
     * at positions 0 and 1. Each intent option that equals an existing row only marks that row
     * selected. Any other intent option is marked selected and custom and appended at the end. The
     * insurance row is appended last and starts selected only when insuranceAutoBuy is 1. The name
     * and phone rows are selected on screen but are not added to selectedOptions here.
     */
    private fun initOptions() {
        options += OutingApplyOption.createSelected(OutingApplyOption.COLUMN_NAME)//姓名
        options += OutingApplyOption.createSelected(OutingApplyOption.COLUMN_PHONE)//电话

        options += OutingApplyOption.create(OutingApplyOption.COLUMN_GENDER)//性别
        options += OutingApplyOption.create(OutingApplyOption.COLUMN_ID_CARD)
        options += OutingApplyOption.create(OutingApplyOption.COLUMN_INSURANCE_NUM)//保险单号
        options += OutingApplyOption.create("insuranceOp")
        options += OutingApplyOption.create(OutingApplyOption.COLUMN_EXP)
        options += OutingApplyOption.create(OutingApplyOption.COLUMN_EMER_NAME)//紧急联系人
        options += OutingApplyOption.create(OutingApplyOption.COLUMN_EMER_PHONE)//紧急联系电话

        val intentOptions = copyIntentOptions()
        if (intentOptions.isNotEmpty()) {
            for (option in intentOptions) {
                val existed = options.find {
                    option == it
                }
                if (existed != null) {
                    existed.isSelected = true
                    continue
                }
                option.isSelected = true
                option.isCustom = true
                addOption(option)
            }
        }

        if (insuranceAutoBuy == 1) {//自动购买了保险
            addOption(OutingApplyOption.createSelected(ResourceUtil.getString(R.string.companion_outing_46)))
        } else {
            addOption(OutingApplyOption.create(ResourceUtil.getString(R.string.companion_outing_46)))
        }

        selectedOptions = copyIntentOptions()

        // Removes the insuranceOp and emergency-phone rows added above, along with any
        // COLUMN_ID_CARD_NUM row, before the first draw.
        refreshOptions()
    }

    //刷新下列表
    private fun refreshOptions() {
        // Removes rows through the iterator, because removing from the list inside a for loop
        // would throw ConcurrentModificationException. The emergency-phone row is never shown,
        // because selecting the emergency-name row adds both the name and phone entries to
        // selectedOptions.
        val tempIterator = options.iterator()
        while (tempIterator.hasNext()) {
            val valueL = tempIterator.next()
            if (valueL.key == "insuranceOp" || valueL.key == OutingApplyOption.COLUMN_EMER_PHONE || valueL.key == OutingApplyOption.COLUMN_ID_CARD_NUM) {
                tempIterator.remove()
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * The adapter must exist before initOptions runs, so that the refreshOptions call at its end
     * can notify the adapter.
     */
    private fun initView() {
        titleBar.addLeftIcon(R.mipmap.title_back, R.color.text_color_black) {
            onBackClick(this, it)
        }
        titleBar.setTitle(R.string.sign_up_info)
        binding.btnAddSignUp.setOnClickListener {
            val count = options.size
            // The limit is checked before the dialog opens. With 20 rows the dialog still opens
            // and a 21st row can be added; with 21 rows a toast shows the count instead.
            if (count > 20) {
                val msg = String.format(
                    ResourceUtil.getString(R.string.createoutingactivity_1703847500821_0),
                    count
                )
                ToastUtil.showToastInfo(msg, true)
            } else {
                EditOptionDialog(mActivity).show()
            }
        }
        binding.btnConfirm.setOnClickListener {
            // Returns selectedOptions, not the on-screen rows, so a row only counts in the result
            // if a click or a save put it into selectedOptions.
            var data = Intent()
            data.putExtra(OUTING_APPLY_OPTION_RESULT, selectedOptions)
            data.putExtra(INSURANCE_AUTO_BUY_RESULT, insuranceAutoBuy)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        adapter = DataAdapter()
        binding.rvSignUpInfoList.adapter = adapter

        initOptions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOutingSignUpInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read before initView, because initOptions decides from this value whether the insurance
        // row starts selected. The default is 0.
        insuranceAutoBuy = intent.getIntExtra(EXTRA_INSURANCE_AUTO_BUY, 0)//0 不购买保险
        initView()
    }

    /**
     * 编辑选项弹框
     */
    inner class EditOptionDialog @JvmOverloads constructor(
        context: Context,
        private val originOption: OutingApplyOption? = null
    ) : TemplateActivity2(context) {
        /**
         * Holds one EditText per item row in display order. It is kept in step with itemsLayout by
         * addOptionItem and by each row's remove button.
         */
        private val editTexts = mutableListOf<EditText>()
        private val option: OutingApplyOption
        private val itemsLayout: LinearLayout
        private val keyEdit: LimitByChineseLengthEditText
        private val addText: TextView

        init {
            setContentView(R.layout.dialog_apply_option_edit)
            option = OutingApplyOption.copyOrCreate(originOption)
            // Items is set to null by saveOption when no items remain, so a fresh list is made
            // here before the loop below reads it.
            if (option.items == null) {
                option.items = ArrayList()
            }

            titleBar.addBackButton(this)
            titleBar.setTitle(ResourceUtil.getString(R.string.createoutingactivity_1701866224007_36))
            titleBar.addRightText(context.getString(R.string.save1)) {
                saveOption()
            }

            val ivArrow = findViewById<ImageView>(R.id.ivArrow)
            val layout = findViewById<LinearLayout>(R.id.ll)
            findViewById<View>(R.id.llShowHideList).setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                // The new state is the opposite of the current visibility, and the arrow image
                // follows it: right when hidden, down when shown.
                val gone = layout.visibility == View.VISIBLE
                layout.visibility = if (gone) View.GONE else View.VISIBLE
                if (gone) {
                    ivArrow.setImageResource(R.mipmap.commom_arrow_right_grey)
                } else {
                    ivArrow.setImageResource(R.mipmap.commom_arrow_down_grey)
                }
            }
            itemsLayout = findViewById(R.id.llItems)
            // The items section starts collapsed when the option has no items.
            if (ListUtil.isEmpty(option.items)) {
                layout.visibility = View.GONE
                ivArrow.setImageResource(R.mipmap.commom_arrow_right_grey)
            } else {
                layout.visibility = View.VISIBLE
                ivArrow.setImageResource(R.mipmap.commom_arrow_down_grey)
            }

            keyEdit = findViewById(R.id.etOptionKey)
            //添加输入限制
            val keyEditTextWatcher = RegexLimitWatcher(keyEdit, "[^0-9a-zA-Z\u4E00-\u9FA5]")
            keyEditTextWatcher.setErrorTips(ResourceUtil.getString(R.string.createoutingactivity_1703847500823_2))
            keyEdit.addTextChangedListener(keyEditTextWatcher)
            keyEdit.setText(option.key)
            editTexts.clear()
            for (item in option.items) {
                addOptionItem(item)
            }

            val addLayout = findViewById<View>(R.id.vFooter)
            addText = findViewById(R.id.tvAdd)
            updateAddText()
            // Before a new blank item is added, every existing item must be non-empty after
            // trimming and unique; otherwise a toast names the 1-based position and nothing is
            // added.
            addLayout.setOnClickListener {
                // 检查是否为空或重复
                val size = editTexts.size
                val trimPattern = 32
                val strings = HashSet<CharSequence>()
                for (i in 0 until size) {
                    val s = EditTextUtil.getText(editTexts[i])
                    // Trims characters whose code is 32 or less from both ends. For example, "  ab
                    // " moves start from 0 to 2, then moves end from 4 to 3 and stops at 'b',
                    // giving "ab". An all-blank or empty text ends with start past end, so
                    // subSequence returns "".
                    var start = 0
                    var end = s.length - 1
                    var startCut = false
                    while (start <= end) {
                        val char = s[if (startCut) end else start]
                        val matched = char.code <= trimPattern
                        if (!startCut) {
                            if (matched) {
                                start++
                            } else {
                                startCut = true
                            }
                        } else {
                            if (matched) {
                                end--
                            } else {
                                break
                            }
                        }
                    }
                    val subSequence = s.subSequence(start, end + 1).toString()
                    if (TextUtils.isEmpty(subSequence)) {
                        ToastUtil.showToastInfo(
                            String.format(ResourceUtil.getString(R.string.createoutingactivity_1703847500823_3), i + 1),
                            false
                        )
                        return@setOnClickListener
                    } else {
                        // The HashSet add returns false for text already seen, which catches a
                        // repeat among the earlier rows.
                        if (!strings.add(s)) {
                            ToastUtil.showToastInfo(
                                String.format(
                                    ResourceUtil.getString(R.string.createoutingactivity_1703847500823_4),
                                    i + 1, s
                                ), false
                            )
                            return@setOnClickListener
                        }
                    }
                }

                addOptionItem("")
                updateAddText()
            }
        }

        /**
         * Inflates the row with no parent and then adds it to itemsLayout. The remove button drops
         * both the EditText and the view, then updates the label. Focus moves to the new field.
         */
        private fun addOptionItem(str: String) {
            val view: View =
                View.inflate(mActivity, R.layout.itemview_option_item, null)
            val editText = view.findViewById<EditText>(R.id.etOptionItem)
            editText.setText(str)
            editTexts.add(editText)
            view.findViewById<View>(R.id.ivRemove).setOnClickListener {
                editTexts.remove(editText)
                itemsLayout.removeView(view)
                updateAddText()
            }
            itemsLayout.addView(view)
            editText.requestFocus()
        }

        private fun updateAddText() {
            // Shows the number the next item will get. For example, with 2 items the label uses 3.
            addText.text =
                ResourceUtil.format(R.string.ph_add_outing_apply_option_item, editTexts.size + 1)
        }

        /**
         * Saves only when the key is non-empty and containKey returns false. An empty key opens a
         * two-button dialog whose cancel closes this editor without saving, while ok leaves it
         * open.
         */
        private fun saveOption() {
            option.key = EditTextUtil.getText(keyEdit)
            if (TextUtils.isEmpty(option.key)) {
                ConfirmDialog2.showTwoButton(
                    mActivity,
                    ResourceUtil.getString(R.string.createoutingactivity_1701866224007_37),
                    ResourceUtil.getString(R.string.createoutingactivity_1703847500824_5),
                    ResourceUtil.getString(R.string.createoutingactivity_1701866224007_38),
                    ResourceUtil.getString(R.string.createoutingactivity_1701866224007_39),
                    object :
                        ConfirmDialog.ConfirmListener {
                        override fun cancel() {
                            dismiss()
                        }

                        override fun ok() {}
                    })
            } else if (OutingApplyOption.containKey(option.key)) {
                ToastUtil.showToastInfo(
                    ResourceUtil.getString(R.string.createoutingactivity_1701866224007_40),
                    false
                )
            } else {
                // Rebuilds the items from scratch in row order and skips empty fields. A repeated
                // item shows a toast and stops the save, so the dialog stays open.
                option.items.clear()
                val size = editTexts.size
                for (i in 0 until size) {
                    val editText: EditText = editTexts[i]
                    val item = EditTextUtil.getText(editText)
                    if (!TextUtils.isEmpty(item)) {
                        if (option.items.contains(item)) {
                            ToastUtil.showToastInfo(
                                String.format(
                                    ResourceUtil.getString(R.string.createoutingactivity_1703847500823_4),
                                    i + 1, item
                                ), false
                            )
                            return
                        } else {
                            option.items.add(item)
                        }
                    }
                }
                // An option with no items is stored with items set to null rather than an empty
                // list.
                if (option.items.size <= 0) {
                    option.items = null
                }
                // A new option joins the rows as selected and custom. An edited option replaces
                // its old entry in selectedOptions and copies the dialog's values into
                // originOption, which is the object the list row shows. In both cases the dialog's
                // own option object is what goes into selectedOptions.
                if (originOption == null) {
                    option.isSelected = true
                    option.isCustom = true
                    addOption(option)
                } else {
                    selectedOptions.remove(originOption)
                    originOption.copy(option)
                }
                selectedOptions.add(option)
                refreshOptions()
                dismiss()
            }
        }
    }

    /**
     * Opens the dialog in edit mode, so saving writes back into this row's option object.
     */
    private fun openEditDialog(option: OutingApplyOption, index: Int) {
        EditOptionDialog(mActivity, option).show()
    }

    private fun confirmDeleteOption(itemName: String, option: OutingApplyOption, index: Int) {
        ConfirmDialog2.showTwoButton(
            mActivity,
            ResourceUtil.getString(R.string.delete),
            String.format(
                ResourceUtil.getString(R.string.createoutingactivity_1701866224004_13),
                itemName
            ),
            ResourceUtil.getString(R.string.confirm),
            ResourceUtil.getString(R.string.cancelorderactivity_1701866223939_1),
            object : ConfirmDialog.ConfirmListener {
                override fun cancel() {}

                // Removes the option from both the shown rows and the result, then redraws.
                override fun ok() {
                    options.remove(option)
                    selectedOptions.remove(option)
                    refreshOptions()
                }
            })
    }

    inner class DataAdapter :
        MVCCommonAdapter<OutingApplyOption>(
            mActivity,
            R.layout.itemview_outing_options,
            options
        ) {
        /**
         * Positions 0 and 1 are the name and phone rows, which initOptions places first, so their
         * selector is hidden and they cannot be toggled. The emergency-name row's label has an
         * extra string added, because this row also stands for the hidden emergency-phone row.
         */
        override fun convert(
            holder: ViewHolder?,
            option: OutingApplyOption?,
            navigationIndex: Int
        ) {
            if (option == null) return
            if (holder == null) return
            val activity = this@OutingSignUpInfoActivity
            val itemName: String =
                if (option.key == OutingApplyOption.COLUMN_EMER_NAME) OutingApplyOption.COLUMN_EMER_NAME + ResourceUtil.getString(
                    R.string.createoutingactivity_1701866224004_15
                ) else option.key
            holder.setText(R.id.tvText, itemName)
            val ivSelected = holder.getView<ImageView>(R.id.ivSelected)
            when (navigationIndex) {
                0, 1 -> ivSelected.isVisible = false
                else -> ivSelected.isVisible = true
            }
            ivSelected.isSelected = option.isSelected
            ivSelected.setOnClickListener {
                // Custom rows are not toggled by a click. Instead, an action sheet offers edit or
                // delete.
                if (option.isCustom) {
                    val dialog = ActionSheetDialog(activity.mActivity).buildView().setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                    dialog.setTitle(ResourceUtil.getString(R.string.createoutingactivity_1701866224004_12))
                    dialog.addSheetItem(
                        ResourceUtil.getString(R.string.editor),
                        ActionSheetDialog.SheetItemColor.Blue
                    ) { which: Int -> openEditDialog(option, which) }
                    dialog.addSheetItem(
                        ResourceUtil.getString(R.string.delete),
                        ActionSheetDialog.SheetItemColor.Red
                    ) { which: Int ->
                        confirmDeleteOption(itemName, option, which)
                    }
                    dialog.show()
                } else if (option.key == ResourceUtil.getString(R.string.companion_outing_46)) {//购买保险
                    // The flag is derived from the state before the flip: a selected row becomes 0
                    // and an unselected row becomes 1. The insurance row itself never goes into
                    // selectedOptions; its state travels only as insuranceAutoBuy.
                    activity.insuranceAutoBuy = if (option.isSelected) 0 else 1
                    val isSelect = !option.isSelected
                    ivSelected.isSelected = isSelect
                    option.isSelected = isSelect
                    // 选中购买保险时，将身份证、证件号和保险单号设为选中
                    if (isSelect) {
                        for (optionL in activity.options) {
                            if (optionL.key == OutingApplyOption.COLUMN_ID_CARD_NUM ||
                                optionL.key == OutingApplyOption.COLUMN_ID_CARD ||
                                optionL.key == OutingApplyOption.COLUMN_INSURANCE_NUM) {
                                optionL.isSelected = true
                            }
                        }
                        //刷新下列表
                        activity.refreshOptions()
                    }
                    // Runs whether insurance was turned on or off. An ID-card entry is added to
                    // selectedOptions unless an ID-card or ID-card-number entry is already there,
                    // and an insurance-number entry is added if none is present.
                    var idCard = false
                    var idCardNum = false
                    activity.selectedOptions.forEach {
                        if (it.key == OutingApplyOption.COLUMN_ID_CARD_NUM || it.key == OutingApplyOption.COLUMN_ID_CARD) {
                            idCard = true
                        }
                        if (it.key == OutingApplyOption.COLUMN_INSURANCE_NUM) {
                            idCardNum = true
                        }
                    }
                    if (!idCard) {
                        activity.selectedOptions.add(OutingApplyOption.create(OutingApplyOption.COLUMN_ID_CARD))
                    }
                    if (!idCardNum) {
                        activity.selectedOptions.add(OutingApplyOption.create(OutingApplyOption.COLUMN_INSURANCE_NUM))
                    }
                } else {
                    // While insurance is on, the ID-card, ID-card-number and insurance-number rows
                    // cannot be changed, and a toast is shown instead.
                    if (activity.insuranceAutoBuy == 1 && (option.key == OutingApplyOption.COLUMN_ID_CARD || option.key == OutingApplyOption.COLUMN_ID_CARD_NUM || option.key == OutingApplyOption.COLUMN_INSURANCE_NUM)) {//1 购买保险
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.createoutingactivity_1701866224004_14),
                            true)
                        return@setOnClickListener
                    }
                    var select = !option.isSelected
                    ivSelected.isSelected = select
                    option.isSelected = select
                    if (select) {
                        // Selecting emergency name adds new name and phone entries rather than the
                        // row object. Deselecting it removes every entry with either key, through
                        // the iterator. Any other row adds or removes its own object.
                        if (option.key == OutingApplyOption.COLUMN_EMER_NAME) {
                            activity.selectedOptions.add(OutingApplyOption.create(OutingApplyOption.COLUMN_EMER_NAME))
                            activity.selectedOptions.add(OutingApplyOption.create(OutingApplyOption.COLUMN_EMER_PHONE))
                        } else {
                            activity.selectedOptions.add(option)
                        }
                    } else {
                        if (option.key == OutingApplyOption.COLUMN_EMER_NAME) {
                            val tempIterator = activity.selectedOptions.iterator()
                            while (tempIterator.hasNext()) {
                                val valueL = tempIterator.next()
                                if (valueL.key == OutingApplyOption.COLUMN_EMER_NAME || valueL.key == OutingApplyOption.COLUMN_EMER_PHONE) {
                                    tempIterator.remove()
                                }
                            }
                        } else {
                            activity.selectedOptions.remove(option)
                        }
                    }
                }
            }
        }
    }
}
