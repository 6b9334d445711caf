/*
 * Runs the form for signing up to one outing date: initData reads the outing and date from the
 * intent, and initViews wires the views before loadFillInInfo fills them. loadFillInInfo fills the
 * form from the FillInInfo saved by SpUtils, or, when none is saved, from the account's AuthInfo
 * plus a history query. On pay, validateInput checks the fields in a fixed order and copies them
 * into fillInInfo, then saves it. Only after that does submitApply turn fillInInfo into an
 * OutingApplyInfo for OutingApplyProxy. The birth fields, cardType, the selected gather site and
 * the submitting flag are shared by the click handlers, the dialogs' listeners and the network
 * callbacks.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelbevik.android.entity.input.GatherSite
import com.pelbevik.android.entity.input.OutingApplyInfo
import com.pelbevik.android.entity.input.OutingDateInfo
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.models.FillInInfo
import com.pelbevik.evrorel.tools.business.models.MyURLSpan
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.extensions.formatMoney
import com.pelbevik.evrorel.tools.extensions.getContactPhone
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApplyProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.DatePickerDialog
import com.pelbevik.evrorel.tools.ui.dialog.SelectCardTypeDialog
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.FillInReadStatementDialog
import com.pelbevik.evrorel.tools.ui.views.SpinerPopWindow
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.DateUtils
import com.pelbevik.evrorel.tools.utils.IdcardValidator
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import app.config.AppWebUrls
import app.bitmap.ListViewHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One onClick handles every tappable view that initViews registers, choosing the action by view
 * id.
 */
class FillInApplyOutingInformationActivity : TemplateActivity(), View.OnClickListener {
    /*集合点的列表*/
    private val gatherSiteAdapter by lazy {
        // Built lazily on first use in initViews, after initData has set gatherSites; getCount
        // reads gatherSites on every call, so it must be set by then.
        GatherSiteAdapter(this)
    }
    /**
     * Taken from outingDetailInfo.sites in initData; being lateinit, any read before that throws.
     */
    private lateinit var gatherSites: List<GatherSite>
    /*出生日期时间戳*/
    private var birthday: Long = 0
    /*出生日期中的年份，月份，天*/
    private var birthYear: Int = 0
    /**
     * Kept 1-based wherever it is read from a Calendar (Calendar.MONTH + 1), so a July date gives
     * 7.
     */
    private var birthMonth: Int = 0
    /**
     * Day of month, read with Calendar.DATE or taken from the ID card number.
     */
    private var birthDay: Int = 0
    /*报名信息*/
    private lateinit var fillInInfo: FillInInfo
    /**
     * Both outing objects come from intent extras in initData; loadFillInInfo, the adapter and
     * submitApply all read them.
     */
    private lateinit var outingDetailInfo: OutingDetailInfo
    private lateinit var outingDateInfo: OutingDateInfo
    /*被选择的集合点*/
    private var selectedGatherSite: GatherSite? = null
    /**
     * Index of the chosen row in gatherSites, or -1 for none; the adapter ticks only the row whose
     * position equals it, so -1 leaves every row unticked.
     */
    private var selectedGatherSitePosition = -1
    /*标识集合点列表是否展开*/
    private val gatherSitesExpanded = AtomicBoolean(false)
    /*标识是否正在提交中*/
    private val submitting = AtomicBoolean(false)
    /*性别选择*/
    private val spinerPopWindow: SpinerPopWindow by lazy {
        // Lazy, so genderItems and itemClickListener, declared further down, are already set when
        // the first sex tap builds the window.
        SpinerPopWindow(this, genderItems, itemClickListener).apply {
            // Puts the arrow back to pointing down whenever the popup closes, including by a tap
            // outside it.
            setOnDismissListener(SpinerDismissListener())
        }
    }
    /**
     * Filled in initViews with two entries; the row position from the popup indexes straight into
     * this list.
     */
    private val genderItems = ArrayList<String>()
    /*证件类型，身份证，护照，港澳通行证*/
    private val selectCardTypeDialog: SelectCardTypeDialog by lazy {
        SelectCardTypeDialog(this).apply {
            // CardTypeSelectListener turns the dialog's byte into one of the three CARD_TYPE
            // constants via applyCardType.
            setCardTypeListener(CardTypeSelectListener())
        }
    }
    /**
     * Always one of the three CARD_TYPE constants; applyCardType turns any other value into
     * CARD_TYPE_ID_CARD.
     */
    private var cardType = CARD_TYPE_ID_CARD

    /*免责说明*/
    private val fillInReadStatementDialog: FillInReadStatementDialog by lazy {
        // Opened from the link span on the agreement checkbox; ReadStatementListener either ticks
        // the checkbox or closes the screen.
        FillInReadStatementDialog(this, AppWebUrls.EVENT_AGREEMENT_URL, ReadStatementListener())
    }

