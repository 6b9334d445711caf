/*
 * Shows and edits one outdoor checklist, an OutdoorListingInfo holding categories of options, in
 * one of four modes set by the status extra: details, create, edit or add-option. launch packs the
 * mode and the listing into an Intent. onCreate inflates the layout, and initView reads both back
 * and sets up the title-bar icons, button visibility, the category list and the name field.
 * initData then fills the list from the passed listing or, in create and add-option modes, from
 * the template list fetched through InventoryProxy. Edits are kept as OperationInfo entries on
 * backOperationList and forwardOperationList for undo and redo, and saving runs through
 * validateAndSave, saveSelectedOptions and saveListing into OutdoorListingInfoDB before the screen
 * closes.
 */
package com.pelbevik.evrorel.tools.ui.activity.listing

import AppUrls.AdvancedAnalysisUrl
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.evrorel.domain.ListingClassifyInfo
import com.pelbevik.evrorel.domain.OperationInfo
import com.pelbevik.evrorel.domain.OptionsInfo
import com.pelbevik.evrorel.domain.OutdoorListingInfo
import com.pelbevik.evrorel.domain.events.EventListingDataUpdate
import com.pelbevik.evrorel.domain.events.EventListingStatusChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityAddOutdoorListingBinding
import com.pelbevik.evrorel.tools.io.db.access.listing.OutdoorListingInfoDB
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.login.business.proxy.InventoryProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.WebShareDialog as ShareDialog
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.SoftKeyBroadManager
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColor
import org.jetbrains.anko.uiThread

/**
 * 创建户外清单页面
 */
class OutdoorListingActivity : TemplateActivity() {

    /**
     * Holds the mode constants, the private extra keys, the public result key and the two request
     * codes that callers and onActivityResult share.
     */
    companion object {

        /**
         * Details is the default mode for launch and for initView when the intent has no status
         * extra. initView also tests the literals 1, 2 and 3 next to these constants, so their
         * values must not change.
         */
        const val TYPE_LISTING_DETAILS = 0

        const val TYPE_LISTING_CREATE = 1

        const val TYPE_LISTING_EDIT = 2

        const val TYPE_LISTING_ADD_OPTION = 3

        /**
         * Both extra keys are private, so only the launch overloads can write what initView reads.
         */
        private const val EXTRA_STATUS = "EXTRA_STATUS"

        private const val EXTRA_OUTDOOR_LISTING_INFO = "EXTRA_OUTDOOR_LISTING_INFO"

        /**
         * This key is written by saveListing in edit mode and read back in onActivityResult. A
         * caller that started this screen for a result reads the updated listing under the same
         * key.
         */
        const val RESULT_NEW_OUTDOOR_LISTING_INFO = "RESULT_NEW_OUTDOOR_LISTING_INFO"

        /**
         * Both codes come from RequestCodeGenerator when the companion is initialised.
         * onActivityResult accepts a result only when its request code equals one of them.
         */
        val REQUEST_LISTING_ADD_OPTION = RequestCodeGenerator.generate()
        val REQUEST_LISTING_EDIT = RequestCodeGenerator.generate()

        /**
         * 跳转传入的status状态
         * @status 0 详情；1 创建；2 编辑；3 新增选项
         */
        @JvmStatic
        fun launch(
            context: Context,
            status: Int = TYPE_LISTING_DETAILS,
            outdoorListingInfo: OutdoorListingInfo? = null
        ) {
            // The listing goes in as an extra that initView reads with getSerializableExtra.
            // Passing null leaves listingInfo null, and most of the screen then does nothing
            // through its ?. calls.
            val intent = Intent()
            intent.setClass(context, OutdoorListingActivity::class.java)
            intent.putExtra(EXTRA_STATUS, status)
            intent.putExtra(EXTRA_OUTDOOR_LISTING_INFO, outdoorListingInfo)
            // Starts the screen without asking for a result, so the caller gets no
            // RESULT_NEW_OUTDOOR_LISTING_INFO back.
            IntentUtil.startActivity(context, intent)
        }

        /**
         * Overload for callers that need the edited listing back. requestCode has no default and
         * comes last, so a caller that skips status or the listing must name it.
         */
        fun launch(
            context: Activity,
            status: Int = TYPE_LISTING_DETAILS,
            outdoorListingInfo: OutdoorListingInfo? = null,
            requestCode: Int
        ) {
            val intent = Intent()
            intent.setClass(context, OutdoorListingActivity::class.java)
            intent.putExtra(EXTRA_STATUS, status)
            intent.putExtra(EXTRA_OUTDOOR_LISTING_INFO, outdoorListingInfo)
            // In edit mode saveListing sets RESULT_OK with the listing before finishing, and that
            // result reaches the caller's onActivityResult under this request code.
            IntentUtil.startActivityForResult(context, intent, requestCode)
        }
    }

