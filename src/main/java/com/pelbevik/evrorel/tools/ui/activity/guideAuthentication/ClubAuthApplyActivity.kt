/*
 * Collects a club's certification application over three pages of one ViewPager. clubInfo is
 * loaded lazily from a per-user draft in SharedPreferences, or created empty, and the bindPage
 * methods copy it into the views. Before every check, readFields copies the views back into
 * clubInfo. The title-bar button checks the current page: a null or blank result moves on, and on
 * the last page it commits once the agreement box is ticked. Picture picks return through EventBus
 * and onActivityResult, and storing a new local file clears the matching uploaded id.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelbevik.android.entity.input.ClubInfo
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.BusiOutingTypeNameMapping
import com.pelbevik.evrorel.domain.events.EventCertPicSelected
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityLeaderAuthApplyBinding
import com.pelbevik.evrorel.tools.databinding.ViewClubAuthApply1Binding
import com.pelbevik.evrorel.tools.databinding.ViewClubAuthApply2Binding
import com.pelbevik.evrorel.tools.databinding.ViewClubAuthApply3Binding
import com.pelbevik.evrorel.tools.extensions.getRegionName
import com.pelbevik.evrorel.tools.extensions.saveClubApplyInfo
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.BottomMultiSelectDialog
import com.pelbevik.evrorel.tools.ui.dialog.SelectElements
import com.pelbevik.evrorel.tools.ui.views.NickNameCheckView
import com.pelbevik.evrorel.tools.ui.views.PhoneVerificationView
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.SpGpsUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import java.util.Calendar

/**
 * 俱乐部认证申请：三步（俱乐部基本信息、公司资质、运营人信息），最后一步提交（CommitTask）。
 * 草稿按用户保存（saveClubApplyInfo），页面从草稿开始。
 */
class ClubAuthApplyActivity : TemplateActivity() {

    /**
     * -1 表示新申请，其它值为修改已有的认证资料
     */
    val editType by lazy { intent.getIntExtra(EXTRA_EDIT_TYPE, -1) }

    /**
     * This is the single object all edits go into and that saveClubApplyInfo persists. If no draft
     * exists, or it is blank, a fresh ClubInfo is used.
     */
    val clubInfo: ClubInfo by lazy { loadClubApplyInfo() ?: ClubInfo() }

    /**
     * These bindings are assigned in onCreate before any listener that reads them is set. The page
     * bindings are inflated without being attached, and the adapter adds them.
     */
    private lateinit var binding: ActivityLeaderAuthApplyBinding
    private lateinit var page1: ViewClubAuthApply1Binding
    private lateinit var page2: ViewClubAuthApply2Binding
    private lateinit var page3: ViewClubAuthApply3Binding
    private var nextButton: TextView? = null

    /** 正在选择的公司资质照片：1 营业执照，2 旅行社经营许可证，3 旅行社责任险 */
    private var pickingLicensePic = 0

    /**
     * These are lazy because page1 and page3 are lateinit. They are only touched after onCreate
     * inflates the pages.
     */
    private val nickNameCheckView by lazy { page1.nncv.root as NickNameCheckView }
    private val phoneVerificationView by lazy { page3.pvv.root as PhoneVerificationView }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLeaderAuthApplyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.setTitle(if (editType == -1) "俱乐部认证申请" else "修改认证资料")
        titleBar.addBackButton(this)

