/*
 * Drives a form through which a user applies for leader certification or changes a leader record:
 * a region, a short introduction, a level and two galleries of certificate photos. launch packs
 * real-name data, a level, a status and optional leader data into the intent, and onCreate reads
 * them and wires the views. onFirstResume then either fetches missing real-name and leader data
 * (status 3) or fills the form at once through setData. Both galleries follow one pattern: a list
 * backs a grid adapter and holds local ImageBean picks, server file ids as Long and a trailing add
 * tile, while a map records the file id for each photo. On submit, local photos are uploaded off
 * the main thread and the ids from the maps go into a LeaderApplyDto, which is sent as a change
 * when status is 2 and as a new application otherwise.
 */
package com.pelbevik.evrorel.tools.ui.activity.leader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.output.RealNameInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.LeaderApplyDto
import com.pelbevik.evrorel.domain.UserLeaderInfoDto
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ImageLoader2 as ImageLoader
import com.pelbevik.evrorel.tools.business.managers.RealNameManager
import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.databinding.ActivityLeaderCertificationBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.AbstractFileListPreviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.LineCityDialog
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import com.evrorel.common.region.RegionManager
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import java.io.File

/**
 * ImageAdapter reads every gallery list and id map below while binding, so each change to a list
 * is followed by refreshImages, which rebuilds the add tile and notifies the grid.
 */
class LeaderCertificationActivity : TemplateActivity() {

    companion object {
        const val EXTRA_REAL_NAME_INFO ="EXTRA_REAL_NAME_INFO"
        const val EXTRA_CERTIFICATION_LEVEL ="EXTRA_CERTIFICATION_LEVEL"
        const val EXTRA_STATUS ="EXTRA_STATUS"
        const val EXTRA_USER_LEADER_INFO_DTO ="EXTRA_USER_LEADER_INFO_DTO"
        //选择照片请求码
        val REQUEST_CODE_TACK_OUTDOOR_PICTURE = RequestCodeGenerator.generate()
        val REQUEST_CODE_TACK_FIRST_AID_PICTURE= RequestCodeGenerator.generate()

        /**
         * certificationLevel and userLeaderInfoDto are optional. Missing real-name or leader data
         * is fetched in onFirstResume only when status is 3; otherwise the form is filled from
         * whatever was passed.
         */
        fun launch(context: Context, realNameInfo: RealNameInfo?, certificationLevel:Int = 0,status:Int, userLeaderInfoDto: UserLeaderInfoDto? = null) {
            val intent = Intent()
            intent.setClass(context, LeaderCertificationActivity::class.java)
            intent.putExtra(EXTRA_REAL_NAME_INFO,realNameInfo)
            intent.putExtra(EXTRA_CERTIFICATION_LEVEL,certificationLevel)
            intent.putExtra(EXTRA_STATUS,status)
            intent.putExtra(EXTRA_USER_LEADER_INFO_DTO,userLeaderInfoDto)

            IntentUtil.startActivity(context, intent)
        }

    }

    private lateinit var binding: ActivityLeaderCertificationBinding
    /**
     * Zero means no region is chosen, which the submit button rejects. setData seeds it from the
     * second saved address id or the leader's city id, and the location dialog replaces it with a
     * chosen city.
     */
    private var selectedRegionId :Long = 0L
    private var outdoorAdapter : ImageAdapter? =null
    private var firstAidAdapter : ImageAdapter? =null
    /**
     * Only showDescribe(1), the guidelines panel, sets this to true. The agree button submits only
     * while it is true and the level is 0, and it clears the flag on every press.
     */
    private var agreed = false
    /**
     * updateView or the level toggle sets this to 1 or 2. Any nonzero value makes submission
     * require uploaded ids in both certificate maps.
     */
    private var certificationLevel = 0
    private var leaderInfo: UserLeaderInfoDto?=null
    /**
     * Read from the intent. 2 hides the condition row and sends a change instead of an
     * application, 3 fetches missing data on first resume, and 1 or 3 let updateView pick a level
     * from the leader type.
     */
    private var status = 0
    private var realNameInfo :RealNameInfo? = null
    /**
     * Sentinel element for the add tile. A plain Any equals only itself, so removeAll in
     * refreshImages strips exactly this object and no photo entry.
     */
    private val addButtonTag: Any = Any()
    // 户外相关证书  包含加号
    val outdoorImages = ArrayList<Any>(11)
    // 户外相关证书 地址 真实添加的证书资源 键 本地地址 值 网络资源id
    private val outdoorCertificateIds = HashMap<String,Long>(10)
    // 急救证书 包含加号
    val firstAidImages = ArrayList<Any>(11)
    // 急救证书 地址 真实添加的证书资源 键 本地地址 值 网络资源id
    private val firstAidCertificateIds = HashMap<String,Long>(8)

