/*
 * Runs a three-page ViewPager wizard in which a user fills in a leader certification application,
 * either as a new request or as an edit of an existing one. The activity loads a GuideInfo draft
 * from a per-user preference JSON and fills blanks from the logged-in account. It works on a deep
 * copy of that draft, which each step fragment receives through its arguments. Each step writes
 * the user's input into its GuideInfo and reports problems through validateStep, where null or
 * blank means the step passes. The activity saves the draft on every "next" press. On the last
 * page, commit runs on a background thread: it checks the data, uploads local pictures for missing
 * server ids, re-checks the uploads and sends the request through LeaderProxy.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.config.comm.CommConfiger
import com.pelbevik.evrorel.tools.utils.ContextHolder
import app.util.GeoUtils
import com.amap.api.maps.model.LatLng
import com.google.android.flexbox.FlexboxLayout
import com.pelbevik.android.entity.input.guideauthentication.AuthApplyResult
import com.pelbevik.android.entity.input.guideauthentication.GuideInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.evrorel.domain.BusiOutingTypeNameMapping
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.domain.events.EventAuthApplyResult
import com.pelbevik.evrorel.domain.events.EventU27Received
import com.pelbevik.evrorel.domain.events.EventU31Received
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.comm.SyncFileUploader
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager
import com.pelbevik.evrorel.tools.business.models.MyURLSpan
import com.pelbevik.evrorel.tools.extensions.checkAbilityInfoDone
import com.pelbevik.evrorel.tools.extensions.checkAllInfoDone
import com.pelbevik.evrorel.tools.extensions.checkBaseInfoDone
import com.pelbevik.evrorel.tools.extensions.checkIdentityInfoDone
import com.pelbevik.evrorel.tools.extensions.checkPicUploadDone
import com.pelbevik.evrorel.tools.extensions.getRegionName
import com.pelbevik.evrorel.tools.extensions.isTextValid
import com.pelbevik.evrorel.tools.extensions.setVisibleFlag
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.BottomMultiSelectDialog
import com.pelbevik.evrorel.tools.ui.dialog.SelectElements
import com.pelbevik.evrorel.tools.ui.dialog.WebViewDialog
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.views.AvatarSetView
import com.pelbevik.evrorel.tools.ui.views.NickNameCheckView
import com.pelbevik.evrorel.tools.ui.views.PhoneVerificationView
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail
import com.pelbevik.evrorel.tools.utils.preference
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.activity_leader_auth_apply.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen
import org.jetbrains.anko.doAsync
import java.io.File

/**
 * 领队申请页面
 */
class LeaderAuthApplyActivity : TemplateActivity() {
    /**
     * Base contract for the three pages: the activity calls validateStep before it moves forward,
     * and handleResult treats a null or blank result as success and any other text as a message to
     * toast.
     */
    abstract class LeaderAuthApplyStepFragment : BaseFragment() {
        /**
         * 校验数据
         * @return String? 空：校验通过，非空：错误信息
         */
        abstract fun validateStep(): String?
    }

    /**
     * 领队申请第一步
     */
    class FragmentLeaderAuthStep1 : LeaderAuthApplyStepFragment() {
        /**
         * Argument keys shared by create and onViewCreated; they must match, because the GuideInfo
         * is stored and read back only through the fragment's arguments Bundle.
         */
        companion object {
            const val EXTRA_INFO_KEY = "EXTRA_INFO"
            const val EXTRA_PAGE_KEY = "EXTRA_PAGE"

            /**
             * Builds the fragment with the draft and the activity's editPage value in its
             * arguments, so it can be recreated by the FragmentManager without constructor
             * parameters.
             */
            fun create(info: GuideInfo, page: Int): FragmentLeaderAuthStep1 {
                val fragment = FragmentLeaderAuthStep1()
                val bundle = Bundle()
                bundle.putSerializable(EXTRA_INFO_KEY, info)
                bundle.putInt(EXTRA_PAGE_KEY, page)
                fragment.arguments = bundle
                return fragment
            }
        }

        /**
         * Public so that the activity can hand picked or cropped avatar images to it from
         * onActivityResult and applyPickedImage; it is resolved lazily, so it is valid only after
         * the view exists.
         */
        val avatarSetView by lazy {
            requireView().findViewById<AvatarSetView>(R.id.asv)
        }

        /**
         * The four labels are applied once, on first access, which happens in onViewCreated
         * through the later checkNickName call.
         */
        private val nickNameCheckView by lazy {
            requireView().findViewById<NickNameCheckView>(R.id.nncv).apply {
                setLabels("领队昵称", "中文昵称(勿加入俱乐部名称等商业信息)", "该昵称已被认证申请", "该昵称已被其他领队抢注啦，换一个吧！")
            }
        }

        /**
         * 选择的类型所用的多选项对话框
         */
        private val multiSelectDialog by lazy {
            // Collects every outing type from BusiOutingTypeNameMapping as a selectable element
            // whose value is the type id narrowed to Byte.
            val all = ArrayList<SelectElements<Byte>>().apply {
                BusiOutingTypeNameMapping.foreachAllType(
                        { value: Int, name: String ->
                                this@apply.add(SelectElements(name, value.toByte()))
                        }
                )
            }
            BottomMultiSelectDialog(mActivity, 4, all,
                    5, HashSet(),
                    object : BottomMultiSelectDialog.OnMultiSelectConfirmListener<Byte> {
                        // On confirm, the stored type list and the tag views are both rebuilt from
                        // selectedValues, so the list and the chips stay in step with the
                        // confirmed selection and no earlier entry survives.
                        override fun onConfirm(
                                from: Int,
                                selectedElements: HashSet<SelectElements<Byte>>,
                                selectedValues: HashSet<Byte>
                        ) {
                            // createGoodTypeListIfNeedOrClear gives an empty list here, so the
                            // loop below refills it rather than appending to old values.
                            val types = guideInfo.createGoodTypeListIfNeedOrClear()
                            requireView().findViewById<FlexboxLayout>(R.id.flGoodType).removeAllViews()
                            selectedValues.forEach {
                                addGoodTypeTag(it)
                                types.add(it)
                            }
                        }
                    })
        }

        /**
         * 当前正在展示的弹框
         */
        private var editDialog: Dialog? = null
        /**
         * Allows at most one dialog at a time: the edit dialog slot must be empty and the type
         * multi-select must not be showing.
         */
        private fun canShowEditDialog(): Boolean {
            return editDialog == null && !multiSelectDialog.isShowing
        }

        /**
         * 是否已经定位过城市
         */
        var cityLocated = false

        /**
         * 控件页码标记
         */
        private var pageIndex = -1

        /**
         * Set from the arguments in onViewCreated; any member that reads it before then fails with
         * an uninitialized lateinit error.
         */
        private lateinit var guideInfo: GuideInfo
        override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.view_leader_auth_apply1, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Without arguments, guideInfo is never assigned and pageIndex stays -1.
            arguments?.apply {
                guideInfo = getSerializable(EXTRA_INFO_KEY) as GuideInfo
                pageIndex = getInt(EXTRA_PAGE_KEY, -1)
            }