    /**
     * Assigned in onCreate before initView runs. Any listener that fires earlier would throw
     * because the property is not yet initialised.
     */
    internal lateinit var binding: ActivityAddOutdoorListingBinding

    //是否复制数据缓存过来
    var dataReady = true

    /**
     * 文档类型
     * @status 0 详情；1 创建；2 编辑；3 新增选项
     */
    var status = 0

    //数据对象
    var listingInfo: OutdoorListingInfo? = null

    // 操作前清单名称，用于记录状态
    private var originalName = ""

    // 回退按钮
    private var backButton: ImageView? = null

    //前进按钮
    private var forwardButton: ImageView? = null

    //正在编辑中对象
    internal var focusedEditText: EditText? = null

    //回退记的选项信息列表
    val backOperationList = ArrayList<OperationInfo>()

    //前进记的选项信息列表
    val forwardOperationList = ArrayList<OperationInfo>()

    //键盘监听器
    private val softKeyBroadManagerLazy = lazy {
        // 拦截系统的键盘状态
        SoftKeyBroadManager((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0))
    }


    /**
     * The manager is built on first read, which happens in initView. It looks up the first child
     * of the content view, so it must not be read before setContentView.
     */
    private val softKeyBroadManager: SoftKeyBroadManager
        get() = softKeyBroadManagerLazy.value

    /**
     * When the keyboard closes, focus is cleared from the name field and from any option editor.
     * Clearing focus fires their focus-change listeners, which is where name and option edits are
     * committed and recorded.
     */
    private val softKeyboardListener = object : SoftKeyBroadManager.SoftKeyboardStateListener {
        override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
        }