    /**
     * Runs only from onFirstResume when status is 3. On success it stores the result and continues
     * with loadLeaderInfo when no leader data came with the intent, otherwise with setData. On
     * failure it shows the message and closes the screen.
     */
    private fun loadRealNameInfo() {
        RealNameManager.queryRealName(mActivity, object : HttpCallback<RealNameInfo>(){
            override fun onAfterUIThread(returnValues: RealNameInfo?, resultCode: Int, logString: String?, ex: Exception?) {
                dismissLoading()
                if (resultCode == 0) {
                    realNameInfo =returnValues
                    if (this@LeaderCertificationActivity.leaderInfo ==null) {
                        loadLeaderInfo()
                    }else{
                        setData()
                    }
                } else {
                    ToastUtil.showToastInfo("认证信息获取失败：$logString", true)
                    finish()
                }
            }
        })
    }
    /**
     * Fetches the current user's leader record. setData runs whether or not the request succeeds,
     * so the form still gets its add tiles and level display.
     */
    private fun loadLeaderInfo() {
        LeaderProxy.leaderInfo(this, AuthManager.getInstance().userId,object : HttpCallback<UserLeaderInfoDto?>() {
            override fun onAfterUIThread(returnValues: UserLeaderInfoDto?, resultCode: Int, logString: String?, ex: Exception?) {
                // On failure the form is set up without leader data.
                if (resultCode == 0) {
                    leaderInfo =returnValues
                }
                setData()
            }
        })
    }

    private fun showDescribe(type : Int){// 0. 质认证领队说明 ；1. 领队准则
        // One overlay serves both explanations; the title, the visible block and the button label
        // switch with type.
        binding.flDescribe.visibility = View.VISIBLE
        binding.tvDescribeTitle.text = ResourceUtil.getString(if (type==1) R.string.leader_certification_28 else R.string.leader_certification_1)
        if (type== 1){
            binding.llLeaderCertification.visibility = View.GONE
            binding.llLeaderGuidelines.visibility = View.VISIBLE
        }else{
            binding.llLeaderCertification.visibility = View.VISIBLE
            binding.llLeaderGuidelines.visibility = View.GONE
        }
        binding.sbAwareAndAgree.setText(ResourceUtil.getString(if (type==1) R.string.leader_certification_27 else R.string.confirm))
        // Only the guidelines panel arms agreement, so pressing the button on the condition panel
        // just closes the overlay without submitting.
        agreed = type == 1
    }

    // 选择地区
    private fun selectLocation() {
        var districtDialog : LineCityDialog? = com.pelbevik.evrorel.tools.ui.dialog.LineCityDialog(mActivity, 49L, false,selectedRegionId, 1)
                districtDialog?.setOnDismissListener {
                    val c = districtDialog?.selectCityInfo
                    // Only a level-2 entry is accepted. Any other pick, or closing the dialog with
                    // no selection, keeps the previous region and label.
                    if (c != null && c.level == 2) {
                        selectedRegionId = c.id.orZero()

                        binding.tvLocation.text = run {
                            val parent = c.parent
                            // An entry that is its own parent is shown alone; otherwise the label
                            // reads "parent child", e.g. parent A and city B give "A B".
                            if (parent!=null && c.id == parent.id) {
                                c.name
                            } else {
                                "${parent?.name} ${c.name}"
                            }
                        }
                    }
                    // Dropping the reference after dismissal means the next tap builds a fresh
                    // dialog.
                    districtDialog = null
                }
        districtDialog?.show()
    }