            //所在城市
            requireView().findViewById<TextView>(R.id.tvTitleLiveCity).setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                // City picking is started on the hosting activity, so the result comes back to
                // LeaderAuthApplyActivity.onActivityResult under REQUEST_CODE_CITY, not to this
                // fragment.
                AddressInfoActivity.start(
                        activity, 2,
                        REQUEST_CODE_CITY
                )
            }
            requireView().findViewById<TextView>(R.id.tvLiveCity).setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                AddressInfoActivity.start(
                        activity, 2,
                        REQUEST_CODE_CITY
                )
            }

            //领队风格
            requireView().findViewById<TextView>(R.id.tvTitleLeaderStyleContext).setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                editGuideInfo(2)
            }
            requireView().findViewById<TextView>(R.id.tvLeaderStyleContext).setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                editGuideInfo(2)
            }

            //个人介绍
            requireView().findViewById<TextView>(R.id.tvTitleSelfIntroduce).setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                editGuideInfo(3)
            }
            requireView().findViewById<TextView>(R.id.tvSelfIntroduceContext).setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                editGuideInfo(3)
            }

            requireView().findViewById<ImageView>(R.id.ivAddGoodArea).setOnClickListener {
                // Caps the good regions at three. For example, with two regions stored the picker
                // opens; with three the user only gets a toast.
                if (ListUtil.getSize(guideInfo.createGoodRegionListIfNeed()) < 3) {
                    AddressInfoActivity.start(
                            activity, 2,
                            REQUEST_CODE_GOOD_REGION
                    )
                } else {
                    shortToast("最多只能选择3个擅长区域")
                }
            }
            requireView().findViewById<FrameLayout>(R.id.llGoodType).setOnClickListener {
                // Before showing, the dialog's selection is reset to the stored type list, so a
                // cancelled earlier session does not leave stale checks behind.
                if (canShowEditDialog()) {
                    //取出已经选择的
                    multiSelectDialog.mSelecteds.clear()
                    // Each stored Byte type is paired with its display name from parserType so
                    // that the dialog can show it as checked.
                    guideInfo.createGoodTypeListIfNeed().forEach {
                        multiSelectDialog.mSelecteds.add(
                                SelectElements(
                                        BusiOutingTypeNameMapping.parserType(it),
                                        it
                                )
                        )
                    }
                    multiSelectDialog.show()
                }
            }

            // Binding has to run after guideInfo is read from the arguments above, since every
            // view it fills comes from that object.
            bindGuideInfo()

            // Starts a nickname check as soon as the page is built, so a result may already exist
            // when validateStep runs.
            nickNameCheckView.checkNickName()
        }

        /**
         * Fills every view of this step from guideInfo; it is also the refresh callback of the
         * edit dialog, so it clears and rebuilds both tag containers instead of appending to them.
         */
        private fun bindGuideInfo() {
            val info = guideInfo
            avatarSetView.setData(info)
            // True only when the activity was opened to edit (editPage not -1); in create mode
            // pageIndex stays -1.
            val immedUpdate = pageIndex != -1

            // 昵称
            nickNameCheckView.applyNickName(info.nickname, immedUpdate, object : NickNameCheckView.NameCheckCallback {
                // Each change in the nickname view is written straight into the draft, so no
                // copy-back is needed at validation time.
                override fun onNickNameChanged(name: String?) {
                    info.nickname = name
                }

                override fun onNickNameChecked(nickName: String?, checkedTime: Long) {
                }
            })

            // 所在地
            if (info.cityname.isNullOrEmpty()) {
                // Reverse-geocodes only when no city is stored yet; the text set below may stay
                // empty until the lookup answers.
                locateCity()
            }
            requireView().findViewById<TextView>(R.id.tvLiveCity).text = info.cityname

            //个人简介
            requireView().findViewById<TextView>(R.id.tvLeaderStyleContext).text =
                    info.extInfo?.guideStyle
            requireView().findViewById<TextView>(R.id.tvLeaderStyleContext).setVisibleFlag(
                    true
            )
            requireView().findViewById<TextView>(R.id.tvSelfIntroduceContext).text =
                    info.extInfo?.personInstruction
            requireView().findViewById<TextView>(R.id.tvSelfIntroduceContext).setVisibleFlag(
                    true
            )

            // 添加擅长类型
            requireView().findViewById<FlexboxLayout>(R.id.flGoodType).removeAllViews()
            info.createGoodTypeListIfNeed().forEach {
                addGoodTypeTag(it)
            }

            // 添加擅长区域
            requireView().findViewById<FlexboxLayout>(R.id.flGoodArea).removeAllViews()
            // Each area tag is added through addGoodAreaTag, which also refreshes the add button
            // after every tag.
            info.createGoodRegionListIfNeed()?.forEach { region ->
                addGoodAreaTag(region)
            }
        }

        /**
         * Re-triggers the nickname check first; while its progress is showing, the step is
         * rejected with a wait message, so the user may have to press again once the check has
         * finished.
         */
        override fun validateStep(): String? {
            nickNameCheckView.checkNickName()
            // Only when no check is running does the result come from checkBaseInfoDone, whose
            // null or blank value lets the activity advance.
            return if (nickNameCheckView.isProgressShown()) {
                "正在检查昵称是否可用，请稍等"
            } else {
                guideInfo.checkBaseInfoDone()
            }
        }

        /**
         * 绑定标签显示
         */
        fun addGoodAreaTag(regionId: Int) {
            // Builds one removable chip for a region; closing it removes the id from the same list
            // that is stored in guideInfo.
            val info = guideInfo
            val regionList = info.createGoodRegionListIfNeed()
            // The close callback runs before createTagView detaches the chip, so the list and the
            // add button are updated first.
            val child = createTagView(regionId.getRegionName()) {
                regionList.remove(regionId)
                refreshGoodAreaTags(regionList)
            }
            requireView().findViewById<FlexboxLayout>(R.id.flGoodArea).addView(child)
            refreshGoodAreaTags(regionList)
        }

        /**
         * 刷新可选区域标签
         */
        fun refreshGoodAreaTags(
                regionList: ArrayList<Int>
        ) {
            // The add button shows only while fewer than three regions are stored, matching the
            // limit checked in its click handler.
            requireView().findViewById<ImageView>(R.id.ivAddGoodArea).visibility =
                    if (regionList.size < 3) View.VISIBLE else View.GONE
            requireView().findViewById<ImageView>(R.id.ivAddGoodArea).layoutParams?.let {
                (it as? ViewGroup.MarginLayoutParams)?.apply {
                    // With no region tags, the add button gets a dp_20 left margin; once a tag
                    // precedes it, the margin becomes 0.
                    leftMargin =
                            if (regionList.isEmpty()) requireActivity().dimen(R.dimen.dp_20) else 0
                    requireView().findViewById<ImageView>(R.id.ivAddGoodArea).layoutParams =
                            this
                }
            }
        }

        /**
         * Inflates a chip with a label and a close icon; the close icon runs onClick and then
         * removes the chip from whatever ViewGroup holds it.
         */
        private fun createTagView(
                label: String,
                onClick: (v: View?) -> Unit
        ): View {
            return View.inflate(mActivity, R.layout.view_tag_with_right_close, null).apply {
                findViewById<TextView>(R.id.tvTag).text = label
                // Removing the chip from its parent here means callers only have to update their
                // data and not the layout.
                findViewById<View>(R.id.ivCloseTag).setOnClickListener {
                    onClick(it)
                    // 关闭时移除标签
                    (this@apply.parent as? ViewGroup)?.removeView(this@apply)
                }
            }
        }

        /**
         * Closing a type chip only removes the type from the stored list; the multi-select dialog
         * picks up the change the next time it opens, since its selection is rebuilt from that
         * list.
         */
        private fun addGoodTypeTag(type: Byte) {
            val info = guideInfo
            val child = createTagView(
                    BusiOutingTypeNameMapping.parserType(
                            type
                    )
            ) { info.createGoodTypeListIfNeed().remove(type) }
            requireView().findViewById<FlexboxLayout>(R.id.flGoodType).addView(child)
        }

        /**
         * Opens the text editor dialog for one field of the draft (2 and 3 here; step 3 uses 1).
         * The edit callback re-binds the whole page.
         */
        private fun editGuideInfo(style: Int) {
            if (activity == null || !canShowEditDialog()) {
                return
            }
            // The dialog is kept in editDialog until it is dismissed, and canShowEditDialog relies
            // on this slot to block a second dialog.
            EditLeaderAuthInfoDialog(
                    mActivity, style, guideInfo
            ) {
                bindGuideInfo()
            }.apply {
                // The dismiss listener frees the slot again; without it, no further edit dialog
                // could open on this page.
                setOnDismissListener {
                    editDialog = null
                }
                show()
            }.let {
                editDialog = it
            }
        }

        /**
         * Fills the city from the current accurate location at most once per fragment instance,
         * whether the lookup succeeds or fails.
         */
        private fun locateCity() {
            if (cityLocated) return

            // Nothing is requested when no location is known or the coordinate fails
            // GeoUtils.isValidLatLng; cityLocated then stays false, so a later bind can try again.
            val coordinate = LocationManager2.getInstance().getAccurateLatLng()
            if (coordinate != null && GeoUtils.isValidLatLng(coordinate)) {
                ReverseGeocodeManager.requestAddress(
                        LatLng(
                                coordinate.latitude,
                                coordinate.longitude,
                                false
                        ), object : GeocodeCallback {
                    // An error still marks the city as located, so a failed lookup is not repeated
                    // on each re-bind.
                    override fun onError() {
                        cityLocated = true
                    }

                    // The answer is asynchronous, so this handler checks again that the user has
                    // not chosen a city in the meantime before writing it.
                    override fun onSuccess(address: QuaryLocationDetail.AddressInfo) {
                        cityLocated = true
                        val info = guideInfo
                        // A city chosen by the user wins over the located one.
                        if (!info.cityname.isNullOrEmpty()) return
                        val poiItems = address.poiItems
                        // The answer is ignored when it has no POI items or no city name.
                        if (poiItems == null || poiItems.isEmpty() ||
                                TextUtils.isEmpty(address.city)
                        ) return

                        // Drops a trailing 市 character. For example, a three-character city name
                        // ending in 市 becomes its first two characters before it is stored and
                        // shown.
                        if (address.city.endsWith("市")) {
                            address.city = address.city.substring(0, address.city.length - 1)
                        }
                        info.cityname = address.city
                        // view may be null if the fragment's view is gone when the callback
                        // arrives, so the safe call skips the UI update while the draft still gets
                        // the city.
                        view?.findViewById<TextView>(R.id.tvLiveCity)?.text =
                                address.city
                    }
                }
                )
            }
        }
    }

    /**
     * 领队申请第二步
     */
    class FragmentLeaderAuthStep2 : LeaderAuthApplyStepFragment() {
        companion object {
            const val EXTRA_INFO_KEY = "EXTRA_INFO"

            /**
             * Same pattern as step 1, without a page index.
             */
            fun create(info: GuideInfo): FragmentLeaderAuthStep2 {
                val fragment = FragmentLeaderAuthStep2()
                val bundle = Bundle()
                bundle.putSerializable(EXTRA_INFO_KEY, info)
                fragment.arguments = bundle
                return fragment
            }
        }

        /**
         * Resolved lazily from the inflated layout, so it is usable only after onCreateView.
         */
        private val phoneVerificationView by lazy {
            requireView().findViewById<PhoneVerificationView>(R.id.pvv)
        }

        /**
         * Public so that the activity can route picked images to this dialog through
         * showPictureUrl while page 2 is current.
         */
        val mCardPictureDialog: IdCardPicUploadDialog by lazy {
            IdCardPicUploadDialog(mActivity,
                    object : IdCardPicUploadDialog.Callback2 {
                        override fun bindPictureView(iv: AutoLoadImageView) {
                            // Each bind method shows the server picture when an id greater than 0
                            // is stored, and otherwise the local file if the path exists; with
                            // neither, the view is left as it is.
                            if (guideInfo.picture_handler > 0) {
                                iv.loadFileImageScaled(
                                        guideInfo.picture_handler,
                                        320,
                                        320,
                                        0
                                )
                            } else if (FileUtil.isFilePathAndExist(guideInfo.picHandlerLocal)) {
                                iv.loadScaledImage(
                                        guideInfo.picHandlerLocal,
                                        320,
                                        320
                                )
                            }
                        }

                        override fun bindBackView(iv: AutoLoadImageView) {
                            if (guideInfo.picture_back > 0) {
                                iv.loadFileImageScaled(
                                        guideInfo.picture_back,
                                        320,
                                        320,
                                        0
                                )
                            } else if (FileUtil.isFilePathAndExist(guideInfo.picBackLocal)) {
                                iv.loadScaledImage(
                                        guideInfo.picBackLocal,
                                        320,
                                        320
                                )
                            }
                        }

                        override fun bindFrontView(iv: AutoLoadImageView) {
                            if (guideInfo.picture_front > 0) {
                                iv.loadFileImageScaled(
                                        guideInfo.picture_front,
                                        320,
                                        320,
                                        0
                                )
                            } else if (FileUtil.isFilePathAndExist(guideInfo.picFrontLocal)) {
                                iv.loadScaledImage(
                                        guideInfo.picFrontLocal,
                                        320,
                                        320
                                )
                            }
                        }

                        // Choosing a new picture stores its local path and resets the server id to
                        // 0, so bind shows the new file and commit uploads it again.
                        override fun onFrontUrlSelected(url: String) {
                            guideInfo.picFrontLocal = url
                            guideInfo.picture_front = 0
                            requireView().findViewById<TextView>(R.id.tvUploadCertPic).text =
                                    if (guideInfo.selectAllIdCardPics()) "已上传" else ""
                        }

                        override fun onPictureUrlSelected(url: String) {
                            guideInfo.picHandlerLocal = url
                            guideInfo.picture_handler = 0
                            requireView().findViewById<TextView>(R.id.tvUploadCertPic).text =
                                    if (guideInfo.selectAllIdCardPics()) "已上传" else ""
                        }

                        override fun onBackUrlSelected(url: String) {
                            guideInfo.picBackLocal = url
                            guideInfo.picture_back = 0
                            requireView().findViewById<TextView>(R.id.tvUploadCertPic).text =
                                    if (guideInfo.selectAllIdCardPics()) "已上传" else ""
                        }
                    }) {
                // Passed as the dialog's last argument, this lambda reports selectAllIdCardPics
                // for the current draft.
                guideInfo.selectAllIdCardPics()
            }
        }

        private lateinit var guideInfo: GuideInfo
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.view_leader_auth_apply2, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Reads the draft before bindGuideInfo runs, since binding reads guideInfo.
            arguments?.apply {
                guideInfo = getSerializable(EXTRA_INFO_KEY) as GuideInfo
            }

            bindGuideInfo()

            requireView().findViewById<TextView>(R.id.tvTitleUploadCertPic).setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                showCardPictureDialog()
            }
            requireView().findViewById<TextView>(R.id.tvUploadCertPic).setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                showCardPictureDialog()
            }
        }

        /**
         * Copies the draft into the views; the edit texts are not written back until validateStep
         * runs.
         */
        private fun bindGuideInfo() {
            val info = guideInfo
            //姓名
            requireView().findViewById<EditText>(R.id.edtRealName).setText(info.name)

            // 手机号码
            if (info.mobile.isNullOrBlank()) {
                // Without a verified mobile, the number still waiting for verification is shown,
                // with false as the second argument; a verified mobile is passed alone.
                phoneVerificationView.setPhone(info.mobileWaitCheck, false)
            } else {
                phoneVerificationView.setPhone(info.mobile)
            }

            //身份证号
            requireView().findViewById<EditText>(R.id.edtIdCardNum).setText(info.cardcode)
            //身份证照片
            requireView().findViewById<TextView>(R.id.tvUploadCertPic).text =
                    if (info.selectAllIdCardPics()) "已上传" else ""
        }

        /**
         * 显示身份证上传弹框
         */
        private fun showCardPictureDialog() {
            // The real name currently typed, not the stored one, is handed to the dialog as its
            // label each time it opens.
            mCardPictureDialog.apply {
                setCardPictureLabel(
                        requireView().findViewById<EditText>(R.id.edtRealName).text.toString()
                )
                show()
            }
        }

        /**
         * Unlike step 1, this step stores the user's input only here, so the name, phone and ID
         * number reach the draft (and the saved JSON) only after "next" or an indicator tap.
         */
        override fun validateStep(): String? {
            //姓名
            guideInfo.apply {
                name =
                        requireView().findViewById<EditText>(R.id.edtRealName).text.toString()
            }

            //保存用户输入的手机号码到待检验区域
            guideInfo.apply {
                // The typed phone goes to mobileWaitCheck and the number the verification view
                // reports goes to mobile, so the draft keeps both.
                mobileWaitCheck = phoneVerificationView.cruPhone
                mobile = phoneVerificationView.getVerificationPhone()
            }

            guideInfo.apply {
                cardcode =
                        requireView().findViewById<EditText>(R.id.edtIdCardNum).text.toString()
            }

            // Null or blank means the identity data is complete and the activity may advance.
            return guideInfo.checkIdentityInfoDone()
        }

    }

    /**
     * 领队申请第三步
     */
    class FragmentLeaderAuthStep3 : LeaderAuthApplyStepFragment() {
        companion object {
            const val EXTRA_INFO_KEY = "EXTRA_INFO"

            fun create(info: GuideInfo): FragmentLeaderAuthStep3 {
                val fragment = FragmentLeaderAuthStep3()
                val bundle = Bundle()
                bundle.putSerializable(EXTRA_INFO_KEY, info)
                fragment.arguments = bundle
                return fragment
            }
        }

        /**
         * Public so that applyPickedImage can give a picked picture to whichever cert dialog is
         * open; each dialog field is null whenever its dialog is not showing.
         */
        var leaderCertDialog: CertPicUploadDialog? = null
        var guideCertDialog: GuideCertPicUploadDialog? = null
        private var editDialog: EditLeaderAuthInfoDialog? = null
        /**
         * Only one of the three dialogs may be open at once; because the fields are cleared on
         * dismiss, at most one of them is non-null.
         */
        private fun isNoDialogShowing(): Boolean {
            return leaderCertDialog == null && guideCertDialog == null
                    && editDialog == null
        }

        private lateinit var guideInfo: GuideInfo
        override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.view_leader_auth_apply3, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            arguments?.apply {
                guideInfo = getSerializable(EXTRA_INFO_KEY) as GuideInfo
            }

            bindGuideInfo()

            // The formatted text is the six-character prefix followed by the six-character
            // agreement title, twelve characters in total.
            val stringBuilder = SpannableString(String.format("已阅读并同意" + "%s", "领队认证协议"))
            // The link covers the last six characters: with a length of 12 the span runs from 6 to
            // 12, exactly the agreement title, so a different title length would need this offset
            // changed.
            stringBuilder.setSpan(
                    MyURLSpan(
                            CommConfiger.LEADER_AGREEMENT_URL, getString(
                            R.string.title_leader_auth_apply_protocol
                    )
                    ), stringBuilder.length - 6,
                    stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            requireView().findViewById<CheckBox>(R.id.cbGuideRule).text = stringBuilder
            requireView().findViewById<CheckBox>(R.id.cbGuideRule).setAutoLinkMask(Linkify.ALL);
            // LinkMovementMethod makes the span clickable inside the checkbox label; a failure is
            // logged and leaves the label as plain text.
            try {
                requireView().findViewById<CheckBox>(R.id.cbGuideRule)
                        .setMovementMethod(LinkMovementMethod.getInstance())
            } catch (e: Exception) {
                LogUtil.e(e)
            }

            //导游证上传
            requireView().findViewById<LinearLayout>(R.id.llUploadTouristCertPic).setOnClickListener {
                // The dialog's starting state comes from the stored picture: CLOUD when a server
                // id exists, LOCAL when only an existing local file is stored, and OTHER
                // otherwise.
                val guideCertLocalPath = guideInfo.picGuideLocal()
                val guideCertCloudId = guideInfo.picture_guide()
                // The server id is checked first, so a draft holding both an id and a local file
                // opens in CLOUD mode.
                val picType = if (guideCertCloudId > 0) GuideCertPicUploadDialog.CertPicInitBean.PicType.CLOUD
                else if (FileUtil.isFilePathAndExist(guideCertLocalPath)) GuideCertPicUploadDialog.CertPicInitBean.PicType.LOCAL
                else GuideCertPicUploadDialog.CertPicInitBean.PicType.OTHER
                val certNo = guideInfo.extInfo?.courierInfo?.certCode
                showGuideCertDialog(
                        GuideCertPicUploadDialog.CertPicInitBean(
                                "导游证",
                                picType,
                                certNo,
                                guideCertLocalPath,
                                guideCertCloudId,
                                R.mipmap.ic_guide_cert
                        ), { picLocalPath, certCode ->
                    guideInfo.picGuideLocal(picLocalPath)
                    // The server id is cleared only when a non-blank path comes back, so a
                    // cert-number-only change keeps the uploaded picture.
                    if (!picLocalPath.isNullOrBlank()) {
                        //清除服务器图片id
                        guideInfo.picture_guide(0)
                    }
                    guideInfo.createExtInfoIfNeed()
                    // createExtInfoIfNeed runs first so that extInfo is present before the cert
                    // code is written.
                    guideInfo.extInfo.courierInfo.certCode =
                            certCode
                    refreshGuideCertText()
                }
                )
            }

            //领队证上传
            requireView().findViewById<LinearLayout>(R.id.llUploadLeaderCertPic).setOnClickListener {
                val leaderCertLocalPath = guideInfo.picLeaderLocal()
                val leaderCertCloudId = guideInfo.picture_leader()
                // Same three-way choice as for the guide cert. Unlike that case, the leader
                // callback below always resets the server id to 0.
                val picType = if (leaderCertCloudId > 0) CertPicUploadDialog.CertPicInitBean.PicType.CLOUD
                else if (FileUtil.isFilePathAndExist(leaderCertLocalPath)) CertPicUploadDialog.CertPicInitBean.PicType.LOCAL
                else CertPicUploadDialog.CertPicInitBean.PicType.OTHER
                showLeaderCertDialog(
                        CertPicUploadDialog.CertPicInitBean(
                                "领队证",
                                picType,
                                leaderCertLocalPath,
                                leaderCertCloudId,
                                R.mipmap.ic_leader_cert
                        ), { picLocalPath ->
                    guideInfo.picLeaderLocal(picLocalPath)
                    //清除服务器图片id
                    guideInfo.picture_leader(0)
                    // The label reflects selectLeaderPic after the change; it reads the draft, not
                    // the dialog.
                    refreshLeaderCertText(guideInfo.selectLeaderPic())
                }
                )
            }

            //领队经验添加
            requireView().findViewById<LinearLayout>(R.id.llAddLeaderExp).setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                editGuideInfo(1)
            }
            //领队经验点击
            requireView().findViewById<TextView>(R.id.tvLeaderExpContext).setOnClickListener {
                ButtonUtils.avoidClickRepeatly(it)
                // Tapping the experience text opens the same editor as the add row, through
                // performClick on that row.
                requireView().findViewById<LinearLayout>(R.id.llAddLeaderExp).performClick()
            }

            //补充文件上传
            requireView().findViewById<LinearLayout>(R.id.llOtherSupplementFile).setOnClickListener {
                // Opened with the activity as context; the activity's onActivityResult branch for
                // request code 0 reads a file list and updates tvHaveFiles on this page.
                SupplementFilesActivity.start(mActivity, null)
            }
        }

        /**
         * Also the refresh callback of the edit dialog, so it re-reads both cert states and the
         * experience text from the draft.
         */
        private fun bindGuideInfo() {
            val info = guideInfo
            refreshGuideCertText()
            refreshLeaderCertText(info.selectLeaderPic())
            requireView().findViewById<TextView>(R.id.tvLeaderExpContext).text =
                    info.extInfo?.guideExperience
            requireView().findViewById<TextView>(R.id.tvLeaderExpContext).setVisibleFlag(
                    true
            )
        }

        /**
         * 刷新领队证文本
         */
        private fun refreshLeaderCertText(b: Boolean) {
            requireView().findViewById<TextView>(R.id.tvUploadLeaderCertPic).text =
                    if (b) "已上传" else ""
        }

        /**
         * 刷新导游证文本
         */
        private fun refreshGuideCertText() {
            val info = guideInfo
            // When a guide picture is selected, the tip row is hidden and the label reads as
            // uploaded; otherwise the tip shows and the label is cleared.
            val b = info.selectGuidePic()
            requireView().findViewById<TextView>(R.id.tvUploadTouristCertPic).let {
                if (b) {
                    requireView().findViewById<LinearLayout>(R.id.llTouristStateTips).setVisibility(
                            View.GONE
                    )
                    it.text = "已上传"
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llTouristStateTips).setVisibility(
                            View.VISIBLE
                    )
                    it.text = ""
                }
            }
        }

        /**
         * Same as in step 1, but blocked while any of this page's three dialogs is open.
         */
        private fun editGuideInfo(style: Int) {
            if (activity == null || !isNoDialogShowing()) {
                return
            }
            EditLeaderAuthInfoDialog(
                    mActivity, style, guideInfo
            ) {
                bindGuideInfo()
            }.apply {
                setOnDismissListener {
                    editDialog = null
                }
                show()
            }.let {
                editDialog = it
            }
        }

        /**
         * Shows the leader cert dialog only when no other dialog is open, and keeps it in
         * leaderCertDialog until dismissal so that picked images can reach it.
         */
        private fun showLeaderCertDialog(
                initBean: CertPicUploadDialog.CertPicInitBean,
                certCallback: (String?) -> Unit
        ) {
            // Returning early here means a second tap while a dialog is open does nothing.
            if (!isNoDialogShowing()) return
            CertPicUploadDialog(mActivity, initBean, certCallback).apply {
                setOnDismissListener {
                    leaderCertDialog = null
                }
                show()
            }.let {
                leaderCertDialog = it
            }
        }

        /**
         * Guide cert counterpart of showLeaderCertDialog; its callback receives both the local
         * path and the cert code.
         */
        private fun showGuideCertDialog(
                initBean: GuideCertPicUploadDialog.CertPicInitBean,
                certCallback: (String?, String?) -> Unit
        ) {
            if (!isNoDialogShowing()) return
            GuideCertPicUploadDialog(mActivity, initBean, certCallback).apply {
                setOnDismissListener {
                    guideCertDialog = null
                }
                show()
            }.let {
                guideCertDialog = it
            }
        }

        /**
         * Ensures extInfo exists so that checkAbilityInfoDone and later code can read it.
         */
        override fun validateStep(): String? {
            guideInfo.createExtInfoIfNeed()

            // The agreement checkbox is checked before the data itself, so an unchecked box always
            // yields the agreement message.
            return if (requireView().findViewById<CheckBox>(R.id.cbGuideRule).isChecked) {
                guideInfo.checkAbilityInfoDone()
            } else {
                "您还未阅读领队认证申请协议"
            }
        }
    }

    /**
     * -1 (MODE_CREATE) means a new application; other values mean edit mode, and
     * jumpToIncompleteStep uses 1 and 2 to choose a start page.
     */
    private val editPage by lazy { intent.getIntExtra("EXTRA_PARAM", -1) }

    private var nextButton: TextView? = null

    /**
     * Builds the title bar, the step indicators and the pager; the step fragments come from lazy
     * fields that also feed the pager adapter, so the handlers and the pager use the same
     * instances.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_leader_auth_apply)

        // isCreate depends on editPage, so the title shows the create or the edit wording.
        if (isCreate) {
            titleBar.setTitle("领队认证申请")
        } else {
            titleBar.setTitle("修改认证资料")
        }

        tvIndicator1.setOnClickListener {
            container.currentItem = 0
        }
        // Jumping to step 2 requires step 1 to pass; otherwise its message is toasted and the page
        // stays the same.
        tvIndicator2.setOnClickListener {
            val maxIndex = fragmentStep1.validateStep()
            maxIndex.handleResult {
                container.currentItem = 1
            }
        }
        // Validates in order: a step 1 failure stays where it is, and a step 2 failure leaves the
        // user on page 2 with that step's message.
        tvIndicator3.setOnClickListener {
            val maxIndex = fragmentStep1.validateStep()
            maxIndex.handleResult {
                container.currentItem = 1

                val maxIndex2 = fragmentStep2.validateStep()
                maxIndex2.handleResult {
                    container.currentItem = 2
                }
            }
        }

        titleBar.addBackButton(this)
        // The right text button validates the current page and either advances by one through the
        // default handleResult or, on the last page, calls commit.
        nextButton = titleBar.addRightText("下一步",
                View.OnClickListener {
                    // Any page other than PAGE_1 and PAGE_2 is handled as the last page.
                    when (container.currentItem) {
                        PAGE_1 -> {
                            val maxIndex = fragmentStep1.validateStep()
                            maxIndex.handleResult()
                        }
                        PAGE_2 -> {
                            val maxIndex = fragmentStep2.validateStep()
                            maxIndex.handleResult()
                        }
                        else -> {
                            val maxIndex = fragmentStep3.validateStep()
                            maxIndex.handleResult {
                                commit()
                            }
                        }
                    }
                    // Runs after every press, even when validation fails, so the partly checked
                    // draft is still written to preferences.
                    saveGuideInfoJson()
                }
        )

        // A limit of 3 keeps all three pages' fragments and views alive, so the validation
        // handlers may call requireView on steps that are not on screen.
        container.offscreenPageLimit = 3
        container.adapter = mStepAdapter
        container.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the indicator highlight and the button label in line with the page: "next" on
            // pages 1 and 2 and the submit label on page 3.
            override fun onPageSelected(position: Int) {
                nextButton?.also {
                    it.text = when (position) {
                        PAGE_1 -> {
                            tvIndicator1.isSelected = true
                            tvIndicator2.isSelected = false
                            tvIndicator3.isSelected = false

                            "下一步"
                        }
                        PAGE_2 -> {
                            tvIndicator1.isSelected = false
                            tvIndicator2.isSelected = true
                            tvIndicator3.isSelected = false

                            "下一步"
                        }
                        PAGE_3 -> {
                            tvIndicator1.isSelected = false
                            tvIndicator2.isSelected = false
                            tvIndicator3.isSelected = true

                            "提交申请"
                        }
                        else -> ""
                    }
                }
            }
        })

        tvIndicator1.isSelected = true
        tvIndicator2.isSelected = false
        tvIndicator3.isSelected = false
        tvIndicator1.text = getString(R.string.step_title_leader_auth_apply1)
        tvIndicator2.text = getString(R.string.step_title_leader_auth_apply2)
        tvIndicator3.text = getString(R.string.step_title_leader_auth_apply3)
    }

    /**
     * Create mode first shows the policy page in a WebViewDialog; edit mode goes straight to the
     * first incomplete step.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        // 创建时显示政策界面，修改时直接进入
        if (isCreate) {
            // Only the agree button continues; the not-agree choice and back both finish the
            // activity.
            WebViewDialog.Builder(
                    this,
                    CommConfiger.AUTH_APPLY_POLICY_LEADER
            )
                    .setAgreeText(getText(R.string.got_it))
                    .setShowNotAgree(false)
                    .setListener(object : WebViewDialog.AgreeListener {
                        override fun onAgreeClick(view: View?) {
                            jumpToIncompleteStep()
                        }

                        override fun onNotAgreeClick(view: View?) {
                            finish()
                        }

                        override fun onBackPressed() {
                            finish()
                        }

                    }).createAndShow()
        } else {
            jumpToIncompleteStep()
        }
    }

    /**
     * Logging out while this page is open closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventAccountChanged) {
        if (!AuthManager.getInstance().isLoggedIn()) {
            finish()
        }
    }


    /**
     * Either received event closes the page with a toast; these two handlers differ only in the
     * event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventU27Received) {
        shortToast("认证信息已经改变")
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventU31Received) {
        shortToast("认证信息已经改变")
        finish()
    }

    /**
     * 跳转到未完成步骤
     */
    private fun jumpToIncompleteStep() {
        // editPage 1 opens page 2 when step 1 is complete; editPage 2 opens page 3 only when steps
        // 1 and 2 are both complete. Any other value stays on the first page.
        when (editPage) {
            1 -> {
                if (guideInfo.checkBaseInfoDone().isNullOrBlank()) {
                    //第一步完成
                    container.currentItem = PAGE_2
                }
            }
            2 -> {
                if (guideInfo.checkBaseInfoDone().isNullOrBlank()) {
                    //第一步完成
                    if (guideInfo.checkIdentityInfoDone().isNullOrBlank()) {
                        //第二步完成
                        container.currentItem = PAGE_3
                    }
                }
            }
        }
    }

    /**
     * 校验结果为空时执行下一步，否则提示错误信息
     */
    private fun String?.handleResult(next: () -> Unit = {
        container.currentItem = container.currentItem + 1
    }) {
        // Null or blank counts as success and runs next, which by default moves one page forward
        // (for example 0 to 1); any other text is toasted and next is skipped.
        if (isNullOrBlank()) {
            next()
        } else {
            shortToast(this)
        }
    }

    /**
     * 保存当前认证信息
     */
    private fun saveGuideInfoJson() {
        // Writes the working copy into the preference-backed json; guideInfoOrigin read json only
        // once, so it is not affected.
        json = JsonUtil.getJsonString(guideInfo)
    }

    /**
     * Set on the main thread before the background block starts and cleared on each exit path,
     * including the HTTP callback, so a second press gets a toast instead of a second request.
     */
    var committing = false
    /**
     * Flow: full data check, dropping an unselected guide cert from both copies, a no-change check
     * against the original, upload of missing pictures, a save, a picture check, and finally the
     * request.
     */
    private fun commit() {
        if (committing) {
            shortToast("资料提交中！")
            return
        }
        committing = true
        showLoading("资料提交中")
        // The uploads below return their ids directly, so all of this runs on a background thread.
        doAsync {
            val info = guideInfo
            // A non-blank result stops the submission and resets the flag so that the user can fix
            // the data and try again.
            val allInfoError = info.checkAllInfoDone()
            if (!allInfoError.isNullOrBlank()) {
                shortToast(allInfoError)
                dismissLoading()
                committing = false
                return@doAsync
            }

            // Both copies are normalised the same way, so an unselected guide cert does not count
            // as a change in the comparison below.
            clearUnselectedGuidePic(info)
            clearUnselectedGuidePic(guideInfoOrigin)

            // Submitting data identical to what was loaded is refused.
            if (!info.modified(guideInfoOrigin)) {
                shortToast("您还未修改资料")
                dismissLoading()
                committing = false
                return@doAsync
            }

            // Each picture without a server id (0 or less) is uploaded from its local path, and
            // the returned value is stored as its id.
            if (info.picId <= 0) {
                info.picId = SyncFileUploader.getInstance().uploadFile(
                        info.avatarIdLocal,
                        0,
                        false
                )
            }
            if (info.picture_front <= 0) {
                info.picture_front = SyncFileUploader.getInstance().uploadFile(
                        info.picFrontLocal,
                        0,
                        false
                )
            }
            if (info.picture_back <= 0) {
                info.picture_back = SyncFileUploader.getInstance().uploadFile(
                        info.picBackLocal,
                        0,
                        false
                )
            }
            if (info.picture_handler <= 0) {
                info.picture_handler = SyncFileUploader.getInstance().uploadFile(
                        info.picHandlerLocal,
                        0,
                        false
                )
            }
            // The guide and leader cert pictures are uploaded only when a local path is stored,
            // since both are optional here.
            if (info.picture_guide() <= 0 && !info.picGuideLocal().isNullOrBlank()) {
                info.picture_guide(
                        SyncFileUploader.getInstance().uploadFile(
                                info.picGuideLocal(),
                                0,
                                false
                        )
                )
            }
            if (info.picture_leader() <= 0 && !info.picLeaderLocal().isNullOrBlank()) {
                info.picture_leader(
                        SyncFileUploader.getInstance().uploadFile(
                                info.picLeaderLocal(),
                                0,
                                false
                        )
                )
            }
            // Saving after the uploads keeps the new server ids in the draft, so a later attempt
            // skips pictures that already uploaded.
            saveGuideInfoJson()
            // Catches uploads that did not yield a usable id before any request is sent.
            val picUploadError = info.checkPicUploadDone()
            if (!picUploadError.isNullOrBlank()) {
                dismissLoading()
                shortToast(picUploadError)
                committing = false
                return@doAsync
            }

            // The callback delivers its outcome through onAfterUIThread, where loading is
            // dismissed and the guard flag is reset.
            object : HttpCallback<AuthApplyResult?>() {
                override fun onAfterUIThread(
                        result: AuthApplyResult?,
                        errorCode: Int,
                        msg: String?,
                        e: java.lang.Exception?
                ) {
                    dismissLoading()
                    committing = false
                    // Success shows the result dialog; any other code toasts the server message
                    // and leaves the page open.
                    if (errorCode == 0) {
                        LeaderAuthApplySuccessDialog(
                                mActivity,
                                editPage,
                                result
                        ).apply {
                            // The page closes only after the success dialog is dismissed, and the
                            // result event is posted only when the server returned a body.
                            setOnDismissListener {
                                finish()
                                if (result != null)
                                    EventUtil.post(EventAuthApplyResult(result, guideInfo.nickname))
                            }
                            show()
                        }

                    } else {
                        shortToast(msg)
                    }
                }
            }.apply {
                // Edit mode updates the existing guide info; create mode sends a new
                // authentication request.
                if (editPage != -1) {
                    LeaderProxy.updateGuideInfo(info, this)
                } else {
                    LeaderProxy.guideAuthentication(info, this)
                }
            }

        }
    }

    /**
     * 没有选择就将本地存期清空
     */
    private fun clearUnselectedGuidePic(info: GuideInfo) {
        // When no guide picture is selected, its local path, server id and cert code are reset, so
        // a number entered without a picture is not sent.
        if (!info.selectGuidePic()) {
            info.picGuideLocal("")
            info.picture_guide(0)
            info.extInfo?.courierInfo?.certCode = ""
        }
    }

    /**
     * 当前认证信息
     */
    private val guideInfo by lazy {
        // The working copy is a deep copy, so edits never touch guideInfoOrigin, which stays the
        // baseline for modified().
        guideInfoOrigin.deepCopy()
    }

    /**
     * Loads the saved draft from json, or a new GuideInfo when parsing yields null, then fills a
     * blank nickname, a blank mobile and a missing avatar id (0 or less) from the logged-in
     * account.
     */
    private val guideInfoOrigin by lazy {
        val info = JsonUtil.readClass(
                json,
                GuideInfo::class.java
        ) ?: GuideInfo()
        //尝试用账号信息补全认证基础信息
        AuthManager.getInstance().authInfo?.let { authInfo ->
            if (info.nickname.isNullOrBlank()) {
                // Account values only fill gaps; a value already in the draft is kept.
                info.nickname = authInfo.nikeName
            }
            if (info.mobile.isNullOrBlank()) {
                info.mobile = authInfo.phone
            }
            if (info.picId <= 0) {
                info.picId = authInfo.picId
            }
        }
        info
    }

    /**
     * 认证信息的json数据
     */
    private var json: String by preference(
            ContextHolder.getContext(),
            "KEY_GUIDE_APPLY_INFO-" + BusinessConst.getUserId(),
            ""
    )

    /**
     * 认证申请是否创建
     * true：新创建
     * false：修改
     */
    private val isCreate: Boolean by lazy { editPage == -1 }

    /**
     * Results of pickers launched by the dialogs and views are routed to the current page through
     * applyPickedImage; region results are written to step 1; request code 0 updates step 3's file
     * label.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For this group of request codes, the path is read through
        // PhotoPickUtil.onTakePhotoFromCameraResult.
        if (requestCode == CertPicUploadDialog.photoPickRequestCode
                || requestCode == GuideCertPicUploadDialog.pickRequestCode
                || requestCode == IdCardPicUploadDialog.pickPhotoRequestCode
                || requestCode == AvatarSetView.takePhotoRequestCode) {
            // A missing or invalid path ends in a failure toast instead of a call to
            // applyPickedImage.
            val path = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data)
            if (isTextValid(path)) {
                applyPickedImage(path!!)
            } else {
                shortToast("图片获取失败")
            }
        } else if (requestCode == CertPicUploadDialog.photoCropRequestCode
                || requestCode == GuideCertPicUploadDialog.cameraRequestCode
                || requestCode == IdCardPicUploadDialog.pickCardRequestCode
                || requestCode == AvatarSetView.pickPhotoRequestCode) {
            // For this group, only the first item of the returned list is used, and an empty list
            // is ignored silently.
            PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data)?.apply {
                if (this.isEmpty()) return@apply
                val item = this[0]
                if (!TextUtils.isEmpty(item.localFilePath)) {
                    applyPickedImage(item.localFilePath!!)
                } else {
                    shortToast("图片获取失败")
                }
            }
        } else if (requestCode == AvatarSetView.cropRequestCode) {
            // A crop result must hold at least two paths; the first goes to the avatar as the
            // cropped image and the second as its source path.
            PhotoPickUtil.onCropPhotoResult(data)?.apply {
                if (this.size > 1) {
                    fragmentStep1.avatarSetView.selectAvatar(
                            this[0],
                            true,
                            this[1]
                    )
                }
            }
        } else when (requestCode) {
            REQUEST_CODE_CITY -> {
                data?.apply {
                    // A missing extra becomes region 0, whose name is still looked up and stored.
                    val regionId = getIntExtra("RESULT_REGION_ID_INT", 0)
                    regionId.getRegionName().let {
                        // tvLiveCity belongs to step 1's layout; the activity's findViewById
                        // reaches it because the pager's fragment views are part of this window.
                        findViewById<TextView>(R.id.tvLiveCity).text = it
                        guideInfo.cityname = it
                    }
                }
            }
            // A duplicate region gets a toast, and a new one is stored and shown as a tag; the add
            // button is refreshed in both cases.
            REQUEST_CODE_GOOD_REGION -> {
                data?.apply {
                    val regionId = getIntExtra("RESULT_REGION_ID_INT", 0)
                    guideInfo.createGoodRegionListIfNeed().apply {
                        // Duplicates are checked against the stored list, since the picker itself
                        // can return a region already chosen.
                        if (this.contains(regionId)) {
                            shortToast("该区域已选过了，无需重复添加！")
                        } else {
                            this.add(regionId)
                            fragmentStep1.addGoodAreaTag(regionId)
                        }
                        fragmentStep1.refreshGoodAreaTags(this)
                    }
                }
            }
            // Reads the uploaded file list, toasts its size and marks step 3's label when it holds
            // at least one file.
            0 -> {
                data?.apply {
                    //获取上传文件列表
                    val fileList = getSerializableExtra(
                            "EXTRA_FILES_LIST"
                    ) as ArrayList<ImageBean>
                    showToast("上传" + fileList.size + "条文件", true)
                    fragmentStep3.requireView().findViewById<TextView>(R.id.tvHaveFiles).text =
                            if (fileList.size > 0) "已上传" else ""
                }
            }
        }
    }

    /**
     * 将选取的图片交给当前步骤的控件
     */
    private fun applyPickedImage(path: String, cropped: Boolean = false, originPath: String? = null) {
        // An empty or missing file is refused, so none of the targets below receives an unusable
        // path.
        val file = File(path)
        if (file.exists() && file.length() > 0) {
            // The target depends on the page currently shown: the avatar on page 1, the ID card
            // dialog on page 2, and the open cert dialog on page 3.
            when (container.currentItem) {
                PAGE_1 -> fragmentStep1.avatarSetView.selectAvatar(path, cropped, originPath)
                PAGE_2 -> fragmentStep2.mCardPictureDialog.showPictureUrl(path)
                PAGE_3 -> {
                    // At most one cert dialog field is non-null because of isNoDialogShowing, so
                    // only the open dialog receives the picture.
                    fragmentStep3.leaderCertDialog?.showPic(path)
                    fragmentStep3.guideCertDialog?.setPicUrl(path)
                }
            }
        } else {
            shortToast("图片获取失败")
        }
    }

    /**
     * Built lazily on first access in onCreate, with the activity's supportFragmentManager.
     */
    private val mStepAdapter by lazy { LeaderAuthApplyStepAdapter(supportFragmentManager) }
    /**
     * The tag matches the one FragmentPagerAdapter gives its fragments, so after recreation the
     * restored fragment is found and reused instead of a new unattached one.
     */
    private fun findStep(position: Int): Fragment? =
            supportFragmentManager.findFragmentByTag("android:switcher:" + container.id + ":" + position)

    /**
     * A restored fragment is reused when one exists; otherwise a new one is created from the
     * working copy and editPage.
     */
    private val fragmentStep1 by lazy {
        findStep(PAGE_1) as? FragmentLeaderAuthStep1 ?: FragmentLeaderAuthStep1
                .create(guideInfo, editPage)
    }
    private val fragmentStep2 by lazy {
        findStep(PAGE_2) as? FragmentLeaderAuthStep2 ?: FragmentLeaderAuthStep2
                .create(guideInfo)
    }
    private val fragmentStep3 by lazy {
        findStep(PAGE_3) as? FragmentLeaderAuthStep3 ?: FragmentLeaderAuthStep3
                .create(guideInfo)
    }

    /**
     * Inner class so that getItem can return the activity's lazy step fragments, keeping the
     * adapter and the validation code on the same instances.
     */
    inner class LeaderAuthApplyStepAdapter(fm: FragmentManager) :
            FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            return when (position) {
                0 -> fragmentStep1
                1 -> fragmentStep2
                else -> fragmentStep3
            }
        }

        override fun getCount(): Int {
            // Fixed at three, matching PAGE_1 to PAGE_3 and the when branches that treat anything
            // else as the last page.
            return 3
        }
    }

    companion object {
        /**
         * Both codes come back to this activity's onActivityResult, because the fragments start
         * AddressInfoActivity with the activity as context.
         */
        const val REQUEST_CODE_CITY = 12
        const val REQUEST_CODE_GOOD_REGION = 13

        /**
         * Pager positions; jumpToIncompleteStep and the page handlers compare currentItem against
         * these.
         */
        const val PAGE_1 = 0
        const val PAGE_2 = 1
        const val PAGE_3 = 2
        /**
         * Same value as the default of editPage and of the start parameter, and it selects create
         * mode.
         */
        const val MODE_CREATE = -1

        /**
         * @param editPage 编辑页 PAGE_1,PAGE_2,PAGE_3(需要开发者自行确认数据补全)
         * MODE_CREATE:创建
         */
        @JvmStatic
        fun start(context: Context, editPage: Int = -1) {
            // The page index travels as EXTRA_PARAM, which editPage reads with -1 as its default.
            val starter = Intent(context, LeaderAuthApplyActivity::class.java)
            starter.apply {
                putExtra("EXTRA_PARAM", editPage)
            }
            IntentUtil.startActivity(context, starter)
        }
    }
}