    override fun onBackPressed() {
        // Routed through confirmExit, which calls super.onBackPressed itself when nothing needs
        // confirming.
        confirmExit()
    }

    override fun onClick(v: View) {
        // Every click is logged before the view id is dispatched.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v.id) {
            R.id.tvBirthday -> {
                // Opens on birthYear/birthMonth/birthDay: a stored birthday, a date from an ID
                // card number or a past pick, and otherwise the initData defaults.
                DatePickerDialog(this, birthYear, birthMonth, birthDay, BirthdayPickListener()).show()
            }
            R.id.tvNickName -> {   //昵称不能编辑
                ToastUtil.showToastInfo("昵称不能编辑", false)
            }
            R.id.tvTellPhone -> {   //绑定手机号码
                // Guards against opening the binding screen twice from a double tap.
                if (AppUtil.isFastClick()) return
                BindingPhoneActivity.start(mActivity, 0)
            }
            R.id.ivGatherSites, R.id.tvGatherSites -> {    //展开集合点列表
                // Edit fields lose focus and the label takes it, so updateGatherSitesList can hide
                // the keyboard using this label's window token.
                clearEditFocus()
                //让tvGatherSites获取焦点
                findViewById<TextView>(R.id.tvGatherSites).requestFocus()
                updateGatherSitesList()
            }
            R.id.ivSex, R.id.tvSex -> {  //选择性别
                with(spinerPopWindow) {
                    // The width is reset to the full screen width on every show, before anchoring
                    // the popup under ivSex.
                    width = App.app.screenWidth
                    showAsDropDown(findViewById<ImageView>(R.id.ivSex))
                }
                // Arrow points up while the popup is open; SpinerDismissListener turns it back
                // down.
                setSexIcon(R.mipmap.commom_arrow_up_grey)
            }
            R.id.btnPay -> {    //支付报名提交
                if (AppUtil.isFastClick()) return    //防止用户手速太快
                // validateInput returns true when it found a problem and showed a prompt. On false
                // it has also copied the form into fillInInfo and saved it, which submitApply
                // relies on.
                if (validateInput()) return
                clearEditFocus()
                // The flag is set just before submitApply and cleared by every SubmitCallback path
                // (success, failure and request finish), so a second tap while a request is
                // pending only gets a toast.
                if (submitting.get()) {
                    ToastUtil.showToastInfo("正在提交信息,请稍后", false)
                    return
                }
                // Validation and saving already happened above, so the form is stored even when
                // the agreement is not ticked or the network is down.
                if (findViewById<CheckBox>(R.id.cbReadStatement).isChecked) {
                    if (NetworkUtil.isNetworkUseable()) {
                        submitting.set(true)
                        submitApply()
                    } else {
                        submitting.set(false)
                        ToastUtil.showToastInfo(resources.getString(R.string.login_text_4), false)
                    }
                } else {
                    submitting.set(false)
                    ToastUtil.showToastInfo("请阅读并同意活动报名须知", false)
                }
            }
            R.id.tvCardNumberTip -> {   //选择证件类型
                selectCardTypeDialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_RESIZE keeps the pay button reachable above the keyboard, and STATE_HIDDEN stops
        // the keyboard from opening on entry.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setContentView(R.layout.activity_fill_in_apply_outing_information)
        // initData must come first: initViews ends in loadFillInInfo, which reads gatherSites,
        // outingDateInfo and outingDetailInfo.
        initData()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the watcher that initViews attached to etExtra.
        findViewById<EditText>(R.id.etExtra).removeTextChangedListener(textWatcher)
    }

    /*账号信息改变*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAccountChanged) {
        // Refreshes only the nickname and phone from the current account, and fillFromAuthInfo
        // copies them into fillInInfo; the other fields keep what the user typed.
        fillFromAuthInfo(AuthManager.getInstance().getAuthInfo())
    }

    private fun initData() {
        //数据的初始化
        (intent.getSerializableExtra(OUTING_DETAIL_KEY) as? OutingDetailInfo)?.apply {
            // A missing or wrongly typed extra leads to finish().
            outingDetailInfo = this
        } ?: let {
            finish()
        }
        (intent.getSerializableExtra(OUTING_DATE_KEY) as? OutingDateInfo)?.apply {
            outingDateInfo = this
        } ?: let {
            finish()
        }
        gatherSites = outingDetailInfo.sites
        //初始化出生日期
        Calendar.getInstance().apply {
            time = Date(System.currentTimeMillis())
            // These birth fields only seed the date picker. With current year Y, it opens at Y-30,
            // month 6, day 15 until a stored birthday or an ID card number replaces them.
            birthYear = get(Calendar.YEAR) - 30     //默认30岁
            birthMonth = 6  //默认6月
            birthDay = 15   //默认15号
        }
    }

    /**
     * 提交报名
     */
    private fun submitApply() {
        showLoading("正在报名")
        // fillInInfo here is the copy validateInput has just written and saved, so it matches the
        // visible form.
        val applyInfo: OutingApplyInfo = buildApplyInfo(fillInInfo)
        applyInfo.outingDateId = outingDateInfo.id
        // The date id is read back from applyInfo, so the request and its body always carry the
        // same outingDateId.
        OutingApplyProxy.applyOuting(outingDetailInfo.outingId, applyInfo.outingDateId, applyInfo, SubmitCallback(this, applyInfo))
    }

    private fun queryHistoryApply() {
        showLoading("正在查询历史报名信息")
        // HistoryQueryCallback merges the result into fillInInfo fields only; it does not touch
        // the views.
        OutingApplyProxy.queryHistoryApplyInfo(HistoryQueryCallback(this))
    }

    private fun loadFillInInfo() {
        // A saved FillInInfo exists once validateInput has passed at least once; it then wins over
        // both the account data and the history query.
        SpUtils.getFillInInfo()?.apply {
            fillInInfo = this

            // Empty values clear each view, so no text from an earlier fill survives.
            if (!TextUtils.isEmpty(fillInInfo.nickName)) {
                findViewById<TextView>(R.id.tvNickName).text = fillInInfo.nickName
            } else {
                findViewById<TextView>(R.id.tvNickName).text = ""
            }

            if (!TextUtils.isEmpty(fillInInfo.tellPhone)) {
                findViewById<TextView>(R.id.tvTellPhone).text = fillInInfo.tellPhone
            } else {
                findViewById<TextView>(R.id.tvTellPhone).text = ""
                findViewById<TextView>(R.id.tvTellPhone).hint = "请绑定手机号码"
            }

            if (!TextUtils.isEmpty(fillInInfo.realName)) {
                findViewById<EditText>(R.id.etRealName).setText(fillInInfo.realName)
            } else {
                findViewById<EditText>(R.id.etRealName).setText("")
            }

            // Puts the number stored for the saved type into etCardNumber and shows the sex and
            // birthday rows for non-ID types.
            applyCardType(fillInInfo.cardType)

            if (!TextUtils.isEmpty(fillInInfo.sex)) {
                findViewById<TextView>(R.id.tvSex).text = fillInInfo.sex
            } else {
                findViewById<TextView>(R.id.tvSex).text = ""
            }

            //初始化出生日期数据
            this@FillInApplyOutingInformationActivity.birthday = fillInInfo.birthday
            // Only a positive stored timestamp is split into fields. For example, a timestamp that
            // falls on 5 March gives birthMonth 3 and birthDay 5, and then reseeds the picker.
            if (this@FillInApplyOutingInformationActivity.birthday > 0) {
                Calendar.getInstance().apply {
                    time = Date(this@FillInApplyOutingInformationActivity.birthday)
                    birthYear = get(Calendar.YEAR)
                    birthMonth = get(Calendar.MONTH) + 1
                    birthDay = get(Calendar.DATE)
                }
                findViewById<TextView>(R.id.tvBirthday).text =
                        DateUtils.getFormatedDateYMD(this@FillInApplyOutingInformationActivity.birthday)
            } else {    //没有出生日期则置空显示
                findViewById<TextView>(R.id.tvBirthday).text = ""
            }
        } ?: let {
            // When nothing is saved, fillInInfo must exist before fillFromAuthInfo writes the
            // phone and nickname into it; the history query runs in the background. cardType stays
            // ID card, so the sex and birthday rows stay hidden.
            val authInfo = AuthManager.getInstance().getAuthInfo()
            fillInInfo = FillInInfo()
            queryHistoryApply()
            fillFromAuthInfo(authInfo)
        }

        //集合点
        if (gatherSites.size == 1) {
            gatherSites[0].apply {
                selectedGatherSite = this
                selectedGatherSitePosition = 0
                // Same "name time" text that GatherSiteItemClickListener writes, and validateInput
                // later saves it as fillInInfo.gatherSite.
                findViewById<TextView>(R.id.tvGatherSites).text = "$name ${getFormatedDataYMDHMFormDayTime(outingDateInfo.startTime, outingDetailInfo.outingTimeZone)}"
            }
        } else {
            selectedGatherSite = null
            findViewById<TextView>(R.id.tvGatherSites).text = ""
            findViewById<TextView>(R.id.tvGatherSites).hint = "请选择一个集合点"
        }
        //活动费用
        findViewById<TextView>(R.id.tvFee).text = outingDateInfo.fee.formatMoney()
    }

    private fun updateGatherSitesList() {
        // The flag mirrors the list's visibility: each call flips it and swaps the arrow icon to
        // match.
        if (!gatherSitesExpanded.get()) {
            gatherSitesExpanded.set(true)
            findViewById<ImageView>(R.id.ivGatherSites).setImageResource(R.mipmap.commom_arrow_up_grey)
            findViewById<ListView>(R.id.lvGatherSites).visibility = View.VISIBLE
        } else {
            gatherSitesExpanded.set(false)
            findViewById<ImageView>(R.id.ivGatherSites).setImageResource(R.mipmap.commom_arrow_down_grey)
            findViewById<ListView>(R.id.lvGatherSites).visibility = View.GONE
        }
        //隐藏输入法
        findViewById<TextView>(R.id.tvGatherSites).apply {
            // The keyboard is hidden on both expand and collapse.
            InputMethodUtil.hideSoftInput(this@FillInApplyOutingInformationActivity,
                    windowToken)
        }
    }

    /**
     * 能否退出
     */
    private fun confirmExit() {
        // With the agreement unticked, the screen closes at once with no prompt, even if fields
        // were edited.
        if (!findViewById<CheckBox>(R.id.cbReadStatement).isChecked) {
            finish()
            return
        }
        // Changes are measured against fillInInfo by hasUnsavedChanges; with none, the default
        // back behaviour runs, skipping this class's onBackPressed.
        if (hasUnsavedChanges()) {
            ConfirmDialog.showConfirm(this, getString(R.string.prompt),
                    "您还未提交报名申请，确定退出报名？",
                    getString(R.string.confirm),
                    getString(R.string.cancel),
                    ExitConfirmListener())
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 检查输入
     */
    private fun validateInput(): Boolean {
        // Checks run in order: nickname, phone, real name, gather site, certificate number (with
        // an ID check), sex, birthday. The first failure shows a prompt whose listener does
        // nothing beyond the base adapter, then returns true.
        val nickName = findViewById<TextView>(R.id.tvNickName).text.toString()
        if (TextUtils.isEmpty(nickName)) {
            ConfirmDialog.showPrompt(this, getString(R.string.prompt),
                    "报名活动需要填写昵称，请完善资料",
                    getString(R.string.ok),
                    NickNameMissingListener())
            return true
        }
        val tellPhone = findViewById<TextView>(R.id.tvTellPhone).text.toString()
        if (TextUtils.isEmpty(tellPhone)) {
            ConfirmDialog.showPrompt(this, getString(R.string.prompt),
                    "报名活动需要填写手机号码，请完善资料",
                    getString(R.string.ok),
                    PhoneMissingListener())
            return true
        }
        val realName = findViewById<EditText>(R.id.etRealName).text.toString()
        if (TextUtils.isEmpty(realName)) {
            ConfirmDialog.showPrompt(this, getString(R.string.prompt),
                    "报名活动需要填写姓名，请完善资料",
                    getString(R.string.ok),
                    RealNameMissingListener())
            return true
        }
        if (selectedGatherSite == null) {
            ConfirmDialog.showPrompt(this, getString(R.string.prompt),
                    "报名活动需要选择一个集合点",
                    getString(R.string.ok),
                    GatherSiteMissingListener())
            return true
        }
        var cardNumber = findViewById<EditText>(R.id.etCardNumber).text.toString()
        if (TextUtils.isEmpty(cardNumber)) {
            ConfirmDialog.showPrompt(this, getString(R.string.prompt),
                    "报名活动需要填写证件号码，请完善资料",
                    getString(R.string.ok),
                    CardNumberMissingListener())
            return true
        } else if (cardType == CARD_TYPE_ID_CARD && !IdcardValidator.isValidatedAllIdcard(findViewById<EditText>(R.id.etCardNumber).text.toString())) {
            ConfirmDialog.showPrompt(this, getString(R.string.prompt),
                    "请输入正确的证件号码，以便购买保险",
                    getString(R.string.ok),
                    CardNumberInvalidListener())
            return true
        } else if (cardType == CARD_TYPE_ID_CARD) {
            // A valid ID number overrides sex, birth fields and the birthday text; the rows
            // showing them stay hidden for this type.
            findViewById<EditText>(R.id.etCardNumber).text.toString().apply {
                val sexz = IdcardValidator.getGenderByIdCard(this)
                birthYear = IdcardValidator.getYearByIdCard(this)
                birthMonth = IdcardValidator.getMonthByIdCard(this)
                birthDay = IdcardValidator.getDateByIdCard(this)
                cardNumber = this
                // Only "F" (any case) gives 女; every other gender code gives 男.
                findViewById<TextView>(R.id.tvSex).text = if ("F".equals(sexz, ignoreCase = true))
                    "女" else
                    "男"
                // Month and day are zero-padded, so year Y, month 3, day 5 gives "Y-03-05".
                val birthdayText = StringBuilder().append(birthYear.toString()).append("-")
                        .append(if (birthMonth >= 10) "$birthMonth-" else "0$birthMonth-")
                        .append(if (birthDay >= 10) birthDay else "0$birthDay").toString()
                findViewById<TextView>(R.id.tvBirthday).text = birthdayText
            }
        }
        // For ID cards this is always the text just derived from the number; for other types it
        // must have been picked in the gender popup.
        val sex = findViewById<TextView>(R.id.tvSex).text.toString()
        if (TextUtils.isEmpty(sex)) {
            ConfirmDialog.showPrompt(this, getString(R.string.prompt),
                    "报名活动需要填写性别，请完善资料",
                    getString(R.string.ok),
                    SexMissingListener())
            return true
        }
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.tvBirthday).text.toString())) {
            ConfirmDialog.showPrompt(this, getString(R.string.prompt),
                    "报名活动需要填写出生日期，请完善资料",
                    getString(R.string.ok),
                    BirthdayMissingListener())
            return true
        }
        fillInInfo.apply {
            this.nickName = nickName
            this.cardType = this@FillInApplyOutingInformationActivity.cardType
            // setCardNumber files the number under the chosen type, so switching types keeps one
            // number per type.
            this.setCardNumber(this.cardType, cardNumber)
            this.realName = realName
            this.sex = sex
            this.userId = AuthManager.getInstance().getUserId()
            this.tellPhone = tellPhone
            // The saved birthday is rebuilt from the birth fields, not parsed from tvBirthday, so
            // both must agree.
            this.birthday = DateUtils.getTime(birthYear, birthMonth, birthDay, 12, 12)
            this.extra = findViewById<EditText>(R.id.etExtra).text.toString()
            // The display text of the gather site is stored, not its id; buildApplyInfo takes the
            // id from selectedGatherSite.
            this.gatherSite = findViewById<TextView>(R.id.tvGatherSites).text.toString()
            //保存报名信息
            SpUtils.saveFillInInfo(this)
        }
        // Reaching here means every check passed and fillInInfo has been saved.
        return false
    }