        override fun onSoftKeyboardClosed() {
            binding.etListingName.clearFocus()
            focusedEditText?.clearFocus()
            focusedEditText = null
        }
    }

    /**
     * Wraps a ClassifyAdapter for this activity in MVCHeaderAndFooterWrapper with a blank footer
     * view. The wrapper, not the inner adapter, is what every refresh in this file notifies.
     */
    private val adapterLazy = lazy {
        val adapter = ClassifyAdapter(
            this@OutdoorListingActivity,
            mActivity,
            ArrayList()
        )
        // 底部加个空白View
        val view = FrameLayout(mActivity)
        // The footer height comes from the dp_50 dimension, so the last category row can scroll
        // clear of the buttons laid over the list.
        val height = resources.getDimensionPixelSize(R.dimen.dp_50)
        // -1 equals MATCH_PARENT, so the footer spans the full width.
        view.layoutParams = FrameLayout.LayoutParams(-1, height)
        val thinAdapter = MVCHeaderAndFooterWrapper<ListingClassifyInfo>(adapter).apply { addFootView(view) }
        thinAdapter
    }

    /**
     * Every refresh calls notifyDataChanged on this wrapper with the listing's classifyList and
     * true.
     */
    val classifyAdapter: MVCHeaderAndFooterWrapper<ListingClassifyInfo>
        get() = adapterLazy.value

    /**
     * setContentView must run before initView, because the keyboard manager built there reads the
     * content view's first child.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddOutdoorListingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }


    private fun initView() {
        // Missing status falls back to 0, the details mode.
        status = getIntentInteger(EXTRA_STATUS, 0)
        // The as? cast gives null when the extra is absent or of another type, and no exception is
        // thrown.
        listingInfo = intent.getSerializableExtra(EXTRA_OUTDOOR_LISTING_INFO) as? OutdoorListingInfo
        // Called once on the incoming listing before anything is bound. loadData calls it again
        // before it rebinds.
        listingInfo?.classifyListInfos()
        // Registered here and removed in onDestroy, so the listener lives exactly as long as the
        // activity.
        softKeyBroadManager.addSoftKeyboardStateListener(softKeyboardListener)

        titleBar.addBackButton(this)
        // Undo and redo icons appear only in create (1), edit (2) and add-option (3). In details
        // mode backButton and forwardButton stay null, so updateTitleButtons changes nothing
        // there.
        if (status == 1 || status == 2 || status == 3) {
            backButton = titleBar.addRightIcon(R.mipmap.ic_title_back) {
                navigateOperation(true)
            }
            forwardButton = titleBar.addRightIcon(R.mipmap.ic_title_forward) {
                navigateOperation(false)
            }
            // Both operation lists are empty at this point, so both icons start grey and disabled.
            updateTitleButtons()
        }
        // The delete icon appears in edit and details modes. Its confirmation dialog hands the
        // decision to DeleteConfirmListener, which gets this activity.
        if (status == TYPE_LISTING_EDIT || status == TYPE_LISTING_DETAILS) {
            titleBar.addRightIcon(R.mipmap.ic_title_delete) {
                ConfirmDialog2.show(
                    mActivity,
                    ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223888_2),
                    ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223888_3),
                    DeleteConfirmListener(this)
                ).setOkButtonWarnColor()
            }
        }
        // Share only in details mode. A missing listing or id builds the share URL from 0 through
        // orZero.
        if (status == TYPE_LISTING_DETAILS) {
            titleBar.addRightIcon(R.mipmap.title_share) {
                ShareDialog(
                    mActivity,
                    AdvancedAnalysisUrl.getListingShareUrl(listingInfo?.id.orZero())
                ).show()
            }
        }
        // Chooses which bottom buttons show and which image each carries. Create shows
        // add-category and complete. Edit shows all three with add-option and save images.
        // Add-option shows only complete. Details shows all three with copy and modify images. The
        // same button views are reused, and their click listeners are set below the same way in
        // every mode.
        when (status) {
            TYPE_LISTING_CREATE -> {
                binding.apply {
                    hideViews(
                        btnAddOptionCopy
                    )
                    showViews(
                        btnAddClassify,
                        btnCompleteSaveModify
                    )
                    btnCompleteSaveModify.setImageResource(R.mipmap.btn_listing_complete)
                }
            }
            TYPE_LISTING_EDIT -> {
                showViews(
                    binding.btnAddClassify,
                    binding.btnAddOptionCopy,
                    binding.btnCompleteSaveModify
                )
                binding.btnAddOptionCopy.setImageResource(R.mipmap.btn_listing_add_option)
                binding.btnCompleteSaveModify.setImageResource(R.mipmap.btn_listing_save)
            }
            TYPE_LISTING_ADD_OPTION -> {
                binding.apply {
                    hideViews(
                        btnAddClassify,
                        btnAddOptionCopy
                    )
                    showViews(
                        btnCompleteSaveModify
                    )
                    btnCompleteSaveModify.setImageResource(R.mipmap.btn_listing_complete)
                }
            }
            else -> {
                binding.apply {
                    showViews(
                        btnAddClassify,
                        btnAddOptionCopy,
                        btnCompleteSaveModify
                    )
                    btnAddOptionCopy.setImageResource(R.mipmap.btn_listing_copy)
                    btnCompleteSaveModify.setImageResource(R.mipmap.btn_listing_modify)
                }
            }
        }
        // The adapter is attached before initData so the asynchronous template callback has a
        // bound list to notify.
        binding.rvClassifyList.adapter = classifyAdapter
        // initData runs before the TextWatcher is attached, so its setText on the name field does
        // not pass through the 30-limit trimming or write the name back.
        initData()
        // Each of the four click listeners gets its button and this activity.
        binding.btnCompleteSaveModify.setOnClickListener(ActionClickListener(binding.btnCompleteSaveModify, this))
        binding.btnAddOptionCopy.setOnClickListener(CopyListingClickListener(binding.btnAddOptionCopy, this))
        binding.btnAddClassify.setOnClickListener(AddClassifyClickListener(binding.btnAddClassify, this))
        binding.btnTotalContraction.setOnClickListener(TotalContractionClickListener(binding.btnTotalContraction, this))
        //清单名称编辑框监听，限制长度
        binding.etListingName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Cuts the text down to the prefix StringUtils.limitedCharLength returns for a limit
            // of 30, then mirrors it into listingInfo.name on every change. The delete call
            // re-enters this watcher with the shortened text. Because of this mirroring,
            // onBackPressed can compare listingInfo.name against originalName.
            override fun afterTextChanged(s: Editable?) {
                s?.run {
                    s.delete(StringUtils.limitedCharLength(s.toString(), 30).length, s.length)
                    listingInfo?.name = s.toString()
                }
            }

        })
        // IME Done only clears focus, and that runs the focus listener below to commit the name.
        // Returning false leaves the event unconsumed, so the default handling still runs.
        binding.etListingName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.etListingName.clearFocus()
            }
            false
        }
        // On blur the name is committed only if it differs from originalName. In details mode it
        // is saved at once with uploadStatus 0 and EventListingStatusChanged(1). In other modes
        // originalName is left alone, so onBackPressed still sees the change.
        binding.etListingName.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if (binding.etListingName.text.toString() != originalName) {
                    listingInfo?.name = binding.etListingName.text.toString()
                    //详情页改名后立刻保存文档
                    if (status == TYPE_LISTING_DETAILS) {
                        listingInfo?.uploadStatus = 0
                        OutdoorListingInfoDB.createOrUpdate(listingInfo)
                        EventUtil.post(EventListingStatusChanged(1))
                        // Moving the baseline forward keeps a second blur without a new edit from
                        // saving again.
                        originalName = listingInfo?.name.orEmpty()
                    }
                }
            } else {
                // Gaining focus here takes it from any option editor, whose blur handler then
                // commits its own edit.
                focusedEditText?.clearFocus()
                focusedEditText = null
            }
        }
    }

    /**
     * Rebinds the name, counter, time and categories from the in-memory listingInfo. It reads
     * nothing from the database itself, and it does nothing while listingInfo is null.
     */
    private fun loadData() {
        if (listingInfo != null) {
            refreshNameField()
            updateSelectedCount()
            updateTime()
            listingInfo?.classifyListInfos()
            classifyAdapter.notifyDataChanged(listingInfo?.classifyList, true)
        }
    }

    //初始化标题和清单数据
    private fun initData() {
        // Each mode has its own title string, and details uses the else branch.
        titleBar.setTitle(
            when (status) {
                TYPE_LISTING_CREATE -> {
                    ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223889_9)
                }
                TYPE_LISTING_EDIT -> {
                    ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223889_10)
                }
                TYPE_LISTING_ADD_OPTION -> {
                    ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223889_11)
                }
                else -> {
                    ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223889_12)
                }
            }
        )
        // Create and add-option modes discard the passed categories and rebuild them from the
        // server templates. The ?.run means the result is used only when a listing object was
        // passed in.
        when (status) {
            TYPE_LISTING_CREATE -> {
                // The callback runs later than the refreshNameField, updateSelectedCount and
                // updateTime calls at the end of initData. It resets name, counters and time but
                // then refreshes only the list.
                InventoryProxy.getTemplateList(mActivity) { serverTime, result ->
                    dataReady = true

                    listingInfo?.run {
                        classifyList = ArrayList()
                        name = ""
                        totalNum = 0
                        selectedNum = 0
                        time = System.currentTimeMillis()
                        // In create mode each template category is copied with every one of its
                        // options. For example, templates A with 3 options and B with 2 give two
                        // categories whose totalNum values are 3 and 2, each with selectedNum 0.
                        result?.data?.forEach {
                            var classifyListInfo = ListingClassifyInfo(it.name)
                            //复制数据
                            it.optionsList.forEach {
                                // Each option is a new OptionsInfo built from the template
                                // option's name alone. Its other fields take their constructor
                                // values, and later edits do not touch the template objects.
                                val optionInfo = OptionsInfo(it.name)
                                classifyListInfo.optionsList.add(optionInfo)
                            }
                            classifyListInfo.selectedNum = 0
                            classifyListInfo.totalNum = classifyListInfo.optionsList.size
                            this.classifyList?.add(classifyListInfo)
                        }
                        classifyAdapter.notifyDataChanged(this.classifyList, true)
                    }
                }
            }
            TYPE_LISTING_ADD_OPTION -> {
                // Same fetch as create mode, but the categories are built differently in the loop
                // below.
                InventoryProxy.getTemplateList(mActivity) { serverTime, result ->
                    dataReady = true
                    listingInfo?.run {
                        classifyList = ArrayList()
                        name = ""
                        totalNum = 0
                        selectedNum = 0
                        time = System.currentTimeMillis()
                        // In add-option mode each template category becomes a category whose
                        // single option carries the category's own name. Templates A and B give
                        // A[A] and B[B], each with selectedNum 1 and totalNum 1.
                        result?.data?.forEach {
                            var classifyListInfo = ListingClassifyInfo(it.name)
                            //复制数据
                            val optionInfo = OptionsInfo(it.name)
                            classifyListInfo.optionsList.add(optionInfo)
                            classifyListInfo.selectedNum = 1
                            classifyListInfo.totalNum = 1
                            this.classifyList?.add(classifyListInfo)
                        }
                        classifyAdapter.notifyDataChanged(this.classifyList, true)
                    }
                }
            }
            else -> {
                // Details and edit modes show the passed categories as they are. A null
                // classifyList leaves the adapter empty.
                listingInfo?.run {
                    this.classifyList?.let {
                        classifyAdapter.notifyDataChanged(it, true)
                    }
                }
                // Sets the baseline that the name blur handler and onBackPressed compare against.
                // In create and add-option modes it stays the empty string.
                originalName = listingInfo?.name.orEmpty()
            }
        }
        refreshNameField()
        updateSelectedCount()
        updateTime()
    }

    /**
     * 校验分类和清单名称数据合法性，然后提交修改
     */
    fun validateAndSave() {
        // Checks are ordered: a blank name shows one toast, then a null or empty category list
        // shows another. Valid data is saved only in create mode, through
        // saveSelectedOptions(true), or edit mode, through saveListing; in details and add-option
        // modes nothing happens here.
        if (listingInfo?.name.isNullOrBlank()) {
            ToastUtil.showToastInfo(
                ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223890_16),
                true
            )
        } else if (listingInfo?.classifyList.isNullOrEmpty()) {
            ToastUtil.showToastInfo(
                ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223890_15),
                true
            )
        } else {
            if (status == TYPE_LISTING_CREATE) {
                saveSelectedOptions(true)
            } else if (status == TYPE_LISTING_EDIT) {
                saveListing()
            }
        }
    }

    // 刷新标题栏上的撤销重做按钮状态
    fun updateTitleButtons() {
        // Each icon is enabled and tinted green while its list has entries, and disabled and grey
        // when empty. Every change to either list is followed by a call here.
        val backDrawable = ContextCompat.getDrawable(mActivity, R.mipmap.ic_title_back)
        if (backOperationList.isNotEmpty()) {
            backButton?.isEnabled = true
            backButton?.setImageDrawable(
                TintDrawableUtil.tintDrawable(
                    backDrawable,
                    ColorUtil.getColorStateList(this, R.color.green_19ba1d)
                )
            )
        } else {
            backButton?.isEnabled = false
            backButton?.setImageDrawable(
                TintDrawableUtil.tintDrawable(
                    backDrawable,
                    ColorUtil.getColorStateList(this, R.color.text_color_gray)
                )
            )
        }
        val forwardDrawable = ContextCompat.getDrawable(mActivity, R.mipmap.ic_title_forward)
        if (forwardOperationList.isNotEmpty()) {
            forwardButton?.isEnabled = true
            forwardButton?.setImageDrawable(
                TintDrawableUtil.tintDrawable(
                    forwardDrawable,
                    ColorUtil.getColorStateList(this, R.color.green_19ba1d)
                )
            )
        } else {
            forwardButton?.isEnabled = false
            forwardButton?.setImageDrawable(
                TintDrawableUtil.tintDrawable(
                    forwardDrawable,
                    ColorUtil.getColorStateList(this, R.color.text_color_gray)
                )
            )
        }
    }

    private fun refreshNameField() {
        // A blank name becomes the hint and the field's text is left untouched; otherwise the name
        // is set as text. Once the watcher is attached, that setText goes through the 30-limit
        // trimming.
        val listingName = listingInfo?.name.takeIf { !it.isNullOrBlank() }
            ?: ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223890_16)
        // 这里用 hint 来设置默认文字，点击编辑框时自动清除 hint 文字
        if (listingInfo?.name.isNullOrBlank()) {
            binding.etListingName.hint = listingName
        } else {
            binding.etListingName.setText(listingName)
        }
    }

    /**
     * Takes the last entry of the chosen list, applies it, and moves the same object to the other
     * list. The chosen list must not be empty, or index becomes -1; the disabled icons keep it
     * from being tapped while empty.
     */
    private fun navigateOperation(isBack: Boolean) {
        val index = (if (isBack) backOperationList else forwardOperationList).size - 1
        val operationInfo = (if (isBack) backOperationList else forwardOperationList)[index]
        // Entries that carry a classifyInfo stand for an added category. Undo removes the category
        // at curClassifyPosition and redo inserts the stored object back there, so an entry for
        // position 2 removes and restores index 2.
        if (operationInfo.classifyInfo != null) {
            // doAsync followed directly by uiThread runs the edit on the UI thread after a hop
            // through a background thread. The list moves and updateTitleButtons below therefore
            // finish before the data changes.
            doAsync {
                uiThread {
                    if (isBack) listingInfo?.classifyList?.removeAt(operationInfo.curClassifyPosition)
                    else listingInfo?.classifyList?.add(
                        operationInfo.curClassifyPosition,
                        operationInfo.classifyInfo!!
                    )
                    classifyAdapter.notifyDataChanged(
                        listingInfo?.classifyList,
                        true
                    )
                    updateSelectedCount()
                }
            }
        } else {
            // Entries without a category target one option, found by curClassifyPosition and
            // curPosition. That option's name is set to the name held in the entry.
            doAsync {
                uiThread {
                    if (isBack) {
                        // 取名称
                        listingInfo?.classifyList?.get(operationInfo.curClassifyPosition)?.optionsList?.get(
                            operationInfo.curPosition
                        )?.name = operationInfo.name
                    } else {
                        // 恢复原有名称
                        listingInfo?.classifyList?.get(operationInfo.curClassifyPosition)?.optionsList?.get(
                            operationInfo.curPosition
                        )?.name = operationInfo.name
                    }
                    classifyAdapter.notifyDataChanged(
                        listingInfo?.classifyList,
                        true
                    )
                    updateSelectedCount()
                }
            }
        }
        // Undo moves the entry to the redo list and redo moves it back. The same OperationInfo
        // object travels, so its positions keep pointing at the same slots.
        if (isBack) {
            forwardOperationList.add(operationInfo)
            backOperationList.removeAt(index)
        } else {
            backOperationList.add(operationInfo)
            forwardOperationList.removeAt(index)
        }
        updateTitleButtons()
    }

    //更新已选项目
    fun updateSelectedCount() {
        // Shows "selected/total" from the listing-level counters rather than counting the options;
        // with no listing it reads "0/0".
        binding.tvNumber.text =
            "${listingInfo?.selectedNum.orZero()}/${listingInfo?.totalNum.orZero()}"
    }

    //更新修改时间
    private fun updateTime() {
        // A stored time above 0 is shown. Otherwise the current time is displayed but not written
        // into the listing.
        if (listingInfo?.time.orZero() > 0L) {
            binding.tvListingTime.text = DateFormatUtil.getFormatedDateYMDHM3(
                listingInfo?.time.orZero()
            )
        } else {
            binding.tvListingTime.text = DateFormatUtil.getFormatedDateYMDHM3(
                System.currentTimeMillis()
            )
        }
    }

    /**
     * Rebuilds the category list keeping only options whose selected value is 1, 2 or 3. Values 2
     * and 3 are reset to 0 but kept, and 0 or any other value drops the option. For example,
     * options with selected 1, 0, 2 and 3 keep three options, the category gets selectedNum 1, and
     * the listing totals grow by 3 and 1.
     */
    fun saveSelectedOptions(isAdd: Boolean = false) {
        var selectedNumTotal = 0
        var optionsNumTotal = 0
        val classifyLists: ArrayList<ListingClassifyInfo> = ArrayList()
        // Kept options are the same OptionsInfo objects, so the resets to 0 change the originals,
        // while each category is a new ListingClassifyInfo.
        listingInfo?.classifyList?.forEach { classifyInfo ->
            val list = ListingClassifyInfo(classifyInfo.name)
            var selectedNum = 0
            val list2 = ArrayList<OptionsInfo>()
            classifyInfo.optionsList.forEach {
                //未选中项(0)不保留
                when (it.selected) {
                    1 -> {
                        optionsNumTotal++
                        selectedNum++
                        selectedNumTotal++
                        list2.add(it)
                    }
                    //新增未选中项复原
                    2 -> {
                        it.selected = 0
                        optionsNumTotal++
                        list2.add(it)
                    }
                    3 -> {
                        it.selected = 0
                        optionsNumTotal++
                        list2.add(it)
                    }
                }
            }
            // A category left with no kept options is dropped from the rebuilt list.
            if (list2.isNotEmpty()) {
                list.optionsList = list2
                list.selectedNum = selectedNum
                classifyLists.add(list)
            }
        }
        // The listing is replaced only when at least one category survives; otherwise a toast
        // shows and the listing is left as it was. With isAdd false the result stays in memory and
        // is not written.
        if (classifyLists.isNotEmpty()) {
            listingInfo?.classifyList = classifyLists
            listingInfo?.totalNum = optionsNumTotal
            listingInfo?.selectedNum = selectedNumTotal
            if (isAdd) {
                saveListing()
            }
        } else {
            ToastUtil.showToastInfo(
                ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223890_15),
                true
            )
        }
    }

    /**
     * Writes the listing with uploadStatus 0. Create mode then posts status 0 and finishes. Edit
     * mode posts status 1, returns the listing as RESULT_OK under RESULT_NEW_OUTDOOR_LISTING_INFO
     * and finishes. In other modes the listing is written but the screen stays open.
     */
    private fun saveListing() {
        listingInfo?.uploadStatus = 0
        OutdoorListingInfoDB.createOrUpdate(listingInfo)
        if (status == TYPE_LISTING_CREATE) {
            EventUtil.post(EventListingStatusChanged(0))
            finish()
        } else if (status == TYPE_LISTING_EDIT) {
            // The posted status 1 differs from TYPE_LISTING_EDIT (2), so this activity's own
            // EventListingStatusChanged handler does not finish on it.
            EventUtil.post(EventListingStatusChanged(1))
            val intent = Intent()
            intent.putExtra(
                RESULT_NEW_OUTDOOR_LISTING_INFO,
                listingInfo
            )
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the two request codes with non-null data are handled. The returned listing replaces
        // listingInfo when it is present. Both operation lists are then cleared even when it is
        // missing, because their positions point into the list that was shown before.
        if (data != null && (requestCode == REQUEST_LISTING_ADD_OPTION || requestCode == REQUEST_LISTING_EDIT)) {
            val newListingInfo =
                data.getSerializableExtra(RESULT_NEW_OUTDOOR_LISTING_INFO) as? OutdoorListingInfo
            newListingInfo?.let {
                this.listingInfo = it
                updateSelectedCount()
                refreshNameField()
                classifyAdapter.notifyDataChanged(
                    this.listingInfo?.classifyList,
                    true
                )
            }
            backOperationList.clear()
            forwardOperationList.clear()
            updateTitleButtons()
        }
    }

    /**
     * In create and edit modes the screen closes at once only when no undo entries exist and the
     * name still equals originalName. Otherwise a two-button dialog asks first: cancel finishes
     * without saving, while ok runs validateAndSave, which may only show a toast and keep the
     * screen open. In create mode the baseline is empty, so any typed name triggers the dialog.
     */
    override fun onBackPressed() {
        if (status == TYPE_LISTING_CREATE || status == TYPE_LISTING_EDIT) {
            if (backOperationList.isEmpty() && originalName == (listingInfo?.name.orEmpty())) {
                super.onBackPressed()
            } else {
                ConfirmDialog2.showTwoButton(
                    this,
                    ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223888_0),
                    ResourceUtil.getString(R.string.outdoorlistingactivity_1701866223888_1),
                    ResourceUtil.getString(R.string.save1),
                    ResourceUtil.getString(R.string.avatarsetview_1701866221560_4),
                    object : ConfirmDialog.ConfirmListener {
                        override fun cancel() {
                            finish()
                        }

                        override fun ok() {
                            validateAndSave()
                        }
                    }
                )
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView so the keyboard manager stops calling into this
        // finished activity.
        softKeyBroadManager.removeSoftKeyboardStateListener(softKeyboardListener)
    }


    /**
     * Reloads from memory through loadData only for events whose dbId is above 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventListingDataUpdate) {
        if (event.dbId > 0) {
            loadData()
        }
    }

    /**
     * Closes this screen when an event carries status 2. The two values saveListing posts are 0
     * and 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventListingStatusChanged) {
        if (event.status == TYPE_LISTING_EDIT) {
            finish()
        }
    }

    /**
     * Clearing the option editor's focus on pause runs its blur handler, so a pending rename is
     * committed before the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        focusedEditText?.clearFocus()
        focusedEditText = null
    }

    /**
     * Binds the options of one category. info is that category and curPosition is its index in the
     * listing's classifyList; both feed updateOptionsInfo and the undo entries. Instances are
     * meant to be built through the secondary constructor, because the empty one leaves info null
     * and curPosition 0.
     */
    inner class OptionsAdapter() :
        MVCCommonAdapter<OptionsInfo>(mActivity, R.layout.itemview_options_info, ArrayList()) {

        var info: ListingClassifyInfo? = null
        var curPosition: Int = 0

        constructor(info: ListingClassifyInfo, curPosition: Int) : this() {
            this.curPosition = curPosition
            this.info = info
        }

        /**
         * Rebuilds every listener on each bind, so the captured position matches the row currently
         * shown.
         */
        override fun convert(holder: ViewHolder?, t: OptionsInfo?, position: Int) {
            t?.run optionsInfo@{
                holder?.run {
                    val btnOptionsSelect = getView<ImageView>(R.id.btnOptionsSelect)
                    val etOptionsName = getView<EditText>(R.id.etOptionsName)
                    val btnOptionsStatus = getView<ImageView>(R.id.btnOptionsStatus)
                    btnOptionsSelect.isSelected = (selected == 1)
                    // In details mode an option with a name is read-only and only a blank one can
                    // be typed into; in the other modes every option is editable.
                    etOptionsName.isFocusable =
                        if (status == TYPE_LISTING_DETAILS) name.isNullOrBlank() else true
                    etOptionsName.setOnFocusChangeListener { v, hasFocus ->
                        if (hasFocus) {
                            // The focused editor is kept so the keyboard listener, onPause and the
                            // name field can clear it later.
                            focusedEditText = v as? EditText
                        } else {
                            // Leaving an option blank removes it at position after a bounds check;
                            // the removal and the refresh both run on the UI thread.
                            if (etOptionsName.text.toString().isBlank()) {
                                // A blank option is removed only while position is still inside
                                // this category's optionsList.
                                if (info?.optionsList?.size.orZero() > position) {
                                    doAsync {
                                        uiThread {
                                            info?.optionsList?.removeAt(position)
                                            classifyAdapter.notifyDataChanged(
                                                listingInfo?.classifyList,
                                                true
                                            )
                                            updateSelectedCount()
                                        }
                                    }
                                }
                            } else if (etOptionsName.text.toString() != name) {
                                // A changed name goes to listingInfo.updateOptionsInfo with the
                                // category and option positions. In details mode the listing is
                                // also saved at once and EventListingStatusChanged(1) is posted.
                                listingInfo?.updateOptionsInfo(
                                    curPosition,
                                    position,
                                    etOptionsName.text.toString()
                                )
                                if (status == TYPE_LISTING_DETAILS) {
                                    listingInfo?.uploadStatus = 0
                                    OutdoorListingInfoDB.createOrUpdate(listingInfo)
                                    EventUtil.post(EventListingStatusChanged(1))
                                }
                                // The undo entry holds the option's name and selected value as
                                // read at this point, the two positions, and 3.
                                backOperationList.add(
                                    OperationInfo(
                                        name,
                                        selected,
                                        curPosition,
                                        position,
                                        3
                                    )
                                )
                                // A new edit empties the redo list, so redo cannot replay entries
                                // recorded before this change.
                                if (forwardOperationList.isNotEmpty()) {
                                    forwardOperationList.clear()
                                }
                                updateTitleButtons()

                            }
                        }

                    }
                    // Done drops the tracked editor and clears its focus, which runs the blur
                    // handler above. Returning false leaves the event unconsumed.
                    etOptionsName.setOnEditorActionListener { v, actionId, event ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            focusedEditText = null
                            etOptionsName.clearFocus()
                        }
                        false
                    }
                    // Set after the listeners are attached; setText does not change focus, so it
                    // does not run the blur handler.
                    etOptionsName.setText(name)
                    // A blank option, such as one just added, is made focusable and focused, and
                    // the keyboard is shown 500 ms later. The focus request runs the listener
                    // above, which records this editor as focusedEditText.
                    if (name.isNullOrBlank()) {
                        etOptionsName.isFocusable = true
                        etOptionsName.requestFocus()
                        HandlerUtil.post({ showOptionKeyboard(etOptionsName) }, 500)
                    }
                    //根据操作更换样式
                    when (status) {
                        // Edit mode shows the select toggle and a close icon, with green text for
                        // selected options.
                        TYPE_LISTING_EDIT -> {
                            btnOptionsSelect.visibility = View.VISIBLE
                            btnOptionsStatus.visibility = View.VISIBLE
                            btnOptionsStatus.setImageResource(R.mipmap.ic_close_grey)
                            etOptionsName.textColor =
                                getColor(
                                    if (selected == 1) R.color.green_19ba1d else R.color.text_color_black
                                )
                        }
                        // Create and add-option modes hide the toggle and set the status icon and
                        // text colour from selected. Value 0 gives unchecked with black text, 1
                        // gives selected with green, 2 gives the new-option icon with red, and 3
                        // gives selected with green. Any other value is shown like 0.
                        TYPE_LISTING_CREATE, TYPE_LISTING_ADD_OPTION -> {
                            btnOptionsSelect.visibility = View.GONE
                            btnOptionsStatus.visibility = View.VISIBLE

                            btnOptionsStatus.setImageResource(
                                when (selected) {
                                    0 -> {
                                        etOptionsName.textColor =
                                            getColor(
                                                R.color.text_color_black
                                            )
                                        R.mipmap.ic_options_uncheck
                                    }
                                    1 -> {
                                        etOptionsName.textColor =
                                            getColor(R.color.green_19ba1d)
                                        R.mipmap.ic_options_selected
                                    }
                                    //新增选项未选中
                                    2 -> {
                                        etOptionsName.textColor =
                                            getColor(R.color.red_e02020)
                                        R.mipmap.ic_options_new_selected
                                    }
                                    3 -> {
                                        etOptionsName.textColor =
                                            getColor(R.color.green_19ba1d)
                                        R.mipmap.ic_options_selected
                                    }
                                    else -> {
                                        etOptionsName.textColor =
                                            getColor(
                                                R.color.text_color_black
                                            )
                                        R.mipmap.ic_options_uncheck
                                    }
                                }
                            )

                        }
                        else -> {
                            // Details mode shows only the toggle, with green text for selected
                            // options.
                            btnOptionsSelect.visibility = View.VISIBLE
                            btnOptionsStatus.visibility = View.GONE
                            etOptionsName.textColor =
                                getColor(
                                    if (selected == 1) R.color.green_19ba1d else R.color.text_color_black
                                )

                        }
                    }
                    // Both click handlers get the activity, the option, this adapter and the row
                    // position. The toggle handler also gets the select button.
                    btnOptionsSelect.setOnClickListener(
                        OptionToggleClickListener(
                            btnOptionsSelect,
                            this@OutdoorListingActivity,
                            this@optionsInfo,
                            btnOptionsSelect,
                            this@OptionsAdapter,
                            position
                        )
                    )
                    btnOptionsStatus.setOnClickListener(
                        OptionCycleClickListener(
                            btnOptionsStatus,
                            this@OutdoorListingActivity,
                            this@optionsInfo,
                            this@OptionsAdapter,
                            position
                        )
                    )
                }
            }

        }


        //显示键盘
        private fun showOptionKeyboard(view: EditText) {
            // Runs after the delay set in convert, once the editor has requested focus.
            InputMethodUtil.showSoftInput(mActivity, view)
        }
    }

}