        page1 = ViewClubAuthApply1Binding.inflate(layoutInflater, binding.container, false)
        page2 = ViewClubAuthApply2Binding.inflate(layoutInflater, binding.container, false)
        page3 = ViewClubAuthApply3Binding.inflate(layoutInflater, binding.container, false)
        val pages = listOf<View>(page1.root, page2.root, page3.root)
        // With the limit equal to the page count, all three pages stay attached. readFields can
        // then read every page's inputs, whichever page is showing.
        binding.container.offscreenPageLimit = pages.size
        binding.container.adapter = object : PagerAdapter() {
            override fun getCount(): Int = pages.size

            // The page views themselves are the adapter's keys.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

            // Each page view exists only once, so destroyItem must remove it before the pager can
            // add it again.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(pages[position])
                return pages[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }

        nextButton = titleBar.addRightText("下一步", View.OnClickListener {
            // Fields are read first so the checks see what is typed on every page, not just the
            // visible one.
            readFields()
            when (binding.container.currentItem) {
                PAGE_1 -> checkBaseInfo(clubInfo, true).handleResult()
                PAGE_2 -> checkCompanyInfo(clubInfo).handleResult()
                else -> checkManagerInfo(clubInfo).handleResult {
                    if (page3.cbGuideRule.isChecked) {
                        commit()
                    } else {
                        shortToast("请阅读并同意认证协议")
                    }
                }
            }
            // 每次点击都保存草稿
            clubInfo.saveClubApplyInfo()
        })

        binding.tvIndicator1.text = "俱乐部信息"
        binding.tvIndicator2.text = "公司资质"
        binding.tvIndicator3.text = "运营人信息"
        // Moving back to page 1 needs no check.
        binding.tvIndicator1.setOnClickListener { binding.container.currentItem = PAGE_1 }
        binding.tvIndicator2.setOnClickListener {
            readFields()
            // Page 2 opens only after page 1's check passes.
            checkBaseInfo(clubInfo, true).handleResult { binding.container.currentItem = PAGE_2 }
        }
        binding.tvIndicator3.setOnClickListener {
            readFields()
            // Reaching page 3 needs page 1 and then page 2 to pass. If page 2 fails, the user is
            // left on page 2 with its error toast.
            checkBaseInfo(clubInfo, true).handleResult {
                binding.container.currentItem = PAGE_2
                checkCompanyInfo(clubInfo).handleResult { binding.container.currentItem = PAGE_3 }
            }
        }
        binding.container.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.tvIndicator1.isSelected = position == PAGE_1
                binding.tvIndicator2.isSelected = position == PAGE_2
                binding.tvIndicator3.isSelected = position == PAGE_3
                // On the last page the same button reads as submit, and its click commits.
                nextButton?.text = if (position == PAGE_3) "提交申请" else "下一步"
            }
        })
        // onPageSelected does not fire for the initial page 0, so the first indicator is selected
        // by hand.
        binding.tvIndicator1.isSelected = true

        bindPage1()
        bindPage2()
        bindPage3()
        // Registration comes after the pages are bound, so a picture event always finds page 2
        // ready.
        EventUtil.register(this)
    }

    override fun onDestroy() {
        EventUtil.unregister(this)
        super.onDestroy()
    }

    private fun bindPage1() {
        nickNameCheckView.setLabels("俱乐部名称", "俱乐部名称(与营业执照上的名称无关)", "该名称已被认证申请", "该名称已被其他俱乐部抢注啦，换一个吧！")
        // The second argument is true when the stored nickname does not need checking again.
        nickNameCheckView.applyNickName(clubInfo.nickname, !clubInfo.needCheckNickName(), NicknameCheckListener(clubInfo))
        // 认证区域：国内、出境、入境
        val regions = clubInfo.busiTypes?.split(",")?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
        // busiTypes is parsed as comma-separated integers. For example, "1, x,3" gives [1, 3], and
        // null gives no ticks.
        page1.rbRegionInland.isChecked = regions.contains(ClubInfo.AuthRegion.Inland)
        page1.rbRegionDepart.isChecked = regions.contains(ClubInfo.AuthRegion.Depart)
        page1.rbRegionImmigration.isChecked = regions.contains(ClubInfo.AuthRegion.Immigration)
        page1.tvLiveCity.text = clubInfo.address
        page1.tvLiveCity.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            // The picked region returns in onActivityResult under REQUEST_CODE_CITY.
            AddressInfoActivity.start(this, 2, REQUEST_CODE_CITY)
        }
        showOutingTypes()
        page1.tvOutingType.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            val all = ArrayList<SelectElements<Byte>>()
            // all receives every outing type. selected is built the same way, with name and value,
            // from clubInfo's current list.
            BusiOutingTypeNameMapping.foreachAllType(SelectElementAdder(all))
            val selected = HashSet<SelectElements<Byte>>()
            clubInfo.createOutingTypeListIfNeed().forEach {
                selected.add(SelectElements(BusiOutingTypeNameMapping.parserType(it), it))
            }
            BottomMultiSelectDialog(this, 4, all, 5, selected, object : BottomMultiSelectDialog.OnMultiSelectConfirmListener<Byte> {
                override fun onConfirm(selectCount: Int, selectedElements: HashSet<SelectElements<Byte>>, valueList: HashSet<Byte>) {
                    // The confirmed values go into the list returned by
                    // createOutingTypeListIfNeedOrClear, then the label is redrawn.
                    clubInfo.createOutingTypeListIfNeedOrClear().addAll(valueList)
                    showOutingTypes()
                }
            }).show()
        }
    }

    private fun showOutingTypes() {
        // A null list leaves the label empty. Names are joined with "、".
        page1.tvOutingType.text = clubInfo.outingType?.joinToString("、") { BusiOutingTypeNameMapping.parserType(it) }
    }

    private fun bindPage2() {
        page2.edtCompanyName.setText(clubInfo.companyName)
        page2.edtBusinessLicenseCode.setText(clubInfo.busiLicenseCode)
        page2.edtBusinessCertificateCode.setText(clubInfo.busiCertificateCode)
        showLicenseState()
        // Each slot records which picture is being picked before opening the upload screen.
        // onEventCertPicSelected then knows where the result goes.
        page2.llUploadBusinessLicensePic.setOnClickListener { pickLicensePic(1, "营业执照", clubInfo.busiLicensePicId, clubInfo.busiLicensePicLocal) }
        page2.llUploadTravelLicensePic.setOnClickListener { pickLicensePic(2, "旅行社经营许可证", clubInfo.travelLicensePicId, clubInfo.travelLicensePicLocal) }
        page2.llUploadInsuranceLicensePic.setOnClickListener { pickLicensePic(3, "旅行社责任险", clubInfo.insurancePicId, clubInfo.insurancePicLocal) }
        page2.llBusinessLicenseCodeExpiry.setOnClickListener {
            pickDate(clubInfo.busiLicenseExpiryDate) { time, termless ->
                clubInfo.busiLicenseExpiryDate = time
                // The licence's termless box is stored as 1 or 0. The insurance date ignores the
                // box.
                clubInfo.isTermless = if (termless) 1 else 0
                showLicenseState()
            }
        }
        page2.llInsuranceExpiry.setOnClickListener {
            pickDate(clubInfo.insuranceExpiryDate) { time, _ ->
                clubInfo.insuranceExpiryDate = time
                showLicenseState()
            }
        }
    }

    private fun showLicenseState() {
        page2.tvUploadBusinessLicensePic.text = if (clubInfo.selectBusiLicensePic()) "已上传" else ""
        page2.tvUploadTravelLicensePic.text = if (clubInfo.selectTravelLicensePic()) "已上传" else ""
        page2.tvUploadInsuranceLicensePic.text = if (clubInfo.selectInsurancePic()) "已上传" else ""
        // A termless licence shows "无限期" even if a date is stored. A date shows only when it is
        // positive.
        page2.tvBusinessLicenseCodeExpiry.text = when {
            clubInfo.isTermless != 0 -> "无限期"
            clubInfo.busiLicenseExpiryDate > 0 -> app.util.DateUtil.toDateString(clubInfo.busiLicenseExpiryDate)
            else -> ""
        }
        page2.tvInsuranceExpiry.text = if (clubInfo.insuranceExpiryDate > 0) app.util.DateUtil.toDateString(clubInfo.insuranceExpiryDate) else ""
    }

    private fun pickLicensePic(which: Int, name: String, picId: Long, picLocal: String?) {
        pickingLicensePic = which
        // The initial picture type comes from the stored values. An uploaded id above 0 gives
        // CLOUD. Otherwise an existing local file gives LOCAL, and anything else gives OTHER. For
        // example, id 0 with a deleted local file gives OTHER.
        val type = if (picId > 0) CertPicUploadActivity.CertPicInitBean.PicType.CLOUD
        else if (FileUtil.isFilePathAndExist(picLocal)) CertPicUploadActivity.CertPicInitBean.PicType.LOCAL
        else CertPicUploadActivity.CertPicInitBean.PicType.OTHER
        CertPicUploadActivity.start(this, CertPicUploadActivity.CertPicInitBean(name, type, picLocal, picId))
    }

    private fun pickDate(time: Long, block: (Long, Boolean) -> Unit) {
        val calendar = Calendar.getInstance()
        // The dialog opens on the stored date, or on today when none is stored.
        if (time > 0) calendar.timeInMillis = time
        DatePickerWithIndefiniteDurationDialog(this, object : DatePickerWithIndefiniteDurationDialog.DateConfirmListener {
            override fun onDateConfirmed(datePicker: DatePicker?, year: Int, month: Int, dayOfMonth: Int, isChecked: Boolean) {
                val picked = Calendar.getInstance()
                // The picked day is set at 00:00:00 local time. The month is zero-based, as
                // DatePicker reports it.
                picked.set(year, month, dayOfMonth, 0, 0, 0)
                block(picked.timeInMillis, isChecked)
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** 公司资质照片选好了（CertPicUploadActivity 发出），新照片清掉已上传的 id，提交时再上传 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCertPicSelected(event: EventCertPicSelected) {
        // pickingLicensePic 0, meaning no slot has been picked, stores nothing, but the labels are
        // still refreshed.
        when (pickingLicensePic) {
            1 -> {
                clubInfo.busiLicensePicLocal = event.url
                clubInfo.busiLicensePicId = 0
            }
            2 -> {
                clubInfo.travelLicensePicLocal = event.url
                clubInfo.travelLicensePicId = 0
            }
            3 -> {
                clubInfo.insurancePicLocal = event.url
                clubInfo.insurancePicId = 0
            }
        }
        showLicenseState()
    }

    /**
     * The dialog is created on first use, either from the page-3 tap or from a camera or gallery
     * result. The trailing block passes selectOperatingCardPic() to it.
     */
    private val cardPictureDialog: IdCardPicUploadDialog by lazy {
        IdCardPicUploadDialog(this, object : IdCardPicUploadDialog.Callback2 {
            // Each preview uses bindCardPic: the uploaded id first, then the local file.
            override fun bindFrontView(it: AutoLoadImageView) = bindCardPic(it, clubInfo.operatingCardPicFront, clubInfo.operatingCardPicFrontLocal)

            override fun bindBackView(it: AutoLoadImageView) = bindCardPic(it, clubInfo.operatingCardPicBack, clubInfo.operatingCardPicBackLocal)

            override fun bindPictureView(it: AutoLoadImageView) = bindCardPic(it, clubInfo.operatingCardPicHandler, clubInfo.operatingCardPicHandlerLocal)

            override fun onFrontUrlSelected(url: String) {
                clubInfo.operatingCardPicFrontLocal = url
                // Clearing the id makes bindCardPic and later reads use the new local file instead
                // of the old upload.
                clubInfo.operatingCardPicFront = 0
                showCardPicState()
            }

            override fun onBackUrlSelected(url: String) {
                clubInfo.operatingCardPicBackLocal = url
                clubInfo.operatingCardPicBack = 0
                showCardPicState()
            }

            override fun onPictureUrlSelected(url: String) {
                clubInfo.operatingCardPicHandlerLocal = url
                clubInfo.operatingCardPicHandler = 0
                showCardPicState()
            }
        }) {
            clubInfo.selectOperatingCardPic()
        }
    }

    private fun bindCardPic(iv: AutoLoadImageView, picId: Long, picLocal: String?) {
        // Pictures load scaled to 320x320. With neither an id nor an existing file, the view is
        // left unchanged.
        if (picId > 0) {
            iv.loadFileImageScaled(picId, 320, 320, 0)
        } else if (FileUtil.isFilePathAndExist(picLocal)) {
            iv.loadScaledImage(picLocal, 320, 320)
        }
    }

    private fun showCardPicState() {
        page3.tvUploadCertPic.text = if (clubInfo.selectOperatingCardPic()) "已上传" else ""
    }

    private fun bindPage3() {
        page3.edtRealName.setText(clubInfo.operatingName)
        page3.edtIdCardNum.setText(clubInfo.operatingCardCode)
        page3.tvContactInfo.setText(clubInfo.contactInfo)
        // With no verified mobile, the waiting number is shown with false. Otherwise the verified
        // number is shown.
        if (clubInfo.operatingMobile.isNullOrBlank()) {
            phoneVerificationView.setPhone(clubInfo.mobileWaitCheck, false)
        } else {
            phoneVerificationView.setPhone(clubInfo.operatingMobile)
        }
        showCardPicState()
        page3.tvUploadCertPic.setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            cardPictureDialog.show()
        }
    }

    /**
     * 把输入框和选择框的内容写入 clubInfo
     */
    private fun readFields() {
        // Regions are written in a fixed order. None ticked gives "", which bindPage1 parses back
        // to no ticks.
        val regions = ArrayList<Int>()
        if (page1.rbRegionInland.isChecked) regions.add(ClubInfo.AuthRegion.Inland)
        if (page1.rbRegionDepart.isChecked) regions.add(ClubInfo.AuthRegion.Depart)
        if (page1.rbRegionImmigration.isChecked) regions.add(ClubInfo.AuthRegion.Immigration)
        clubInfo.busiTypes = regions.joinToString(",")
        clubInfo.companyName = page2.edtCompanyName.text.toString()
        clubInfo.busiLicenseCode = page2.edtBusinessLicenseCode.text.toString()
        clubInfo.busiCertificateCode = page2.edtBusinessCertificateCode.text.toString()
        clubInfo.operatingName = page3.edtRealName.text.toString()
        clubInfo.operatingCardCode = page3.edtIdCardNum.text.toString()
        clubInfo.contactInfo = page3.tvContactInfo.text.toString()
        // Both the unverified and the verified number are kept, matching how bindPage3 restores
        // them.
        clubInfo.mobileWaitCheck = phoneVerificationView.cruPhone
        clubInfo.operatingMobile = phoneVerificationView.getVerificationPhone()
    }

    /**
     * 校验结果为空时执行下一步（默认翻到下一页），否则提示错误信息
     */
    private fun String?.handleResult(next: () -> Unit = {
        binding.container.currentItem = binding.container.currentItem + 1
    }) {
        // Both null and blank count as passing. The default next step moves one page forward, so
        // the last page always passes its own block instead.
        if (isNullOrBlank()) {
            next()
        } else {
            shortToast(this)
        }
    }

    private fun commit() {
        // The button is disabled before the background task starts, so repeated taps cannot send
        // the application twice.
        setSubmitEnabled(false)
        showLoading("正在提交认证资料...")
        doAsync(null, CommitTask(this))
    }

    /** CommitTask 调用：提交不成功或结束时关掉提交按钮，直到用户再次修改 */
    fun setSubmitEnabled(enabled: Boolean) {
        // CommitTask runs in the background, so the change is posted to the UI thread.
        runOnUiThread { nextButton?.isEnabled = enabled }
    }

    /** CommitTask 在图片上传后调用：保存带着已上传图片 id 的草稿 */
    fun prepareSubmit() {
        clubInfo.saveClubApplyInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick has null data and leaves the address unchanged. A missing region id
        // reads as 0.
        if (requestCode == REQUEST_CODE_CITY) {
            data?.apply {
                val regionId = getIntExtra(AddressInfoActivity.RESULT_REGION_ID_KEY, 0)
                regionId.getRegionName().let {
                    page1.tvLiveCity.text = it
                    clubInfo.address = it
                }
            }
        } else if (requestCode == IdCardPicUploadDialog.pickPhotoRequestCode) {
            val path = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data)
            // A camera shot goes to the dialog. An empty path shows a failure toast.
            if (!TextUtils.isEmpty(path)) cardPictureDialog.showPictureUrl(path!!) else shortToast("图片获取失败")
        } else if (requestCode == IdCardPicUploadDialog.pickCardRequestCode) {
            // Only the first gallery item is used. An empty or missing result does nothing.
            PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data)?.firstOrNull()?.localFilePath?.let {
                cardPictureDialog.showPictureUrl(it)
            }
        }
    }

    /** 读取按用户保存的申请草稿（saveClubApplyInfo 写的） */
    private fun loadClubApplyInfo(): ClubInfo? {
        // The draft lives in the app's default-named preferences file under a key ending in the
        // user id, so each user has a separate draft.
        val json = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
                .getString(SpGpsUtil.KEY_CLUB_APPLY_INFO + "-" + BusinessConst.getUserId(), "")
        return if (json.isNullOrBlank()) null else JsonUtil.readClass(json, ClubInfo::class.java)
    }

    /**
     * Every entry point builds the same intent. The default editType of -1 starts a new
     * application.
     */
    object Launcher {
        fun launch(context: Context, editType: Int = -1) {
            val intent = Intent(context, ClubAuthApplyActivity::class.java)
            intent.putExtra(EXTRA_EDIT_TYPE, editType)
            IntentUtil.startActivity(context, intent)
        }

        fun start(activity: Activity, editType: Int = -1) = launch(activity, editType)
    }

    companion object {
        private const val EXTRA_EDIT_TYPE = "EXTRA_EDIT_TYPE"
        /**
         * This code matches the region result in onActivityResult.
         */
        private const val REQUEST_CODE_CITY = 12
        /**
         * The page constants are ViewPager positions in the same order as the pages list.
         */
        const val PAGE_1 = 0
        const val PAGE_2 = 1
        const val PAGE_3 = 2

        val launcher = Launcher

        @JvmStatic
        fun launch(context: Context, editType: Int = -1) = Launcher.launch(context, editType)
    }
}