    /**
     * 清除输入焦点
     */
    private fun clearEditFocus() {
        // Clears focus from the three editable fields before a popup opens or the form is
        // submitted.
        findViewById<EditText>(R.id.etRealName).clearFocus()
        findViewById<EditText>(R.id.etCardNumber).clearFocus()
        findViewById<EditText>(R.id.etExtra).clearFocus()
    }

    private fun initViews() {
        titleBar.addBackButton(TitleBarBackListener())
        titleBar.setTitle("参加活动")
        // Both rows start hidden to match the default ID card type; applyCardType shows them for
        // the other types.
        findViewById<RelativeLayout>(R.id.llSex).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.llBirthday).visibility = View.GONE
        findViewById<TextView>(R.id.tvTellPhone).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivGatherSites).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCardNumberTip).setOnClickListener(this)
        findViewById<TextView>(R.id.tvBirthday).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSex).setOnClickListener(this)
        findViewById<Button>(R.id.btnPay).setOnClickListener(this)
        findViewById<TextView>(R.id.tvGatherSites).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSex).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNickName).setOnClickListener(this)

        findViewById<ListView>(R.id.lvGatherSites).adapter = gatherSiteAdapter
        findViewById<ListView>(R.id.lvGatherSites).onItemClickListener = GatherSiteItemClickListener()
        // Not focusable, so tapping a row does not pull focus away from the form.
        findViewById<ListView>(R.id.lvGatherSites).isFocusable = false
        ListViewHelper.setListViewHeight(findViewById<ListView>(R.id.lvGatherSites))

        // Position 0 is 男 and position 1 is 女; buildApplyInfo maps these texts to 1 and 2.
        genderItems.add("男")
        genderItems.add("女")

        SpannableString(getString(R.string.read_agree_statement)).apply spannable@{
            // The clickable span covers the last 6 characters of the string resource; tapping it
            // opens fillInReadStatementDialog through StatementSpanClickListener.
            setSpan(MyURLSpan(AppWebUrls.EVENT_AGREEMENT_URL, getString(R.string.outing_statement),
                    resources.getColor(R.color.text_color_statement_green_1b), StatementSpanClickListener()),
                    length - 6,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<CheckBox>(R.id.cbReadStatement).apply {
                autoLinkMask = Linkify.ALL
                // LinkMovementMethod is needed for the span to receive taps inside the checkbox
                // text.
                movementMethod = LinkMovementMethod.getInstance()
                setText(this@spannable)
            }
        }

        findViewById<EditText>(R.id.etExtra).addTextChangedListener(textWatcher)

        // Runs last, once every view, listener and the adapter are in place.
        loadFillInInfo()
    }

    /**
     * 是否有未保存的改变
     */
    private fun hasUnsavedChanges(): Boolean {
        // Only a non-empty field that differs from fillInInfo counts; for example, real name "A"
        // against a stored null returns true. Sex, birthday and gather site are not compared.
        var nickName = findViewById<TextView>(R.id.tvNickName).text.toString()
        if (!TextUtils.isEmpty(nickName) && nickName != fillInInfo.nickName) {
            return true
        }
        var tellPhone = findViewById<TextView>(R.id.tvTellPhone).text.toString()
        if (!TextUtils.isEmpty(tellPhone) && tellPhone != fillInInfo.tellPhone) {
            return true
        }
        var realName = findViewById<EditText>(R.id.etRealName).text.toString()
        if (!TextUtils.isEmpty(realName) && realName != fillInInfo.realName) {
            return true
        }
        var cardNumber = findViewById<EditText>(R.id.etCardNumber).text.toString()
        // The number is compared with the one stored under fillInInfo's own card type, not the
        // type currently shown.
        if (!TextUtils.isEmpty(cardNumber) && cardNumber != fillInInfo.getCardNumber(fillInInfo.cardType)) {
            return true
        }
        val extra = findViewById<EditText>(R.id.etExtra).text.toString()
        // Any remark text counts as a change, because fillInInfo.extra is not compared.
        return !TextUtils.isEmpty(extra)
    }

    private fun applyCardType(type: Int) {
        cardType = type
        // Picks the stored number and label for the type. Any other value, such as 0, falls back
        // to the ID card and also resets cardType.
        val result = when (type) {
            CARD_TYPE_PASSPORT -> {
                Pair(fillInInfo.passport, "护照")
            }
            CARD_TYPE_HK_MACAU -> {
                Pair(fillInInfo.exitEntry, "港澳通行证")
            }
            else -> {
                cardType = CARD_TYPE_ID_CARD
                Pair(fillInInfo.identityCard, "身份证")
            }
        }
        findViewById<EditText>(R.id.etCardNumber).setText(result.first)
        findViewById<TextView>(R.id.tvCardNumberTip).text = result.second
        //如果是中国的身份证，则联动性别和出生日期
        setSexAndBirthdayVisible(cardType != CARD_TYPE_ID_CARD)
    }

    private fun setSexIcon(r: Int) {
        findViewById<ImageView>(R.id.ivSex).setImageResource(r)
    }

    private fun buildApplyInfo(fillInInfo: FillInInfo): OutingApplyInfo {
        return OutingApplyInfo().apply {
            // Gather site id, name and time are filled only when a site is selected; validateInput
            // ensures that before any submission.
            selectedGatherSite?.apply {
                gatherSiteId = this.id
                gatherSite = this.name
                gatherTime = this.time
            }
            name = fillInInfo.realName
            contactPhone = AuthManager.getInstance().getAuthInfo()?.phone.getContactPhone(fillInInfo.tellPhone ?: "")
            // Uses the activity's cardType; after validateInput this equals fillInInfo.cardType,
            // so certCode comes from the same slot.
            certType = cardType.toByte()
            certCode = fillInInfo.getCardNumber(cardType)
            specialDescription = fillInInfo.extra
            // Maps 男 to 1, 女 to 2 and anything else, including null, to 0.
            sex = if ("男" == fillInInfo.sex) 1 else if ("女" == fillInInfo.sex) 2 else 0
            birthday = fillInInfo.birthday
        }
    }

    /**
     * 设置性别和出生日期是否显示
     */
    private fun setSexAndBirthdayVisible(boolean: Boolean) {
        if (boolean) {
            findViewById<RelativeLayout>(R.id.llSex).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.llBirthday).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.llSex).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.llBirthday).visibility = View.GONE
        }
    }

    /**
     * 填写账号的信息
     */
    private fun fillFromAuthInfo(authInfo: AuthInfo?) {
        // A null AuthInfo leaves both the views and fillInInfo unchanged.
        authInfo?.apply {
            findViewById<TextView>(R.id.tvNickName).text = nikeName
            //这里两种判断，没有绑定手机或者绑定的是海外手机
            if (phoneVerification.toInt() == 2) {
                if ("86" == areaCode) {
                    findViewById<TextView>(R.id.tvTellPhone).text = phone
                } else if (!TextUtils.isEmpty(areaCode)) {
                    // Other area codes are prefixed: area code "852" with phone "1234" shows "+852
                    // 1234". Area code "86", or an empty one, shows the bare phone.
                    findViewById<TextView>(R.id.tvTellPhone).text = ("+" + areaCode
                            + " " + phone)
                } else {
                    findViewById<TextView>(R.id.tvTellPhone).text = phone
                }
            } else {
                findViewById<TextView>(R.id.tvTellPhone).text = ""
                findViewById<TextView>(R.id.tvTellPhone).hint = "请绑定手机号码"
            }
            // Copying the shown text into fillInInfo keeps hasUnsavedChanges from counting account
            // data as user edits.
            fillInInfo.tellPhone = findViewById<TextView>(R.id.tvTellPhone).text.toString()
            fillInInfo.nickName = findViewById<TextView>(R.id.tvNickName).text.toString()
        }
    }

    /**
     * An inner class, because each row reads the activity's gatherSites,
     * selectedGatherSitePosition and outing objects.
     */
    internal inner class GatherSiteAdapter(context: Context) : BaseAdapter() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getCount(): Int {
            return gatherSites.size
        }

        override fun getItem(position: Int): Any {
            return gatherSites[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Recycles rows through the ViewHolder kept in the view's tag, inflating only when no view
         * is passed in.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var result: View? = convertView
            val holder: ViewHolder
            if (null == result) {
                result = inflater.inflate(R.layout.spiner_item_layout, null)
                holder = ViewHolder()
                holder.nameView = result!!.findViewById(R.id.tvName)
                holder.checkBox = result!!.findViewById<View>(R.id.cbCheck) as CheckBox
                holder.timeView = result!!.findViewById(R.id.tvTime)
                result!!.tag = holder
            } else {
                holder = result!!.tag as ViewHolder
            }

            val gatherSit = getItem(position) as GatherSite
            holder.nameView.text = gatherSit.name
            holder.timeView.text = gatherSit.getFormatedDataYMDHMFormDayTime(outingDateInfo.startTime, outingDetailInfo.outingTimeZone)
            // Only the selected row is ticked, so after notifyDataSetChanged the tick moves with
            // the selection.
            holder.checkBox.isChecked = selectedGatherSitePosition == position
            return result!!
        }
    }

    /**
     * Caches the three row views so getView skips findViewById on reused rows.
     */
    private class ViewHolder {
        /*集合点*/
        lateinit internal var nameView: TextView

        /*集合时间*/
        lateinit internal var timeView: TextView

        /*是否选中*/
        lateinit internal var checkBox: CheckBox
    }

    companion object {
        /**
         * Extra keys shared by start and initData; both must use the same strings.
         */
        val OUTING_DETAIL_KEY = "OutingDetailInfo"
        val OUTING_DATE_KEY = "OUTINGDATEINFO"

        /*身份证*/
        val CARD_TYPE_ID_CARD = 1
        /*护照*/
        val CARD_TYPE_PASSPORT = 2
        /*港澳通行证*/
        val CARD_TYPE_HK_MACAU = 3
        /**
         * Aliases for the passport and permit type values.
         */
        val passportType = CARD_TYPE_PASSPORT
        val exitEntryType = CARD_TYPE_HK_MACAU

        /**
         * Packs both objects as extras. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
         * existing instance of this screen and brings it forward.
         */
        fun start(context: Context, outingDetailInfo: OutingDetailInfo, outingDateInfo: OutingDateInfo) {
            Intent(context, FillInApplyOutingInformationActivity::class.java).apply {
                putExtra(OUTING_DETAIL_KEY, outingDetailInfo)
                putExtra(OUTING_DATE_KEY, outingDateInfo)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                IntentUtil.startActivity(context, this)
            }
        }
    }

    private inner class ReadStatementListener : FillInReadStatementDialog.ReadStatementListener {
        override fun onRead() {
            // Reading the statement ticks the agreement box, which confirmExit and the pay button
            // both check.
            findViewById<CheckBox>(R.id.cbReadStatement).isChecked = true
        }

        override fun onDisagree() {
            // Disagreeing closes the form without prompting.
            finish()
        }
    }

    /**
     * 点击相关链接
     */
    private inner class StatementSpanClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            // The dialog is created on the first tap on the link span and reused after that.
            fillInReadStatementDialog.show()
        }
    }

    /**
     * 下拉框Dismiss
     */
    private inner class SpinerDismissListener : PopupWindow.OnDismissListener {

        override fun onDismiss() {
            // Restores the arrow set to point up in onClick.
            setSexIcon(R.mipmap.commom_arrow_down_grey)
        }
    }

    /**
     * 性别点击监听器
     */
    private val itemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        spinerPopWindow.dismiss()
        // Updates the label and fillInInfo.sex together, so the choice survives even without a
        // later validateInput.
        findViewById<TextView>(R.id.tvSex).text = genderItems[position]
        fillInInfo.sex = genderItems[position]
    }

    /**
     * 备注输入监听
     */
    var textWatcher: TextWatcher = RemarkTextWatcher()

    /**
     * 年龄选择对话框
     */
    private inner class BirthdayPickListener : DatePickerDialog.ClickListener {
        override fun cancel() {

        }

        // A null calendar is ignored. The month is stored 1-based, and only the text and the birth
        // fields change; fillInInfo gets them on the next validateInput.
        override fun confirm(calendar: Calendar?) {
            calendar?.apply {
                birthYear = get(Calendar.YEAR)
                birthMonth = get(Calendar.MONTH) + 1
                birthDay = get(Calendar.DATE)
                findViewById<TextView>(R.id.tvBirthday).text = DateUtils.getFormatedDateYMD(timeInMillis)
            }
        }
    }

    private inner class SubmitCallback(context: Context, applyInfo: OutingApplyInfo) : CancelableCallback<Int>(context, "正在提交报名信息...") {

        /**
         * Any result other than 0 leaves the screen open.
         */
        override fun onSuc(data: Int?) {
            submitting.set(false)
            if (data == 0) {  //没账单
                finish()
            }
        }

        override fun onFailed(code: Int): Boolean {
            // The flag is also cleared in onRequestFinish; clearing it in both places stops the
            // pay button from staying blocked.
            submitting.set(false)
            return super.onFailed(code)
        }

        override fun onRequestFinish() {
            // Hides the loader shown by submitApply, whatever the outcome.
            hideLoading()
            submitting.set(false)
        }
    }

    /*证件类型选择监听*/
    private inner class CardTypeSelectListener : SelectCardTypeDialog.CardTypeListener {

        override fun onSelect(type: Byte) {
            // The dialog reports types 1 to 3, so index 0 is ID card and 1 is passport. Any other
            // index maps to HK/Macau permit.
            when (type - 1) {
                0 -> applyCardType(CARD_TYPE_ID_CARD)
                1 -> applyCardType(CARD_TYPE_PASSPORT)
                else -> {
                    // A type of 3 gives index 2 and lands here, as does any value outside 1 to 3.
                    applyCardType(CARD_TYPE_HK_MACAU)
                }
            }
        }
    }

    /**
     * 历史的报名信息查询
     */
    private inner class HistoryQueryCallback(context: Context) : CancelableCallback<FillInInfo>(context, "正在查询历史报名信息") {

        /**
         * A null result changes nothing. Remarks and the gather site are not copied, so the user's
         * current choices there stay.
         */
        override fun onSuc(data: FillInInfo?) {
            data?.apply {
                fillInInfo.apply {
                    nickName = data.nickName
                    tellPhone = data.tellPhone
                    realName = data.realName
                    cardType = data.cardType
                    identityCard = data.identityCard
                    passport = data.passport
                    exitEntry = data.exitEntry
                    sex = data.sex
                    birthday = data.birthday
                }
            }
        }

        override fun onRequestFinish() {
            // Hides the loader shown by queryHistoryApply.
            hideLoading()
        }
    }

    /**
     * 昵称缺失
     */
    private class NickNameMissingListener : ConfirmDialog.ClickListenerAdapter() {
    }

    /**
     * 手机缺失
     */
    private class PhoneMissingListener : ConfirmDialog.ClickListenerAdapter() {
    }

    /**
     * 姓名缺失
     */
    private class RealNameMissingListener : ConfirmDialog.ClickListenerAdapter() {
    }

    /**
     * 集合点缺失
     */
    private class GatherSiteMissingListener : ConfirmDialog.ClickListenerAdapter() {
    }

    /**
     * 证件号码缺失
     */
    private class CardNumberMissingListener : ConfirmDialog.ClickListenerAdapter() {
    }

    /**
     * 证件号码非法
     */
    private class CardNumberInvalidListener : ConfirmDialog.ClickListenerAdapter() {
    }

    /**
     * 性别缺失
     */
    private class SexMissingListener : ConfirmDialog.ClickListenerAdapter()

    /**
     * 出生日期缺失
     */
    private class BirthdayMissingListener : ConfirmDialog.ClickListenerAdapter() {
    }

    /**
     * 退出确认
     */
    private inner class ExitConfirmListener : ConfirmDialog.ConfirmDialogListener {
        override fun ok() {
            // Confirming discards the edits and closes the screen; cancel keeps the form open.
            finish()
        }

        override fun cancel() {
        }
    }

    /**
     * 标题栏返回按钮监听
     */
    private inner class TitleBarBackListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // The title bar back button follows the same exit rules as the system back key.
            confirmExit()
        }
    }

    /**
     * 活动集合点Item点击监听
     */
    private inner class GatherSiteItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Keeps the object and its index in step; validateInput checks the object, and the
            // adapter checks the index.
            selectedGatherSite = gatherSites[position]
            selectedGatherSitePosition = position
            gatherSites[position].apply {
                findViewById<TextView>(R.id.tvGatherSites).text = "$name ${getFormatedDataYMDHMFormDayTime(outingDateInfo.startTime, outingDetailInfo.outingTimeZone)}"
            }
            // Redraws the rows so the tick moves to the new selection, then collapses the list,
            // which was open when the row was tapped.
            gatherSiteAdapter.notifyDataSetChanged()
            updateGatherSitesList()
        }
    }

    /**
     * 备注变化监听
     */
    private class RemarkTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Caps the remark at 100 characters: pasting 130 deletes the last 30 and shows a
            // toast. The delete calls the watcher again, but the length is then 100, so it stops.
            if (s != null && s.length > 100) {
                ToastUtil.showToastInfo("输入字数太多", false)
                s.delete(100, s.length)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}