    // 提交认证信息
    private fun submitAuthenticationInfo(){
        // The loading indicator stays up until a failure branch or the network callback dismisses
        // it.
        showLoading("")
        // Uploads are synchronous network calls, so all steps up to sending the request run in a
        // background block.
        doAsync {
            val pictures = outdoorImages.filterIsInstance<ImageBean>()
            // A null result means one upload failed. Ids already stored in the map for earlier
            // photos are kept, so a retry uploads only the rest.
            uploadImages(0,pictures)?:run{
                dismissLoading()
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.leader_certification_29),true)
                return@doAsync
            }
            uploadImages(1,firstAidImages.filterIsInstance<ImageBean>())?:run{
                dismissLoading()
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.leader_certification_30),true)
                return@doAsync
            }

            // This check comes after the uploads because only then do the maps hold the ids of
            // newly picked photos. Level 0 may submit without certificates.
            if (certificationLevel != 0 && outdoorCertificateIds.isNullOrEmpty()){
                dismissLoading()
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.leader_certification_29_1),true)
                return@doAsync
            }
            if (certificationLevel != 0 && firstAidCertificateIds.isNullOrEmpty()){
                dismissLoading()
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.leader_certification_30_1),true)
                return@doAsync
            }

            // The selected id is treated as the city and its parent as the province. A region the
            // manager cannot find sends null for both.
            val region = RegionManager.getInstance().queryRegion(selectedRegionId)
            val level = certificationLevel
            val provinceId = region?.parent?.id
            val cityId = region?.id
            val intro = binding.etBriefIntroduction.text.toString()
            val leaderApplyDto = LeaderApplyDto(level,provinceId,cityId,intro)
            // Map values come out in hash order, not in the order shown in the grid.
            leaderApplyDto.outdoorCertificate =ArrayList(outdoorCertificateIds.values)
            leaderApplyDto.emergencyCertificate =ArrayList(firstAidCertificateIds.values)
            // Status 2 sends the DTO as a change and shows result dialog type 2. Every other
            // status sends a new application and shows type 0.
            if (status == 2) {
                LeaderProxy.leaderInfoChange(this@LeaderCertificationActivity,leaderApplyDto,object : HttpCallback<HttpResult>() {
                    override fun onAfterUIThread(returnValues: HttpResult?, resultCode: Int, logString: String?, ex: Exception?) {
                        dismissLoading()
                        if (resultCode == 0) {
                            // Closing the result dialog leaves through onBackPressed, which first
                            // hides the description overlay if it is showing.
                            val dialog = SubmitResultDialog(mActivity, 2)
                            dialog.setOnDismissListener {
                                onBackPressed()
                            }
                            dialog.show()
                        } else {
                            ToastUtil.showToastInfo(logString.orDefault(ResourceUtil.getString(R.string.leader_certification_33)), true)
                        }
                    }
                })
            }else{
                LeaderProxy.leaderApply(this@LeaderCertificationActivity,leaderApplyDto,object : HttpCallback<HttpResult>(){
                    override fun onAfterUIThread(returnValues: HttpResult?, resultCode: Int, logString: String?, ex: Exception?) {
                        dismissLoading()
                        if (resultCode == 0) {
                            val dialog = SubmitResultDialog(mActivity, 0)
                            dialog.setOnDismissListener {
                                onBackPressed()
                            }
                            dialog.show()
                        } else {
                            ToastUtil.showToastInfo(logString.orDefault(ResourceUtil.getString(R.string.leader_certification_31)), true)
                        }
                    }
                }
                )
            }
        }

    }

    /**
     * Keeps the add tile as the last element, and only while the list holds fewer than ten
     * entries. With 9 photos the tile is re-added as element 10; with 10 photos it is left out.
     */
    private fun refreshImages(type:Int) {
        val list = if (type== 1) firstAidImages else outdoorImages
        list.removeAll { it == addButtonTag }
        if (list.size < 10) {
            list.add(addButtonTag)
        }
        // runOnUiThread makes the notification land on the main thread, whichever thread called
        // this.
        runOnUiThread { (if (type== 1) firstAidAdapter else outdoorAdapter)?.notifyDataSetChanged() }
    }

    //将图片上传到服务器
    private fun uploadImages(type:Int,localUris: List<ImageBean>): String?{
        // Builds a comma-joined id string: a cached id 5 followed by a new upload returning 7
        // gives "5,7". Callers use the result only to tell success from failure, and an empty list
        // yields an empty string, not null.
        var ids = ""
        if (localUris.isNotEmpty()) {
            for (it in localUris){
                // Picks without a local path are skipped and contribute no id.
                val path = it.localFilePath?:continue
                val map = if (type== 1) firstAidCertificateIds else outdoorCertificateIds
                // A path already in the map was uploaded by an earlier attempt, so its stored id
                // is reused instead of uploading again.
                if (map.keys.contains(path)){
                    ids = if (ids.isNotEmpty()) "$ids,${map[path]}" else "${map[path]}"
                }else{
                    // Blocks the calling thread until the upload finishes; only a positive id
                    // counts as success.
                    val fileId = OkHttpUtil.uploadFileToEvrorelSync(null, File(path), 0, null)
                    if (fileId > 0L) {
                        map[path] = fileId
                        ids = if (ids.isNotEmpty()) "$ids,$fileId" else fileId.toString()
                    } else {
                        // The first failure ends the loop, so later photos are not uploaded.
                        return null
                    }
                }
            }
        }
        return ids
    }

    /**
     * Runs from onCreate before any data is loaded, so the updateView call here works from intent
     * values only; setData calls updateView again later.
     */
    private fun initView() {
        titleBar.setTitle(R.string.guideauthenticationdialog_1701866224520_6)
        titleBar.vTitleLine.visibility = View.VISIBLE
        titleBar.addLeftIcon(R.mipmap.title_back, R.color.text_color_black) {
            onBackPressed()
        }
        binding.rlLeaderCertificationCondition.visibility = View.VISIBLE
        binding.sbSubmitAuthenticationInfo.setText(ResourceUtil.getString(R.string.leader_certification_8))
        updateView()

        binding.rlLeaderCertificationCondition.setOnClickListener {
            showDescribe(0)
        }

        binding.tvLevel.setOnClickListener {
            // The level can be toggled only when leader data exists with leaderType 0. Each tap
            // flips it between 1 and 2 and updates the label.
            if (leaderInfo == null || leaderInfo?.leaderType != 0)return@setOnClickListener

            if (certificationLevel == 1) {
                certificationLevel = 2
                binding.tvLevel.text= ResourceUtil.getString(R.string.leader_certification_61)
            } else {
                certificationLevel = 1
                binding.tvLevel.text= ResourceUtil.getString(R.string.leader_certification_60)
            }

        }

        // On the condition panel agreed is false, so this only hides the overlay. On the
        // guidelines panel with level 0 it submits.
        binding.sbAwareAndAgree.setOnClickListener {
            if (certificationLevel==0 && agreed) {
                submitAuthenticationInfo()
            }
            agreed = false
            binding.flDescribe.visibility = View.GONE

        }
        binding.tvLocation.setOnClickListener{
            selectLocation()
        }

        // The counter shows whatever EditTextUtil.limitLength returns for the current text against
        // the limit of 200.
        binding.etBriefIntroduction.addTextChangedListener(TextLimitWatcher(200) { limitLength ->
            binding.tvBriefIntroductionNum.text ="$limitLength/200"
        })

        with(binding.rvOutdoorImages){
            // Each gallery gets its own adapter, bound to its list by type, with four tiles per
            // row.
            layoutManager = GridLayoutManager(this@LeaderCertificationActivity,4)
            outdoorAdapter = ImageAdapter(0)
            adapter = outdoorAdapter
        }

        with(binding.rvOutdoorFirstAidCertificate){
            layoutManager = GridLayoutManager(this@LeaderCertificationActivity,4)
            firstAidAdapter = ImageAdapter(1)
            adapter = firstAidAdapter
        }

        binding.sbSubmitAuthenticationInfo.setOnClickListener{
            // A region and a non-empty introduction are required before anything else is checked.
            if (selectedRegionId > 0 && binding.etBriefIntroduction.text.toString().isNotEmpty()) {
                if ((certificationLevel==1 || certificationLevel ==2) && (outdoorImages.size<1 || firstAidImages.size < 1)){
                    ToastUtil.showToastInfo(R.string.leader_certification_62,true)
                }else{
                    // Status 2 skips the guidelines step and submits straight away.
                    if (status==2) {
                        submitAuthenticationInfo()
                    } else {
                        // At level 0 the guidelines are shown first. The agree button is greyed
                        // and disabled for three seconds, then turned green and enabled, and its
                        // click handler does the submitting.
                        if (certificationLevel==0) {
                            showDescribe(1)
                            binding.sbAwareAndAgree.setMFillColor(ContextCompat.getColor(mActivity, R.color.text_color_gray))
                            binding.sbAwareAndAgree.refreshShape()
                            binding.sbAwareAndAgree.isEnabled = false
                            HandlerUtil.postDelayed({
                                binding.sbAwareAndAgree.setMFillColor(ContextCompat.getColor(mActivity, R.color.green_8dfb84))
                                binding.sbAwareAndAgree.refreshShape()
                                binding.sbAwareAndAgree.isEnabled = true
                            }, 3000)
                        } else {
                            submitAuthenticationInfo()
                        }
                    }
                }

            } else {
                ToastUtil.showToastInfo(R.string.leader_certification_62, true)
            }
        }

    }

    //刷新视图
    private fun setData() {
        // A saved address list with at least two entries seeds the region from its second id; a
        // positive leader city id then overrides it.
        val  ids= SpUtils.getAddressIds()
        if (ids.size>1) {
            selectedRegionId = ids[1].toLong()
        }
        binding.tvFullName.text =realNameInfo?.name
        binding.tvPhone.text =realNameInfo?.phone
        leaderInfo?.apply {

            cityId?.toLong()?.let { id ->
                if (id > 0L) {
                    selectedRegionId = id
                }
            }
            intro?.let { text ->
                binding.etBriefIntroduction.setText(text)
            }
            // Server certificates enter the gallery as Long ids, which ImageAdapter loads by
            // download URL. The same ids go into the map, so they are resubmitted unchanged.
            outdoorCertificate?.filterNotNull()?.let { certificates ->
                outdoorImages.addAll(certificates)
                for (id in certificates){
                    outdoorCertificateIds[id.toString()] = id
                }
            }
            emergencyCertificate?.filterNotNull()?.let { certificates ->
                firstAidImages.addAll(certificates)
                for (id in certificates){
                    firstAidCertificateIds[id.toString()] = id
                }
            }

        }


        // Through orEmpty, a missing parent yields the name alone; an entry that is its own parent
        // also shows only its name.
        RegionManager.getInstance().queryRegion(selectedRegionId)?.apply {
            binding.tvLocation.text =
                run {
                    val parent = this.parent
                    if (parent!=null && this.id == parent.id) {
                        this.name
                    } else {
                        "${this.parent?.name?.plus(" ").orEmpty()}${this.name}"
                    }
                }
        }
        // Places the add tile behind any server certificates and notifies both grids.
        refreshImages(0)
        refreshImages(1)
        updateView()
    }

    /**
     * The level views start hidden. They are shown only for status 1 or 3 when the leader data
     * yields a level, and that level also overwrites certificationLevel from the intent.
     */
    private fun updateView(){
        hideViews(binding.tvLevelTitle,binding.tvLevel,binding.ivLevelArrow,binding.vLine7)

        when(status) {
            2 ->{
                binding.rlLeaderCertificationCondition.visibility = View.GONE
                binding.sbSubmitAuthenticationInfo.setText(ResourceUtil.getString(R.string.leader_certification_32))
            }
            1,3 ->{
                // applyStatus 0 leaves the level untouched. Otherwise leaderType 0 maps to level 1
                // and leaderType 1 maps to level 2.
                if (leaderInfo?.applyStatus !=0 && leaderInfo?.leaderType ==0){
                    certificationLevel = 1
                    binding.tvLevel.text=ResourceUtil.getString(R.string.leader_certification_60)
                    showViews(binding.tvLevelTitle,binding.tvLevel,binding.ivLevelArrow,binding.vLine7)
                }else if (leaderInfo?.applyStatus !=0 && leaderInfo?.leaderType ==1){
                    certificationLevel = 2
                    binding.tvLevel.text=ResourceUtil.getString(R.string.leader_certification_61)
                    showViews(binding.tvLevelTitle,binding.tvLevel,binding.ivLevelArrow,binding.vLine7)
                }
            }
            else ->{ }
        }
        // Count hints appear only for nonzero levels, where certificates are required at
        // submission.
        if (certificationLevel==0 ){
            binding.tvUploadOutdoorRelatedCertificatesNum.visibility = View.GONE
            binding.tvUploadOutdoorFirstAidCertificateNum.visibility = View.GONE
        }else{
            binding.tvUploadOutdoorRelatedCertificatesNum.visibility = View.VISIBLE
            binding.tvUploadOutdoorFirstAidCertificateNum.visibility = View.VISIBLE

        }
    }

    /**
     * type 1 binds to the first-aid list and any other value to the outdoor list. Click handling
     * and the picker request code follow the same type.
     */
    inner class ImageAdapter(val type:Int): MVCCommonAdapter<Any>(
        this@LeaderCertificationActivity,
        R.layout.itemview_certificate_image,
        if (type==1) firstAidImages else outdoorImages){

        override fun convert(holder: ViewHolder?, info: Any?, position: Int) {
            if (holder == null) return
            with(holder.getView<ImageFilterView>(R.id.imageview)) {
                // Padding and background are reset first, because a recycled view may last have
                // shown the add tile.
                setPadding(0, 0, 0, 0)
                setBackgroundResource(0)
                // An entry is a local pick (ImageBean), a server id (Long) or the add tile, which
                // falls through to the else branch.
                when (info) {
                    is ImageBean -> {
                        ImageLoader
                            .with(mActivity)
                            .load(info.localFilePath)
                            .error(R.drawable.bg_busi_cover)
                            .into(this)
                    }
                    is Long -> {
                        val httpUrl = HttpUrlUtil.getDownloadFileUrl(info, 91.toByte())
                        ImageLoader
                            .with(mActivity)
                            .load(httpUrl)
                            .error(R.drawable.bg_busi_cover)
                            .into(this)
                    }
                    else -> {
                        val padding: Int = this@LeaderCertificationActivity.resources.getDimensionPixelSize(R.dimen.dp_12)
                        this.setPadding(padding, padding, padding, padding)
                        setImageResource(R.mipmap.ic_dynamic_add_images)
                        setBackgroundResource(R.color.gray_dynamic)
                    }

                }

                setOnClickListener {
                    if (info is ImageBean || info is Long) {
                        val  list = if (type==1) firstAidImages else outdoorImages
                        // The position counts the add tile too, but since refreshImages keeps the
                        // tile last, the index still matches the photo's place in the attach list
                        // built below.
                        val index = position
                        this@ImageAdapter.doAsync {
                            val attachFiles = ArrayList<AttachFile>()
                            // Add tiles map to null and are dropped. Local picks carry their path
                            // and size, and server entries carry their file id.
                            list.mapNotNullTo(attachFiles) {
                                when (it) {
                                    is ImageBean -> {
                                        AttachFile(PointAttachType.PICTURE, it.localFilePath, 0L, it.size)
                                    }
                                    is Long -> {
                                        AttachFile(PointAttachType.PICTURE, "", it, 0L)
                                    }
                                    else -> {
                                        null
                                    }
                                }
                            }

                            // The list is handed over through a static call before the preview
                            // starts. The preview opens at the tapped index with deletion and the
                            // more menu turned off.
                            AbstractFileListPreviewActivity.addAttachFiles(attachFiles)
                            uiThread {
                                val intent = Intent(mActivity, AbstractFileListPreviewActivity::class.java)
                                with(AbstractFileListPreviewActivity.intentOptions) {
                                    intent.curIndex = index
                                    intent.canDelete = false
                                    intent.canMore = false
                                }
                                mActivity.startActivity(intent)
                            }
                        }
                    } else {
                        // The allowed count is 11 minus the list size, tile included. For example,
                        // 3 photos plus the tile leave 7, which brings the gallery to the cap of
                        // 10.
                        PhotoPickUtil.doPickPhotoFromGallery(mActivity, if (type== 1)REQUEST_CODE_TACK_FIRST_AID_PICTURE else REQUEST_CODE_TACK_OUTDOOR_PICTURE,11 -(if (type== 1) firstAidImages else outdoorImages).size,false)
                    }
                }
            }

        }
    }

    /**
     * Cancelled picks are ignored. Picked images are appended after the add tile, and
     * refreshImages then moves the tile back to the end, or drops it once there are ten photos.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val list = com.pelbevik.evrorel.tools.utils.PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data)
            if (requestCode == REQUEST_CODE_TACK_OUTDOOR_PICTURE) {
                if (list.isNotEmpty()) {
                    outdoorImages.addAll(list)
                    refreshImages(0)
                }

            } else if (requestCode == REQUEST_CODE_TACK_FIRST_AID_PICTURE) {
                if (list.isNotEmpty()) {
                    firstAidImages.addAll(list)
                    refreshImages(1)
                }
            }
        }
    }


    /**
     * The description overlay behaves like a dialog: back closes it first, and only a second press
     * leaves the screen.
     */
    override fun onBackPressed() {
        if (binding.flDescribe.visibility == View.VISIBLE){
            binding.flDescribe.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }

    /**
     * Intent extras must be read before initView, which checks the status and the level.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLeaderCertificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        certificationLevel =getIntentInteger(EXTRA_CERTIFICATION_LEVEL,0)
        leaderInfo = intent.getSerializableExtra(EXTRA_USER_LEADER_INFO_DTO) as? UserLeaderInfoDto
        realNameInfo = intent.getSerializableExtra(EXTRA_REAL_NAME_INFO) as? RealNameInfo

        status = intent.getIntExtra(EXTRA_STATUS,0)

        initView()


    }

    /**
     * Data loading waits for the first resume, after initView has created the adapters that
     * refreshImages notifies.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        if (status==3){
            if (realNameInfo == null)  loadRealNameInfo() else if (leaderInfo==null) loadLeaderInfo() else setData()
        }else{
            setData()
        }
    }


    /**
     * Only afterTextChanged acts; the other two callbacks are required by TextWatcher and do
     * nothing.
     */
    inner class TextLimitWatcher(var maxLength: Int, val callback: ((Int) -> Unit)?= null) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            val limitLength: Int = EditTextUtil.limitLength(s, maxLength)
            callback?.invoke(limitLength)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }
}
